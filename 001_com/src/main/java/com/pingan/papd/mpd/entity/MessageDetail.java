/*
 * Holds an unread message count and a list of message items. The Empty subclass prints as Empty{}
 * and leaves both fields at their defaults of zero and null.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

public class MessageDetail {
    public int unreadMessageNum;
    public List<MessageItemInfo> mMsgList;

    @Override
    public String toString() {
        return "MessageDetail{" +
                "unreadMessageNum=" + unreadMessageNum +
                ", mMsgList=" + mMsgList +
                '}';
    }

    public static final class Empty extends MessageDetail{

        @Override
        public String toString() {
            return "Empty{}";
        }
    }
}
