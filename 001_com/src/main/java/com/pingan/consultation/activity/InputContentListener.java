package com.pingan.consultation.activity;

import com.pingan.consultation.input.listener.InputListener;

/**
 * The quick-inquiry form's description changed: the next button shows whether it may be sent.
 */
class InputContentListener implements InputListener {

    final InquiryMessageActivity activity;

    InputContentListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputContentChange() {
        activity.updateNextButtonBackground();
    }
}
