package com.pingan.consultation.fragment.doctor.basedoc;

import android.os.Handler;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.widget.pop.FinishLastConsultPop;

import org.fentanex.util.MessageUtil;

/**
 * The answer of the doctor page's consultation start (ConsultStarter): a refusal (1054) shows the
 * server's text; a context (1056) naming another doctor's consultation still open asks to finish
 * it and starts again without it; one asking for the question first opens the question form; any
 * other opens the consult chat with the page's doctor.
 */
class ConsultStartCallback implements Handler.Callback {
    private final BaseDocBottomFragment fragment;
    private final int serviceType;

    ConsultStartCallback(BaseDocBottomFragment fragment, int serviceType) {
        this.fragment = fragment;
        this.serviceType = serviceType;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return true;
        }
        fragment.dismissLoading();
        ConsultingContext context = msg.what == 1056 ? (ConsultingContext) msg.obj : null;
        if (context == null) {
            MessageUtil.showShortToast(fragment.getActivity(), msg.obj instanceof String ? (String) msg.obj : "");
            return true;
        }
        DoctorInfo existing = context.existingDoctorInfo;
        String status = context.consultingInfo == null ? null : context.consultingInfo.consultingStatus;
        if (existing != null && existing.doctorId > 0 && existing.doctorId != fragment.getDoctorId()) {
            FinishLastConsultPop pop = FinishLastConsultPop.getInstance(fragment.getActivity());
            pop.setOnFinishClickListener(existing.name,
                    (FinishLastConsultPop.IFinishLastListener) () -> fragment.requestConsult(serviceType, true));
            fragment.showPopView(pop);
        } else if (ConsultStatus.STATUS_IN_SUBMIT_QUESTION.code.equals(status)) {
            fragment.startQuestionPage(fragment.getDoctorId(), fragment.getDoctorName(), serviceType);
        } else {
            fragment.startConsultActivity(serviceType);
        }
        return true;
    }
}
