// Stand-in for the host runtime's activity lifecycle listener.
package com.solvavo.ffi;

import android.content.Intent;

public abstract class KonyActivityLifeCycleListener {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
