package com.pingan.papd.event;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pingan.event.AppEvent;

/**
 * Hands the app events that reach the home screen on to its pages as local broadcasts of the
 * event's action (the home page's widgets listen for e.g. "APP_MAINPAGE_MODULE").
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, AppEvent event) {
        if (context == null || event == null || TextUtils.isEmpty(event.action)) {
            return;
        }
        Intent intent = new Intent(event.action);
        if (event.extras != null) {
            intent.putExtras(event.extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
