/*
 * Applies update and delete actions to chat messages as they pass through the parser chain. A
 * message of type 99000 carries a JSON action in its text, while any other message is looked up in
 * a map of pending actions keyed by target message id, read lazily from shared preferences. An
 * action edits the stored MessageSend row if one exists; otherwise it edits the message in hand
 * when the ids match, and if neither applies it is saved as pending. A done action is removed from
 * the pending map, a failed one is added, and the map is written back after each change. Type
 * 99000 messages stop the chain here, and all others continue.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.consult.im.support.apm.ApmProxy;

import java.io.Serializable;

public class SpecialMessageParser extends MessageParser<MessagePacker> {

    enum ActionType {
        update,
        delete
    }

    class MessageAction implements Serializable {
        public long msgId;

        public ActionType type;

        public String newContent;

        @Override
        public String toString() {
            return " msgId:" + msgId + " , type: " + type + " , newContent " + newContent;
        }

    }

    /**
     * Pending actions keyed by target msgId. It stays null until first loaded, and is then shared
     * by lookups and by actionDone and actionFail, which persist it after every change.
     */
    ArrayMap<Long, MessageAction> actions = null;

    /**
     * Reads the saved JSON only while actions is null. If nothing is saved or it parses to null,
     * an empty map is used, so callers can use actions without a null check.
     */
    private void loadActions() {
        if (actions == null) {
            actions = (new Gson()).fromJson(SharedPreferenceUtil.getMessageAction(), new TypeToken<ArrayMap<Long, MessageAction>>() {
            }.getType());
        }
        if (actions == null) {
            actions = new ArrayMap<>();
        }
    }

    @Override
    public void parser(MessagePacker packer) {
        MessageAction action = getMessageAction(packer);
        if (action != null) {
            doAction(action, packer);
        }
        // Type 99000 messages are control messages consumed here, so later parsers never see them.
        if (packer.messageIm().msgType != 99000) {
            preformNextParser(packer);
        }
    }

    protected MessageAction getMessageAction(MessagePacker packer) {
        MessageAction action = null;
        if (packer.messageIm().msgType == 99000) {
            // The whole msgText is parsed by Gson as a MessageAction with msgId, type and
            // newContent.
            action = new Gson().fromJson(packer.messageIm().msgText, MessageAction.class);
            ApmProxy.postApmLog("msg_modify", "recv: " + packer.messageIm().msgText);
            LogUtils.log2File("SpecialMessageParser", "recv: " + packer.messageIm().msgText);
        } else {
            if (actions == null) {
                actions = (new Gson()).fromJson(SharedPreferenceUtil.getMessageAction(), new TypeToken<ArrayMap<Long, MessageAction>>() {
                }.getType());
            }
            if (actions == null) {
                actions = new ArrayMap<>();
            }

            // For an ordinary message, this returns an action stored earlier under its msgId, or
            // null if there is none.
            action = actions.get(packer.messageIm().msgId);
        }
        return action;
    }

    protected void doAction(MessageAction action, MessagePacker packer) {
        if (action == null) {
            return;
        } else {
            // A stored row takes precedence, so an action aimed at an already saved message edits
            // the database record.
            MessageSend messageSend = RoomDatabase.getMessageSendDaoFact()
                    .getMessageIm(action.msgId);
            if (messageSend != null) {
                action(action, messageSend);
            } else {
                // If the target is neither stored nor the message in hand, actionFail keeps the
                // action pending for when that message arrives.
                if (packer.messageIm().msgId == action.msgId) {
                    action(action, packer);
                } else {
                    actionFail(action);
                }
            }
        }
    }

    protected void action(MessageAction action, MessageSend messageSend) {
        switch (action.type) {
            case delete:
                messageSend.delete = 1;
                RoomDatabase.getMessageSendDaoFact().update(messageSend);
                actionDone(action);
                break;
            case update:
                switch (messageSend.msgType) {
                    case 2:
                        messageSend.msgAudioUrl = "tfs://" + action.newContent;
                        break;
                    case 3:
                        messageSend.msgImgUrl = "tfs://" + action.newContent;
                        break;
                    default:
                        messageSend.msgText = action.newContent;
                        break;
                }
                RoomDatabase.getMessageSendDaoFact().update(messageSend);
                actionDone(action);
                break;
        }
    }

    /**
     * Makes the same edits on the in-memory message, before later parsers see it. Nothing is
     * written to the database here, because no stored row was found.
     */
    protected void action(MessageAction action, MessagePacker packer) {
        switch (action.type) {
            case delete:
                packer.messageIm().delete = 1;
                actionDone(action);
                break;
            case update:
                switch (packer.messageIm().msgType) {
                    case 2:
                        packer.messageIm().msgAudioUrl = "tfs://" + action.newContent;
                        break;
                    case 3:
                        packer.messageIm().msgImgUrl = "tfs://" + action.newContent;
                        break;
                    default:
                        packer.messageIm().msgText = action.newContent;
                        break;
                }
                actionDone(action);
                break;
        }
    }

    protected void actionDone(MessageAction action) {
        ApmProxy.postApmLog("msg_modify", "done : " + action);
        LogUtils.log2File("SpecialMessageParser", "done : " + action);
        loadActions();
        // The whole map is rewritten so the persisted pending list matches memory. Removing an id
        // that is absent changes nothing.
        actions.remove(action.msgId);
        SharedPreferenceUtil.saveMessageAction((new Gson()).toJson(actions));
    }

    protected void actionFail(MessageAction action) {
        ApmProxy.postApmLog("msg_modify", "fail : " + action);
        LogUtils.log2File("SpecialMessageParser", "fail : " + action);
        loadActions();
        // put replaces any earlier pending action for the same msgId, so only the latest one is
        // kept.
        actions.put(action.msgId, action);
        SharedPreferenceUtil.saveMessageAction((new Gson()).toJson(actions));
    }
}
