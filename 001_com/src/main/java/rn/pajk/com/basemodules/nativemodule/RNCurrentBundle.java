/*
 * Answers a JS request for a path by handing the promise to the executor, which must settle it;
 * with no executor attached the promise stays pending.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNCurrentBundle extends RnBasicJavaModule {

  public RNCurrentBundle(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNCurrentBundle";
  }

  @ReactMethod
  public void path(Promise promise) {
    executor("path", promise);
  }
}
