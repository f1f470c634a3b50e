package com.pingan.consultation.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.consultation.widget.ImageLoadingView;

/** Removes a picked image from its container; its upload button shows again. */
class DeleteImageClickListener implements View.OnClickListener {
    private final BaseQuestionActivity activity;

    DeleteImageClickListener(BaseQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof ImageLoadingView) || !(v.getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) v.getParent()).removeView(v);
        if (activity.loadingViews != null) {
            activity.loadingViews.remove(v);
        }
        if (v.getTag() instanceof TextView) {
            activity.showAddButton((TextView) v.getTag());
        }
    }
}
