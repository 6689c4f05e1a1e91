package reactnative.support;

/**
 * A view that hosts a React Native application.
 */
public interface ReactViewHost {
}
