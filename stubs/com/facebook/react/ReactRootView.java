// Stand-in for React Native's root view: it attaches from its queue, which runs once in a window.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * Ignores the manager and properties; the real view attaches itself to the manager.
     */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        jsModuleName = moduleName;
        post(new Runnable() {
            @Override
            public void run() {
                onAttachedToReactInstance();
            }
        });
    }

    public void onAttachedToReactInstance() {
    }

    public void unmountReactApplication() {
        jsModuleName = null;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }
}
