/*
 * Checks the container widget in a Robolectric activity: declaring it from Lua tables, building
 * its view once, loading the React app with its bundle, module and packages, and forwarding
 * activity pause, resume and results. It also covers showing and hiding, and cleanup. Each test
 * gets a freshly set-up activity with debug off. The helpers declare a widget, set its view as the
 * activity content and idle the main looper. Results are read back through the manager's public
 * fields and the first words of captured log lines.
 */
package reactnative.support;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyReactNativeContainer;
import com.solvavo.vm.LuaTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeContainerWidgetTest {
    private ActivityController<KonyMain> controller;
    private KonyMain activity;

    @Before
    public void startActivity() {
        // DEBUG is static and turnsDeveloperSupportOnOnlyInDebug sets it true, so it is reset
        // before every test or a later test would build with developer support on.
        KonyMain.DEBUG = false;
        controller = Robolectric.buildActivity(KonyMain.class).setup();
        activity = controller.get();
    }

    /** Declares a visible widget from Lua tables, as the host does. */
    static ReactNativeContainerWidget declare(String appID, String... packageNames) {
        LuaTable properties = new LuaTable();
        properties.setTable("id", "rn1");
        properties.setTable("reactNativeAppID", appID);
        properties.setTable("isVisible", true);
        LuaTable packages = new LuaTable();
        // Package names go in the table's array part, in the order given, as a Lua list.
        packages.list.addAll(java.util.Arrays.asList(packageNames));
        LuaTable data = new LuaTable();
        data.setTable("nativeModulePackages", packages);
        // With no package names the data table is passed as null, so widgets both with and without
        // package data get built; the callbacks table is always null.
        return new ReactNativeContainerWidget(properties, null, packageNames.length > 0 ? data : null);
    }

    /**
     * Every expectation about attaching and logging depends on the idle here, which runs the tasks
     * the view queued once it was placed in a window.
     */
    private KonyReactNativeContainer show(ReactNativeContainerWidget widget) {
        KonyReactNativeContainer view = (KonyReactNativeContainer) widget.getWidget();
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The first word of each line logged under the tag. */
    private static String log(String tag) {
        String words = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each message is split at its first colon or space, and error lines get an ERROR
            // prefix. For example, a debug "started: x" then an error "ClassNotFoundException: y"
            // give "started ERROR ClassNotFoundException"; no lines give "".
            words += (item.type == Log.ERROR ? "ERROR " : "") + item.msg.split("[: ]")[0] + " ";
        }
        return words.trim();
    }

    /**
     * Simple class names of the manager's packages in list order, e.g. [MainReactPackage,
     * KonyReactNativePackage].
     */
    static String packages(KonyReactNativeContainer view) {
        return view.reactInstanceManager.getPackages().stream().map(p -> p.getClass().getSimpleName()).toList().toString();
    }

    @Test
    public void declaresFromTablesOrOneLayoutTable() {
        ReactNativeContainerWidget widget = declare("myApp", "a.B");
        assertEquals("myApp true [a.B]", widget.getProperty("reactNativeAppID") + " " + widget.getProperty("isVisible")
                + " " + ((LuaTable) widget.getProperty("nativeModulePackages")).list);
        // getProperties holds only the two entries shown, each mapped to its value's type name,
        // and not id or isVisible; the TreeMap sorts the keys so the string is stable.
        assertEquals("rn1 ReactNativeContainer LuaReactNativeContainer: rn1 {nativeModulePackages=table, reactNativeAppID=string}",
                widget.getID() + " " + widget.getType() + " " + widget + " " + new java.util.TreeMap<>(widget.getProperties()));
        // An empty properties table with no data leaves the widget's own map empty.
        assertTrue(new ReactNativeContainerWidget(new LuaTable(), null, null).map.isEmpty());

        LuaTable layout = new LuaTable();
        layout.setTable("reactNativeAppID", "layoutApp");
        // A single layout table is enough to load the app under its ID.
        assertEquals("layoutApp", show(new ReactNativeContainerWidget(layout)).getJSModuleName());
    }

    @Test
    public void rendersOnceAndLoadsTheApp() {
        // With a form showing, the bridge starts inside getWidget itself, before the view is in
        // any window; the next test covers the case with no form.
        activity.currentForm = "form1";
        ReactNativeContainerWidget widget = declare("myApp");
        View first = widget.getWidget();
        assertEquals("started", log("ReactBridgeHandle"));
        KonyReactNativeContainer view = show(widget);
        // getWidget builds the view only once, so show gets back the view built above.
        assertSame(first, view);
        ReactInstanceManager manager = view.reactInstanceManager;
        // The bundle asset is the app ID followed by /index.android.bundle, so myApp gives
        // myApp/index.android.bundle. The module path is index and the module name is the app ID,
        // and the two default packages come first.
        assertEquals("myApp/index.android.bundle index myApp RESUMED [MainReactPackage, KonyReactNativePackage]",
                manager.bundleAssetName + " " + manager.jsMainModulePath + " " + view.getJSModuleName() + " "
                + manager.getLifecycleState() + " " + packages(view));
        // The handle is released once the container attaches, which happens during show's looper
        // idle.
        assertEquals("started released", log("ReactBridgeHandle"));
    }

    @Test
    public void startsTheBridgeFromTheViewQueueOnceInAWindowWhenNoFormIsShown() {
        ReactNativeContainerWidget widget = declare("myApp");
        widget.getWidget();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a form nothing starts, and idling does not help while the view is outside a
        // window.
        assertEquals("", log("ReactBridgeHandle"));
        show(widget);
        assertEquals("started released", log("ReactBridgeHandle"));

        ReactNativeContainerWidget early = declare("myApp");
        ((KonyReactNativeContainer) early.getWidget()).onAttachedToReactInstance();
        show(early);
        // The early widget adds a single released line. Attaching by hand before it is shown
        // releases the handle, and showing it afterwards neither starts nor releases it again.
        assertEquals("started released released", log("ReactBridgeHandle"));
    }

    @Test
    public void logsAndSkipsAPackageThatCannotBeFound() {
        KonyReactNativeContainer view = show(declare("myApp", "com.example.NoSuchPackage",
                ReactNativeContainerExample.ExtraPackage.class.getName()));
        // The missing class is skipped and the rest keep their order, with the app's own package
        // after the two defaults.
        assertEquals("[MainReactPackage, KonyReactNativePackage, ExtraPackage]", packages(view));
        // Each package name logs a line, the missing one also logs an ERROR line starting with the
        // exception's simple name, and attaching is logged last.
        assertEquals("nativeModulePackage ERROR ClassNotFoundException nativeModulePackage onAttachedToReactInstance",
                log("KonyReactNativeContainer"));
    }

    @Test
    public void turnsDeveloperSupportOnOnlyInDebug() {
        assertFalse(show(declare("myApp")).reactInstanceManager.useDeveloperSupport);
        // DEBUG is read when the manager is built, so it takes effect for a widget shown after it
        // is set.
        KonyMain.DEBUG = true;
        assertTrue(show(declare("myApp")).reactInstanceManager.useDeveloperSupport);
    }

    @Test
    public void buildsNothingWithoutAnAppIDOrAnActivity() {
        // Without an app ID no manager is built, and one error is logged whose first word is the
        // property name.
        assertNull(show(declare(null)).reactInstanceManager);
        assertEquals("ERROR reactNativeAppID", log("KonyReactNativeContainer"));

        ShadowLog.clear();
        // Once the activity is destroyed, loading a container made directly, even with an app ID,
        // builds no manager and logs nothing.
        controller.pause().stop().destroy();
        KonyReactNativeContainer orphan = new KonyReactNativeContainer(activity);
        orphan.setReactNativeAppID("myApp");
        orphan.loadReactNativeApp();
        assertNull(orphan.reactInstanceManager);
        assertEquals("", log("KonyReactNativeContainer"));
    }

    @Test
    public void showsAndHides() {
        ReactNativeContainerWidget widget = declare("myApp");
        // Visibility set before the view exists is applied when the view is built, as GONE rather
        // than INVISIBLE.
        widget.setVisibility(false);
        KonyReactNativeContainer view = show(widget);
        assertEquals(View.GONE, view.getVisibility());
        widget.setVisibility(true);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void forwardsTheActivityLifecycle() {
        ReactInstanceManager manager = show(declare("myApp")).reactInstanceManager;
        controller.pause();
        // Pause moves the manager to BEFORE_RESUME, and resume brings it back to RESUMED.
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        controller.resume();
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        // Codes pass through unchanged, and null data is accepted.
        activity.onActivityResult(7, 1, null);
        assertEquals("7 1", manager.lastRequestCode + " " + manager.lastResultCode);
    }

    @Test
    public void cleanupStopsTheAppAndTheNextGetWidgetBuildsAFreshOne() {
        ReactNativeContainerWidget widget = declare("myApp");
        KonyReactNativeContainer view = show(widget);
        ReactInstanceManager manager = view.reactInstanceManager;
        // Cleanup unmounts the app, so the module name reads null. It also stops the forwarding:
        // the pause and result below leave the manager at BEFORE_CREATE, with request code 0 and
        // no current activity.
        widget.cleanup();
        assertNull(view.getJSModuleName());
        controller.pause();
        activity.onActivityResult(8, 0, null);
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
        assertEquals(0, manager.lastRequestCode);
        assertNull(manager.currentActivity);

        // Cleanup dropped the widget's view, so show builds a new container and loads the app
        // again.
        KonyReactNativeContainer fresh = show(widget);
        assertNotSame(view, fresh);
        assertEquals("myApp", fresh.getJSModuleName());
    }

    @Test
    public void prefersTheBrowserSizeSettings() {
        KonyReactNativeContainer view = show(declare("myApp"));
        assertEquals("1080x1920", view.getPreferredWidth() + "x" + view.getPreferredHeight());
    }
}
