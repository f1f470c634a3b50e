/*
 * Uploads a manual analytics event with the event id as prefix and the current time. An errorCode
 * parameter is added only when one is given; trackEvent is the form without an error.
 */
package com.pingan.papd.ui.activities.mine.feedback;

import android.text.TextUtils;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.pingan.BaseApplication;

public class SPMEventCancelAccount {

    public static void trackEvent(String eventId) {
        trackEventWithError(eventId, null);
    }

    public static void trackEventWithError(String eventId, String errorCode) {
        ManualEventInfo.Builder builder = new ManualEventInfo.Builder()
                .setSpmPrefix(eventId)
                .setTimestamp(System.currentTimeMillis());
        // A null or empty code adds no errorCode parameter at all.
        if (!TextUtils.isEmpty(errorCode)) {
            builder.addParam("errorCode", errorCode);
        }
        ManualEventHelper.uploadManualEvent(BaseApplication.getContext(), builder.build());
    }
}
