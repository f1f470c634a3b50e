package com.pingan.consultation.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pingan.consultation.constants.ConsultingTimeConstants;

/**
 * The consulting timer's tick: broadcasts the elapsed seconds as
 * "action_calculate_consulting_time" with SERVICE_SEC, which the consult chat shows in its bar.
 */
class ConsultingTimeHandler extends Handler {
    private final ConsultingTimeService service;

    ConsultingTimeHandler(ConsultingTimeService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        int seconds = msg.getData().getInt(ConsultingTimeConstants.SECONDS_KEY, 0);
        Intent intent = new Intent("action_calculate_consulting_time");
        intent.putExtra("SERVICE_SEC", seconds);
        service.sendBroadcast(intent);
    }
}
