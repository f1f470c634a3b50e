/*
 * Determines the network type on API 21 and above by scanning every network ConnectivityManager
 * reports and classifying the first connected one. Only MOBILE, WIFI or NONE are produced.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * API >= 21 时的网络状态检测实现
 * 使用 {@link ConnectivityManager#getAllNetworks()} 来进行过滤
 */

public class Up21Networkable implements INetWorkable {

  @Override
  public boolean isSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public int getNetworkType(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    android.net.Network[] networks = connectivityManager.getAllNetworks();
    return getNetworkTypeFromNetworks(networks, connectivityManager);
  }

  /**
   * 从网络列表上检索到指定的网络类型
   * @param networks 网络列表
   * @param connectivityManager 网络连接管理者
   * @return 指定网络类型
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private @Type int getNetworkTypeFromNetworks(android.net.Network[] networks, ConnectivityManager connectivityManager) {
    NetworkInfo net;
    // The first connected entry decides the result. For example, a disconnected WiFi followed by a
    // connected mobile network gives MOBILE. Any connected non-mobile type, Ethernet for instance,
    // is reported as WIFI, and WIFI_MOBILE is never returned here.
    for (int i=0; i<networks.length; i++) {
      //获取ConnectivityManager对象对应的NetworkInfo对象
      net = connectivityManager.getNetworkInfo(networks[i]);
      // A network can vanish between getAllNetworks and getNetworkInfo, leaving a null info that
      // is skipped like a disconnected one.
      if (net == null || !net.isConnected()) {
        continue;
      }
      final int type = net.getType();
      if (type == ConnectivityManager.TYPE_MOBILE) {
        return Network.MOBILE;
      }
      return Network.WIFI;
    }
    // 默认情况下如果以上情况都不能命中,网络连接返回状态为无网络情况.
    return Network.NONE;
  }
}
