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
public class ConsultingContextAnswer implements OnResponseListener<Object> {
    private final ConsultChatActivity activity;

    ConsultingContextAnswer(ConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        ConsultingContext context = toConsultingContext(obj);
        if (context == null) {
            context = new ConsultingContext();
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

    /**
     * The gateway answers hm.getConsultingContext with a ConsultingContextV2: its parts as a
     * ConsultingContext; null when the answer is neither.
     */
    public static ConsultingContext toConsultingContext(Object obj) {
        if (obj instanceof ConsultingContextV2) {
            ConsultingContextV2 answer = (ConsultingContextV2) obj;
            ConsultingContext context = new ConsultingContext();
            context.doctorInfo = answer.doctorInfo;
            context.consultingInfo = answer.consultingInfo;
            context.baseResult = answer.baseResult;
            context.existingDoctorInfo = answer.existingDoctorInfo;
            context.existingConsultingInfo = answer.existConsultingInfo;
            // the queue place and the phone number left come with the consultation
            if (answer.consultingInfo != null) {
                context.queueInfo = answer.consultingInfo.queueInfo;
                context.hasSubmittedPhoneNo = answer.consultingInfo.hasSubmittedPhoneNo;
            }
            return context;
        } else if (obj instanceof ConsultingContext) {
            return (ConsultingContext) obj;
        }
        return null;
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
