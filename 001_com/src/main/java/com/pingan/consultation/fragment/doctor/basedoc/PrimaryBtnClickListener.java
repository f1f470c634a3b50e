package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

/**
 * The doctor page's bottom button shown as the first choice: handed to the fragment's onFirstButtonClick,
 * then the consultation's state for the page's service type decides what opens (checkStateToStartQuestionPage).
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
