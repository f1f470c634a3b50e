package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

/**
 * The doctor page's bottom button shown as the second choice: handed to the fragment's onSecondButtonClick,
 * then the question form of the page's service type opens for the doctor.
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
