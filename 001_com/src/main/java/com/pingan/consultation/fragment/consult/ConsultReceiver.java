package com.pingan.consultation.fragment.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.services.QueuePollingTask;

/**
 * The consult chat's broadcasts: the consulting timer's ticks move the progress bar; the queue
 * and status pollers hand over the new consulting context, which the fragment applies (a queue
 * poll that brings what the last one brought changes nothing: the bar is not laid out again under
 * the user's finger).
 */
class ConsultReceiver extends BroadcastReceiver {
    private final BaseConsultFragment fragment;
    /** what the last queue poll brought: status, place and whether a phone number was left */
    private String lastQueue;

    ConsultReceiver(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !fragment.isActivityAlive()) {
            return;
        }
        String action = intent.getAction();
        if ("action_calculate_consulting_time".equals(action)) {
            int sec = intent.getIntExtra("SERVICE_SEC", 0);
            if (sec > 0) {
                fragment.setProgress(sec);
            }
        } else if (QueuePollingTask.ACTION_QUEUE.equals(action) || "action_status_update".equals(action)) {
            Object extra = intent.getSerializableExtra("consulting_context");
            if (extra instanceof ConsultingContext) {
                ConsultingContext polled = (ConsultingContext) extra;
                String queue = polled.consultingInfo == null ? null : polled.consultingInfo.consultingStatus
                        + ":" + (polled.queueInfo == null ? 0 : polled.queueInfo.index) + ":" + polled.hasSubmittedPhoneNo;
                if (QueuePollingTask.ACTION_QUEUE.equals(action) && queue != null && queue.equals(lastQueue)) {
                    return;
                }
                lastQueue = QueuePollingTask.ACTION_QUEUE.equals(action) ? queue : null;
                fragment.applyConsultingContext(polled);
            }
        }
    }
}
