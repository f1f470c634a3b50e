/*
 * Operations AgentProxy forwards to once initSdk has fetched SdkApiImpl, covering startup, page
 * and event tracking, user binding, exception reporting and device id lookup. SdkApiImpl
 * implements every one by delegating to Analytics or SdkConfig.
 */
package com.tendcloud.tenddata.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * SDK的API接口.
 */
interface SdkApi {

    /**
     * Takes a start and an end page name; SdkApiImpl passes both to Analytics.trackPageStart.
     */
    void trackPageEvent(Activity activity, String pageName, String endPageName);

    void bindUser(Context context, String userId);

    void trackEvent(Context context, String eventId, String eventLabel);

    void clearUser(Context context,String userId);

    void trackEventWithParams(Context context, String eventId, String eventLabel, Map<String, Object> kv);

    void init(Context context);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setReportUncaughtExceptions(boolean report);

    void reportException(Context context, Throwable e);

   String getDeviceId(Context context);
}
