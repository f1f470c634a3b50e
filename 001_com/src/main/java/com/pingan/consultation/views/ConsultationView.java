package com.pingan.consultation.views;

import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * A screen that starts a consultation (the leave-message page): besides loading states, the
 * consultation to open, the doctor being unavailable, points running short and the last
 * consultation still open.
 */
public interface ConsultationView extends com.pingan.consultation.contract.ConsultationView {
    void startConsultation(long doctorId, String doctorName, int serviceType, ConsultFeatures consultFeatures);

    void showDoctorUnAvailable();

    void showIntegralLack(int leastIntegral, CheckUserBalanceResult feeResult);

    void showFinishLastPop(DoctorInfo lastTimeConsultDoctor, ISingleBtnClickListener singleBtnClickListener);
}
