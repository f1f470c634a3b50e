package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.FillCodeInfo;
import com.ixrovo.hm.sdk.android.entity.HCFillCodeResult;
import com.ixrovo.hm.sdk.android.http.GsonCallback;
import com.ixrovo.hm.sdk.android.http.HttpApiRequest;
import com.ixrovo.hm.sdk.android.http.HttpError;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Hands the fill code check to a GsonCallback: the result, the request (successful or not) and
 * the error.
 */
@SuppressWarnings("rawtypes")
class FillCodeCallbackAdapter implements OnResponseListener {
    private final GsonCallback<FillCodeInfo> sink;

    FillCodeCallbackAdapter(GsonCallback<FillCodeInfo> sink) {
        this.sink = sink;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (sink == null) {
            return;
        }
        FillCodeInfo info = data instanceof HCFillCodeResult ? FillCodeInfo.of((HCFillCodeResult) data) : null;
        boolean valid = isSuccess && info != null && info.codeResult;
        sink.onResponse(info, new HttpApiRequest("validateFillCode", valid), isSuccess ? null : new HttpError(code, msg));
    }

    @Override
    public void onInernError(int code, String msg) {
        if (sink != null) {
            sink.onResponse(null, new HttpApiRequest("validateFillCode", false), new HttpError(code, msg));
        }
    }
}
