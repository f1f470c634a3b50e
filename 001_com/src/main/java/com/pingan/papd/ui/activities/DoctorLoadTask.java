package com.pingan.papd.ui.activities;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.views.msg.IMessageView;
import com.pingan.papd.ui.views.msg.MessageAdapter;

import java.util.List;

import org.fentanex.ui.async.SafeAsyncTask;

/**
 * Opens the chat with a doctor: his stored messages fill the list (system messages only where
 * they are shown), then his details and the user's consult status are fetched.
 */
final class DoctorLoadTask extends SafeAsyncTask<List> {
    private final ImChatDetailActivity activity;
    private final long doctorId;

    DoctorLoadTask(ImChatDetailActivity activity, long doctorId) {
        this.activity = activity;
        this.doctorId = doctorId;
    }

    @Override
    protected void onUIBefore() throws Exception {
    }

    @Override
    protected List onDoAsync() throws Exception {
        List<MessageIm> messages = ImDataManager.getInstance(activity).getLocalMessagesByChatId(doctorId, 0);
        return ImChatDetailActivity.filterSystemMessages(activity, messages);
    }

    @Override
    protected void onUIAfter(List messages) throws Exception {
        if (activity.isFinishing()) {
            return;
        }
        List<IMessageView> views = ImChatDetailActivity.createMessageViews(activity, messages);
        if (views != null) {
            activity.messageAdapter = new MessageAdapter(activity, views);
            activity.messageListView.setAdapter(activity.messageAdapter);
            activity.messageListView.setSelection(activity.messageAdapter.getCount());
            ImChatDetailActivity.setListTagId(activity, ImChatDetailActivity.getFirstMessageId(messages));
        }
        activity.checkUserStatus(activity);
    }
}
