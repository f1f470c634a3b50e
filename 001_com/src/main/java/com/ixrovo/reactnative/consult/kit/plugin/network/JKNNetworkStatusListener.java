/*
 * Reports device connectivity to React Native in two ways. getNetworkStatus answers a single query
 * by polling NetworkStateWrapper. initialize registers a NetworkStateReceiver whose listener
 * pushes a "networkStateChange" event on every connectivity broadcast. Both paths turn the integer
 * network type into the same three-flag map. onCatalystInstanceDestroy detaches the listener and
 * unregisters the receiver, so initialize must have run before teardown.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.network.impl.INetWorkable;
import com.ixrovo.reactnative.consult.kit.plugin.network.impl.NetworkStateReceiver;
import com.ixrovo.reactnative.consult.kit.plugin.network.impl.NetworkStateWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNNetworkStatusListener extends BasicMedicJavaModule {

  public static final String RN_NAME = "JKNNetworkStatusListener";

  private NetworkStateReceiver broadcastReceiver;

  private NetworkStateReceiver.IStateChangeListener changeListener;

  public JKNNetworkStatusListener(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return RN_NAME;
  }

  @Override
  public void initialize() {
    super.initialize();

    // Filtering on CONNECTIVITY_ACTION limits delivery to connectivity broadcasts, which the
    // receiver checks again before notifying.
    final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    broadcastReceiver = new NetworkStateReceiver();
    // 监听网络状况的改变
    changeListener = new NetworkStateReceiver.IStateChangeListener() {

      @Override
      public void onStateChanged(int netState) {
        WritableMap status = getNetworkStatus(netState);
        // The event payload has the same shape as the promise result, so JavaScript can handle
        // both with one parser.
        getReactApplicationContext()
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("networkStateChange", status);
      }
    };
    broadcastReceiver.addListener(changeListener);
    // Registered on the application context, which is also the context used to unregister in
    // onCatalystInstanceDestroy; the two must match.
    getReactApplicationContext().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    // Publishes the event name as a constant so JavaScript can subscribe without repeating the
    // string literal.
    constants.put("networkStateChange", "networkStateChange");
    return constants;
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // 移除广播
    broadcastReceiver.removeListener(changeListener);
    getReactApplicationContext().getApplicationContext().unregisterReceiver(broadcastReceiver);
  }

  @ReactMethod
  public void getNetworkStatus(Promise promise){
    int netState = NetworkStateWrapper.getInstance().getNetworkType(getReactApplicationContext());
    WritableMap status = getNetworkStatus(netState);
    promise.resolve(status);
  }

  /**
   * For example, NONE gives three false flags, WIFI or WIFI_P2P gives reachable via WiFi, and
   * every other value, including WIFI_MOBILE (5) and UNKNOWN (0), takes the else branch and is
   * reported as reachable via WWAN only.
   */
  private WritableMap getNetworkStatus(int netState){
    WritableMap status = Arguments.createMap();
    if (netState == INetWorkable.Network.NONE){
      status.putBoolean("isReachable", false);
      status.putBoolean("isReachableViaWWAN", false);
      status.putBoolean("isReachableViaWiFi", false);
    }else {
      status.putBoolean("isReachable",true);
      if (netState == INetWorkable.Network.WIFI || netState == INetWorkable.Network.WIFI_P2P){
        status.putBoolean("isReachableViaWiFi", true);
        status.putBoolean("isReachableViaWWAN", false);
      }else {
        //暂时使用WWAN表示 2/3/4/5G 数字网络
        status.putBoolean("isReachableViaWWAN", true);
        status.putBoolean("isReachableViaWiFi", false);
      }
    }
    return status;
  }
}
