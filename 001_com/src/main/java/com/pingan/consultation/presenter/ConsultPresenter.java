package com.pingan.consultation.presenter;

import android.app.Activity;
import android.os.Message;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.im.ui.activity.BaseChatActivity;

import java.util.UUID;

/**
 * The consult chat's requests. Each answer goes to the fragment's handler with the code its
 * handleMessage reads: 1093 the consultation was entered (the consulting context), 1055 it was
 * ended, 1092 the evaluation was taken, 1101 the queue was left (status polling starts again),
 * 1110 a message or phone number was sent (no text) and 1090/1091/1111 a failure with its text.
 */
public class ConsultPresenter {

    private final Activity activity;
    private final NoLeakHandler handler;

    public ConsultPresenter(Activity activity, NoLeakHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private void post(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private long getChatId() {
        return activity instanceof BaseChatActivity ? ((BaseChatActivity) activity).getChatId() : 0L;
    }

    /**
     * Sends a text to the doctor of this chat through the consult IM, for the given order; returns
     * the id the consult IM's store gave the message (0 when it was not stored).
     */
    public long sendMessage(long serviceOrderItemId, String text) {
        ImMessage message = new ImMessage();
        message.chatId = getChatId();
        message.toId = message.chatId;
        message.type = 2;
        message.msgType = 1;
        message.msgText = text;
        message.uuid = UUID.randomUUID().toString();
        try {
            ConsultImClient.get().newConsultChatClient().sendMessage(message);
            post(1110, null);
        } catch (RuntimeException e) {
            post(1111, e.getMessage());
        }
        return message._id;
    }

    /** Posts the evaluation of the order. */
    public void postComment(long serviceOrderItemId, PostCommentParam param) {
        NetManager.getInstance(activity).doPostComment(serviceOrderItemId, param, new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                post(isSuccess ? 1092 : 1091, isSuccess ? obj : msg);
            }
        });
    }

    /**
     * Enters the consultation of the order (the doctor's offer is agreed to and the consultation
     * it starts comes back), or ends it.
     */
    public void enterConsultation(final long serviceOrderItemId, boolean isEnterConsult) {
        if (!isEnterConsult) {
            NetManager.getInstance(activity).doQuitConsultingQueuee("finish", new Answer<Object>() {
                @Override
                public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                    post(isSuccess ? 1055 : 1090, isSuccess ? null : msg);
                }
            });
            return;
        }
        NetManager.getInstance(activity).doAgreeConsulting(serviceOrderItemId, new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                ConsultingContext context = toContext(obj);
                post(isSuccess && context != null ? 1093 : 1090, isSuccess && context != null ? context : msg);
            }
        });
    }

    /**
     * The consultation an agreement or renewal (hm.agreeConsulting, hm.userRenewal) left, as the
     * context the chat applies; null without one.
     */
    static ConsultingContext toContext(Object answer) {
        if (!(answer instanceof com.ixrovo.hm.sdk.android.entity.OperationInfo)
                || ((com.ixrovo.hm.sdk.android.entity.OperationInfo) answer).consultingInfo == null) {
            return null;
        }
        ConsultingContext context = new ConsultingContext();
        context.consultingInfo = ((com.ixrovo.hm.sdk.android.entity.OperationInfo) answer).consultingInfo;
        return context;
    }

    /** Leaves the queue. */
    public void quitQueue() {
        NetManager.getInstance(activity).doQuitConsultingQueuee("quit", new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                post(isSuccess ? 1101 : 1090, isSuccess ? null : msg);
            }
        });
    }

    /** Leaves a phone number for a call-back while queueing for the order. */
    public void submitPhone(long serviceOrderItemId, String phoneNo) {
        NetManager.getInstance(activity).doUpdateConsultPhone(serviceOrderItemId, phoneNo, new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                post(isSuccess ? 1110 : 1111, isSuccess ? null : msg);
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
