package com.ixrovo.modulemessage.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.ui.MessageTemplateActivity;
import com.ixrovo.support.logger.PajkLogger;

/**
 * The message module's entry for the pages: changes of the local messages (message boxes, latest
 * messages) are written to MessageDatabase and told to the message pages by the local broadcasts
 * "com.ixrovo.msg.ACTION_MSG_UPDATE" and "com.ixrovo.msg.ACTION_MSG_READ".
 */
public class MessageManager {
    private static final String TAG = "MessageManager";

    public static final String ACTION_MSG_UPDATE = "com.ixrovo.msg.ACTION_MSG_UPDATE";
    public static final String ACTION_MSG_READ = "com.ixrovo.msg.ACTION_MSG_READ";

    private static MessageDatabase database(Context context) {
        MessageDatabase.setContext(context.getApplicationContext());
        return MessageDatabase.getInstance();
    }

    /** The local messages changed: the message pages load them again. */
    public static void notifyMessageUpdate(Context context) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(ACTION_MSG_UPDATE));
    }

    /** The unread count changed (a push came in): the pages showing the badge count again. */
    public static void showBadge(Context context) {
        notifyMessageUpdate(context);
    }

    /** The messages of a box were read. */
    public static void notifyMessageRead(Context context, String msgBoxCode) {
        Intent intent = new Intent(ACTION_MSG_READ);
        intent.putExtra("code", msgBoxCode);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /** Removes a message box (with its latest message) from the message list. */
    public static void deleteMessage(Context context, String msgBoxCode) {
        try {
            MessageDatabase db = database(context);
            db.messageBoxItemDao().deleteByBoxCode(msgBoxCode);
            db.latestItemDao().deleteByBoxCode(msgBoxCode);
        } catch (Exception e) {
            PajkLogger.error(TAG, "deleteMessage()--->: " + e.toString());
        }
        notifyMessageUpdate(context);
    }

    /** The latest messages shown on top of the pages were seen: all of them are removed. */
    public static void clearLatestMsg(Context context) {
        try {
            database(context).latestItemDao().deleteAll();
        } catch (Exception e) {
            PajkLogger.error(TAG, "clearLatestMsg()--->: " + e.toString());
        }
        notifyMessageUpdate(context);
    }

    /** Removes the latest messages of one push action. */
    public static void removeLatestMsgByAction(Context context, String action) {
        try {
            database(context).latestItemDao().deleteByAction(action);
        } catch (Exception e) {
            PajkLogger.error(TAG, "removeLatestMsgByAction()--->: " + e.toString());
        }
        notifyMessageUpdate(context);
    }

    /** The latest messages were loaded again: the message pages show them anew. */
    public static void refreshLatestMsg(Context context) {
        notifyMessageUpdate(context);
    }

    /** Removes the latest messages of one message box. */
    public static void clearBoxMessages(Context context, String msgBoxCode) {
        try {
            database(context).latestItemDao().deleteByBoxCode(msgBoxCode);
        } catch (Exception e) {
            PajkLogger.error(TAG, "clearBoxMessages()--->: " + e.toString());
        }
        notifyMessageUpdate(context);
    }

    /** Opens the message list of one message box. */
    public static void openMessageBox(Context context, String msgBoxCode) {
        Intent intent = MessageTemplateActivity.createIntent(context, msgBoxCode, null);
        context.startActivity(intent);
    }
}
