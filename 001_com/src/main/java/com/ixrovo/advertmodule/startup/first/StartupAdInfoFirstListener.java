/*
 * Callback for an ad request, carrying a result code, the matched ad and a message; postResult
 * captures the three values in a Runnable and hands it to the given IAdThread's post instead of
 * calling onResult directly.
 */
package com.ixrovo.advertmodule.startup.first;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdMatched;
import com.ixrovo.advertmodule.startup.IAdThread;

/**
 * 类描述：请求广告的回调
 */
public abstract class StartupAdInfoFirstListener {
  public abstract void onResult(int result, @Nullable Api_ADROUTER_AdMatched adMatched, @Nullable String msg);

  public void postResult(@NonNull IAdThread thread, final int result, @Nullable final Api_ADROUTER_AdMatched adMatched,
      @Nullable final String msg) {
    thread.post(new Runnable() {
      @Override
      public void run() {
        onResult(result, adMatched, msg);
      }
    });
  }
}
