package com.pingan.consultation.patient.presenter;

/**
 * Loads the user's patients page by page.
 */
public interface PatientListPresenter {

    /** Loads the first page. */
    void loadPatients();

    /** Loads the page after the last one loaded. */
    void loadMorePatients();
}
