package com.pingan.papd.ui.activities.healthcircle.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.entity.SnsUserInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Follows or unfollows health-circle users at the gateway and posts the answer to the page's
 * handler: what 1307 with the SnsFollowActionResult, what 1308 with the gateway's code in arg1.
 */
public class CircleUserManager {

    public static final int MSG_FOLLOW_RESULT = 1307;
    public static final int MSG_FOLLOW_FAILED = 1308;
    public static final int MSG_CIRCLE_USERS = 1313;

    private final Context context;
    private final Handler handler;

    /** source: where the page was opened from (the pages pass "" or null; no answer depends on it). */
    public CircleUserManager(Context context, Handler handler, String source) {
        this.context = context;
        this.handler = handler;
    }

    /** actionType 1 follows the user, 2 cancels the follow. */
    public void changeFollow(long userId, int actionType) {
        NetManager.getInstance(context).doSnsUserAction(userId, actionType, new OnResponseListener<SnsFollowActionResult>() {
            @Override
            public void onComplete(boolean isSuccess, SnsFollowActionResult result, int code, String msg) {
                if (isSuccess) {
                    post(MSG_FOLLOW_RESULT, 0, result);
                } else {
                    post(MSG_FOLLOW_FAILED, code, msg);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                post(MSG_FOLLOW_FAILED, code, msg);
            }
        });
    }

    /** What 1313: a page of the circle's users of that kind (2: hot chat users) as SnsUserInfoList, or arg1 the gateway's code. */
    public void loadCircleUsers(long circleId, int idType, SnsPageInfo pageInfo) {
        NetManager.getInstance(context).doSnsPageGetHotUserByTag(circleId, idType, pageInfo, new OnResponseListener<SnsUserInfoList>() {
            @Override
            public void onComplete(boolean isSuccess, SnsUserInfoList result, int code, String msg) {
                post(MSG_CIRCLE_USERS, isSuccess ? 0 : code, isSuccess ? result : msg);
            }

            @Override
            public void onInernError(int code, String msg) {
                post(MSG_CIRCLE_USERS, code, msg);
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
