package com.pingan.consultation.presenter;

import android.app.Activity;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * The consult chat's actions on a consultation (its order item, the schedule id). Each answer goes
 * to the fragment's handler: an action ("FORCE_FINISH" ends the unpaid consultation,
 * "QUIT_WAITINGQUEUE" leaves the queue, any other value is a phone number to be called back on)
 * 1101 (its status is read again) or, for a phone number, 1162; the evaluation 1092; the confirmed
 * consultation 1093 and the renewed one 1095 with its ConsultingInfo; a failed confirmation from
 * the queue 1094 (the user enters by hand); any other failure 1090 (1091 for the evaluation, 1161
 * for the phone number) with its text.
 */
public class ConsultingActionPresenter {

    private final Activity activity;
    private final NoLeakHandler handler;

    public ConsultingActionPresenter(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void requestAction(long scheduleId, String actionType) {
        if ("FORCE_FINISH".equals(actionType) || "QUIT_WAITINGQUEUE".equals(actionType)) {
            NetManager.getInstance(activity).doQuitConsultingQueuee("FORCE_FINISH".equals(actionType) ? "finish" : "quit",
                    new Answer<Object>() {
                        @Override
                        public void onComplete(boolean isSuccess, Object result, int code, String msg) {
                            post(isSuccess ? 1101 : 1090, isSuccess ? null : msg);
                        }
                    });
        } else {
            NetManager.getInstance(activity).doUpdateConsultPhone(scheduleId, actionType, new Answer<Object>() {
                @Override
                public void onComplete(boolean isSuccess, Object result, int code, String msg) {
                    post(isSuccess ? 1162 : 1161, isSuccess ? null : msg);
                }
            });
        }
    }

    public void postComment(long scheduleId, PostCommentParam commentParam) {
        NetManager.getInstance(activity).doPostComment(scheduleId, commentParam, new Answer<OperationInfo>() {
            @Override
            public void onComplete(boolean isSuccess, OperationInfo result, int code, String msg) {
                post(isSuccess ? 1092 : 1091, isSuccess ? result : msg);
            }
        });
    }

    public void confirm(long scheduleId, final boolean fromQueue) {
        NetManager.getInstance(activity).doAgreeConsulting(scheduleId, new Answer<OperationInfo>() {
            @Override
            public void onComplete(boolean isSuccess, OperationInfo result, int code, String msg) {
                if (isSuccess && result != null && result.consultingInfo != null) {
                    post(1093, result.consultingInfo);
                } else {
                    post(fromQueue ? 1094 : 1090, msg);
                }
            }
        });
    }

    public void renewal(long scheduleId, int count, CheckUserBalanceResult checkUserBalanceResult) {
        NetManager.getInstance(activity).doUserRenewal(scheduleId, new Answer<OperationInfo>() {
            @Override
            public void onComplete(boolean isSuccess, OperationInfo result, int code, String msg) {
                if (isSuccess && result != null && result.consultingInfo != null) {
                    post(1095, result.consultingInfo);
                } else {
                    post(1090, msg);
                }
            }
        });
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
