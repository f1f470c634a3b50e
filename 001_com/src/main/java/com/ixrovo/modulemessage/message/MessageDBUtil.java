/*
 * Static helpers that read and write message boxes and their messages through the two DAOs of the
 * MessageDatabase singleton. Each method wraps its DAO calls in a try block, prints any exception
 * and falls back to null, 0, false, an empty LiveData or doing nothing instead of throwing.
 * updateMessageBox and saveIMMessage both build or refresh a box record and store it with the same
 * insert call: the first works from the newest stored message's JSON content, and the second from
 * an IM message model.
 */
package com.ixrovo.modulemessage.message;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixrovo.modulemessage.im.IMMessageModel;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.modulemessage.message.model.MessageItem;
import com.ixrovo.support.logger.PajkLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.查询消息
 * 2.保存消息
 * 3.查询消息盒
 * 4.保存消息盒
 */

public class MessageDBUtil {
    /**
     * 分页查询所需要显示的消息
     */
    @Nullable
    public static List<MessageItem> queryMessages(String msg_box_code, int offset, int count) {
        // The DAO receives count before offset here; a null result means the query failed.
        try {
            return MessageDatabase.getInstance().messageItemDao().findPageByBoxCode(msg_box_code, count, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据消息ID 搜索消息
     */
    @Nullable
    static MessageItem queryMessageById(int msgId){
        try {
            return MessageDatabase.getInstance().messageItemDao().findById(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除消息
     */
    static void deleteMessagesByBoxCode(String msgBoxCode) {
        try {
            // The unread count is reset before the messages are deleted; if the reset throws, the
            // deletion is skipped. The box row itself is kept.
            MessageDatabase.getInstance().messageBoxItemDao().clearUnreadCount(msgBoxCode);
            MessageDatabase.getInstance().messageItemDao().deleteByBoxCode(msgBoxCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询某个消息盒中已保存的消息的数量
     */
    static int countMessages(String msg_box_code) {
        try {
            return MessageDatabase.getInstance().messageItemDao().countByBoxCode(msg_box_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 查询未读的消息，包括消息盒和消息
     */
    static int getUnreadCount() {
        // Returns the summed unread count when it is positive; otherwise -1 if any box is still
        // un-notified, else 0. For example, a sum of 0 with two un-notified boxes gives -1.
        try {
            int unreadTotal = MessageDatabase.getInstance().messageBoxItemDao().sumUnreadCount();
            if (unreadTotal > 0) {
                return unreadTotal;
            }
            long countPush = MessageDatabase.getInstance().messageBoxItemDao().countUnnotified();
            return countPush > 0 ? -1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据消息盒清空消息
     */
    static void clearMessages(Context context, String msg_box_code) {
        try {
            //删除聊天消息
            MessageDatabase.getInstance().messageItemDao().deleteByBoxCode(msg_box_code);
            // Unlike deleteMessagesByBoxCode, this removes the box row as well, not just its
            // count.
            MessageDatabase.getInstance().messageBoxItemDao().deleteByBoxCode(msg_box_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息盒是否有消息
     */
    static boolean hasMessages(String msg_box_code) {
        // A null or empty code returns before any database access.
        if (TextUtils.isEmpty(msg_box_code)) {
            return false;
        }
        try {
            int count = MessageDatabase.getInstance().messageItemDao().countByBoxCode(msg_box_code);
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存消息
     */
    static void saveMessages(String msg_box_code, List<MessageItem> messages) {
        // Null or empty input is ignored; msg_box_code is only checked here, and the items are
        // stored as given.
        if (TextUtils.isEmpty(msg_box_code) || messages == null || messages.size() == 0) {
            return;
        }
        try {
            MessageDatabase.getInstance().messageItemDao().insertAll(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新消息盒对象信息，包括：简述、消息盒类型、计数、图标、名称等。
     *
     * @param msg_box_code   目标消息盒
     * @param messages 最新的消息
     */
    static void updateMessageBox(String msg_box_code, List<MessageItem> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Treats the first element as the newest message, so the list is expected newest first.
        MessageItem lastMessage = messages.get(0);
        try {
            // Parsing msg_content can throw; any failure from here on skips the whole update and
            // nothing is stored.
            JSONObject jsonObject = new JSONObject(lastMessage.msg_content);
            String summary = jsonObject.optString("msgSummary");
            // optString returns an empty string for a missing key, so the message's own
            // msg_summary is the fallback.
            if (TextUtils.isEmpty(summary)) {
                summary = lastMessage.msg_summary;
            }
            MessageBoxItem message_box = getMessageBox(msg_box_code);

            // Event info, jump schema, is_top 0 and type 3 are set only when the box is new; an
            // existing box keeps its values.
            if (message_box == null) {
                message_box = new MessageBoxItem();
                message_box.msg_box_code = msg_box_code;
                message_box.msg_box_event_info = jsonObject.optString("msgBoxEventInfo");
                message_box.msg_box_jump_schema = jsonObject.optString("msgBoxJumpSchema");
                message_box.is_top = 0;
                message_box.msg_box_type = 3;
            }
            // getString throws when msgBoxName or msgBoxTfsKey is absent, which aborts the update
            // before the insert.
            message_box.msg_box_name = jsonObject.getString("msgBoxName");
            message_box.msg_box_icon = jsonObject.getString("msgBoxTfsKey");
            message_box.msg_summary = summary;
            message_box.msg_time = lastMessage.push_time;
            message_box.msg_box_planes = 1;
            // The stored message count drives msg_count: for example, five saved messages give
            // msg_count 5 and notify_type 2; with none saved, msg_count is 0 and notify_type comes
            // from the second hasMessages check.
            int count = countMessages(msg_box_code);
            if (count == 0) {
                if (hasMessages(msg_box_code)) {
                    message_box.msg_count = 0;
                    message_box.notify_type = 1;
                } else {
                    message_box.msg_count = 0;
                    message_box.notify_type = 2;
                }
            } else {
                message_box.msg_count = count;
                message_box.notify_type = 2;
            }
            // The same insert call serves both new and existing boxes.
            MessageDatabase.getInstance().messageBoxItemDao().insert(message_box);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有消息盒
     */
    public static List<MessageBoxItem> getMessageBoxes() {
        try {
            // Returns null on failure, so callers need a null check.
            return MessageDatabase.getInstance().messageBoxItemDao().getVisibleList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static LiveData<List<MessageBoxItem>> getMessageBoxesLiveData() {
        try {
            return MessageDatabase.getInstance().messageBoxItemDao().getVisibleLive();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, an empty LiveData that never receives a value is returned, so observers
            // get nothing rather than null.
            return new MutableLiveData<List<MessageBoxItem>>();
        }
    }

    /**
     * 根据消息盒ID查找消息盒
     *
     * @param msg_box_code   消息盒ID
     */
    public static MessageBoxItem getMessageBox(String msg_box_code) {
        try {
            return MessageDatabase.getInstance().messageBoxItemDao().findByBoxCode(msg_box_code);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IM消息保存到消息盒
     */
    public static void saveIMMessage(IMMessageModel model) {
        try {
            // A null model or a null box code throws inside the try and is only logged.
            MessageBoxItem message_box = getMessageBox(model.msg_box_code);
            if (message_box != null) {
                PajkLogger.debug("IMMessage",
                        String.format(
                                "Update IMMsgBox: %s", model.msg_box_code));
                // An existing box adds up its counts: for example, 3 stored plus 2 incoming gives
                // 5. Its top flag, type and event info are kept.
                message_box.msg_count += model.msg_count;
            } else {
                PajkLogger.debug("IMMessage", String.format("Create new IMMsgBox: %s", model.msg_box_code));
                message_box = new MessageBoxItem();
                message_box.msg_box_code = model.msg_box_code;
                message_box.msg_count = model.msg_count;
                message_box.msg_box_event_info = model.msg_box_event_info;
                message_box.is_top = model.is_top;
                message_box.msg_box_type = model.msg_type;
            }
            // The fields below are overwritten for both new and existing boxes, and is_delete is
            // reset to 0 on every save.
            message_box.msg_box_planes = 1;
            message_box.msg_summary = model.msg_summary;
            message_box.msg_time = model.msg_time;
            message_box.notify_type = 2; //默认允许通知
            message_box.msg_box_name = model.msg_box_name;
            message_box.msg_box_icon = model.msg_box_icon;
            message_box.msg_box_jump_schema = model.msg_box_jump_schema;
            message_box.is_delete = 0;
            message_box.ext_data = model.extra_data;
            // Stored as the text "true" or "false".
            message_box.ext_data2 = Boolean.toString(model.isShowCharged);
            message_box.ext_data3 = model.extra_data2;
            // Holds the String hashCode of the box code, an int derived from its characters.
            message_box.ext_data4 = model.msg_box_code.hashCode();
            MessageDatabase.getInstance().messageBoxItemDao().insert(message_box);
        } catch (Exception e) {
            e.printStackTrace();
            PajkLogger.debug(MessageDBUtil.class.getSimpleName(),
                    "Failed save im message to db");
        }
    }

    /**
     * 从数据库删除消息盒
     */
    public static void removeMessageBox(String msg_box_code) {
        try {
            // Deletes only the box row; its messages are left in place.
            MessageDatabase.getInstance().messageBoxItemDao().deleteByBoxCode(msg_box_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空消息盒未读消息数
     */
    public static void clearMessageBox(String msg_box_code) {
        try {
            // Only the unread count is reset; the messages and the box stay.
            MessageDatabase.getInstance().messageBoxItemDao().clearUnreadCount(msg_box_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
