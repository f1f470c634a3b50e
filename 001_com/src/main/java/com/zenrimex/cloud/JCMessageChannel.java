package com.zenrimex.cloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 消息通道
 */
public abstract class JCMessageChannel {

    /**
     * 消息方向：发送
     */
    public static final int DIRECTION_SEND = 0;

    /**
     * 消息方向：接收
     */
    public static final int DIRECTION_RECEIVE = 1;

    /**
     * 会话类型：一对一
     */
    public static final int TYPE_1TO1 = 0;

    /**
     * 会话类型：群组
     */
    public static final int TYPE_GROUP = 1;

    /**
     * 未发送状态
     */
    public static final int ITEM_STATE_INIT = 0;

    /**
     * 发送中
     */
    public static final int ITEM_STATE_SENDING = 1;

    /**
     * 发送成功
     */
    public static final int ITEM_STATE_SENDOK = 2;

    /**
     * 发送失败
     */
    public static final int ITEM_STATE_SENDFAIL = 3;

    /**
     * 收到
     */
    public static final int ITEM_STATE_RECEIVED = 4;

    /**
     * 原因:未填写
     */
    public static final int REASON_NONE = 0;

    /**
     * 原因:未登录
     */
    public static final int REASON_NOT_LOGIN = 1;

    /**
     * 原因:长度过长
     */
    public static final int REASON_TOO_LONG = 2;

    /**
     * 原因:其他
     */
    public static final int REASON_OTHER = 100;

    /**
     * MessageItem 携带附件 key : messageId Type:String
     */
    static final String ITEM_MESSAGE_ID = "MessageId";

    /**
     * MessageItem 携带附件 key : FileUri Type:String
     */
    static final String ITEM_FILE_URI = "FileUri";

    /**
     * MessageItem 携带附件 key : ThumbData Type:byte[]
     */
    static final String ITEM_THUMB_DATA = "ThumbData";

    /**
     * MessageItem 携带附件 key : FileSize Type:int
     */
    static final String ITEM_FILE_SIZE = "FileSize";

    /**
     * MessageItem 携带附件 key : ExtraData Type:Map<String, String>
     */
    static final String ITEM_EXTRA_DATA = "ExtraData";

    /**
     * MessageItem 携带附件 key : Duration Type:int
     */
    static final String ITEM_DURATION = "Duration";

    /**
     * 文本 数据大小限制.文本维持10k
     */
    static final int ITEM_MAX_TEXT_SIZE = 10 * 1024;

    /**
     * 附件 数据大小限制.缩略图维持6k
     */
    static final int ITEM_MAX_THUMB_SIZE = 6 * 1024;

    /**
     * 缩略图文件目录
     */
    public String thumbDir;

    /**
     * Process-wide single instance; create() returns it while set, and destroy() clears it at once
     * and posts its teardown to the client thread.
     */
    private static JCMessageChannel sMessageChannel;

    /**
     * 创建JCMessageChannel
     *
     * @param jcClient         JCClient 实例引用
     * @param messageCallback JCMessageChannelCallback
     */
    public static JCMessageChannel create(JCClient jcClient,
                                          JCMessageChannelCallback messageCallback) {
        // A second create() returns the existing channel unchanged, so a different client or
        // callback passed later is ignored and that callback is never registered.
        if (sMessageChannel != null) {
            return sMessageChannel;
        }

        // The constructor throws RuntimeException on a null callback, so the field stays null and
        // a later create() may retry.
        sMessageChannel = new JCMessageChannelImpl(jcClient, messageCallback);

        return sMessageChannel;
    }

    /**
     * 销毁JCMessageChannel
     */
    public static void destroy() {
        // Teardown is posted, not run inline, but the field is cleared first so a create() called
        // right after destroy() gets a new instance.
        if (sMessageChannel != null) {
            final JCMessageChannel channel = sMessageChannel;
            sMessageChannel = null;
            JCClientThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Destroys the instance captured when destroy() was called.
                    channel.destroyObj();
                }
            });

        }
    }

    /**
     * 发送消息
     *
     * @param target    1-1为userId，群组为groupId
     * @param messageType content类型
     * @param content     内容
     * @param type        消息类型 参考{@link #TYPE_1TO1,#TYPE_GROUP}
     * @param params      附加字段
     * @return 返回MessageChannelItem
     */
    public abstract JCMessageChannelItem sendMessage(@Type int type, String target,
                                                     String messageType, String content, Map<String, String> params);

    /**
     * 发送文件
     *
     * @param target     1-1为userId，群组为groupId
     * @param messageType  文件Content类型
     * @param filePath     文件路径
     * @param type         消息类型 参考{@link #TYPE_1TO1,#TYPE_GROUP}
     * @param thumbUrl   缩略图路径
     * @param fileSize   文件大小
     * @param duration   文件时长
     * @param extraParams 额外参数
     * @return 返回MessageChannelItem
     */
    public abstract JCMessageChannelItem sendFile(@Type int type, String target, String messageType,
                                                  String filePath, String thumbUrl, int fileSize, int duration, Map<String, String> extraParams);

    /**
     * Add callbacks
     *
     * @param callback
     */
    protected abstract void addCallback(JCMessageChannelCallback callback);

    /**
     * Remove callbacks
     *
     * @param callback
     */
    protected abstract void removeCallback(JCMessageChannelCallback callback);

    /**
     * Called only from the posted task in destroy(); it unhooks the client and engine listeners.
     */
    protected abstract void destroyObj();

    /**
     * Source-only markers with no value list; they document which int constants a parameter
     * expects but the compiler checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemDirection {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemData {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemLimit {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageChannelReason {

    }
}
