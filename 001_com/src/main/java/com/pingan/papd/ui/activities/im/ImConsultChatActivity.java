package com.pingan.papd.ui.activities.im;

import android.content.Context;
import android.content.Intent;

import com.pingan.consultation.activity.ConsultChatActivity;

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
}
