/*
 * Provides user info to JS in two ways, both produced by the executor: constants filled into a map
 * at getConstants time, and on demand through a promise it settles.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNUserInfoManager extends RnBasicJavaModule {

  public RNUserInfoManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNUserInfoManager";
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    // The map is returned as soon as dispatch returns; with no executor attached it stays empty.
    executor("getConstants", constants);
    return constants;
  }

  @ReactMethod
  public void getUserInfo(Promise promise) {
    executor("getUserInfo", promise);
  }
}
