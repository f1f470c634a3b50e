package com.pingan.consultation.presenter;

import android.app.Activity;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * "Not resolved yet": the order is renewed for more time. The answer goes to the fragment's
 * handler: 1063 with the renewed consulting context, 1090 with the failure text.
 */
public class ResolvePresenter {

    private final Activity activity;
    private final NoLeakHandler handler;

    public ResolvePresenter(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Renews the order; the time is when the user asked. */
    public void updateTime(long serviceOrderItemId, long time) {
        NetManager.getInstance(activity).doUserRenewal(serviceOrderItemId, new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                com.ixrovo.hm.sdk.android.entity.ConsultingContext context = ConsultPresenter.toContext(obj);
                post(isSuccess && context != null ? 1063 : 1090, isSuccess && context != null ? context : msg);
            }
        });
    }

    /**
     * "Resolved": the consult of the doctor's order ends. The answer goes to the handler: 1055 when
     * it has ended, 1111 with the failure text.
     */
    public void resolve(long doctorId, long doctorOrderItemId) {
        NetManager.getInstance(activity).doQuitConsultingQueuee("finish", new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                Message message = Message.obtain();
                message.what = isSuccess ? 1055 : 1111;
                message.obj = isSuccess ? null : msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The newer consult chat's answer to "is it resolved" for the order (reject 0: yes, 1: not
     * yet). Resolved ends the consultation: 1101 to the handler (its status is read again); not
     * yet renews it: 1095 with the renewed ConsultingInfo. A failure is 1111 with its text.
     */
    public void submitResolve(long serviceOrderItemId, long reject) {
        if (reject == 0) {
            NetManager.getInstance(activity).doQuitConsultingQueuee("finish", new Answer<Object>() {
                @Override
                public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                    post(isSuccess ? 1101 : 1111, isSuccess ? null : msg);
                }
            });
        } else {
            NetManager.getInstance(activity).doUserRenewal(serviceOrderItemId, new Answer<Object>() {
                @Override
                public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                    com.ixrovo.hm.sdk.android.entity.ConsultingInfo info = isSuccess && obj instanceof com.ixrovo.hm.sdk.android.entity.OperationInfo
                            ? ((com.ixrovo.hm.sdk.android.entity.OperationInfo) obj).consultingInfo : null;
                    post(info != null ? 1095 : 1111, info != null ? info : msg);
                }
            });
        }
    }

    private void post(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /** A NetManager answer; an error before the request counts as a failed answer. */
    private abstract static class Answer<T> implements OnResponseListener<T> {
        @Override
        public void onInernError(int code, String msg) {
            onComplete(false, null, code, msg);
        }
    }
}
