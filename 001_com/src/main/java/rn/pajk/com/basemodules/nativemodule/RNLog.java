/*
 * Forwards JS log and error messages, and a file name for log2File, to the executor; each call
 * does nothing if no executor is attached.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNLog extends RnBasicJavaModule {

  public RNLog(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNLog";
  }

  @ReactMethod
  public void log(String message){
    executor("log", message);
  }

  @ReactMethod
  public void error(String message) {
    // Sent under the method name error, so the executor can tell it apart from log.
    executor("error", message);
  }

  @ReactMethod
  public void log2File(String fileName) {
    executor("log2File", fileName);
  }
}
