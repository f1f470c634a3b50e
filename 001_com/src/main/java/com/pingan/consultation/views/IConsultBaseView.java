package com.pingan.consultation.views;

import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * A screen from which a consultation is started: besides the loading states, points running
 * short, the last consultation still open and the doctor being unavailable.
 */
public interface IConsultBaseView extends com.pingan.consultation.contract.ConsultationView {
    void showIntegralLack(int checkType, CheckUserBalanceResult data);

    void showFinishLastPop(DoctorInfo data, ISingleBtnClickListener listener);

    void showDoctorUnAvailable();
}
