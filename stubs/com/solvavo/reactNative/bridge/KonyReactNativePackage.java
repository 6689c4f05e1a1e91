// Stand-in for the host runtime's own React Native package.
package com.solvavo.reactNative.bridge;

import com.facebook.react.ReactPackage;

public class KonyReactNativePackage implements ReactPackage {
}
