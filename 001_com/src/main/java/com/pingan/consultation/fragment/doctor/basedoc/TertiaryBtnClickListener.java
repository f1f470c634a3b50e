package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

/**
 * The doctor page's bottom button shown as the third choice: handed to the fragment's onThirdButtonClick,
 * then the consultation's state for the page's service type decides what opens (checkStateToStartQuestionPage).
 */
class TertiaryBtnClickListener implements View.OnClickListener {
    private final BaseDocBottomFragment fragment;

    TertiaryBtnClickListener(BaseDocBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onThirdButtonClick();
        fragment.checkStateToStartQuestionPage(fragment.getServiceType3());
    }
}
