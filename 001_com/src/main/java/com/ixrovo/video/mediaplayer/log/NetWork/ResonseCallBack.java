/*
 * Receives the collector's reply to JKHttpUtils requests. Both outcomes go only to LogUtils.i,
 * whose body is empty, so neither errors nor responses lead to any further action.
 */
package com.ixrovo.video.mediaplayer.log.NetWork;

import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResonseCallBack extends StringCallback{
    private static final String TAG = "ResonseCallBack";

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.i(TAG, "onError");
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.i(TAG, "onResponse:"+ response);
    }
}
