package com.pingan.consultation.presenter;

/**
 * Adds an external doctor by the number the user typed.
 */
public interface AddDoctorPresenter {
    void onAddDoctorClick();

    void addDoctor();

    void release();
}
