package com.pingan.consultation.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Starts a consultation with the doctor of a doctor page (hm confirmConsultingV2 for the context's
 * item; with discardLast the consultation still running with another doctor is ended first, as
 * the server's retry). The handler gets 1056 with the consultation's context, or 1054 with the
 * server's text; without an item nothing is asked and 1054 comes at once.
 */
public class ConsultStarter {
    private final Activity activity;
    private final Handler handler;

    public ConsultStarter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void start(long doctorId, ConsultingContext context, int serviceType, boolean discardLast) {
        if (context == null || context.itemInfo == null || context.itemInfo.itemId < 1) {
            handler.sendMessage(Message.obtain(handler, 1054, null));
            return;
        }
        NetManager.getInstance(activity).doConfirmConsultingV2(doctorId, context.itemInfo.itemId, serviceType,
                discardLast, null, new OnResponseListener<ConsultingContext>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContext result, int code, String msg) {
                        handler.sendMessage(isSuccess ? Message.obtain(handler, 1056, result)
                                : Message.obtain(handler, 1054, msg));
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        onComplete(false, null, code, msg);
                    }
                });
    }
}
