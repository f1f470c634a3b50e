package com.pingan.papd.ui.activities;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.views.msg.IMessageView;
import com.pingan.papd.ui.views.msg.MessageAdapter;

import java.util.List;

import org.fentanex.ui.async.SafeAsyncTask;

/**
 * Loads the private chat's stored messages: the older page before the first one shown, or (newer)
 * the messages that arrived after the last one shown. They are put in the list in order.
 */
final class LoadMessagesTask extends SafeAsyncTask<List<MessageIm>> {
    private final PrivateChatDetailActivity activity;
    private final long userId;
    private final boolean newer;

    LoadMessagesTask(PrivateChatDetailActivity activity, long userId) {
        this(activity, userId, false);
    }

    LoadMessagesTask(PrivateChatDetailActivity activity, long userId, boolean newer) {
        this.activity = activity;
        this.userId = userId;
        this.newer = newer;
    }

    @Override
    protected void onUIBefore() throws Exception {
        activity.isLoading = true;
    }

    @Override
    protected List<MessageIm> onDoAsync() throws Exception {
        ImDataManager dataManager = ImDataManager.getInstance(activity);
        if (newer) {
            return dataManager.getLocalNewSyncMessagesByChatId(userId, activity.getLastMessageIdTag(), 20);
        }
        return dataManager.getLocalMessagesByChatId(userId, activity.getFirstMessageIdTag());
    }

    @Override
    protected void onUIAfter(List<MessageIm> messages) throws Exception {
        activity.isLoading = false;
        List<IMessageView> views = activity.createMessageViews(messages);
        if (views == null || activity.isFinishing()) {
            return;
        }
        if (activity.adapter == null) {
            activity.adapter = new MessageAdapter(activity, views);
            activity.listView.setAdapter(activity.adapter);
            activity.setFirstMessageIdTag(PrivateChatDetailActivity.getFirstMessageId(messages));
            activity.setLastMessageIdTag(PrivateChatDetailActivity.getLastMessageId(messages));
            activity.listView.setSelection(activity.listView.getHeaderViewsCount() + activity.adapter.getCount() - 1);
        } else if (newer) {
            activity.adapter.addAll(views);
            activity.setLastMessageIdTag(PrivateChatDetailActivity.getLastMessageId(messages));
        } else {
            activity.adapter.addAll(0, views);
            activity.setFirstMessageIdTag(PrivateChatDetailActivity.getFirstMessageId(messages));
            activity.listView.setSelection(views.size());
        }
    }

    @Override
    protected void onHandleAkException(Exception e) {
        activity.isLoading = false;
    }
}
