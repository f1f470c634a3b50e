package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.papd.R;
import org.fentanex.util.MessageUtil;

/**
 * Answer of the details of the doctor the user is consulting elsewhere: the user is told and can open that chat.
 */
final class DoctorDetailCallback2 implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final Context context;
    private final long doctorId;

    DoctorDetailCallback2(ImControlActivity activity, Context context, long doctorId) {
        this.activity = activity;
        this.context = context;
        this.doctorId = doctorId;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            DoctorInfo info = (DoctorInfo) obj;
            String name = info == null ? "" : info.name;
            MessageUtil.showShortToast(context, context.getString(R.string.im_current_user_appoint_consulting));
            activity.openChatDetail(context, doctorId, name);
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
