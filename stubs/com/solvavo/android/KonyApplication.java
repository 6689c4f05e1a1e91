// Stand-in for the host runtime's application: its logger writes to android.util.Log.
package com.solvavo.android;

import android.util.Log;

public class KonyApplication {
    private static final KonyLogger LOGGER = new KonyLogger();

    public static KonyLogger getKonyLoggerInstance() {
        return LOGGER;
    }

    public static class KonyLogger {
        /** Level 2 and above is an error. */
        public void log(int level, String tag, String message) {
            Log.println(level >= 2 ? Log.ERROR : Log.DEBUG, tag, message);
        }
    }
}
