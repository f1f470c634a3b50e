package com.pingan.consultation.views;

import com.pingan.consultation.model.ConsultingContextModel;

/**
 * The doctor's profile page: the doctor's consulting context to show (top, tabs, bottom bar),
 * the doctor being unavailable, and the header, tabs and action bar it lays out.
 */
public interface DoctorDetailView extends com.pingan.consultation.contract.ConsultationView {
    void showConsultingContext(ConsultingContextModel model);

    void showUnavailableView();

    void observeHeadLayout();

    void setContentVisible(boolean visible);

    void setTabTitle(String title, int pos);

    void setTabIndex(int tabIndex);

    void hideActionBar2();
}
