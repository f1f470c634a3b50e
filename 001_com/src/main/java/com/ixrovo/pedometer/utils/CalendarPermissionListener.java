/*
 * Bridges a calendar permission request to LocalCalendarUtil.modifyEvents: the caller fills
 * context, events and listener before the request starts; on grant the stored events are modified,
 * and on denial the listener, if set, receives failure code 101.
 */
package com.ixrovo.pedometer.utils;

import android.content.Context;

import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.support.logger.PajkLogger;

import org.json.JSONArray;

final class CalendarPermissionListener implements OnPermissionResultListener {

    Context context;
    JSONArray events;
    LocalCalendarUtil.EventListener listener;

    @Override
    public void onAllGranted(String[] granted) {
        PajkLogger.debug("onPermissionGranted " + granted.toString());
        LocalCalendarUtil.modifyEvents(context, events, listener);
    }

    @Override
    public void onDeined(String[] denied) {
        PajkLogger.error("onPermissionDenied " + denied);
        if (listener != null) {
            listener.onResult(false, 101, "开启失败，请先打开乐康助手日历权限后再重试");
        }
    }
}
