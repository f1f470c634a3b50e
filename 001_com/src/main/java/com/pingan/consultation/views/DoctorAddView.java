package com.pingan.consultation.views;

/**
 * The page that adds an external doctor by the doctor's number: the number typed and the submit
 * of it, besides the loading states.
 */
public interface DoctorAddView extends com.pingan.consultation.contract.ConsultationView {
    String getDocNumber();

    void submit();
}
