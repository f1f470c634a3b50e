package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

/**
 * The doctor page's bottom button shown as the first choice: handed to the fragment's onFirstButtonClick,
 * then the question form of the page's service type opens for the doctor.
 */
class PrimaryBtnClickListener implements View.OnClickListener {
    private final BaseDocBottomFragment fragment;

    PrimaryBtnClickListener(BaseDocBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFirstButtonClick();
        fragment.checkStateToStartQuestionPage(fragment.getServiceType3());
    }
}
