package com.pingan.consultation.presenter;

import android.app.Activity;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.VideoAction;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * The consult chat's records: a finished video call of a consultation (hm registerVideoEvent:
 * the page it was left on, how long it ran, the consultation, how it ended).
 */
public class ConsultPresenter2 {
    private final Activity activity;
    private final NoLeakHandler handler;

    public ConsultPresenter2(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void submitVideoRecord(int action, long callTime, long consultId, int endStatus) {
        NetManager.getInstance(activity).doRegisterVideoEvent(new VideoAction(action, callTime, consultId, endStatus),
                new OnResponseListener<Object>() {
                    @Override
                    public void onComplete(boolean isSuccess, Object result, int code, String msg) {
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                    }
                });
    }
}
