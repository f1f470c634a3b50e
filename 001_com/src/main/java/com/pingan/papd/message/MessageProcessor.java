package com.pingan.papd.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.db.DbManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.comparator.MessageComparator;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.ui.activities.SystemMessageActivity;
import com.pingan.papd.ui.activities.VoiceAlarmActivity;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.papd.utils.IntentExtraKeys;

import java.util.Collections;
import java.util.List;

/**
 * What the old home's message list does with its stored rows (the message queue): opens the
 * screen of a row, deletes a row, and keeps a consult's row up to date when an IM message comes
 * in. Row kinds: 2 reminders, 3 a consult (message_id is the doctor's id), 4 system messages.
 */
public class MessageProcessor {
    private static final String TAG = "MessageProcessor";

    private final Context context;
    /** The screen that is being opened; a consult message for it counts as read. */
    private Class<?> pendingClass;

    public MessageProcessor(Context context) {
        this(context, null);
    }

    public MessageProcessor(Context context, Class<?> pendingClass) {
        this.context = context;
        this.pendingClass = pendingClass;
    }

    /**
     * Opens the screen of the row: the consult's chat, the reminders, or the system messages. The
     * row's unread count is cleared. fromPush: a push opened it rather than a tap.
     */
    public void openMessage(MessageQueueItem item, boolean fromPush) {
        if (item == null || context == null) {
            return;
        }
        Intent intent;
        switch (item.getMessage_type()) {
            case 2:
                intent = new Intent(context, VoiceAlarmActivity.class);
                pendingClass = VoiceAlarmActivity.class;
                break;
            case 3:
                intent = ImConsultChatActivity.createIntent(context, item.getMessage_id(), titleOf(context, item));
                intent.putExtra(IntentExtraKeys.DOCTOR_ID, item.getMessage_id());
                pendingClass = ImConsultChatActivity.class;
                break;
            case 4:
                intent = new Intent(context, SystemMessageActivity.class);
                pendingClass = SystemMessageActivity.class;
                break;
            default:
                PajkLogger.debug(TAG, "no screen for message type " + item.getMessage_type() + (fromPush ? " (push)" : ""));
                return;
        }
        if (item.getCount() != 0) {
            item.setCount(0);
            save(item);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Deletes the row at this place of the list (rows not deleted, in the list's order). */
    public void deleteMessage(int position) {
        try {
            List<MessageQueueItem> rows = DbManager.getInstance(context).findAll(
                    Selector.from(MessageQueueItem.class).where(WhereBuilder.b().and("is_delete", "=", 0)));
            if (rows == null || position < 0 || position >= rows.size()) {
                return;
            }
            Collections.sort(rows, new MessageComparator());
            MessageQueueItem row = rows.get(position);
            row.setIs_delete(1);
            row.setDel_time(System.currentTimeMillis());
            DbManager.getInstance(context).saveOrUpdate(row);
        } catch (Exception e) {
            PajkLogger.error(TAG, "deleteMessage: " + e);
        }
    }

    /**
     * A consult's IM message came in: its row (made when missing, shown again when deleted) takes
     * the message's text, sender and time, and counts it unread unless its chat is being opened.
     */
    public void handleImMessage(MessageIm messageIm) {
        if (messageIm == null) {
            return;
        }
        try {
            MessageQueueItem row = DbManager.getInstance(context).findFirst(
                    Selector.from(MessageQueueItem.class).where("message_type", "=", 3)
                            .and("message_id", "=", messageIm.fromId));
            if (row == null) {
                row = new MessageQueueItem();
                row.setMessage_type(3);
                row.setMessage_id(messageIm.fromId);
                row.setIs_top(0);
                row.setIs_close_new_msg(0);
            }
            row.setIs_delete(0);
            row.setContent(messageIm.msgText);
            if (!TextUtils.isEmpty(messageIm.nickName)) {
                row.setTitle(messageIm.nickName);
            }
            if (!TextUtils.isEmpty(messageIm.userIconUrl)) {
                row.setPhotoUrl(messageIm.userIconUrl);
            }
            row.setSort_time(messageIm.msgSendDate > 0 ? messageIm.msgSendDate : System.currentTimeMillis());
            if (pendingClass != ImConsultChatActivity.class) {
                row.setCount(row.getCount() + 1);
            }
            DbManager.getInstance(context).saveOrUpdate(row);
        } catch (Exception e) {
            PajkLogger.error(TAG, "handleImMessage: " + e);
        }
    }

    /** The row's own title; a consult's row without one has its doctor's stored name. */
    public static String titleOf(Context context, MessageQueueItem item) {
        if (!TextUtils.isEmpty(item.getTitle()) || item.getMessage_type() != 3) {
            return item.getTitle();
        }
        try {
            DoctorProfile doctor = DbManager.getInstance(context).findFirst(Selector.from(DoctorProfile.class)
                    .where(WhereBuilder.b().and("doctor_id", "=", item.getMessage_id())));
            return doctor != null ? doctor.name : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void save(MessageQueueItem item) {
        try {
            DbManager.getInstance(context).saveOrUpdate(item);
        } catch (Exception e) {
            PajkLogger.error(TAG, "save: " + e);
        }
    }
}
