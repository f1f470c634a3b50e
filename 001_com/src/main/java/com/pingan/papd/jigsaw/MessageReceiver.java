package com.pingan.papd.jigsaw;

import android.os.Message;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The jigsaw page's local broadcasts: a new module list ("APP_MAINPAGE_MODULE") reloads the
 * page's modules (message 404), an activated card ("biz_event_card_activated") updates the
 * business widgets (message 14).
 */
class MessageReceiver extends BroadcastReceiver {
    private final JigSawFragment fragment;

    MessageReceiver(JigSawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("APP_MAINPAGE_MODULE".equals(intent.getAction())) {
            fragment.handleMessage(Message.obtain(null, 404, intent.getIntExtra("type", 0), 0));
        } else if ("biz_event_card_activated".equals(intent.getAction())) {
            fragment.handleMessage(Message.obtain(null, 14));
        }
    }
}
