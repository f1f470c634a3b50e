package com.pingan.consultation.activity;

import android.view.View;

/** The consult chat's "more" button: its menu drops down under the button. */
class MoreButtonClickListener implements View.OnClickListener {
    private final NewConsultChatActivity activity;

    MoreButtonClickListener(NewConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuPopView != null && !activity.isFinishing()) {
            activity.menuPopView.showAsDropDown(v);
        }
    }
}
