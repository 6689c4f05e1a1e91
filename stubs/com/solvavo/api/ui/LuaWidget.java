// Stand-in for the host runtime's widget base, a Lua table.
package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;

public abstract class LuaWidget extends LuaTable {
    public static final int stateNotCreated = 0;
    public static final int stateCreated = 1;
    public static final String ATTR_WIDGET_ID = "id";
    public static final String ATTR_WIDGET_VISIBLE = "isVisible";

    protected LuaTable widgetTable;
    protected LuaTable styleTable;
    protected LuaTable extraTable;
    protected View widgetView;
    protected int widgetState;
    protected LuaWidget parentWidget;

    /** Takes the layout table's entries as its own. */
    public LuaWidget(LuaTable layoutInfo, LuaTable unused) {
        widgetTable = layoutInfo;
        map.putAll(layoutInfo.map);
    }

    public LuaWidget(int arraySize, int hashSize, float loadFactor, boolean unused) {
        super(arraySize, hashSize, loadFactor, unused);
    }

    protected void initWidgetProperties(LuaTable widgetProperties, LuaTable callbacksAndEvents, LuaTable widgetData) {
    }

    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /** The next getWidget builds a new view. */
    public void cleanup() {
        widgetView = null;
    }

    public abstract View getWidget();

    public abstract void setVisibility(boolean visible);

    public abstract void setEnabled(boolean enabled);

    public abstract void setAlignment(int alignment);

    public abstract void setPadding(int padding);

    public abstract void setFontColor(Object[] color);

    public abstract void setFocus();

    public abstract void handleOrientationChange(int newOrientation);

    public abstract int getWidth();

    public abstract void setWeight();

    public abstract LuaWidget getParent();

    public abstract LuaWidget getChildWidget(String id);

    public abstract ArrayList<LuaWidget> getChildWidgets();

    public abstract String getType();

    public abstract String getID();
}
