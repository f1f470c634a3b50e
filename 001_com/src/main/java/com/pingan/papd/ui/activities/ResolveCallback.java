package com.pingan.papd.ui.activities;

import android.content.Context;
import com.pingan.papd.im.util.ImPopClickUtil;

/**
 * The "is your problem solved" pop-up: solved ends the consult; continue goes back to the chat input.
 */
final class ResolveCallback implements ImPopClickUtil.IResolveListenser {
    private final ImControlActivity activity;
    private final Context context;

    ResolveCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void doResolve() {
        activity.popClickUtil.closePop();
        activity.quitConsulting(context);
    }

    @Override
    public void doContinue() {
        activity.popClickUtil.closePop();
        activity.popClickUtil.showBottomView(activity.getChatBottomView());
    }
}
