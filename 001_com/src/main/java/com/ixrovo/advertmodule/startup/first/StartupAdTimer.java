/*
 * Runs two one-shot timeouts, 600 ms for the ad request and 900 ms for the first ad, each on its
 * own single-thread ScheduledThreadPoolExecutor. When a delay ends, the executor thread only
 * forwards the task to manager.post. The task then sets its timed-out flag and calls its listener
 * if one is set. start creates the executors once, stop sets stopped and shuts them down, and the
 * flags can still be read afterwards.
 */
package com.ixrovo.advertmodule.startup.first;

import android.support.annotation.NonNull;

import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class StartupAdTimer {
  @NonNull
  private StartupAdsFirstManager manager;

  // 是否请求超时
  private boolean reqTimedOut;

  // 是否首次广告超时
  private boolean firstAdTimedOut;

  // 是否终止
  private boolean stopped;

  private ScheduledThreadPoolExecutor reqExecutor;

  private ScheduledThreadPoolExecutor firstAdExecutor;

  private StartupAdTimerListener reqTimeoutListener;

  private StartupAdTimerListener adFirstTimeoutListener;

  StartupAdTimer(@NonNull StartupAdsFirstManager manager) {
    this.manager = manager;
  }

  public void start() {
    if(reqExecutor != null || firstAdExecutor != null) {
      StartupAdLogUtil.logAdMessage("StartupAd", "StartupAdTimer 开始已经被执行");
      return;
    }


    StartupAdLogUtil.logAdThreadCheck(this.manager.getThreadId(), "startOnAdThread()");


    reqExecutor = new ScheduledThreadPoolExecutor(1);
    firstAdExecutor = new ScheduledThreadPoolExecutor(1);

    // The delays count from start(). A listener set after its task has run is never called, though
    // the flag stays true.
    reqExecutor.schedule(new TimeoutRunnable(reqTimeoutRunnable), 600, TimeUnit.MILLISECONDS);
    firstAdExecutor.schedule(new TimeoutRunnable(adFirstTimeoutRunnable), 900, TimeUnit.MILLISECONDS);

  }

  public void stop() {
    if (stopped) {
      return;
    }

    stopped = true;

    StartupAdLogUtil.logAdThreadCheck(this.manager.getThreadId(), "stopOnAdThread()");

    // shutdown() alone does not cancel pending tasks, because ScheduledThreadPoolExecutor by
    // default still runs delayed tasks after shutdown; the stopped check in TimeoutRunnable keeps
    // them from firing.
    if (reqExecutor != null && !reqExecutor.isTerminating() && !reqExecutor.isTerminated()) {
      reqExecutor.shutdown();
    }

    if (firstAdExecutor != null && !firstAdExecutor.isTerminating() && !firstAdExecutor.isTerminated()) {
      firstAdExecutor.shutdown();
    }
  }

  /**
   * 设置广告请求超时时的回调
   */
  public void setReqTimeoutListener2(StartupAdTimerListener reqTimeoutListener) {
    StartupAdLogUtil.logAdThreadCheck(this.manager.getThreadId(), "setReqTimeoutListener()");
    this.reqTimeoutListener = reqTimeoutListener;
  }

  /**
   * 设置广告显示超时时的回调
   */
  public void setAdFirstTimeoutListener2(StartupAdTimerListener adFirstTimeoutListener) {
    StartupAdLogUtil.logAdThreadCheck(this.manager.getThreadId(), "setAdFirstTimeoutListener()");
    this.adFirstTimeoutListener = adFirstTimeoutListener;
  }

  // 超时监听
  private Runnable reqTimeoutRunnable = new Runnable() {
    @Override
    public void run() {
      StartupAdLogUtil.logAdThreadCheck(manager.getThreadId(), "executeReqTimeoutListenerRunnable");

      reqTimedOut = true;

      if (reqTimeoutListener != null) {
        reqTimeoutListener.onTimeout();
      }
    }
  };

  // 超时监听
  private Runnable adFirstTimeoutRunnable = new Runnable() {
    @Override
    public void run() {
      StartupAdLogUtil.logAdThreadCheck(manager.getThreadId(), "executeAdFirstTimeoutListenerRunnable");

      firstAdTimedOut = true;

      if (adFirstTimeoutListener != null) {
        adFirstTimeoutListener.onTimeout();
      }
    }
  };

  class TimeoutRunnable implements Runnable {
    Runnable task;

    TimeoutRunnable(Runnable task) {
      this.task = task;
    }

    @Override
    public void run() {
      // This is checked on the executor thread when the delay ends, so any stop() before that
      // point drops the timeout, including a stop() that came before start().
      if (stopped) {
        return;
      }

      manager.post(task);
    }
  }

  public boolean isStopped() {
    return this.stopped;
  }

  public boolean isAdFirstTimedOut() {
    return this.firstAdTimedOut;
  }

  public boolean isReqTimedOut() {
    return reqTimedOut;
  }
}
