package com.pingan.consultation.activity;

import android.view.View;

/**
 * A tap on the quick-inquiry form's description box: the form scrolls to the box.
 */
class DescriptionClickListener implements View.OnClickListener {

    final InquiryMessageActivity activity;

    DescriptionClickListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollView.smoothScrollTo(0, activity.symptomsEdit.getTop());
    }
}
