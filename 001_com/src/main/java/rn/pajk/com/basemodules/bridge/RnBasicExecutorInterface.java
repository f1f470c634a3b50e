/*
 * Attached to a React context, then receives each forwarded call as module name, method name and
 * arguments.
 */
package rn.pajk.com.basemodules.bridge;

import com.facebook.react.bridge.ReactApplicationContext;

public interface RnBasicExecutorInterface {

    void attach(ReactApplicationContext reactContext);
    void detach(ReactApplicationContext reactContext);
    void dispatch(String moduleName, String methodName, Object... args);
}
