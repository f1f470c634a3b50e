package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

/**
 * The doctor page's bottom button shown as the third choice: handed to the fragment's onThirdButtonClick.
 */
class TertiaryBtnClickListener implements View.OnClickListener {
    private final BaseDocBottomFragment fragment;

    TertiaryBtnClickListener(BaseDocBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onThirdButtonClick();
    }
}
