/*
 * Handles IM messages that arrive as JSON and keeps the message-box tables in step with them.
 * receiveImMessage parses on a JKThreadPool thread and fills in doctor info through
 * IMMessageInterceptor. showAndSaveIMMessage then may show a notification while the app is in the
 * background, and may save the message to its box and tell MessageManager. markIMAsRead reads a
 * JSON payload and removes the named box on a pool thread. The other methods clear, list, watch or
 * remove boxes through MessageDBUtil and MessageDatabase. Most of them print exceptions and either
 * return null or do nothing.
 */
package com.ixrovo.modulemessage.im;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.modulemessage.common.PushMsgEventHelper;
import com.ixrovo.modulemessage.im.consult.interceptor.IMMessageInterceptor;
import com.ixrovo.modulemessage.message.MessageDBUtil;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.modulemessage.notification.PushNotificationInfo;
import com.ixrovo.modulemessage.notification.PushNotificationManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.JKThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageManager {
    private static final String TAG = "IMMessageManager";

    static void receiveImMessage(final Context context, final String msg) {
        JKThreadPool.getInstance().execute(() -> {
            try {
                PajkLogger.debug(TAG, "receiveIMMsg: " + msg);
                IMMessageModel model = null;
                // A null or empty msg leaves model null. It is then logged as an error and
                // dropped.
                if (!TextUtils.isEmpty(msg)) {
                    model = GsonUtil.fromJson2(msg, IMMessageModel.class);
                }
                PajkLogger.debug(TAG, "IMMessageModel: " + model);
                if (model == null) {
                    PajkLogger.error(TAG, "Failed to convert to IMMessageModel from json");
                    return;
                }

                // model is assigned twice, so it is not effectively final. This copy lets the
                // error lambda use the un-enriched model.
                final IMMessageModel finalModel = model;
                // If fillDoctorInfo fails, the message is still shown and saved, but only with the
                // fields parsed from the JSON.
                IMMessageInterceptor.getInstance().fillDoctorInfo(model).subscribe(model1 ->
                        showAndSaveIMMessage(context, model1), throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    PajkLogger.logException(TAG, throwable.getMessage(), throwable);
                    showAndSaveIMMessage(context, finalModel);
                });

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                PajkLogger.error(TAG, "Exception when handle IM message");
            }
        });
    }

    private static void showAndSaveIMMessage(Context context, IMMessageModel model) {
        // Show notification
        if (model.is_show_notify_msg) {
            // The notification and its show event happen only while the app is not in the
            // foreground. When it is in the foreground, nothing is shown or tracked.
            if (!PackageInfoUtil.isForeground(context)) {
                PushNotificationManager.getInstance(context).showNotification(
                        context,
                        PushNotificationInfo.fromIMMessageModel(model)
                );
                PushMsgEventHelper.showImNotification(context, model);
            }
        }

        // Save message box
        if (model.is_save_to_msg_box) {
            PajkLogger.debug(TAG, String.format("saveIMMessage msgBox:%s", model.msg_box_code));
            MessageDBUtil.saveIMMessage(model);
            // Only extra_data that is exactly "0" refreshes the message list. Any other value,
            // null included, saves without notifying.
            if ("0".equals(model.extra_data)) {
                MessageManager.notifyMessageUpdate(context);
            }
        }
    }

    public static void markIMAsRead(Context context, String content) {
        PajkLogger.debug(TAG, "markIMAsReadSchema content " + (content != null ? content : ""));
        try {
            // Null or empty content does nothing. Malformed JSON is caught below and printed.
            if (content != null && !TextUtils.isEmpty(content)) {
                JSONObject object = new JSONObject(content);
                int action = object.optInt("action", 0);
                // A missing entranceID becomes an empty string. It is used as the message-box
                // code.
                final String entranceID = object.optString("entranceID");
                // A missing action counts as 0 and is ignored, like every action other than 1 and
                // 4.
                if (action != 1 && action != 4) {
                    return;
                }
                final boolean isPrivate = object.optBoolean("isPrivate", false);
                // The database work runs on a pool thread, so this method returns before the box
                // is removed.
                JKThreadPool.getInstance().execute(() -> {
                    // Private boxes are removed without telling MessageManager. Non-private boxes
                    // also get notifyMessageRead.
                    if (isPrivate) {
                        markPrivateAsRead(context, entranceID);
                    } else {
                        markNonPrivateAsRead(context, entranceID);
                    }
                });
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static void markNonPrivateAsRead(Context context, String msgBoxCode) {
        try {
            PajkLogger.debug(TAG, String.format("markIMAsReadSchema msgBox:%s", msgBoxCode));

            // If the removal throws, notifyMessageRead is skipped and the exception is only
            // printed.
            MessageDBUtil.removeMessageBox(msgBoxCode);
            MessageManager.notifyMessageRead(context, msgBoxCode);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 清空消息会话
     */
    public static void deleteIMMessage(Context context, String msgBoxCode) {
        try {
            PajkLogger.debug(TAG, String.format("deleteIMMessage msgBox:%s", msgBoxCode));

            // Uses clearMessageBox, not the removeMessageBox used by the read paths. The update
            // notice follows only if the clear does not throw.
            MessageDBUtil.clearMessageBox(msgBoxCode);
            MessageManager.notifyMessageUpdate(context);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取消息盒子列表
     */
    public static List<MessageBoxItem> getMessageBoxList() {
        try {
            return MessageDatabase.getInstance().messageBoxItemDao().getVisibleList();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // On failure the caller gets null, not an empty list, so it must handle both.
            return null;
        }
    }

    /**
     * 获取消息盒子列表(LiveData)
     */
    public static LiveData<List<MessageBoxItem>> getMessageBoxLiveData() {
        try {
            return MessageDatabase.getInstance().messageBoxItemDao().getVisibleLive();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * The stored message boxes of the given box codes, in the order of the codes; codes with no
     * box are skipped.
     */
    public static List<MessageBoxItem> getMessageBoxItems(String... codes) {
        List<MessageBoxItem> items = new ArrayList<>();
        // A null varargs array, for example a call with a null String[], returns an empty list.
        if (codes != null) {
            for (String code : codes) {
                MessageBoxItem item = MessageDBUtil.getMessageBox(code);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * The visible message boxes whose codes are among the given ones, updated as the boxes change.
     */
    public static LiveData<List<MessageBoxItem>> getMessageBoxItems(final List<String> codes) {
        final MediatorLiveData<List<MessageBoxItem>> result = new MediatorLiveData<>();
        // Each emission of the source rebuilds the list in the source's order, not in the order of
        // codes. A null source value or null codes emits an empty list. The mediator follows the
        // source only while it has active observers.
        result.addSource(MessageDBUtil.getMessageBoxesLiveData(), boxes -> {
            List<MessageBoxItem> items = new ArrayList<>();
            if (boxes != null && codes != null) {
                for (MessageBoxItem item : boxes) {
                    if (codes.contains(item.msg_box_code)) {
                        items.add(item);
                    }
                }
            }
            result.setValue(items);
        });
        return result;
    }

    /**
     * Deletes the message boxes of the given codes and tells the message list they changed.
     */
    public static void removeMessageBoxes(Context context, List<String> codes) {
        // codes must not be null. The update notice is sent once after all removals, even when the
        // list is empty.
        for (String code : codes) {
            MessageDBUtil.removeMessageBox(code);
        }
        MessageManager.notifyMessageUpdate(context);
    }

    /**
     * Runs on the caller's thread and sends no MessageManager notice.
     */
    public static void markPrivateAsRead(Context context, String msgBoxCode) {
        MessageDBUtil.removeMessageBox(msgBoxCode);
    }
}
