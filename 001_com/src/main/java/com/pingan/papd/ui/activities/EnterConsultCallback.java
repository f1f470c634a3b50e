package com.pingan.papd.ui.activities;

import android.content.Context;
import com.pingan.papd.im.util.ImPopClickUtil;

/**
 * The doctor's call into the consult: enter agrees to it; leave rejects it.
 */
final class EnterConsultCallback implements ImPopClickUtil.IEnterConsultListenser {
    private final ImControlActivity activity;
    private final Context context;

    EnterConsultCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void doEnter() {
        activity.popClickUtil.closePop();
        activity.agreeConsulting(context);
    }

    @Override
    public void doQuit() {
        activity.popClickUtil.closePop();
        activity.submitInfo(context, "1", "REJECT_CONSULTING");
    }
}
