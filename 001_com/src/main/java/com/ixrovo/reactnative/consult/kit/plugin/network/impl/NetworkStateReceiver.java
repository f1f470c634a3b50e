/*
 * Broadcast receiver that recomputes the network type through NetworkStateWrapper on each delivery
 * and, for connectivity-change intents, passes that type to every registered listener. Listeners
 * are kept in a list without duplicates.
 */
package com.ixrovo.reactnative.consult.kit.plugin.network.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化的类，网络可用状态改变通知。
 */

public class NetworkStateReceiver extends BroadcastReceiver {

  /**
   * 监听类
   */
  private List<IStateChangeListener> listeners = new ArrayList<>();


  @Override
  public void onReceive(Context context, Intent intent) {
    // The type is computed before the action check, so it is also fetched for intents that notify
    // nobody.
    int netType = NetworkStateWrapper.getInstance().getNetworkType(context);
    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
      for (IStateChangeListener listener: listeners) {
        listener.onStateChanged(netType);
      }
    }
  }

  /**
   * A listener added twice is kept once, so it receives a single callback per broadcast.
   */
  public void addListener(IStateChangeListener listener){
    if(listeners.contains(listener)){
      return;
    }
    listeners.add(listener);
  }

  /**
   * Removing a listener that was never added is a no-op.
   */
  public void removeListener(IStateChangeListener listener){
    if(!listeners.contains(listener)){
      return;
    }
    listeners.remove(listener);
  }

  public interface IStateChangeListener {
    /**
     * 网络状态改变时调用
     * @param netState 网络类型。
     */
    void onStateChanged(@INetWorkable.Type int netState);
  }
}
