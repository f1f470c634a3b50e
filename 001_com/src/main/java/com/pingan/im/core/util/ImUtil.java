package com.pingan.im.core.util;

import android.content.Context;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;

import java.util.List;

/**
 * Message checks of the old IM.
 */
public class ImUtil {

    private static final int TYPE_CONTROL = 5;

    /**
     * Chat messages always pass; control messages (type 5) only with a sub type the chat shows.
     */
    public static boolean inWhiteList(Context context, int type, int subType) {
        if (type != TYPE_CONTROL) {
            return true;
        }
        for (int t : ControlMessageUtils.getChatShowControlMessageTypes(context)) {
            if (t == subType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Control messages that the user sent himself are not shown to him.
     */
    public static boolean isMySelfHiddenMsg(int type, int subType, long fromId) {
        return type == TYPE_CONTROL && fromId != 0 && fromId == UserIMUtil.getUserId();
    }

    public static String getMessageImIds(List<MessageIm> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (MessageIm m : list) {
                if (m == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(m.msgId);
            }
        }
        return sb.toString();
    }

    public static String getMessageDdIds(List<MessageDd> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (MessageDd m : list) {
                if (m == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(m.msgId);
            }
        }
        return sb.toString();
    }
}
