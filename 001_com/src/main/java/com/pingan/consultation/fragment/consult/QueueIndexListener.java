package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.bottom.QueueView;

/**
 * The queue bar's links: leave a phone number for a call-back, go to the consult hall (the
 * consult entry of this service, closing the chat), or back to the main tabs (related posts,
 * health square).
 */
class QueueIndexListener implements QueueView.IQueueListener {
    private final BaseConsultFragment fragment;
    private final long id;

    QueueIndexListener(BaseConsultFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onPhoneSubmit() {
        fragment.showPhoneSubmit(id);
    }

    @Override
    public void onPostRelated() {
        backToTabs();
    }

    @Override
    public void onConsultHall() {
        fragment.startActivityAndFinish(fragment.getActivity(), fragment.getConsultType());
    }

    @Override
    public void onHealthSquare() {
        backToTabs();
    }

    private void backToTabs() {
        if (fragment.isActivityAlive()) {
            fragment.getActivity().finish();
        }
    }
}
