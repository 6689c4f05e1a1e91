/*
 * Records a component name and whether start and destroy have been called. Each call logs at level
 * 0 along with the handle's state, and toString renders that state for the log lines.
 */
package reactnative.support;

import com.solvavo.android.KonyApplication;

/**
 * A handle on the bridge to a React Native component, kept from the load until the container
 * attaches to its React instance.
 */
public class ReactBridgeHandle {
    private static String TAG = "ReactBridgeHandle";
    private String mainComponentName;
    private boolean started;
    private boolean destroyed;

    public static ReactBridgeHandle create() {
        return new ReactBridgeHandle();
    }

    public void setMainComponentName(String mainComponentName) {
        this.mainComponentName = mainComponentName;
    }

    public void start() {
        started = true;
        // The flag is set before logging, so this line already shows started true. The tests
        // follow the bridge by the message's first word, "started" here and "released" in destroy.
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "started: " + this);
    }

    public void destroy() {
        destroyed = true;
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "released: " + this);
    }

    @Override
    public String toString() {
        return "component '" + mainComponentName + "', started " + started + ", destroyed " + destroyed;
    }
}
