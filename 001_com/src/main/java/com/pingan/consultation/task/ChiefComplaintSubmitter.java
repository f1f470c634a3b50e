package com.pingan.consultation.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Sends the complaint of an external doctor's question form (hm.submitChiefComplaintExternal) and
 * hands the answer to the form's handler: 1078 with the service type of the consultation that the
 * server opened (0 where it named none), 1070 with the server's refusal text, 1071 with the text of
 * an error met before or around the request.
 */
public class ChiefComplaintSubmitter {

    private final Context context;
    private final Handler handler;

    public ChiefComplaintSubmitter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void submit(long doctorId, ChiefComplaintParam param, ChiefComplaintExtendParam extendParam) {
        NetManager.getInstance(context).doSubmitChiefComplaintExternal(doctorId, param, extendParam,
                new OnResponseListener<ConsultingContext>() {
                    @Override
                    public void onComplete(boolean isSuccess, ConsultingContext result, int code, String msg) {
                        if (isSuccess) {
                            int serviceType = result == null || result.consultingInfo == null ? 0
                                    : result.consultingInfo.serviceType;
                            send(1078, String.valueOf(serviceType));
                        } else {
                            send(1070, msg);
                        }
                    }

                    @Override
                    public void onInernError(int code, String msg) {
                        send(1071, msg);
                    }
                });
    }

    private void send(int what, Object obj) {
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
