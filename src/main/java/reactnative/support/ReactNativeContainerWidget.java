/*
 * Wraps a KonyReactNativeContainer as a Lua widget. The constructors copy selected values into the
 * widget's own table, and the view is built lazily on the first getWidget call from those stored
 * values. Visibility changes are always recorded in the table, but reach the container only once
 * it has been created. cleanup releases the container and puts the widget back in the not-created
 * state. The layout and style setters shown here do nothing, and the widget reports no children.
 */
package reactnative.support;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyReactNativeContainer;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * ReactNativeContainerWidget is the Lua widget wrapping a KonyReactNativeContainer
 */
public class ReactNativeContainerWidget extends LuaWidget {
    private KonyReactNativeContainer reactContainer = null;
    private static String KEY_APP_ID = "reactNativeAppID";
    private static String KEY_NATIVE_MODULE_PACKAGES = "nativeModulePackages";

    public ReactNativeContainerWidget(LuaTable layoutInfo) {
        super(layoutInfo, null);
    }


    public ReactNativeContainerWidget(LuaTable widgetProperties, LuaTable callbacksAndEventsInfo, LuaTable widgetDataInfo) {
        // The count is the sum of the three tables' entry counts, with a null table counting zero.
        super(0, (widgetProperties != null ? widgetProperties.map.size() : 0)
                + (callbacksAndEventsInfo != null ? callbacksAndEventsInfo.map.size() : 0)
                + (widgetDataInfo == null ? 0 : widgetDataInfo.map.size()), 1.0F, true);
        // The three tables are kept by reference; widgetProperties must be non-null, because the
        // widget ID is read from it unconditionally.
        this.widgetTable = widgetProperties;
        this.styleTable = callbacksAndEventsInfo;
        this.extraTable = widgetDataInfo;

        super.setTable(ATTR_WIDGET_ID, widgetProperties.getTable(ATTR_WIDGET_ID));

        initWidgetProperties(widgetProperties, callbacksAndEventsInfo, widgetDataInfo);

        // Only the app ID and visibility are copied from the properties table, and the module
        // packages only from the data table; keys equal to LuaNil.nil are not stored, so
        // createReactContainer leaves those container settings untouched.
        Object property = widgetProperties.getTable(KEY_APP_ID);
        if(property != LuaNil.nil) {
            super.setTable(KEY_APP_ID,property);
        }
        property = widgetProperties.getTable(ATTR_WIDGET_VISIBLE);
        if(property != LuaNil.nil) {
            super.setTable(ATTR_WIDGET_VISIBLE, property);
        }
        if(widgetDataInfo != null) {
            property = widgetDataInfo.getTable(KEY_NATIVE_MODULE_PACKAGES);
            if(property != LuaNil.nil) {
                super.setTable(KEY_NATIVE_MODULE_PACKAGES,property);
            }
        }
    }

    private void createReactContainer() {
        // The app ID and packages must be set before loadReactNativeApp, because loading reads
        // them; visibility is also applied before loading.
        reactContainer = new KonyReactNativeContainer(KonyMain.getActivityContext());
        Object val;
        if ((val = super.getTable(KEY_APP_ID)) != LuaNil.nil) {
            reactContainer.setReactNativeAppID((String) CommonUtil.convertValue(val, 2));
        }
        if ((val = super.getTable(KEY_NATIVE_MODULE_PACKAGES)) != LuaNil.nil) {
            reactContainer.setNativeModulePackages((LuaTable) val);
        }
        if ((val = super.getTable(ATTR_WIDGET_VISIBLE)) != LuaNil.nil) {
            boolean rawVisibility = (Boolean) CommonUtil.toBoolean(val);
            reactContainer.applyVisibility(toVisibility(rawVisibility));
        }
        reactContainer.loadReactNativeApp();
        // From here on setVisibility forwards changes straight to the container.
        widgetState = stateCreated;
    }

    @Override
    public View getWidget() {

        // A cached view is returned as is; otherwise the container is built only in the
        // not-created state, and widgetView is then set to it.
        if (widgetView != null) {
            return widgetView;
        }

        if (widgetState == stateNotCreated) {
            createReactContainer();
        }
        widgetView = reactContainer;
        return widgetView;
    }

    @Override
    public String toString() {
        return "LuaReactNativeContainer: " + getTable(ATTR_WIDGET_ID);
    }

    @Override
    public void setVisibility(boolean rawVisibility) {
        // Stored even before creation so createReactContainer can apply it later; e.g.
        // setVisibility(false) on an unbuilt widget means the view gets toVisibility(false) when
        // it is first built.
        super.setTable(ATTR_WIDGET_VISIBLE, new Boolean(rawVisibility));
        if (widgetState == stateCreated) {
            reactContainer.applyVisibility(toVisibility(rawVisibility));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setAlignment(int alignment) {

    }

    @Override
    public void setPadding(int padding) {

    }

    @Override
    public void setFontColor(Object[] objectValue) {

    }

    @Override
    public void setFocus() {
    }

    @Override
    public void handleOrientationChange(int newOrientation) {

    }

    @Override
    public int getWidth() {
        // Reports zero instead of measuring the React view.
        return 0;
    }

    @Override
    public void setWeight() {

    }

    @Override
    public LuaWidget getParent() {
        return parentWidget;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Clears the container reference and returns to the not-created state, so setVisibility
        // stops forwarding to a released container.
        if (reactContainer != null) {
            reactContainer.cleanup();
            reactContainer = null;
        }
        widgetState = stateNotCreated;
    }

    public Object getProperty(String propertyName) {
        return super.getTable(propertyName);
    }

    public Hashtable getProperties() {
        // Maps the two script-settable keys to their expected type names; a new table is built on
        // each call.
        Hashtable propertiesTable = new Hashtable();
        propertiesTable.put(KEY_APP_ID, "string");
        propertiesTable.put(KEY_NATIVE_MODULE_PACKAGES, "table");
        return propertiesTable;
    }

    @Override
    public LuaWidget getChildWidget(String id) {
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public String getType() {
        return "ReactNativeContainer";
    }

    @Override
    public String getID() {
        return super.getTable(ATTR_WIDGET_ID).toString();
    }

}
