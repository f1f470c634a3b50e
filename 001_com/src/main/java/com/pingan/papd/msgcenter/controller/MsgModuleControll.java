package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageQueueItem;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.callback.IMsgUpdateCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message center's module messages: one queue row (messagequeueitem) per message type holds
 * the latest message of that module and its unread count. Controllers of the message center
 * write here, the message tab and the home pages read the unread counts, and registered
 * IMsgUpdateCallBack listeners hear of new pushes and of the new unread total.
 */
public class MsgModuleControll {
    private static final String logTag = "MsgModuleControll";

    /** push action of the medical service messages */
    private static final int ACTION_MEDICAL_SERVICE_MSG = 1052;

    /** message type of the queue row of the medical service messages */
    private static final int MODULE_MEDICAL_SERVICE_MSG = 16;

    private static final List<IMsgUpdateCallBack> callBacks = new ArrayList<>();

    /** the last unread count broadcast for each push action */
    private static final Map<Integer, Integer> actionUnreadCounts = new HashMap<>();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void registerUpdateCallBack(IMsgUpdateCallBack callBack) throws RemoteException {
        if (callBack == null) {
            return;
        }
        synchronized (callBacks) {
            if (!callBacks.contains(callBack)) {
                callBacks.add(callBack);
            }
        }
    }

    public static void unregisterUpdateCallBack(IMsgUpdateCallBack callBack) throws RemoteException {
        synchronized (callBacks) {
            callBacks.remove(callBack);
        }
    }

    /**
     * Stores the latest message of a module (its queue row by messageType) with the module's
     * unread count, then tells the listeners the new unread total.
     */
    public static void updateModuleMessage(Context context, String imgUrl, String title, int messageType,
                                           long messageId, String content, int unreadCount, long time) {
        try {
            MessageQueueItem item = MessageDatabase.getInstance().messageQueueItemDao().getFirstByType(messageType);
            if (item == null) {
                item = new MessageQueueItem();
                item.message_type = messageType;
            }
            item.message_id = messageId;
            item.photoUrl = imgUrl;
            item.title = title;
            item.content = content;
            item.count = unreadCount;
            item.sort_time = time;
            item.is_delete = 0;
            MessageDatabase.getInstance().messageQueueItemDao().insert(item);
        } catch (Exception e) {
            PajkLogger.error(logTag, "updateModuleMessage()--->: " + e.toString());
        }
        refreshUnreadBadge(context);
    }

    /** A new message of a module: stored as its latest message, and the listeners are told. */
    public static void notifyMessage(Context context, String imgUrl, String title, int messageType,
                                     long messageId, String content, int unreadCount, long time) {
        updateModuleMessage(context, imgUrl, title, messageType, messageId, content, unreadCount, time);
    }

    /** Hands a push that arrived to the listeners (onMessageReceived). */
    public static void updateFromPush(Context context, final DataFromPush dataFromPush) {
        if (dataFromPush == null) {
            return;
        }
        for (final IMsgUpdateCallBack callBack : snapshot()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMessageReceived(dataFromPush);
                }
            });
        }
    }

    public static void updateUiByPushData(Context context, DataFromPush dataFromPush) {
        updateFromPush(context, dataFromPush);
    }

    /**
     * Tells the pages that show a module's unread count (home page, React Native pages) the new
     * count of the push action, by the local broadcast "action_message_unread_count".
     */
    public static void broadcastUnreadMessageItem(Context context, int action, int unreadCount, Serializable item) {
        synchronized (actionUnreadCounts) {
            actionUnreadCounts.put(action, unreadCount);
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent("action_message_unread_count");
        intent.putExtra("extra_message_action", action);
        intent.putExtra("extra_message_count", unreadCount);
        intent.putExtra("extra_message_item", item);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /** Reads the unread total again and tells it to the listeners (onUnreadCountUpdated). */
    public static void refreshUnreadBadge(Context context) {
        final int total = getTotalUnreadCount(context);
        for (final IMsgUpdateCallBack callBack : snapshot()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onUnreadCountUpdated(total);
                }
            });
        }
    }

    /** The local data changed (message read or deleted): the listeners get the new total. */
    public static void updateMessageList(Context context) {
        refreshUnreadBadge(context);
    }

    /** At start, the stored module messages are read back and the listeners get their total. */
    public static void loadCachePushMessage(Context context) {
        refreshUnreadBadge(context);
    }

    /**
     * Unread messages of all modules that are not deleted, plus the unread messages of the message
     * boxes; -1 when the store can't be read.
     */
    public static int getTotalUnreadCount(Context context) {
        try {
            int total = 0;
            List<MessageQueueItem> items = MessageDatabase.getInstance().messageQueueItemDao().getPendingItems();
            if (items != null) {
                for (MessageQueueItem item : items) {
                    if (item.is_delete == 0) {
                        total += item.count;
                    }
                }
            }
            total += MessageDatabase.getInstance().messageBoxItemDao().sumUnreadCount();
            return total;
        } catch (Exception e) {
            PajkLogger.error(logTag, "getTotalUnreadCount()--->: " + e.toString());
            return -1;
        }
    }

    /**
     * The unread count of the messages of one push action (1052: medical service messages, whose
     * count MedicalServiceMsgController keeps in the queue row of module 16).
     */
    public static int getUnreadCountByAction(Context context, int action) {
        if (action == ACTION_MEDICAL_SERVICE_MSG) {
            try {
                MessageQueueItem item = MessageDatabase.getInstance().messageQueueItemDao()
                        .getFirstByType(MODULE_MEDICAL_SERVICE_MSG);
                return item == null ? 0 : item.count;
            } catch (Exception e) {
                PajkLogger.error(logTag, "getUnreadCountByAction()--->: " + e.toString());
                return 0;
            }
        }
        synchronized (actionUnreadCounts) {
            Integer count = actionUnreadCounts.get(action);
            return count == null ? 0 : count;
        }
    }

    private static List<IMsgUpdateCallBack> snapshot() {
        synchronized (callBacks) {
            return new ArrayList<>(callBacks);
        }
    }
}
