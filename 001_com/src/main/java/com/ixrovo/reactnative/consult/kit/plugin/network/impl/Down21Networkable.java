/*
 * Determines the network type on devices below API 21 by asking ConnectivityManager for the WiFi
 * and mobile NetworkInfo objects separately. It then combines their connected states into one
 * Network constant, and treats a missing info the same as a disconnected one.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * SDK 小于 21 时的对网络状态判断的实现
 */

public class Down21Networkable implements INetWorkable {
  @Override
  public boolean isSupported() {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
  }

  @Override
  public int getNetworkType(Context context) {
    Log.i("Down21Networkable", "API level 小于21");
    /*
     * 获取手机的连接服务管理器，这里是连接管理器类
     */
    ConnectivityManager connectivity = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiInfo = connectivity
        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo gprsInfo = connectivity
        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    // With both infos present, the connected pair maps as follows: both connected gives
    // WIFI_MOBILE, WiFi only gives WIFI, mobile only gives MOBILE, and neither gives NONE.
    if (gprsInfo != null && wifiInfo != null) {
      if (wifiInfo.isConnected() && gprsInfo.isConnected()) {
        return Network.WIFI_MOBILE;
      } else if (wifiInfo.isConnected() && !gprsInfo.isConnected()) {
        return Network.WIFI;
      } else if (!wifiInfo.isConnected() && gprsInfo.isConnected()) {
        return Network.MOBILE;
      } else {
        return Network.NONE;
      }
    } else if (gprsInfo == null && wifiInfo == null) {
      return Network.NONE;
    } else if (gprsInfo != null) {
      if (gprsInfo.isConnected()) {
        return Network.MOBILE;
      } else
        return Network.NONE;
    } else if (wifiInfo != null) {
      if (wifiInfo.isConnected())
        return Network.WIFI;
      else
        return Network.NONE;
    }
    return Network.NONE;
  }
}
