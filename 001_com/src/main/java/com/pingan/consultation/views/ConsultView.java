package com.pingan.consultation.views;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.pingan.consultation.model.ConsultingContextModel;

/**
 * The consult chat (NewConsultChatActivity): besides a consult screen's states, the consultation
 * loaded for the doctor, the doctor's page, and a prescription written in the consultation.
 */
public interface ConsultView extends IConsultBaseView {
    void onConsultingLoaded(ConsultingContextModel consultingContextModel);

    void showDoctorDetail(long doctorId, String doctorName, int consultType, ConsultFeatures consultFeatures);

    void openPrescription(long prescribeId);
}
