/*
 * Handles custom push messages from JPush. It reads the message text from the intent extras, logs
 * it with its message id, and parses it as JSON. It then passes the title and content to
 * PushHelper.
 */
package com.ixrovo.archery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收消息类
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras has no message to read, so it is ignored.
        if (bundle == null) return;
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        PushHelper.log("Receive message : " + message + ", mid:" + bundle.getString(JPushInterface.EXTRA_MSG_ID));
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not valid JSON is logged and dropped, so handleMessage is only reached
            // with a parsed PushMessage.
            return;
        }
        PushMessage pm = new PushMessage(json);
        PushHelper.handleMessage(context, pm.getTitle(), pm.getContent());
    }

}
