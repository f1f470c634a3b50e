package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * The leave-message bar's button: the leave-message page when leaving is open, else the page for
 * buying the service.
 */
class LeaveListener implements ISingleBtnClickListener {
    private final BaseConsultFragment fragment;
    private final boolean isSetLock;

    LeaveListener(BaseConsultFragment fragment, boolean isSetLock) {
        this.fragment = fragment;
        this.isSetLock = isSetLock;
    }

    @Override
    public void doPositiveClick() {
        fragment.setItemsLocked(isSetLock);
    }
}
