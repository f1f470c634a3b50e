/*
 * Forwards JS requests to open or close React Native views to the executor.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNNavigator extends RnBasicJavaModule {

  public RNNavigator(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNNavigator";
  }

  @ReactMethod
  public void openNewRNView(String componentName,
                            String title,
                            String atServer,
                            String pageTag,
                            ReadableMap params,
                            boolean animated){
    // All six arguments go in declared order, with animated boxed to Boolean by the varargs call.
    executor("openNewRNView", componentName, title, atServer, pageTag, params, animated);
  }

  @ReactMethod
  public void finishRNView(String componentName){
    // Only the component name identifies the view to finish.
    executor("finishRNView", componentName);
  }
}
