package com.pingan.consultation.activity;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of hm.getConsultingContext for the consult chat: the doctor, the consulting and the
 * running consultation, with the page's service type, become the context its chat fragment is
 * opened with. A failed request still opens the chat (without a consulting state).
 */
class ConsultingContextAnswer implements OnResponseListener<Object> {
    private final ConsultChatActivity activity;

    ConsultingContextAnswer(ConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        ConsultingContext context = new ConsultingContext();
        if (obj instanceof ConsultingContextV2) {
            ConsultingContextV2 answer = (ConsultingContextV2) obj;
            context.doctorInfo = answer.doctorInfo;
            context.consultingInfo = answer.consultingInfo;
            context.baseResult = answer.baseResult;
            context.existingDoctorInfo = answer.existingDoctorInfo;
            context.existingConsultingInfo = answer.existConsultingInfo;
        } else if (obj instanceof ConsultingContext) {
            context = (ConsultingContext) obj;
        }
        if (context.doctorInfo == null) {
            // the chat stays with the page's doctor
            context.doctorInfo = new DoctorInfo();
            context.doctorInfo.doctorId = activity.getChatId();
            context.doctorInfo.name = activity.getChatName();
        }
        if (context.consultType < 1) {
            context.consultType = activity.getServiceTypeFromIntent();
        }
        activity.showConsultFragment(context);
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
