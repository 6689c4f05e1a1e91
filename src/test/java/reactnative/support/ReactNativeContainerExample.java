/*
 * Walks one container widget through a scripted run in a Robolectric activity: shown, paused,
 * resumed, handed a result, hidden, cleaned up and paused again. After each step it prints what
 * the React instance manager holds, the container's module name, visibility and preferred size,
 * and the lines logged under the container's and bridge handle's tags. The widget is declared with
 * one package name that cannot be loaded and one that can, so the first block also shows the
 * failed lookup. Each print clears the captured log, so every block holds only lines from its own
 * step.
 */
package reactnative.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyReactNativeContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Plays the host: shows the widget in KonyMain, drives the activity, prints what React Native gets. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeContainerExample {

    /** An app's own extra native package. */
    public static class ExtraPackage implements ReactPackage {
    }

    @Test
    public void run() {
        ActivityController<KonyMain> controller = Robolectric.buildActivity(KonyMain.class).setup();
        ReactNativeContainerWidget widget = ReactNativeContainerWidgetTest.declare("myApp", "com.example.NoSuchPackage",
                ExtraPackage.class.getName());

        KonyReactNativeContainer view = (KonyReactNativeContainer) widget.getWidget();
        controller.get().setContentView(view);
        // Runs the main looper's pending tasks, including those the root view queued once it was
        // in a window, so the app is attached before the first print.
        shadowOf(Looper.getMainLooper()).idle();
        print("shown in KonyMain: " + widget, view);
        controller.pause();
        print("activity paused", view);
        controller.resume();
        print("activity resumed", view);
        // -1 is Activity.RESULT_OK; the activity passes request code, result code and intent to
        // its listeners, so the next block should show 7 -1 and the intent.
        controller.get().onActivityResult(7, -1, new Intent("example.PICKED"));
        print("activity result handed on", view);
        widget.setVisibility(false);
        print("widget hidden", view);
        widget.cleanup();
        print("widget cleaned up", view);
        // The widget test cleanupStopsTheAppAndTheNextGetWidgetBuildsAFreshOne expects the manager
        // to stay at BEFORE_CREATE after this pause, since cleanup stops the forwarding.
        controller.pause();
        print("activity paused after cleanup", view);
    }

    private static void print(String step, KonyReactNativeContainer view) {
        // The manager is null when no app ID is set, and the field reads below would then throw;
        // this run always declares "myApp".
        ReactInstanceManager manager = view.reactInstanceManager;
        System.out.println("== " + step + "\n  bundle asset " + manager.bundleAssetName + ", JS main module path "
                + manager.jsMainModulePath + ", module name " + view.getJSModuleName() + "\n  packages "
                + ReactNativeContainerWidgetTest.packages(view)
                + ", developer support " + manager.useDeveloperSupport + "\n  lifecycle state " + manager.getLifecycleState()
                + ", last activity result " + manager.lastRequestCode + " " + manager.lastResultCode + " " + manager.lastResultData
                + "\n  " + (view.getVisibility() == 0 ? "shown" : "hidden") + ", preferred size "
                + view.getPreferredWidth() + "x" + view.getPreferredHeight());
        // Only the container's and bridge handle's tags are kept, dropping the lines the framework
        // logs itself.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("KonyReactNativeContainer") || item.tag.equals("ReactBridgeHandle")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
    }
}
