/*
 * Common contract for the per-API-level network detectors. isSupported lets a caller pick the
 * detector for the running SDK, and getNetworkType returns one of the Network constants.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络判断接口
 */

public interface INetWorkable {

  /**
   * NONE (6) means no connection, while UNKNOWN (0) is only returned by NetworkStateWrapper when
   * no detector applies.
   */
  interface Network {
    /**
     * 未知网络
     */
    int UNKNOWN = 0;
    /**
     * 移动网络
     */
    int MOBILE = 1;
    /**
     * Wifi
     */
    int WIFI = 3;
    /**
     * WIFI P2P
     */
    int WIFI_P2P = 4;
    /**
     * Wifi 与移动网络同时连接
     */
    int WIFI_MOBILE = 5;
    /**
     * 无网络
     */
    int NONE = 6;
  }
  /**
   * 网络类型
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface Type { }

  /**
   * 是否支持此API
   */
  boolean isSupported();

  /**
   * 获取当前网络类型
   */
  @Type int getNetworkType(Context context);
}
