/*
 * Callback that StartupAdTimer invokes when one of its timeouts fires.
 */
package com.ixrovo.advertmodule.startup.first;

public interface StartupAdTimerListener {
  void onTimeout();
}
