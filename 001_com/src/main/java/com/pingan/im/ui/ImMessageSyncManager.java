package com.pingan.im.ui;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChatMessage;
import com.ixrovo.hm.sdk.android.entity.ChatMessageList;
import com.ixrovo.hm.sdk.android.entity.GroupMessage;
import com.ixrovo.hm.sdk.android.entity.GroupMessageList;
import com.ixrovo.hm.sdk.android.listener.OnGetChatOfflineMessageListener;
import com.ixrovo.hm.sdk.android.listener.OnGetGroupChatOfflineMessageListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.SyncMessageModel;
import com.pingan.im.core.util.UserIMUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the messages the IM server kept while the user was offline (one-to-one chats and group
 * chats) from the gateway, for the IM core's sync. Runs on the IM core's worker thread and waits
 * for the gateway's answer.
 */
public class ImMessageSyncManager {
    private static final String TAG = "ImMessageSyncManager";
    /** Messages newer than the given id. */
    private static final int DIRECTION_NEWER = 1;
    private static final long TIMEOUT_SECONDS = 30;

    private static ImMessageSyncManager sInstance;

    private final Context mContext;

    private ImMessageSyncManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ImMessageSyncManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImMessageSyncManager(context);
        }
        return sInstance;
    }

    /**
     * One-to-one messages newer than maxMsgId; the model's maxId is the largest id fetched (maxMsgId
     * when there is none). Null when the gateway fails.
     */
    public SyncMessageModel<MessageIm> syncChatHistory(long maxMsgId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final ChatMessageList[] result = new ChatMessageList[1];
        final boolean[] success = new boolean[1];
        NetManager.getInstance(mContext).doGetChatOfflineMessage(maxMsgId, DIRECTION_NEWER,
                ImUIManager.SYNC_MSG_PAGE_SIZE, new OnGetChatOfflineMessageListener() {
                    @Override
                    public void onComplete(boolean isSuccess, ChatMessageList data, int code, String msg) {
                        success[0] = isSuccess;
                        result[0] = data;
                        latch.countDown();
                    }

                    @Override
                    public void onInernError(int errorCode, String msg) {
                        latch.countDown();
                    }
                });
        if (!await(latch) || !success[0]) {
            Log.log2File(TAG, "syncChatHistory() failed, maxMsgId=" + maxMsgId);
            return null;
        }
        List<MessageIm> list = new ArrayList<>();
        long maxId = maxMsgId;
        if (result[0] != null && result[0].value != null) {
            long userId = UserIMUtil.getUserId();
            for (ChatMessage data : result[0].value) {
                list.add(toMessageIm(data, userId));
                maxId = Math.max(maxId, data.id);
            }
        }
        return new SyncMessageModel<MessageIm>(maxId, list);
    }

    /**
     * Group messages newer than lastGroupMaxMsgId; an empty list when there is none or the gateway
     * fails.
     */
    public List<MessageDd> getGroupOfflineMessages(long lastGroupMaxMsgId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final GroupMessageList[] result = new GroupMessageList[1];
        NetManager.getInstance(mContext).doGetGroupChatOfflineMessage(lastGroupMaxMsgId, DIRECTION_NEWER,
                ImUIManager.SYNC_MSG_PAGE_SIZE, new OnGetGroupChatOfflineMessageListener() {
                    @Override
                    public void onComplete(boolean isSuccess, GroupMessageList data, int code, String msg) {
                        if (isSuccess) {
                            result[0] = data;
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onInernError(int errorCode, String msg) {
                        latch.countDown();
                    }
                });
        List<MessageDd> list = new ArrayList<>();
        if (await(latch) && result[0] != null && result[0].value != null) {
            long userId = UserIMUtil.getUserId();
            for (GroupMessage data : result[0].value) {
                list.add(toMessageDd(data, userId));
            }
        }
        return list;
    }

    private static boolean await(CountDownLatch latch) {
        try {
            return latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** As the IM core reads a received chat message (IMMessageParser). */
    private static MessageIm toMessageIm(ChatMessage data, long userId) {
        MessageIm im = new MessageIm();
        im.msgId = data.id;
        im.toId = data.toId;
        im.fromId = data.fromId;
        im.type = data.type;
        im.fromType = (int) data.flag;
        if (userId == data.fromId) {
            im.setUserType(1);
            im.setChatId(data.toId);
        } else {
            im.setUserType(0);
            im.setChatId(data.fromId);
        }
        switch (data.subType) {
            case 2:
                im.setMsgAudioUrl("tfs://" + data.content);
                im.setMsgType(2);
                if (im.getUserType() != 1) {
                    im.setHasNew(1);
                }
                break;
            case 3:
                im.setMsgImgUrl("tfs://" + data.content);
                im.setMsgType(3);
                break;
            default:
                im.setMsgText(data.content);
                im.setMsgType(data.subType);
                break;
        }
        im.setStatus(3);
        im.setMsgSendDate(data.gmtCreate);
        return im;
    }

    /** As the IM core reads a received group message (DdMessageParser). */
    private static MessageDd toMessageDd(GroupMessage data, long userId) {
        MessageDd dd = new MessageDd();
        dd.msgId = data.id;
        dd.fromId = data.fromId;
        dd.type = data.type;
        dd.setUserType(userId == data.fromId ? 1 : 0);
        dd.chatId = data.groupId;
        switch (data.subType) {
            case 2:
                dd.setMsgAudioUrl("tfs://" + data.content);
                dd.setMsgType(2);
                dd.setMsgText(data.attachContent);
                if (dd.getUserType() != 1) {
                    dd.setHasNew(1);
                }
                break;
            case 3:
                dd.setMsgImgUrl("tfs://" + data.content);
                dd.setMsgType(3);
                break;
            default:
                dd.setMsgText(data.content);
                dd.setMsgType(data.subType);
                break;
        }
        dd.setStatus(3);
        dd.msgSendDate = data.gmtCreate;
        return dd;
    }
}
