// Stand-in for React Native's ReactInstanceManager: it keeps what it is given and runs no JavaScript.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public Application application;
    public Activity currentActivity;
    public String bundleAssetName;
    public String jsMainModulePath;
    public boolean useDeveloperSupport;
    final List<ReactPackage> packages = new ArrayList<>();
    LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;
    public int lastRequestCode;
    public int lastResultCode;
    public Intent lastResultData;

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    /**
     * Ignores the activity, which the real manager keeps as its current one.
     */
    public void onHostResume(Activity activity) {
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastResultData = data;
    }

    /**
     * Only clears currentActivity; the real destroy also tears down the React context.
     */
    public void destroy() {
        currentActivity = null;
    }
}
