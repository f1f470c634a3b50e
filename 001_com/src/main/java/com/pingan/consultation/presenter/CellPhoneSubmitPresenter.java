package com.pingan.consultation.presenter;

import android.app.Activity;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * The phone number a queueing user leaves to be called back on (hm.updateConsultPhone for the
 * consultation's order item): 1162 to the fragment's handler when it is kept, 1161 with the
 * failure text.
 */
public class CellPhoneSubmitPresenter {

    private final Activity activity;
    private final NoLeakHandler handler;

    public CellPhoneSubmitPresenter(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void submitPhone(long scheduleId, String phone) {
        NetManager.getInstance(activity).doUpdateConsultPhone(scheduleId, phone, new OnResponseListener<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object result, int code, String msg) {
                Message message = Message.obtain();
                message.what = isSuccess ? 1162 : 1161;
                message.obj = isSuccess ? null : msg;
                handler.sendMessage(message);
            }

            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }
        });
    }
}
