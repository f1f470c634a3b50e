package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

/**
 * The doctor page's bottom button shown as the second choice: handed to the fragment's onSecondButtonClick,
 * then the consultation's state for the page's service type decides what opens (checkStateToStartQuestionPage).
 */
class SecondaryBtnClickListener implements View.OnClickListener {
    private final BaseDocBottomFragment fragment;

    SecondaryBtnClickListener(BaseDocBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSecondButtonClick();
        fragment.checkStateToStartQuestionPage(fragment.getServiceType3());
    }
}
