package com.pingan.im.ui.db;

import android.content.Context;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads a chat's point-to-point messages from ImDataManager off the main thread. Each query hands
 * its result to the callback on the worker thread.
 */
public class MessageDbManager {

    /**
     * Result of a query, called on the worker thread.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    private static MessageDbManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MessageDbManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDbManager(context);
        }
        return instance;
    }

    /**
     * The newest size messages of the chat, or with a startId above 0 the size messages before it,
     * oldest first.
     */
    public void queryMessages(final long chatId, final long startId, final int size,
            final Callback<List<MessageIm>> callback) {
        executor.execute(() -> callback.onResult(
                ImDataManager.getInstance(context).getLocalMessagesByChatId(chatId, startId, size)));
    }

    /**
     * The message with this msgId, or null.
     */
    public void queryMessageById(final long msgId, final Callback<MessageIm> callback) {
        executor.execute(() -> callback.onResult(ImDataManager.getInstance(context).getMessageImByMsgId(msgId)));
    }

    /**
     * The messages of this chat among the msgIds, in the order they were stored.
     */
    public void queryMessagesByIds(final long chatId, final ArrayList<Long> msgIds,
            final Callback<List<MessageIm>> callback) {
        executor.execute(() -> {
            List<MessageIm> result = new ArrayList<>();
            if (msgIds != null && !msgIds.isEmpty()) {
                List<MessageIm> found = ImDataManager.getInstance(context).getMessageIms(ListUtil.list2String(msgIds, ","));
                if (found != null) {
                    for (MessageIm message : found) {
                        if (message != null && message.chatId == chatId) {
                            result.add(message);
                        }
                    }
                }
            }
            callback.onResult(result);
        });
    }
}
