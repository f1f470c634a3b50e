package com.pingan.papd.ui.activities.healthcircle.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.NoticeInfoList;
import com.ixrovo.hm.sdk.android.entity.SnsTopSubject;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Loads what the health-circle tab shows above its pages and posts it to the tab's handler: the
 * notices (what 1 with the NoticeInfoList; what 2 when they cannot be had) and the pinned post
 * (what 1001, arg1 0 with the SnsTopSubject, or arg1 the gateway's code on failure).
 */
public class CirclePresenter {

    public static final int MSG_NOTICES = 1;
    public static final int MSG_NO_NOTICES = 2;
    public static final int MSG_TOP_SUBJECT = 1001;

    private final Context context;
    private final Handler handler;

    public CirclePresenter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Asks the gateway for the notices and the pinned post. */
    public void loadData() {
        NetManager.getInstance(context).doGetStepCounterNoticeList(new OnResponseListener<NoticeInfoList>() {
            @Override
            public void onComplete(boolean isSuccess, NoticeInfoList list, int code, String msg) {
                if (isSuccess && list != null) {
                    post(MSG_NOTICES, 0, list);
                } else {
                    post(MSG_NO_NOTICES, code, msg);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                post(MSG_NO_NOTICES, code, msg);
            }
        });
        NetManager.getInstance(context).doGetTopSubject(new OnResponseListener<SnsTopSubject>() {
            @Override
            public void onComplete(boolean isSuccess, SnsTopSubject subject, int code, String msg) {
                post(MSG_TOP_SUBJECT, isSuccess ? 0 : code, subject);
            }

            @Override
            public void onInernError(int code, String msg) {
                post(MSG_TOP_SUBJECT, code, null);
            }
        });
    }

    private void post(int what, int arg1, Object obj) {
        Message message = handler.obtainMessage(what);
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
