package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * The arrow under the doctor's introduction: each click toggles it and shows the whole
 * introduction or one line of it.
 */
class ArrowClickListener implements View.OnClickListener {
    private final BaseDocTopFragment fragment;

    ArrowClickListener(BaseDocTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView checkBox = (CheckedTextView) v;
        checkBox.toggle();
        if (checkBox.isChecked()) {
            fragment.expandIntroduce();
        } else {
            fragment.collapseIntroduce();
        }
    }
}
