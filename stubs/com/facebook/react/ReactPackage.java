// Stand-in for React Native's ReactPackage: a set of native modules and view managers.
package com.facebook.react;

/**
 * Lacks the real interface's createNativeModules and createViewManagers.
 */
public interface ReactPackage {
}
