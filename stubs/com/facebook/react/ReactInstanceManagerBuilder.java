// Stand-in for React Native's ReactInstanceManagerBuilder.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

public class ReactInstanceManagerBuilder {
    private final ReactInstanceManager manager = new ReactInstanceManager();

    public ReactInstanceManagerBuilder setApplication(Application application) {
        manager.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        manager.currentActivity = activity;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String name) {
        manager.bundleAssetName = name;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String path) {
        manager.jsMainModulePath = path;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        manager.packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean use) {
        manager.useDeveloperSupport = use;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
        manager.lifecycleState = state;
        return this;
    }

    /**
     * Returns one shared manager without checks; the real build makes a new one each call and
     * throws when no application is set.
     */
    public ReactInstanceManager build() {
        return manager;
    }
}
