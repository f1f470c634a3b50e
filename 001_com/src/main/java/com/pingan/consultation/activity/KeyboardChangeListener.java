package com.pingan.consultation.activity;

import com.pingan.plugin.question_v3.widget.KeyboardListenerView;

/**
 * The soft keyboard of the quick-inquiry form opened: while the description box is being typed
 * in, the form scrolls to it so that it stays above the keyboard.
 */
class KeyboardChangeListener implements KeyboardListenerView.SoftKeyBoardListener {

    final InquiryMessageActivity activity;

    KeyboardChangeListener(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSoftKeyoardChanged(boolean isKeyboardShowed) {
        if (isKeyboardShowed && activity.symptomsEdit.getEditText() != null && activity.symptomsEdit.getEditText().hasFocus()) {
            activity.scrollView.smoothScrollTo(0, activity.symptomsEdit.getTop());
        }
    }
}
