package com.pingan.consultation.fragment.doctor.other;

import android.view.View;

/** The report bar's analysis button: asks to confirm the consultation on the report. */
class ReportAnalysisClickListener implements View.OnClickListener {
    private final ReportBottomFragment fragment;

    ReportAnalysisClickListener(ReportBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAffirmView(fragment.getConsultingContext());
    }
}
