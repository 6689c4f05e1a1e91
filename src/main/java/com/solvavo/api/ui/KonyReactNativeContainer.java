/*
 * Hosts a React Native application inside a view. A caller sets the app ID and optional extra
 * package class names, then calls loadReactNativeApp. That method builds a ReactInstanceManager
 * that reads its bundle from an asset path under the app ID, registers a listener that relays
 * activity resume, pause and result events to the manager, and starts the application in this root
 * view. A ReactBridgeHandle is created during loading, started at once or from a posted task, and
 * destroyed when the view attaches to the React instance. cleanup undoes the loading: it tears
 * down the manager, unmounts the app and unregisters the listener.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.reactNative.bridge.KonyReactNativePackage;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

import reactnative.support.ReactBridgeHandle;
import reactnative.support.ReactContainerCallbacks;
import reactnative.support.ReactHostRegistry;
import reactnative.support.ReactSettings;
import reactnative.support.ReactViewHost;

/**
 * Widget to render a React Native app in it.
 */
public class KonyReactNativeContainer extends ReactRootView implements ReactViewHost, ReactContainerCallbacks {

    private static String TAG = "KonyReactNativeContainer";
    /**
     * Serves both as the asset folder of the bundle and as the module name started;
     * loadReactNativeApp logs and returns while it is null.
     */
    private String reactNativeAppID;
    /**
     * Fully qualified ReactPackage class names; stays null unless a non-null table is set, and
     * then shares that table's own list object.
     */
    private Vector<String> nativeModulePackages;
    private static String bundleAssetName = "index.android.bundle";
    /**
     * A single listener per container, so the instance registered in loadReactNativeApp is the
     * same one cleanup unregisters.
     */
    private LifecycleListener lifecycleListener = new LifecycleListener();
    public ReactInstanceManager reactInstanceManager;
    public ReactBridgeHandle reactBridge;

    public KonyReactNativeContainer(Context context) {
        super(context);
    }

    public void setReactNativeAppID(String reactNativeAppID) {
        this.reactNativeAppID = reactNativeAppID;
    }

    public void setNativeModulePackages(LuaTable nativeModulePackages) {
        // A null table leaves any earlier list in place instead of clearing it.
        if (nativeModulePackages != null) {
            this.nativeModulePackages = nativeModulePackages.list;
        }
    }

    /**
     * To handle show/hide widget
     * @param visibility a View visibility constant
     */
    public void applyVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Load the React Native application from the bundle
     */
    public void loadReactNativeApp() {
        if (reactNativeAppID == null) {
            KonyApplication.getKonyLoggerInstance().log(2, TAG, "reactNativeAppID is null");
            return;
        }
        // Without an activity context the builder has no current activity, so loading is skipped,
        // and unlike the missing-ID case nothing is logged.
        if (KonyMain.getActivityContext() == null) {
            return;
        }
        // create reactbundle path
        String reactBundlePath = reactNativeAppID + "/" + bundleAssetName;
        // The bundle asset path is the app ID plus the fixed bundle name, e.g. ID "chat" gives
        // "chat/index.android.bundle"; the instance starts in the RESUMED state rather than
        // waiting for a resume event.
        ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication(KonyMain.getActContext().getApplication())
                .setCurrentActivity(KonyMain.getActivityContext())
                .setBundleAssetName(reactBundlePath)
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new KonyReactNativePackage())
                .setInitialLifecycleState(LifecycleState.RESUMED);
        // Developer support is enabled only when KonyMain.DEBUG is set.
        if (KonyMain.DEBUG) {
            reactInstanceManagerBuilder.setUseDeveloperSupport(true);
        }
        // if nativeModulePackages not null then add packages to reactInstanceManagerBuilder
        if (nativeModulePackages != null) {
            addNativeModulePacakgesToBuilder(reactInstanceManagerBuilder);
        }
        // Assigned before the listener is registered, so relayed lifecycle events reach this
        // manager; until then the listener's null checks turn each event into a no-op.
        reactInstanceManager = reactInstanceManagerBuilder.build();
        // register lifecycleListener to forward activity lifecycle events to the React instance
        ReactHostRegistry.register(lifecycleListener);
        // create ReactBridgeHandle and start it
        reactBridge = ReactBridgeHandle.create();
        reactBridge.setMainComponentName("");
        // With a current form the bridge starts now; otherwise start is posted to this view's
        // message queue, and the null check inside covers onAttachedToReactInstance having already
        // destroyed and cleared the handle.
        if(KonyMain.getActivityContext().getCurrentForm() != null) {
            reactBridge.start();
        }
        else{
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (reactBridge != null) {
                        reactBridge.start();
                    }
                }
            });
        }
        // The app ID is also the JS module name, and no initial properties are passed.
        startReactApplication(reactInstanceManager, reactNativeAppID, null);
    }

    @Override
    public void onAttachedToReactInstance() {
        super.onAttachedToReactInstance();
        KonyApplication.getKonyLoggerInstance().log(0, TAG, "onAttachedToReactInstance is called");
        // release the bridge handle once attached to the React instance
        if (reactBridge != null) {
            reactBridge.destroy();
            reactBridge = null;
        }
    }

    /**
     * To add custom packages that provide extra native functionality
     * @param builder the builder the packages are added to
     */
    public void addNativeModulePacakgesToBuilder(ReactInstanceManagerBuilder builder) {
        // Each name is loaded by reflection and built with its no-argument constructor; a name
        // that cannot be found, instantiated or accessed is logged and skipped, so the remaining
        // packages are still added.
        if (nativeModulePackages != null) {
            for (String nativeModulePackage : nativeModulePackages) {
                try {
                    KonyApplication.getKonyLoggerInstance().log(0, TAG, "nativeModulePackage class name = " + nativeModulePackage);
                    builder.addPackage((ReactPackage) Class.forName(nativeModulePackage).newInstance());
                } catch (ClassNotFoundException e) {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, "ClassNotFoundException for " + e.getMessage() + " ,check are you passing fully qualified class name ? ");
                } catch (InstantiationException e) {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, e.getMessage());
                } catch (IllegalAccessException e) {
                    KonyApplication.getKonyLoggerInstance().log(2, TAG, e.getMessage());
                }
            }
        }
    }

    public long getPreferredWidth() {
        // Both preferred sizes come from shared ReactSettings values, not from this view's own
        // layout.
        return ReactSettings.getLongSetting("BrowserWidth");
    }

    public long getPreferredHeight() {
        return ReactSettings.getLongSetting("BrowserHeight");
    }

    /**
     * Cleanup the reactInstanceManager,ReactApplication and LifecycleListener
     */
    public void cleanup() {
        // The manager is told the host is destroyed before it is destroyed itself; unmounting and
        // unregistering run even if nothing was ever loaded.
        if(reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(KonyMain.getActivityContext());
            reactInstanceManager.destroy();
        }
        unmountReactApplication();
        ReactHostRegistry.unregister(lifecycleListener);
    }

    public String getKonyWidgetType() {
        return "KonyReactNativeContainer";
    }

    /**
     * Forwards activity lifecycle events to the React instance manager
     */
    public class LifecycleListener extends KonyActivityLifeCycleListener {
        @Override
        public void onResume() {
            // Each relay does nothing until loadReactNativeApp has built the manager, and always
            // passes the current activity context.
            if (reactInstanceManager != null) {
                reactInstanceManager.onHostResume(KonyMain.getActivityContext());
            }
        }

        @Override
        public void onPause() {
            if (reactInstanceManager != null) {
                reactInstanceManager.onHostPause(KonyMain.getActivityContext());
            }
        }


        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (reactInstanceManager != null) {
                // The request code, result code and intent are passed through unchanged.
                reactInstanceManager.onActivityResult(KonyMain.getActivityContext(), requestCode, resultCode, data);
            }
        }

    }
}
