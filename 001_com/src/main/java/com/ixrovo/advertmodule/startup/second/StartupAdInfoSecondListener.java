/*
 * Base class for second-stage ad-request callbacks that switch threads. dispatch wraps the result
 * code and match in a Runnable and hands it to the IAdThread's post, so a subclass's onResult runs
 * wherever that post delivers, not on the thread that called dispatch.
 */
package com.ixrovo.advertmodule.startup.second;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.IAdThread;

/**
 * 请求广告的回调：2级缓存
 */
abstract class StartupAdInfoSecondListener {

    // 通过 thread 回调到其所在线程
    public void dispatch(@NonNull IAdThread thread, final int resultCode,
                         @Nullable final ADNewModel.Api_ADROUTER_AdMatched matched) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                onResult(resultCode, matched);
            }
        });
    }

    public abstract void onResult(int resultCode,
                                  @Nullable ADNewModel.Api_ADROUTER_AdMatched matched);
}
