package com.talkingdata.pingan.gd;

import android.content.Context;

import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.Map;

/**
 * Stand-in for the TalkingData "GD" event agent (not served): its events go to the app's own
 * TCAgent.
 */
public class GDTCAgent {

    public static void onEvent(Context context, String eventId, String label) {
        TCAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        TCAgent.onEvent(context, eventId, label, params);
    }
}
