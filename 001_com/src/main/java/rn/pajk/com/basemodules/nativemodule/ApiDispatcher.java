/*
 * Forwards JS sendRequest calls, with their parameter map and promise, to the executor. It settles
 * nothing itself, so with no executor attached the promise stays pending.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class ApiDispatcher extends RnBasicJavaModule {
  
  public ApiDispatcher(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    // Object.hashCode of this instance, widened from int, keys the executor for this module.
    return hashCode();
  }

  @Override
  public String getName() {
    return "ApiDispatcher";
  }

  @ReactMethod
  public void sendRequest(ReadableMap params, Promise promise) {
    executor("sendRequest", params, promise);
  }
}
