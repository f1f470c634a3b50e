package com.pingan.im.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.ListUtil;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.activity.BaseChatActivity;
import com.pingan.im.ui.widget.BaseItemView;
import com.pingan.im.ui.widget.ChatBottomView;
import com.pingan.im.ui.widget.IItemView;
import com.pingan.im.ui.widget.groupchat.ActivityMsgView;
import com.pingan.im.ui.widget.groupchat.AudioReceivedMsgView;
import com.pingan.im.ui.widget.groupchat.AudioSendedMsgView;
import com.pingan.im.ui.widget.groupchat.ImageReceivedMgsView;
import com.pingan.im.ui.widget.groupchat.ImageSendedMsgView;
import com.pingan.im.ui.widget.groupchat.MessageDdAdapter;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;
import com.pingan.im.ui.widget.groupchat.TextReceivedMsgView;
import com.pingan.im.ui.widget.groupchat.TextSendedMsgView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 群聊fragment: the group (DongDong) chat of GroupChatActivity. Shows the group's messages from
 * ImDataManager, pages older ones in on pull, adds new ones as the IM service reports them and
 * sends what the user types through ImUIManager.sendMessageDd.
 */
public class GroupChatFragment extends BaseChatFragment<MessageDd>
        implements ChatBottomView.IOnChatBottomWithMoreViewLisenter, ResendListener<MessageDd>,
        BaseChatActivity.ChatCallback {

    static final String TAG = GroupChatFragment.class.getSimpleName();

    private static final int PAGE_SIZE = 10;

    private static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GroupChatFragment newInstance(long chatId, String chatName) {
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(ChatFragment.createArguments(chatId, chatName));
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listView == null) {
            Log.log2File(TAG, "onActivityCreated mListView is null!");
            return;
        }
        listView.setOnScrollListener(scrollListener);
        if (getBottomView() != null) {
            getBottomView().setChatBottomWithMoreViewLisenter(this);
        }
        final long chatId = getChatId();
        final ImDataManager data = ImDataManager.getInstance(getActivity());
        DB.execute(() -> {
            final List<MessageDd> messages = data.getGroupMessageDdList(chatId, 0, PAGE_SIZE);
            handler.post(() -> {
                if (getActivity() == null) {
                    return;
                }
                setMessages(createItemViews(messages));
                BaseChatActivity chatActivity = getChatActivity();
                if (chatActivity != null) {
                    chatActivity.setChatListener(this);
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        BaseChatActivity chatActivity = getChatActivity();
        if (chatActivity != null) {
            chatActivity.setChatListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void loadMoreMessages() {
        long firstId = getFirstItemId();
        if (firstId <= 0) {
            return;
        }
        showPullLoading();
        final long chatId = getChatId();
        final ImDataManager data = ImDataManager.getInstance(getActivity());
        DB.execute(() -> {
            final List<MessageDd> older = data.getGroupMessageDdList(chatId, firstId, PAGE_SIZE);
            handler.post(() -> {
                hidePullLoading();
                List<IItemView> views = createItemViews(older);
                if (views.isEmpty() || getActivity() == null) {
                    return;
                }
                List<IItemView> all = new ArrayList<>(views);
                if (adapter != null) {
                    all.addAll(adapter.getItemViewList());
                }
                setMessages(all);
                listView.setSelection(views.size());
            });
        });
    }

    /**
     * New group messages: those of this group among the ids (or the one id a received message
     * comes with) are added below the shown ones.
     */
    @Override
    public void onMessagesLoaded(long chatId, long uuid, int operate, ArrayList<Long> msgIds, int loadMode) {
        final ArrayList<Long> ids = msgIds == null || msgIds.isEmpty() ? new ArrayList<Long>() : msgIds;
        if (ids.isEmpty() && uuid > 0) {
            ids.add(uuid);
        }
        if (loadMode != ImUIManager.PART_DONG_DONG || ids.isEmpty()) {
            return;
        }
        final long groupId = getChatId();
        final ImDataManager data = ImDataManager.getInstance(getActivity());
        DB.execute(() -> {
            final List<MessageDd> found = data.getMessageDds(ListUtil.list2String(ids, ","));
            final List<MessageDd> mine = new ArrayList<>();
            if (found != null) {
                for (MessageDd message : found) {
                    if (message != null && message.chatId == groupId) {
                        mine.add(message);
                    }
                }
            }
            handler.post(() -> {
                if (getActivity() != null) {
                    addMessages(createItemViews(mine));
                }
            });
        });
    }

    @Override
    public void onMessageStatus(long chatId, long messageUuid, int status, int ext) {
        if (ext != ImUIManager.PART_DONG_DONG || adapter == null) {
            return;
        }
        for (IItemView itemView : adapter.getItemViewList()) {
            MessageDd message = itemView instanceof MessageDdItemView ? ((MessageDdItemView) itemView).getT() : null;
            if (message != null && message.msgId == messageUuid) {
                message.status = status;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onSendText(String text) {
        MessageDd message = new MessageDd();
        message.msgType = 1;
        message.msgText = text;
        send(message);
    }

    @Override
    public void onSelectImage() {
        Log.d(TAG, "onSelectImage()---> 群聊不发送图片");
    }

    @Override
    public void onSendAudio(String filePath, int seconds) {
        MessageDd message = new MessageDd();
        message.msgType = 2;
        message.msgAudioUrl = filePath;
        message.audioLength = seconds;
        send(message);
    }

    @Override
    public void resend(BaseItemView<MessageDd> itemView) {
        MessageDd message = itemView == null ? null : itemView.getT();
        if (message != null) {
            message.resendFlag = 1;
            if (adapter != null && getImUIManager() != null) {
                adapter.remove(itemView);
            }
            send(message);
        }
    }

    @Override
    public void delete(BaseItemView<MessageDd> itemView) {
        MessageDd message = itemView == null ? null : itemView.getT();
        ImUIManager imUIManager = getImUIManager();
        if (message != null && imUIManager != null) {
            imUIManager.deleteMessageToSendDd(message.msgId);
            adapter.remove(itemView);
        }
    }

    private void send(MessageDd message) {
        ImUIManager imUIManager = getImUIManager();
        if (imUIManager == null) {
            Log.log2File(TAG, "发送群消息时,imUIManager is null!");
            return;
        }
        // userType 1 is the user's own message, status 2 is sending
        message.chatId = getChatId();
        message.userType = 1;
        message.status = 2;
        message.msgSendDate = System.currentTimeMillis();
        imUIManager.sendMessageDd(message);
        List<IItemView> views = new ArrayList<>();
        views.add(createItemView(message));
        addMessages(views);
        if (getBottomView() != null) {
            getBottomView().clearInputText();
        }
    }

    private MessageDdItemView createItemView(MessageDd message) {
        if (message.type == 5) {
            return new ActivityMsgView(getActivity(), message);
        }
        if (message.userType == 1) {
            switch (message.msgType) {
                case 2:
                    return new AudioSendedMsgView(getActivity(), message, this);
                case 3:
                    return new ImageSendedMsgView(getActivity(), message, this);
                default:
                    return new TextSendedMsgView(getActivity(), message, this);
            }
        }
        switch (message.msgType) {
            case 2:
                return new AudioReceivedMsgView(getActivity(), message);
            case 3:
                return new ImageReceivedMgsView(getActivity(), message);
            default:
                return new TextReceivedMsgView(getActivity(), message);
        }
    }

    private List<IItemView> createItemViews(List<MessageDd> messages) {
        List<IItemView> views = new ArrayList<>();
        if (messages != null) {
            for (MessageDd message : messages) {
                if (message != null) {
                    views.add(createItemView(message));
                }
            }
        }
        return views;
    }

    private void setMessages(List<IItemView> views) {
        if (adapter == null) {
            adapter = new MessageDdAdapter(getActivity(), views);
            listView.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(views);
        }
        listView.setSelection(adapter.getCount());
    }

    private void addMessages(List<IItemView> views) {
        if (views.isEmpty()) {
            return;
        }
        if (adapter == null) {
            setMessages(views);
        } else {
            adapter.addAll(views);
            listView.smoothScrollToPosition(adapter.getCount());
        }
    }

    /**
     * The local id of the oldest shown message, 0 when none is shown.
     */
    private long getFirstItemId() {
        if (adapter == null || adapter.getItemViewList().isEmpty()) {
            return 0;
        }
        IItemView first = adapter.getItemViewList().get(0);
        MessageDd message = first instanceof MessageDdItemView ? ((MessageDdItemView) first).getT() : null;
        return message == null || message._id == null ? 0 : message._id;
    }
}
