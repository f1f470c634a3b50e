package com.pingan.consultation.contract;

/**
 * What a consult screen shows while its presenter loads: progress, and an empty, error or failed
 * state.
 */
public interface ConsultationView {
    void showProgress();

    void hiddenProgress();

    void showEmptyView();

    void showErroredView(String message);

    void showFailedView(String message);
}
