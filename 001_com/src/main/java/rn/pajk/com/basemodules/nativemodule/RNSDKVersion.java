/*
 * Exposes SDK version constants to JS by letting the executor fill a map during a getConstants
 * dispatch.
 */
package rn.pajk.com.basemodules.nativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import rn.pajk.com.basemodules.bridge.RnBasicJavaModule;

public class RNSDKVersion extends RnBasicJavaModule {

  public RNSDKVersion(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public long getExecutorId() {
    return hashCode();
  }

  @Override
  public String getName() {
    return "RNSDKVersion";
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = MapBuilder.newHashMap();
    // The map goes back to React right after dispatch; without an executor it is empty.
    executor("getConstants", constants);
    return constants;
  }
}
