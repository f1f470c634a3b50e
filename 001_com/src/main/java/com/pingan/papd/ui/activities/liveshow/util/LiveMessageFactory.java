package com.pingan.papd.ui.activities.liveshow.util;

import android.content.Context;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

import org.json.JSONObject;

/**
 * Messages of the live room's chat that the app makes itself: the reminders of the chat's state
 * (connecting 26208, entered 26209, broken off 26210, failed 26212) and the link messages read
 * from their JSON text ({"text": ..., "url": ...}).
 */
public class LiveMessageFactory {
    public static final int REMIND_CONNECTING = 26208;
    public static final int REMIND_ENTERED = 26209;
    public static final int REMIND_DISCONNECTED = 26210;
    public static final int REMIND_FAILED = 26212;

    /** A system message (userType 0, msgType 20002) with the reminder's text. */
    public static MessageDd createRemindMessage(Context context, int code) {
        MessageDd message = new MessageDd();
        message.userType = 0;
        message.msgType = 20002;
        message.msgSendDate = System.currentTimeMillis();
        message.msgText = context.getString(remindText(code));
        return message;
    }

    private static int remindText(int code) {
        switch (code) {
            case REMIND_CONNECTING:
                return R.string.live_remind_connecting;
            case REMIND_ENTERED:
                return R.string.live_remind_entered;
            case REMIND_DISCONNECTED:
                return R.string.live_remind_disconnected;
            default:
                return R.string.live_remind_failed;
        }
    }

    /** The link message with its text and address (msgImgUrl) taken out of the JSON text. */
    public static MessageDd convertMessage(MessageDd message) {
        if (message == null || message.msgText == null) {
            return message;
        }
        try {
            JSONObject json = new JSONObject(message.msgText);
            message.msgText = json.optString("text", message.msgText);
            message.msgImgUrl = json.optString("url", null);
        } catch (Exception e) {
            // plain text: shown as it is
        }
        return message;
    }
}
