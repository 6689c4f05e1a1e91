/*
 * Both methods look up the host's current activity at the moment of the call and hand the listener
 * to it. Unregister therefore reaches only the activity that is current when it runs.
 */
package reactnative.support;

import com.solvavo.android.KonyMain;
import com.solvavo.ffi.KonyActivityLifeCycleListener;

/**
 * Hands activity lifecycle listeners to the current activity, which calls them from its own
 * onResume, onPause and onActivityResult.
 */
public final class ReactHostRegistry {
    public static void register(KonyActivityLifeCycleListener listener) {
        KonyMain.getActivityContext().registerActivityLifeCycleListener(listener);
    }

    public static void unregister(KonyActivityLifeCycleListener listener) {
        KonyMain.getActivityContext().unregisterActivityLifeCycleListener(listener);
    }
}
