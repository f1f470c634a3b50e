package com.zenrimex.cloud;

import java.util.Map;

/**
 * Value object filled by the channel; fields are package-private and callers only read them
 * through getters.
 */
public class JCMessageChannelItem {

    String messageId;

    String messageType;

    String text;

    String fileUri;

    String thumbPath;

    Map<String, String> extraParams;

    int fileSize;
    int duration;

    String userId;

    String displayName;

    String groupId;

    /**
     * Local time in milliseconds when the item was created, or when a received message arrived.
     */
    long time;

    /**
     * For sends, local time of the send-ok notify, 0 until then; for received items, the sender's
     * timestamp.
     */
    long sentTime;

    int direction;

    int type;

    /**
     * One of the ITEM_STATE_ constants; a sent item moves from SENDING to SENDOK or SENDFAIL once.
     */
    int state;

    /**
     * Never set by the channel, so it stays REASON_NONE.
     */
    int reason;

    /**
     * 获取MessageId
     *
     * @return String
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * 获取MessageType
     *
     * @return String
     */
    public String getMessageType() {
        return messageType;
    }

    /**
     * 获取Text
     *
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * 获取FileUri
     *
     * @return String
     */
    public String getFileUri() {
        return fileUri;
    }

    /**
     * 获取ThumbPath
     *
     * @return String
     */
    public String getThumbPath() {
        return thumbPath;
    }

    /**
     * 获取FileSize
     *
     * @return int
     */
    public int getFileSize() {
        return fileSize;
    }

    /**
     * 获取Duration
     *
     * @return int
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 获取ExtraParams
     *
     * @return Map<String,String>
     */
    public Map<String, String> getExtraParams() {
        // Returns the map given to send, not a copy; for received items it is null when no
        // ExtraData came.
        return extraParams;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gets display name.
     *
     * @return the display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 获取GroupId
     *
     * @return String
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * 获取时间戳
     *
     * @return long
     */
    public long getSentTime() {
        return sentTime;
    }

    /**
     * Gets direction.
     *
     * @return the direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * 获取Type
     *
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * 获取State
     *
     * @return int
     */
    public int getState() {
        return state;
    }

    /**
     * 获取Reason
     *
     * @return int
     */
    public int getReason() {
        return reason;
    }

}
