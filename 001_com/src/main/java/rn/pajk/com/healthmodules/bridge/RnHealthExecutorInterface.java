/*
 * An executor bound to a React context: it is attached, then emits events on behalf of a native
 * module with any arguments, then detached.
 */
package rn.pajk.com.healthmodules.bridge;

import com.facebook.react.bridge.ReactApplicationContext;

public interface RnHealthExecutorInterface {
    void attach(ReactApplicationContext reactContext);

    void emitEvent(String nativeModule, String event, Object... objects);

    void detach(ReactApplicationContext reactContext);
}
