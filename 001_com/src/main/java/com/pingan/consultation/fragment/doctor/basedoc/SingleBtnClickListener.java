package com.pingan.consultation.fragment.doctor.basedoc;

import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * The one button of a popup over the doctor page (e.g. points run short): leave the doctor a
 * message instead.
 */
class SingleBtnClickListener implements ISingleBtnClickListener {
    private final BaseDocBottomFragment fragment;

    SingleBtnClickListener(BaseDocBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        fragment.startLeaveMessage();
    }
}
