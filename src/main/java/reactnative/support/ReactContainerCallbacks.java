package reactnative.support;

/**
 * The callbacks a React Native container receives from its React instance.
 */
public interface ReactContainerCallbacks {
}
