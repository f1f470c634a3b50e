/*
 * Runs a repeating heartbeat on its own background thread. init starts a HandlerThread whose
 * handler, on each delayed message, calls sendHeartBeat and then queues the next message. The
 * delay is CommonConfigs' heartbeat interval in seconds. The handler and init flag are static and
 * shared by the singleton, and stop clears both so that init can start a new loop.
 */
package cn.jiguang.core.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jiguang.analytics.helper.ReportHelper;
import cn.jiguang.core.cache.CommonConfigs;
import cn.jiguang.core.connection.JCoreServiceUtils;
import cn.jiguang.log.Logger;

public class JHeartBeatHelper {

    private static JHeartBeatHelper instance;
    private Context context;
    private static boolean isInitialized;
    private static Handler handler;
    private static final int MSG_SEND_HB = 8000;

    public static JHeartBeatHelper getInstance() {
        if (instance == null)
            instance = new JHeartBeatHelper();
        return instance;
    }

    public void init(Context context) {
        if (isInitialized)
            return;

        if (context == null) {
            Logger.error("HeartBeatHelper", "init failed,context is null ");
            return;
        }

        isInitialized = true;

        this.context = context;

        HandlerThread handlerThread = new HandlerThread("JHeartBeatHelper");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SEND_HB) {
                    // This uses the context stored by init, while rescheduling uses its
                    // application context.
                    sendHeartBeat(JHeartBeatHelper.this.context);
                    // The message being handled is no longer queued, so hasMessages is false here
                    // and the next beat is always queued, keeping the loop alive.
                    scheduleHeartBeat(JHeartBeatHelper.this.context.getApplicationContext());
                }
            }
        };

        scheduleHeartBeat(context);

    }

    public void scheduleHeartBeat(Context context) {
        if (handler == null)
            return;
        // This guard keeps outside calls from starting a second parallel chain; an interval of 60
        // gives a delay of 60000 ms.
        if (!handler.hasMessages(MSG_SEND_HB)) {
            // interval is configured in seconds
            handler.sendEmptyMessageDelayed(MSG_SEND_HB, CommonConfigs.getHeartbeatInterval() * 1000);
        }
    }

    public void sendHeartBeat(Context context) {
        if (context == null) {
            Logger.warn("HeartBeatHelper", "NULL Context");
            return;
        }
        ReportHelper.report(context);

        // An RTC command is sent only for push or IM clients whose TCP was not closed by the user
        // and whose service cannot run; otherwise only the report above goes out.
        if (JClientsHelper.getInstance().hasPushOrIm(context)) {
            if (!CommonConfigs.isTcpClosedByUser(context)) {
                if (!JCoreServiceUtils.canServiceRun()) {
                    Logger.info("HeartBeatHelper", "send hb by handler");
                    sendRtcCommand(context);
                } else {
                    Logger.verbose("HeartBeatHelper", "service can run,will use alarmReceiver to send hb");
                }
            } else {
                Logger.verbose("HeartBeatHelper", "tcp has close by user");
            }
        } else {
            Logger.info("HeartBeatHelper", "is not push or im");
        }
    }

    public void stop() {
        isInitialized = false;
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // Quitting the looper ends the thread; with the handler nulled, scheduleHeartBeat
                // returns early until init runs again.
                handler.getLooper().quit();
            }
            handler = null;
        } catch (Throwable e) {
            Logger.warn("HeartBeatHelper", "#unexception - stop failed :" + e.getMessage());
        }
    }

    public void sendRtcCommand(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("rtc_delay", 0);
        bundle.putString("rtc", "rtc");
        JServiceCommandHelper.getInstance().sendCommand(context, "cn.jpush.android.intent.RTC", bundle);
    }
}
