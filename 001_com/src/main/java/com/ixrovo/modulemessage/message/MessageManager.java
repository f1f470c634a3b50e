package com.ixrovo.modulemessage.message;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.modulemessage.common.MessagePreferenceUtil;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.entity.ApiArcheryNotificationProfileArrayResp;
import com.ixrovo.modulemessage.message.entity.NotificationProfile;
import com.ixrovo.modulemessage.message.model.MessageItem;
import com.ixrovo.modulemessage.message.model.MsgUnReadCount;
import com.ixrovo.modulemessage.ui.MessageTemplateActivity;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.JKThreadPool;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The unread count of the visible message boxes (MessageBoxItemDAO.sumUnreadCount), read off
     * the main thread and posted once to the returned LiveData.
     */
    public static LiveData<MsgUnReadCount> getUnReadCount(Context context) {
        MutableLiveData<MsgUnReadCount> data = new MutableLiveData<>();
        JKThreadPool.getInstance().execute(() -> {
            MsgUnReadCount count = new MsgUnReadCount();
            count.commonCount = database(context).messageBoxItemDao().sumUnreadCount();
            count.totalCount = count.commonCount + count.imDoctorCount;
            data.postValue(count);
        });
        return data;
    }

    /** Opens the message list of one message box. */
    public static void openMessageBox(Context context, String msgBoxCode) {
        Intent intent = MessageTemplateActivity.createIntent(context, msgBoxCode, null);
        context.startActivity(intent);
    }

    /**
     * Loads the user's messages from the server (archery.getNotificationProfiles, the old ones too
     * when loadOld) into their message boxes, at most once in the two minutes that
     * MessagePreferenceUtil keeps; then the message pages and the badge are told.
     */
    public static void loadAllMsgFromServerLimit(Context context, final boolean loadOld) {
        final Context appContext = context.getApplicationContext();
        boolean expired = loadOld ? MessagePreferenceUtil.isLastQueryOldTimeExpired(appContext)
                : MessagePreferenceUtil.isLastQueryTimeExpired(appContext);
        if (!expired) {
            return;
        }
        if (loadOld) {
            MessagePreferenceUtil.saveLastQueryOldTime(appContext);
        } else {
            MessagePreferenceUtil.saveLastQueryTime(appContext);
        }
        JkRequest request = new JkRequest.Builder().setApiName("archery.getNotificationProfiles")
                .addParam("includeOld", String.valueOf(loadOld)).build();
        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse rawResponse) {
                return false;
            }

            @Override
            public void onComplete(int errorCode, Object data) {
                if (errorCode != 0 || data == null) {
                    PajkLogger.error(TAG, "loadAllMsgFromServerLimit()--->: code " + errorCode);
                    return;
                }
                ApiArcheryNotificationProfileArrayResp resp =
                        GsonUtil.fromJsonObject((JSONObject) data, ApiArcheryNotificationProfileArrayResp.class);
                if (resp == null || resp.value == null) {
                    return;
                }
                saveServerMessages(appContext, resp.value);
            }
        });
    }

    private static void saveServerMessages(Context context, List<NotificationProfile> profiles) {
        Map<String, List<MessageItem>> boxes = new LinkedHashMap<>();
        for (NotificationProfile profile : profiles) {
            MessageItem item = MessageItem.getMessageFromProfiler(profile);
            if (item == null) {
                continue;
            }
            List<MessageItem> box = boxes.get(item.msg_box_code);
            if (box == null) {
                box = new ArrayList<>();
                boxes.put(item.msg_box_code, box);
            }
            box.add(item);
        }
        try {
            database(context);
            for (Map.Entry<String, List<MessageItem>> box : boxes.entrySet()) {
                // updateMessageBox takes the first message as the latest one.
                Collections.sort(box.getValue(), (a, b) -> Long.compare(b.push_time, a.push_time));
                MessageDBUtil.saveMessages(box.getKey(), box.getValue());
                MessageDBUtil.updateMessageBox(box.getKey(), box.getValue());
            }
        } catch (Exception e) {
            PajkLogger.error(TAG, "saveServerMessages()--->: " + e.toString());
        }
        notifyMessageUpdate(context);
        showBadge(context);
    }
}
