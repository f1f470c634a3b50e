package com.pingan.papd.ui.activities;

import android.content.Context;
import com.pingan.papd.im.util.ImPopClickUtil;

/**
 * The rating pop-up after a consult: the stars and remarks are posted as the user's comment.
 */
final class EvaluatorCallback implements ImPopClickUtil.IEvaluaterListener {
    private final ImControlActivity activity;
    private final Context context;

    EvaluatorCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void doSubmit(int result, String remarks) {
        activity.postComment(context, result, remarks);
    }
}
