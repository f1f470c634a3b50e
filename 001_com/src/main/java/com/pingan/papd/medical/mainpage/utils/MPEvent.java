/*
 * Collects an analytics event through chained calls on a single ManualEventInfo.Builder owned by
 * each instance, then uploads it. Typical use is create, then setEventId, setLabel and addParam in
 * any order, and finally post. Every setter returns this and writes directly into that shared
 * builder. post logs the built event as JSON through DLog, then passes a built event and the
 * stored context to ManualEventHelper.
 */
package com.pingan.papd.medical.mainpage.utils;

import android.content.Context;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.devlog.DLog;

public class MPEvent {
    private ManualEventInfo.Builder builder = new ManualEventInfo.Builder();
    private Context context;

    public MPEvent(Context context) {
        this.context = context;
    }

    public static MPEvent create(Context context) {
        return new MPEvent(context);
    }

    public MPEvent addDefaultParams() {
        if (UserInfoUtil.isLoggedIn(context)) {
            builder.addParam("", "");
        } else {
            builder.addParam("", "");
        }
        return this;
    }

    public MPEvent setEventId(String eventId) {
        builder.setEventId(eventId);
        return this;
    }

    public MPEvent addParam(String key, Object value) {
        builder.addParam(key, value);
        return this;
    }

    /**
     * The label is stored as the builder's SPM prefix, not as an event parameter.
     */
    public MPEvent setLabel(String key) {
        builder.setSpmPrefix(key);
        return this;
    }

    public void post() {
        DLog.withTag("MPEvent").logMessage("postEvent="+GsonUtil.toJson2(builder.build()));
        ManualEventHelper.uploadManualEvent(context, builder.build());
    }
}
