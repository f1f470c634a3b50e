package com.pingan.consultation.fragment.doctor.other;

import com.pingan.consultation.widget.pop.AffirmConsultView;

/** The report bar's confirm popup: confirmed, the question form for the page's doctor opens. */
class AffirmClickListener implements AffirmConsultView.OnConfirmClickListener {
    private final ReportBottomFragment fragment;

    AffirmClickListener(ReportBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onAffirmClick() {
        fragment.startQuestion();
    }
}
