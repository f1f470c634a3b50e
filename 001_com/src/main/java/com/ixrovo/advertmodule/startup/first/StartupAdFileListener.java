/*
 * Callback for a file result code; postResult wraps onResult in a Runnable and hands it to the
 * given IAdThread's post.
 */
package com.ixrovo.advertmodule.startup.first;

import android.support.annotation.NonNull;

import com.ixrovo.advertmodule.startup.IAdThread;

/**
 * 类描述：广告文件监听
 */
public abstract class StartupAdFileListener {
  public abstract void onResult(int result);

  public void postResult(@NonNull IAdThread thread, final int result) {
    thread.post(new Runnable() {
      @Override
      public void run() {
        onResult(result);
      }
    });
  }
}
