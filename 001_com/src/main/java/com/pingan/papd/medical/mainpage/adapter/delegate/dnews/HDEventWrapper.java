/*
 * Builds and posts the analytics events for the headline list. sendNewsClick goes through the
 * shared sendEvent builder. sendAuthorClick posts a smaller event with only a label and an
 * optional doctor id. Both return silently when the context or the info is null.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.util.DateFormatUtil;
import com.pingan.papd.medical.mainpage.utils.MPEvent;
import com.pingan.papd.medical.mainpage.ventity.dnews.VHeadlineInfo;

public class HDEventWrapper {
    interface IEventKey {
    }

    /**
     * Sets update_time to the moment of sending, not to any time carried in the data. The
     * strategy, video id and doctor id are added only when they are present.
     */
    private static void sendEvent(Context context, String eventName, VHeadlineInfo data, int position, int info_type) {
        if (context == null)
            return;
        if (data == null)
            return;
        String format = DateFormatUtil.formatDefault(System.currentTimeMillis());
        MPEvent event = MPEvent.create(context)
                .setEventId(eventName)
                .addParam("project_id", "pajk__app_medicine_home__hl_section__0__headlineMain")
                .addParam("info_id", data.id)
                .addParam("info_loc", position)
                .addParam("update_time", format)
                .addParam("info_type", info_type);
        if (!TextUtils.isEmpty(data.strategy))
            event.addParam("info_strategy", data.strategy);
        if (data.videoInfo != null)
            event.addParam("video_id", data.videoInfo.id);
        if (!TextUtils.isEmpty(data.doctorId)) {
            event.addParam("id", data.doctorId);
        }
        // Labels are one-based: position 0 gives a label ending in ".1". An info_type of 11
        // selects the short_video label; every other value uses the content label.
        if (info_type == 11)
            event.setLabel("app.medmain.doctor.short_video." + (position + 1));
        else
            event.setLabel("app.medmain.doctor.content." + (position + 1));
        event.post();
    }

    public static void sendNewsClick(Context context, VHeadlineInfo data, int position, int info_type) {
        sendEvent(context, "news_click", data, position, info_type);
    }

    public static void sendAuthorClick(Context context, int position, VHeadlineInfo headlineInfo) {
        if (headlineInfo == null)
            return;
        if (context == null)
            return;

        // Only the label and, when non-empty, the doctor id are set. No event id or other
        // parameters are added, unlike sendEvent.
        MPEvent mpEvent = MPEvent.create(context)
                .setLabel("app.medmain.doctor.author." + (position + 1));
        if (!TextUtils.isEmpty(headlineInfo.doctorId)) {
            mpEvent.addParam("id", headlineInfo.doctorId).post();
        } else
            mpEvent.post();
    }
}
