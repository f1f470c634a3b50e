package com.pingan.papd.ui.activities.im;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.activity.ConsultChatActivity;
import com.pingan.consultation.fragment.consult.BaseConsultFragment;
import com.pingan.consultation.fragment.consult.ChronicChatFragment;
import com.pingan.consultation.fragment.consult.FamilyDoctorChatFragment;
import com.pingan.consultation.fragment.consult.FreeChatFragment;
import com.pingan.consultation.fragment.consult.OutChatFragment;
import com.pingan.consultation.fragment.consult.SingleChatFragment;
import com.pingan.consultation.fragment.consult.VoluntaryChatFragment;

/**
 * 问诊聊天页：咨询大厅、消息页和付费服务卡片打开与某位医生的会话。
 */
public class ImConsultChatActivity extends ConsultChatActivity {

    public static Intent createIntent(Context context, long chatId, String chatName) {
        Intent intent = new Intent(context, ImConsultChatActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("chat_name", chatName);
        return intent;
    }

    public static Intent createIntent(Context context, long chatId, String chatName, int serviceType) {
        Intent intent = createIntent(context, chatId, chatName);
        intent.putExtra("service_type", serviceType);
        return intent;
    }

    /**
     * The open chat accepts a doctor when it is this page's doctor; a service type of 0 accepts
     * any type, another one only the type this chat runs.
     */
    @Override
    public boolean isConsultValid(long doctorId, int serviceType) {
        if (isFinishing() || doctorId != getChatId()) {
            return false;
        }
        return serviceType == 0 || serviceType == resendFailedMessages();
    }

    /**
     * The family doctor, chronic, free, guiding (voluntary) and outside/offline chats have their
     * own fragments; the famous doctor's and specialist's chats are single chats.
     */
    @Override
    protected BaseConsultFragment createConsultFragment(ConsultingContext context) {
        int serviceType = context.consultType;
        if (serviceType == ConsultType.FAMILY_DOCTOR) {
            return FamilyDoctorChatFragment.newInstance(context);
        } else if (serviceType == ConsultType.CHRONIC_DOCTOR) {
            return ChronicChatFragment.newInstance(context);
        } else if (serviceType == ConsultType.SPECIALIST_FREE_CONSULT) {
            return FreeChatFragment.newInstance(context);
        } else if (serviceType == ConsultType.GUIDING_DOCTOR) {
            return VoluntaryChatFragment.newInstance(context);
        } else if (serviceType == ConsultType.EXTERNAL_DOCTOR || serviceType == ConsultType.INNER_LEAVE) {
            return OutChatFragment.newInstance(context);
        }
        return SingleChatFragment.newInstance(context);
    }
}
