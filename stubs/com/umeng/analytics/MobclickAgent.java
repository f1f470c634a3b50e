package com.umeng.analytics;

import android.content.Context;

import com.tendcloud.tenddata.sdk.TCAgent;

/**
 * Stands in for the Umeng analytics SDK's agent (not served): its events go to the app's own
 * analytics agent, TCAgent.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
    }
}
