package com.pingan.consultation.services;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.activity.ConsultingContextAnswer;

/**
 * After a status message of the consult chat (consultation started, ended, transferred, ...):
 * fetches the doctor's consulting context again and broadcasts it as "action_status_update"
 * with the context under "consulting_context". One instance per process.
 */
public class PollingChangeStatusTask {
    public static final String ACTION_STATUS = "action_status_update";

    private static PollingChangeStatusTask instance;

    public static synchronized PollingChangeStatusTask getInstance() {
        if (instance == null) {
            instance = new PollingChangeStatusTask();
        }
        return instance;
    }

    public void startPolling(Context context, long doctorId) {
        final Context app = context.getApplicationContext();
        NetManager.getInstance(app).doGetConsultingContext(doctorId, null, new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object answer, int code, String msg) {
                ConsultingContext result = ConsultingContextAnswer.toConsultingContext(answer);
                if (isSuccess && result != null) {
                    Intent intent = new Intent(ACTION_STATUS);
                    intent.putExtra("consulting_context", result);
                    app.sendBroadcast(intent);
                }
            }
        });
    }

    /** A NetManager answer; an error before the request counts as a failed answer. */
    private abstract static class Answer<T> implements OnResponseListener<T> {
        @Override
        public void onInernError(int code, String msg) {
            onComplete(false, null, code, msg);
        }
    }
}
