// Stand-in for the host runtime's activity: it hands its lifecycle to listeners.
package com.solvavo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

import java.util.ArrayList;
import java.util.List;

public class KonyMain extends Activity {
    public static boolean DEBUG = false;
    private static KonyMain current;
    private final List<KonyActivityLifeCycleListener> listeners = new ArrayList<>();
    /** The form shown, null when none. */
    public Object currentForm;

    public static KonyMain getActivityContext() {
        return current;
    }

    public static KonyMain getActContext() {
        return current;
    }

    public Object getCurrentForm() {
        return currentForm;
    }

    public void registerActivityLifeCycleListener(KonyActivityLifeCycleListener listener) {
        listeners.add(listener);
    }

    public void unregisterActivityLifeCycleListener(KonyActivityLifeCycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
