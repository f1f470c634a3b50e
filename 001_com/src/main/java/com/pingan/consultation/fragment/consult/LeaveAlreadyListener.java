package com.pingan.consultation.fragment.consult;

import android.view.View;

import com.pingan.consultation.widget.bottom.LeaveAlreadyView;

/**
 * The bar shown after a message was left: both of its buttons lead to the page for buying the
 * service, as no second message can be left.
 */
class LeaveAlreadyListener implements LeaveAlreadyView.OnPendingAndLeaveAlLListener {
    private final BaseConsultFragment fragment;

    LeaveAlreadyListener(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPendingClick(View view) {
        fragment.setItemsLocked(false);
    }

    @Override
    public void onLeaveClick(View view) {
        fragment.setItemsLocked(false);
    }
}
