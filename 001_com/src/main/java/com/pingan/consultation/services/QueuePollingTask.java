package com.pingan.consultation.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.consultation.activity.ConsultingContextAnswer;
import com.pingan.consultation.constant.ConsultStatus;

/**
 * Polls the consulting context of a doctor while the user queues for him: every answer is
 * broadcast as ACTION_QUEUE with the context under "consulting_context"; polling goes on every
 * POLL_INTERVAL_MS while the status is still "in queue". One instance per process.
 */
public class QueuePollingTask {
    public static final String ACTION_QUEUE = "action_queue_update";
    /** As ACTION_QUEUE, the name the newer consult chat reads it under. */
    public static final String ACTION_QUEUE_POLLING = ACTION_QUEUE;
    static final long POLL_INTERVAL_MS = 10000L;

    private static QueuePollingTask instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private long doctorId;
    private int generation;
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
        }
    };

    public static synchronized QueuePollingTask getInstance() {
        if (instance == null) {
            instance = new QueuePollingTask();
        }
        return instance;
    }

    /** Starts polling for the doctor, in place of any polling running. */
    public void startPolling(Context context, long doctorId) {
        stopPolling();
        this.context = context.getApplicationContext();
        this.doctorId = doctorId;
        poll();
    }

    /** Starts polling for the doctor of the query. */
    public void start(Context context, com.ixrovo.hm.sdk.android.entity.PollingQuery query) {
        startPolling(context, query.doctorId);
    }

    public void stop() {
        stopPolling();
    }

    public void stopPolling() {
        handler.removeCallbacks(pollRunnable);
        generation++;
    }

    private void poll() {
        final long polledDoctor = doctorId;
        final int polledGeneration = generation;
        NetManager.getInstance(context).doGetConsultingContext(polledDoctor, null, new Answer<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object answer, int code, String msg) {
                ConsultingContext result = ConsultingContextAnswer.toConsultingContext(answer);
                if (polledDoctor != doctorId || polledGeneration != generation) {
                    return;
                }
                if (isSuccess && result != null) {
                    Intent intent = new Intent(ACTION_QUEUE);
                    intent.putExtra("consulting_context", result);
                    context.sendBroadcast(intent);
                }
                boolean queueing = !isSuccess || result == null || result.consultingInfo == null
                        || ConsultStatus.STATUS_IN_QUEUE.value.equals(result.consultingInfo.consultingStatus);
                if (queueing) {
                    handler.postDelayed(pollRunnable, POLL_INTERVAL_MS);
                }
            }
        });
    }

    /** A NetManager answer; an error before the request counts as a failed answer. */
    private abstract static class Answer<T> implements OnResponseListener<T> {
        @Override
        public void onInernError(int code, String msg) {
            onComplete(false, null, code, msg);
        }
    }
}
