package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.NetResponseListener;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;
import com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.listener.OnUploadImageListener;

import java.util.List;

/**
 * Hands the result of a NetManager call to a NetResponseListener of the older calls: code 0 and
 * the data on success, the error code and message otherwise.
 */
@SuppressWarnings("rawtypes")
class NetResponseAdapter implements OnResponseListener, OnGetUserProfileLisener, OnPutUserProfileListener,
        OnUploadImageListener {
    private final NetResponseListener sink;

    NetResponseAdapter(NetResponseListener sink) {
        this.sink = sink;
    }

    private void deliver(boolean isSuccess, Object data, int code, String msg) {
        if (sink != null) {
            sink.onResponseResult(isSuccess ? 0 : code, msg, isSuccess ? data : null);
        }
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        deliver(isSuccess, data, code, msg);
    }

    @Override
    public void onComplete(boolean isSuccess, UserProfile data, int code, String msg) {
        deliver(isSuccess, data, code, msg);
    }

    @Override
    public void onComplete(boolean isSuccess, List<String> imageInfo, int code, String msg) {
        deliver(isSuccess, imageInfo, code, msg);
    }

    @Override
    public void onInernError(int code, String msg) {
        deliver(false, null, code, msg);
    }
}
