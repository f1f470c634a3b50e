package com.tendcloud.tenddata.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics vendor's main agent core, which TCAgent drives beside AgentProxy and
 * which is not in the tree. It sends nothing anywhere: each call is written to the log while
 * TCAgent.LOG_ON is set; the device id is the one DeviceInfoProvider reads.
 */
final class AgentCore {

    String getDeviceId(Context context) {
        return DeviceInfoProvider.getDeviceInfo(context);
    }

    void init(Context context) {
        log("init");
    }

    void init(Context context, String appId, String channelId) {
        GlobalSettings.appId = appId;
        GlobalSettings.channelId = channelId;
        log("init " + appId + " " + channelId);
    }

    void trackException(Context context, Throwable throwable) {
        log("exception " + throwable);
    }

    void trackEvent(Context context, String eventId, String label, Map<String, Object> params) {
        log("event " + eventId + " " + label + " " + params);
    }

    void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    void onResume(Activity activity) {
        log("resume " + activity.getLocalClassName());
    }

    void onPause(Activity activity) {
        log("pause " + activity.getLocalClassName());
    }

    void trackPageStart(Activity activity, String appId, String channelId) {
        log("page start " + activity.getLocalClassName() + " " + appId + " " + channelId);
    }

    private static void log(String msg) {
        if (TCAgent.LOG_ON) {
            Log.d("TDLog", msg);
        }
    }
}
