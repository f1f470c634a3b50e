/*
 * Lazily created singleton that chooses between the below-21 and 21-and-up detectors by calling
 * isSupported on each in insertion order, then delegates to the first that matches.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络包装类
 * 此类内部维持多个判断类对象, 在实现网络状态的变更判断时,通过简单的代理调用即可判断当前网络情况.
 */

public class NetworkStateWrapper {

  private static NetworkStateWrapper instance;

  private List<INetWorkable> networkables;

  private NetworkStateWrapper() {
    networkables = new ArrayList<>();
    networkables.add(new Down21Networkable());
    networkables.add(new Up21Networkable());
  }

  public static NetworkStateWrapper getInstance() {
    if (instance == null) {
      instance = new NetworkStateWrapper();
    }
    return instance;
  }

  /**
   * The two isSupported checks split SDK levels at 21 with no gap, so exactly one detector matches
   * and UNKNOWN is returned only if the list were empty.
   */
  public @INetWorkable.Type int getNetworkType(Context context) {
    for (INetWorkable networkable : networkables) {
      if (networkable.isSupported()) {
        return networkable.getNetworkType(context);
      }
    }
    return INetWorkable.Network.UNKNOWN;
  }
}
