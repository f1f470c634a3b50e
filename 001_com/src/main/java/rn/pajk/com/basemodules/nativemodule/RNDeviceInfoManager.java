/*
 * Supplies device constants and an app version code to JS, both produced by the executor: the
 * constants through a map it fills during dispatch, the version code through a promise it settles.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNDeviceInfoManager extends RnBasicJavaModule {

  public RNDeviceInfoManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNDeviceInfoManager";
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = MapBuilder.newHashMap();
    // The map is returned right after dispatch, so an absent executor yields an empty map.
    executor("getConstants", constants);
    return constants;
  }

  @ReactMethod
  public void getAppVersionCode(Promise promise) {
    executor("getAppVersionCode", promise);
  }
}
