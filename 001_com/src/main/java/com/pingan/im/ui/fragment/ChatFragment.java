/*
 * Shows one chat's messages and lets the user send text, audio and images to the chat's peer. The
 * first page comes from MessageDbManager, and its callback builds the adapter and only then
 * registers ChatActivityCallback with the host activity. That callback then routes new-message
 * events to onNewMessage and send-status events to onMessageStatusChanged. Every database callback
 * runs on the main thread through ChatHandler, and only while the host activity is alive. Pulling
 * down anchors the query for older pages on the oldest loaded id, which is kept in the list view's
 * tag. The bottom bar's BottomViewListener hands new messages to ImUIManager and appends them to
 * the list.
 */
package com.pingan.im.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.MessageIm;
import com.ixrovo.im.core.xmpp.util.ArrayUtil;
import com.pingan.im.core.util.ControlMessageUtils;
import com.pingan.im.core.util.ListUtil;
import com.pingan.im.ui.ChatListView;
import com.pingan.im.ui.ImChatFragment;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.activity.BaseChatActivity;
import com.pingan.im.ui.db.MessageDbManager;
import com.pingan.im.ui.model.CardMessageInfo;
import com.pingan.im.ui.widget.BaseItemView;
import com.pingan.im.ui.widget.ChatBottomView;
import com.pingan.im.ui.widget.IItemView;
import com.pingan.im.ui.widget.chat.ActivityMsgView;
import com.pingan.im.ui.widget.chat.AudioReceivededMsgView;
import com.pingan.im.ui.widget.chat.AudioSendedMsgView;
import com.pingan.im.ui.widget.chat.FullImageMsgView;
import com.pingan.im.ui.widget.chat.ImageReceivedMsgView;
import com.pingan.im.ui.widget.chat.ImageSendedMsgView;
import com.pingan.im.ui.widget.chat.ImageTextMsgView;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.im.ui.widget.chat.NoTitleMsgView;
import com.pingan.im.ui.widget.chat.NoTitleTextMessageView;
import com.pingan.im.ui.widget.chat.TextReceivedMsgView;
import com.pingan.im.ui.widget.chat.TextSendedMsgView;
import com.pingan.im.ui.widget.chat.TextWikiMsgView;
import com.pingan.im.ui.widget.chat.WikiMsgView;
import com.pingan.papd.camera.popup.CameraResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的消息处理类
 *
 */
public class ChatFragment extends BaseChatFragment<MessageIm> implements ImChatFragment {
    static final String TAG2 = ChatFragment.class.getSimpleName();

    /**
     * Filled in onActivityCreated; isControlMessage keeps only type-5 messages whose msgType is in
     * this array.
     */
    private int[] controlMessageTypes;

    long minMsgId;

    /**
     * When set, each updateAdapter call locks the rows and the bar's image and audio input.
     */
    public boolean itemClickDisabled = false;

    /** Whether a video call of this chat runs (the host sets it). */
    public boolean isVideoPlaying;

    /**
     * Bound to the main looper, so database results that arrive on other threads are applied on
     * the UI thread.
     */
    Handler handler = new ChatHandler(this);

    /**
     * The same bar that the base class builds, taken in onActivityCreated; setItemsLocked reaches
     * the bar only through this field.
     */
    private ChatBottomView chatBottomView;

    /**
     * Created on the first image pick and kept, so that onActivityResult can forward camera and
     * gallery results to it.
     */
    CameraResultHandler cameraPop;

    public static Bundle createArguments(final long chatId, final String chatName) {
        final Bundle bundle = new Bundle();
        // getChatId reads the "chat_id" key back; a fragment without these arguments gets chat id
        // 0.
        bundle.putLong("chat_id", chatId);
        bundle.putString("chat_name", chatName);
        return bundle;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base class builds the bottom bar first, which is why getBottomView can return it
        // below.
        super.onActivityCreated(savedInstanceState);
        controlMessageTypes = ControlMessageUtils
                .getChatShowControlMessageTypes(getActivity());

        if (listView == null) {
            Log.log2File(TAG2, "onActivityCreated mListView is null!");
        } else {
            // This listener applies only until onResume, which wraps it in the image-pausing
            // listener.
            listView.setOnScrollListener(scrollListener);// 滚动
            queryMessagesFromDb();// 获取消息
            chatBottomView = getBottomView();
            if (chatBottomView != null) {
                chatBottomView.setChatBottomWithMoreViewLisenter(moreViewListener);
            }

        }

    }

    public void queryMessagesFromDb() {
        Log.log2File(TAG2, "getMsgListFromDb()--->查询数据库,初始化页面......this=" + this);
        // Asks for 10 messages with anchor 0; loadMoreMessages makes the same call with the oldest
        // loaded id as the anchor.
        MessageDbManager.getInstance(getActivity()).queryMessages(getChatId(), 0, 10,
                new MessagesLoadCallback(this));
    }

    @Override
    public void onDestroy() {
        Log.i(TAG2, "onDestroy()--->......");

        // Unregistering before super stops the host activity from sending events into this
        // destroyed fragment.
        registerActivityCallback(null);
        super.onDestroy();
    }


    private void onNewMessage(long fromId, long msgId, int size, ArrayList<Long> ids) {
        Log.log2File(TAG2, "接收到新的消息......:fromId=" + fromId + ", msgId=" + msgId + ", part=" + size +
                ", size=" + (ids == null ? 0 : ids.size()) + ", ids=" + ListUtil.list2String(ids, ","));
        Log.e(TAG2, "fromId = " + fromId + "chatId = " + getChatId() + ", msgId = " + msgId + "part = " + size);
        // Only events with loadMode 0 are handled; any other value is ignored.
        if (size == 0) {
            // For example, with fromId equal to the chat id and msgId 42, only message 42 is
            // loaded; msgId 0 or another sender falls back to the id list, which is queried under
            // this chat's id.
            if (msgId > 0 && fromId == getChatId()) {//只需插入单条消息
                MessageDbManager.getInstance(getActivity()).queryMessageById(msgId,
                        new SingleMessageCallback(this, msgId));
            } else {//按id列表查询消息
                MessageDbManager.getInstance(getActivity()).queryMessagesByIds(getChatId(), ids,
                        new MessagesByIdsCallback(this));
            }
        }
    }

    private void onMessageStatusChanged(long messageId, long chatId, int status, int size) {
        Log.log2File(TAG2, "消息状态发生变更......");
        // Only ext 0 is handled. The row is matched on msgId, not on the database _id, and only
        // the first match is updated.
        if (size == 0) {
            if (null == adapter) {
                Log.log2File(TAG2, "消息状态发生变更时,MessageImAdapter 对象为空!");
                return;
            }
            List<IItemView> itemViews = adapter.getItemViewList();
            int size2 = itemViews == null ? 0 : itemViews.size();
            if (size2 < 1) {
                return;
            }
            for (IItemView itemView : itemViews) {
                if (!(itemView instanceof MessageImItemView)) {
                    Log.log2File(TAG2, "消息状态发生变更时itemView=" + itemView);
                    continue;
                }
                MessageImItemView messageImView = (MessageImItemView) itemView;
                MessageIm messageIm = messageImView.getT();
                if (messageIm != null && messageIm.msgId == messageId) {
                    messageIm.status = status;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void loadMoreMessages() {
        showPullLoading();// 显示下拉加载标志
        // The anchor is the id stored by the last page load, or the first row's _id on the first
        // pull. For example, a first row with _id 120 gives query(chat, 120, 10), and the result
        // then stores its own oldest id for the next pull.
        long storedMinId = getStoredMinMsgId();
        long queryId = 0;
        if (0 == storedMinId) {
            queryId = getFirstItemMsgId();
            // With no stored id and no usable first row there is nothing to page from, so the
            // spinner shown above is hidden again.
            if (0 == queryId) {
                hidePullLoading();
                return;
            }
        } else {
            queryId = storedMinId;
        }
        // The anchor is stored before the query, so pulls made before the result returns reuse the
        // same anchor.
        setStoredMinMsgId(queryId);
        MessageDbManager.getInstance(getActivity()).queryMessages(getChatId(), queryId, 10,
                new MoreMessagesCallback(this));
    }

    private boolean isControlMessage(MessageIm mi) {
        // True only for type 5 with a msgType in controlMessageTypes; a null message is false.
        return mi != null && 5 == mi.type &&
                ArrayUtil.contains(controlMessageTypes, mi.msgType);
    }

    /**
     * 接收或者发出的 message,组装model(messageim),itemview()
     */
    protected MessageImItemView createItemView(MessageIm msg) {
        MessageImItemView itemView = null;
        if (msg == null) {
            Log.log2File(TAG2, "msg2ItemView()---> msg is null!");
        } else if (msg.userType == 0) {
            switch (msg.msgType) {
                case 1:
                    itemView = new TextReceivedMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 2:
                    itemView = new AudioReceivededMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 3:
                    itemView = new ImageReceivedMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 5:
                    itemView = new ActivityMsgView(msg);
                    break;
                case 10041:
                    itemView = new WikiMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 10043:
                    itemView = new FullImageMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 10044:
                    itemView = new NoTitleMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 10045:
                    itemView = new TextWikiMsgView(getActivity(), msg, getAvatarClickListener(msg.fromId));
                    break;
                case 11001:
                    itemView = new ImageTextMsgView(msg, getAvatarClickListener(msg.fromId));
                    break;
                case 11002:
                    try {
                        // A card message's kind is taken from the scheme parsed out of msgText.
                        // "suggestion" gives the untitled text view and any other non-empty scheme
                        // the wiki view; an empty scheme or a parse error leaves the view null.
                        CardMessageInfo cardMsg = CardMessageInfo.deserialize(msg.msgText);
                        if (cardMsg != null && !TextUtils.isEmpty(cardMsg.scheme)) {
                            if (cardMsg.scheme.equals("suggestion")) {
                                itemView = new NoTitleTextMessageView(msg, getAvatarClickListener(msg.fromId));
                            } else {
                                itemView = new WikiMsgView(msg, getAvatarClickListener(msg.fromId));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } else if (1 == msg.userType) {
            switch (msg.msgType) {
                case 1:
                    itemView = new TextSendedMsgView(msg, itemListener, getPeerClickListener(msg.fromId));
                    break;
                case 2:
                    itemView = new AudioSendedMsgView(msg, itemListener,  getPeerClickListener(msg.fromId));
                    break;
                case 3:
                    itemView = new ImageSendedMsgView(msg, itemListener,  getPeerClickListener(msg.fromId));
                    break;
            }
        }
        return itemView;
    }

    /**
     * 构建列表
     */
    private List<IItemView> createItemViews(List<MessageIm> messages) {
        List<IItemView> itemViews = null;
        // Null or empty input gives null rather than an empty list. Null messages, and messages
        // with no matching view, are skipped, so the result can still be an empty list.
        int size = messages == null ? 0 : messages.size();
        if (size < 1) {
            return null;
        }
        itemViews = new ArrayList<IItemView>();
        for (final MessageIm mi : messages) {
            if (mi == null) {
                continue;
            }

            final MessageImItemView itemView = createItemView(mi);
            if (itemView != null) {
                itemViews.add(itemView);
            }
        }
        return itemViews;
    }

    /**
     * 更新adapter
     */
    private void updateAdapter(List<IItemView> itemViewList) {
        int size = itemViewList == null ? 0 : itemViewList.size();
        // An empty list leaves the adapter and its current rows untouched.
        if (size < 1) {
            return;
        }
        if (adapter != null) {
            // An existing adapter is reused with all of its rows replaced, so callers that prepend
            // must pass the full list.
            adapter.clear();
            adapter.addAll(itemViewList);
        } else {
            // Without an activity no adapter can be built, so the rows are dropped.
            if (getActivity() == null) {
                return;
            }
            adapter = new MessageImAdapter(getActivity(), itemViewList);
        }
        if (itemClickDisabled) {// 加锁
            lockItems();
        }
        adapter.setItemClickable(itemClickDisabled ? false : true);// 加锁

        if (listView == null) {
            Log.log2File(TAG2, "createMessageImAdapter()---> mListView为空,请检测代码!");
            return;
        }
        // The adapter is set on every call, which also resets the list's position; callers restore
        // the selection afterwards.
        listView.setAdapter(adapter);
    }

    /**
     * 获取列表第一个消息代表的id
     */
    private long getFirstItemMsgId() {
        long msgId = 0;
        if (adapter == null) {
            return msgId;
        }
        List<IItemView> itemViews = adapter.getItemViewList();
        int size = itemViews == null ? 0 : itemViews.size();
        if (size < 1) {
            return msgId;
        }
        IItemView itemView = itemViews.get(0);
        if (!(itemView instanceof MessageImItemView)) {
            return msgId;
        }
        MessageImItemView messageImView = (MessageImItemView) itemView;
        MessageIm message = messageImView.getT();
        // The database _id of the top row, or 0 when there is no adapter, no rows, a row of
        // another kind or a missing id.
        return message == null ? 0 : (message._id == null ? 0 : message._id);
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private long getStoredMinMsgId() {
        if (listView == null) {
            return 0;
        }
        long tag = 0;
        // The oldest loaded id lives in a view tag under R.id.im_min_msg_id; a missing tag or a
        // missing list gives 0.
        Object object = listView.getTag(R.id.im_min_msg_id);
        if (object instanceof Long) {
            tag = (Long) object;
        }
        return tag;
    }

    /**
     * 获取列表中第一个消息对象id
     */
    private long getFirstMessageId(List<MessageIm> dbList) {
        int size = dbList == null ? 0 : dbList.size();
        if (size < 1) {
            return 0;
        }
        MessageIm msg = dbList.get(0);
        // The first message of a freshly loaded page; MoreMessagesCallback stores it as the next
        // anchor.
        return msg == null ? 0 : msg._id;
    }

    /**
     * 从后往前查找当前会话对方发来的最后一条消息id
     */
    private long findLastPeerMessageId(List<MessageIm> dbList) {
        int size = dbList == null ? 0 : dbList.size();
        if (size < 1) {
            return 0;
        }
        for (int idx = size - 1; idx > -1; idx--) {
            final MessageIm messageIm = dbList.get(idx);
            if (messageIm == null) {
                continue;
            }
            if (messageIm.fromId == getChatId()) {
                return messageIm._id;
            }
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    private void setStoredMinMsgId(long minId) {
        if (listView != null) {
            // The value is lost when there is no list view, and the next pull then falls back to
            // the first row's _id.
            listView.setTag(R.id.im_min_msg_id, minId);
        }
    }

    /**
     * 去除用户不应该看到的控制类消息
     */
    private List<MessageIm> removeControlMessages(List<MessageIm> dbList) {
        if (dbList == null) {
            return null;
        }
        List<MessageIm> removeMessageIms = new ArrayList<MessageIm>();
        for (MessageIm messageIm : dbList) {
            // Type-5 messages are dropped unless isControlMessage accepts them; all other types
            // are kept.
            if (messageIm != null && 5 == messageIm.type &&
                    !isControlMessage(messageIm)) {
                removeMessageIms.add(messageIm);
            }
        }
        // The caller's list is changed in place, and that same list is returned.
        dbList.removeAll(removeMessageIms);
        return dbList;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void appendMessage(MessageIm messageIm) {
        if (messageIm == null) {
            return;
        }

        MessageImItemView itemView = createItemView(messageIm);
        List<IItemView> itemViews = new ArrayList<>();
        itemViews.add(itemView);

        // 加入聊天列表
        if (adapter == null) {
            // With no adapter yet, updateAdapter creates one that holds just this row.
            updateAdapter(itemViews);
        } else {
            adapter.add(itemView);
        }
        //清除输入框的文字
        ChatBottomView chatBottomView = getBottomView();
        if (chatBottomView != null) {
            chatBottomView.clearInputText();
        }

        // Scrolls to the last adapter row so that the new message comes into view.
        listView.smoothScrollToPosition(adapter.getCount() - 1);
    }

    protected void setSendEnabled(boolean enable) {

    }

    private void resendMessage(BaseItemView<MessageIm> itemView) {
        MessageIm message = itemView == null ? null : itemView.getT();
        if (message == null) {//不重发
            return;
        }
        // The message is marked as sending, pointed at this chat and flagged as a resend before it
        // goes out; its failed row is then replaced by a new one.
        message.status = 2;
        // These fields are set before the manager check, so they stay changed even when nothing is
        // sent.
        message.toId = getChatId();
        message.resendFlag = 1;
        ImUIManager imUIManager = getImUIManager();
        if (imUIManager == null) {
            Log.log2File(TAG2, "重新发送消息消息时,imUIManager is null!");
            return;
        }
        // 重发
        imUIManager.sendDoctorMessageIm(message);
        if (adapter != null) {
            // The failed row is taken out and the same message is appended at the bottom as a new
            // row.
            adapter.remove(itemView);
        }
        appendMessage(message);

    }

    public void deleteFailedMessage(BaseItemView<MessageIm> itemView) {
        if (itemView != null) {
            MessageIm message = itemView.getT();
            if (message != null) {
                ImUIManager imUIManager = getImUIManager();
                if (imUIManager == null) {
                    Log.log2File(TAG2, "删除发送失败的留言消息消息时,imUIManager is null!");
                    return;
                }
                // 从数据库删除之前发送失败的消息！
                imUIManager.deleteMessageToSendIm(message.msgId);
                adapter.remove(itemView);
            }
        }
    }

    /**
     * Given to every sent-message view in createItemView, so their resend and delete actions come
     * back to this fragment.
     */
    private ResendListener<MessageIm> itemListener = new ResendItemListener(this);

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set on the bottom bar in onActivityCreated.
     */
    protected ChatBottomView.IOnChatBottomWithMoreViewLisenter moreViewListener = new BottomViewListener(this);
    /**
     * activity回调
     */
    BaseChatActivity.ChatCallback activityCallback = new ChatActivityCallback(this);

    public void handleReceivedMessage2(MessageIm messageIm) {
        Log.log2File(TAG2,
                "handleReceivedMessage()--->msg=" + (messageIm == null ? null : messageIm.toString()));
    }

    public ResendListener<MessageIm> getItemListener() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.log2File(TAG2, "onActivityResult()---> mCameraPop=" + cameraPop);
        if (cameraPop != null) {
            // Camera and gallery results go to cameraPop before super, and cameraPop then reports
            // the picked file to BottomViewListener.
            cameraPop.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void registerActivityCallback(BaseChatActivity.ChatCallback callback) {
        FragmentActivity chatActivity = getActivity();
        // Passing null unregisters the callback; the call does nothing when the host is not a
        // BaseChatActivity.
        if (chatActivity instanceof BaseChatActivity) {
            ((BaseChatActivity) chatActivity).setChatListener(callback);
        }
    }

    /**
     * 点击接收消息的头像
     */
    protected View.OnClickListener getAvatarClickListener(long id) {
        // Returns null here, so received rows get no avatar click action unless this is
        // overridden.
        return null;
    }

    /**
     * 点击发送消息的头像
     */
    protected View.OnClickListener getPeerClickListener(long id) {
        return null;
    }

    /**
     * 获取会话key
     */
    protected long getChatKey() {
        return getChatId();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityAlive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 on, a destroyed activity also counts as gone; for example, a finishing
            // activity gives false on every API level.
            return !(getActivity() == null || getActivity().isFinishing() ||
                    getActivity().isDestroyed());
        }
        return !(getActivity() == null || getActivity().isFinishing());
    }

    /** Whether the host activity is still there, as isActivityAlive. */
    public boolean isActivityAvailable() {
        return isActivityAlive();
    }

    /** Whether the host activity is still there, as isActivityAlive (the consult chats' name). */
    protected boolean isActivityValid() {
        return isActivityAlive();
    }

    /** The doctor this chat is with: the chat's peer. */
    protected long getTargetDoctorId() {
        return getChatId();
    }

    /**
     * A control message (a status change) that arrived while the chat was not in front: handled
     * as one received now.
     */
    public void handleControlMessage(MessageIm msg) {
        handleReceivedMessage2(msg);
    }

    /** The rows show the peer's name and avatar again (after the local user record changed). */
    public void refreshChatUser() {
        refreshAdapter();
    }

    /** The bottom bar's "more" switch was turned on or off. */
    protected void onMoreClick(boolean isChecked) {
    }

    public void lockItems() {
        setItemsLocked(true);
    }

    @Override
    public void unlockItems() {
        setItemsLocked(false);
    }

    private void setItemsLocked(boolean lock) {
        if (listView != null) {
            // Locking disables image and audio input on the bar and row clicks on both the adapter
            // and the list. The list must then be a ChatListView for the cast to succeed, and
            // nothing happens when the list is missing.
            if (lock) {
                if (chatBottomView != null) {
                    //禁止发送图片和语音
                    chatBottomView.forbideImageAndAudio();
                }
                if (adapter != null) {
                    adapter.setItemClickable(false);
                    ((ChatListView) listView).setItemClickable(false);
                }
            } else {
                if (chatBottomView != null) {
                    chatBottomView.allowImageAndAudio();
                }
                if (adapter != null) {
                    adapter.setItemClickable(true);
                    ((ChatListView) listView).setItemClickable(true);
                }
            }
        }
    }


    /**
     * Runs the database results on the main thread while the fragment's screen is alive.
     */
    static final class ChatHandler extends Handler {
        private final ChatFragment fragment;

        ChatHandler(ChatFragment fragment) {
            super(Looper.getMainLooper());
            this.fragment = fragment;
        }

        void runAlive(final Runnable work) {
            // Aliveness is checked when the work runs, not when it is posted, so results that
            // arrive after the screen closes are dropped.
            post(() -> {
                if (fragment.isActivityAlive()) {
                    work.run();
                }
            });
        }
    }

    /**
     * The first page: shows it, then listens for the chat's new messages and send states.
     */
    static final class MessagesLoadCallback implements MessageDbManager.Callback<List<MessageIm>> {
        private final ChatFragment fragment;

        MessagesLoadCallback(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(final List<MessageIm> messages) {
            ((ChatHandler) fragment.handler).runAlive(() -> {
                // The first page replaces all rows, and the selection at the row count places the
                // list at its newest end.
                fragment.updateAdapter(fragment.createItemViews(fragment.removeControlMessages(messages)));
                if (fragment.adapter != null && fragment.listView != null) {
                    fragment.listView.setSelection(fragment.adapter.getCount());
                }
                fragment.registerActivityCallback(fragment.activityCallback);
            });
        }
    }

    /**
     * A new message of this chat, added below the shown ones.
     */
    static final class SingleMessageCallback implements MessageDbManager.Callback<MessageIm> {
        private final ChatFragment fragment;
        private final long msgId;

        SingleMessageCallback(ChatFragment fragment, long msgId) {
            this.fragment = fragment;
            this.msgId = msgId;
        }

        @Override
        public void onResult(final MessageIm message) {
            // A message that is missing from the database is logged and ignored.
            if (message == null) {
                Log.log2File(TAG2, "新消息不在数据库中: msgId=" + msgId);
                return;
            }
            List<MessageIm> messages = new ArrayList<>();
            messages.add(message);
            // Reuses the id-list path so that a single message gets the same filtering and the
            // same main-thread handling.
            new MessagesByIdsCallback(fragment).onResult(messages);
        }
    }

    /**
     * New messages of this chat, added below the shown ones.
     */
    static final class MessagesByIdsCallback implements MessageDbManager.Callback<List<MessageIm>> {
        private final ChatFragment fragment;

        MessagesByIdsCallback(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(final List<MessageIm> messages) {
            ((ChatHandler) fragment.handler).runAlive(() -> {
                List<IItemView> itemViews = fragment.createItemViews(fragment.removeControlMessages(messages));
                if (itemViews == null) {
                    return;
                }
                if (fragment.adapter == null) {
                    fragment.updateAdapter(itemViews);
                } else {
                    // New rows are appended below the current ones, so older pages already loaded
                    // stay in place.
                    fragment.adapter.addAll(itemViews);
                }
                if (fragment.adapter != null && fragment.listView != null) {
                    fragment.listView.smoothScrollToPosition(fragment.adapter.getCount());
                }
            });
        }
    }

    /**
     * Older messages, put above the shown ones.
     */
    static final class MoreMessagesCallback implements MessageDbManager.Callback<List<MessageIm>> {
        private final ChatFragment fragment;

        MoreMessagesCallback(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(final List<MessageIm> messages) {
            ((ChatHandler) fragment.handler).runAlive(() -> {
                // The spinner is hidden first, so it also goes away when the page turns out empty.
                fragment.hidePullLoading();
                List<MessageIm> shown = fragment.removeControlMessages(messages);
                List<IItemView> older = fragment.createItemViews(shown);
                if (older == null) {
                    // When nothing is left after filtering, the stored anchor stays as it is and
                    // the next pull repeats the same query.
                    return;
                }
                fragment.setStoredMinMsgId(fragment.getFirstMessageId(shown));
                // Older rows come before the current ones because updateAdapter replaces the whole
                // list. For example, 10 older rows and 25 shown rows give 35 rows with the
                // selection at 10, so the view does not jump to the top.
                List<IItemView> all = new ArrayList<>(older);
                if (fragment.adapter != null) {
                    all.addAll(fragment.adapter.getItemViewList());
                }
                fragment.updateAdapter(all);
                if (fragment.listView != null) {
                    fragment.listView.setSelection(older.size());
                }
            });
        }
    }

    /**
     * Resend or delete of a message that failed to go out.
     */
    static final class ResendItemListener implements ResendListener<MessageIm> {
        private final ChatFragment fragment;

        ResendItemListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void resend(BaseItemView<MessageIm> itemView) {
            fragment.resendMessage(itemView);
        }

        @Override
        public void delete(BaseItemView<MessageIm> itemView) {
            fragment.deleteFailedMessage(itemView);
        }
    }

    /**
     * Sends what the user enters in the bottom bar to the chat's peer through the IM service.
     */
    static final class BottomViewListener implements ChatBottomView.IOnChatBottomWithMoreViewLisenter,
            CameraResultHandler.ImagePickListener {
        private final ChatFragment fragment;

        BottomViewListener(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSendText(String text) {
            MessageIm message = newMessage(1);
            message.msgText = text;
            send(message);
        }

        @Override
        public void onSelectImage() {
            if (fragment.cameraPop == null) {
                // This listener also serves as the pick listener, so a picked file comes back
                // through onImagePicked.
                fragment.cameraPop = new CameraResultHandler(fragment, this);
            }
            fragment.cameraPop.pickFromGallery();
        }

        @Override
        public void onSendAudio(String filePath, int seconds) {
            // The audio is sent as a local file path with its length in seconds.
            MessageIm message = newMessage(2);
            message.msgAudioUrl = filePath;
            message.audioLength = seconds;
            send(message);
        }

        @Override
        public void onMoreClick(boolean checked) {
            fragment.onMoreClick(checked);
        }

        @Override
        public void onImagePicked(String filePath) {
            MessageIm message = newMessage(3);
            message.msgImgUrl = filePath;
            send(message);
        }

        private MessageIm newMessage(int msgType) {
            MessageIm message = new MessageIm();
            message.msgType = msgType;
            // userType 1 is the user's own message, status 2 is sending
            message.userType = 1;
            message.status = 2;
            // A new message is addressed to the chat's peer and filed under the same chat id, with
            // the send time in milliseconds.
            message.toId = fragment.getChatId();
            message.chatId = fragment.getChatId();
            message.msgSendDate = System.currentTimeMillis();
            return message;
        }

        private void send(MessageIm message) {
            ImUIManager imUIManager = fragment.getImUIManager();
            // Without a manager the message is neither sent nor shown.
            if (imUIManager == null) {
                Log.log2File(TAG2, "发送消息时,imUIManager is null!");
                return;
            }
            imUIManager.sendDoctorMessageIm(message);
            // The row is appended right after the send call, so it appears in the list with status
            // 2.
            fragment.appendMessage(message);
        }
    }

    /**
     * The host activity's IM events for this chat.
     */
    static final class ChatActivityCallback implements BaseChatActivity.ChatCallback {
        private final ChatFragment fragment;

        ChatActivityCallback(ChatFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMessagesLoaded(long chatId, long uuid, int operate, ArrayList<Long> msgIds, int loadMode) {
            // The activity's uuid becomes the message id and loadMode becomes the part count that
            // onNewMessage checks for 0.
            fragment.onNewMessage(chatId, uuid, loadMode, msgIds);
        }

        @Override
        public void onMessageStatus(long chatId, long messageUuid, int status, int ext) {
            // The ext value is passed on as the count that onMessageStatusChanged requires to be
            // 0.
            fragment.onMessageStatusChanged(messageUuid, chatId, status, ext);
        }
    }
}
