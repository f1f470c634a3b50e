package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.R;
import org.fentanex.util.MessageUtil;

/**
 * Answer of the comment on the consult: the user is thanked and the status reloaded.
 */
final class PostCommentCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final String comment;
    private final int star;
    private final Context context;

    PostCommentCallback(ImControlActivity activity, String comment, int star, Context context) {
        this.activity = activity;
        this.comment = comment;
        this.star = star;
        this.context = context;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            activity.popClickUtil.closePop();
            MessageUtil.showShortToast(context, context.getString(R.string.consulting_room_comment_success));
            activity.fetchUserStatus(context, 1);
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
