/*
 * Runs a one-to-one chat screen: a list of message views fed by a background load and by messages
 * the user sends, with a text, image and voice input bar below it. onCreate wires the input bar,
 * scroll listener and picker callbacks, then reads the peer's id and name from the intent. Only
 * for a non-zero id does it create the IM manager and start LoadMessagesTask. sendMessage builds a
 * MessageIm, hands it to the manager and appends its view, and updateMessageStatus later patches
 * the status of a message already shown.
 */
package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.im.core.util.SDCardUtil;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.msg.AudioMessageReceivedView;
import com.pingan.papd.ui.views.msg.AudioMessageSendedView;
import com.pingan.papd.ui.views.msg.IMessageView;
import com.pingan.papd.ui.views.msg.ImChatBottomView;
import com.pingan.papd.ui.views.msg.ImageMessageReceivedView;
import com.pingan.papd.ui.views.msg.ImageMessageSendedView;
import com.pingan.papd.ui.views.msg.MessageAdapter;
import com.pingan.papd.ui.views.msg.MessageView;
import com.pingan.papd.ui.views.msg.TextMessageReceivedView;
import com.pingan.papd.ui.views.msg.TextMessageSendedView;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.AndroidUtil;

/**
 * 即时会话聊天详情
 */
public class PrivateChatDetailActivity extends ImageSelectActivity {
    ListView listView;
    ImageView headerView;

    private TextView nameView;

    ImChatBottomView inputBar;

    long userId;

    boolean isLoading;

    MessageAdapter adapter;

    static final String TAG = ImChatDetailActivity.class.getSimpleName();

    private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

    ImUIManager uiManager;

    /**
     * Returns the _id of the first message, or 0 when the list is null or empty or its first
     * element is null. Elements must be MessageIm.
     */
    static long getFirstMessageId(List list) {
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            return 0L;
        }
        MessageIm item = (MessageIm) list.get(0);
        return item == null ? 0L : item._id.longValue();
    }

    /**
     * Works like getFirstMessageId but on the last element, so a list of 3 reads index 2.
     */
    static long getLastMessageId(List list) {
        int size = list == null ? 0 : list.size();
        if (size <= 0) {
            return 0L;
        }
        MessageIm item = (MessageIm) list.get(size - 1);
        return item == null ? 0L : item._id.longValue();
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Otherwise order is kept,
     * and null items and items createMessageView cannot map are dropped.
     */
    List<IMessageView> createMessageViews(List list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        List<IMessageView> views = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MessageIm item = (MessageIm) list.get(i);
            if (item != null) {
                IMessageView v = createMessageView(item);
                if (v != null) {
                    views.add(v);
                }
            }
        }
        return views;
    }

    // The ids of the loaded message range are kept as tags on the list view.
    void setFirstMessageIdTag(long id) {
        if (listView != null) {
            listView.setTag(R.id.tag_first_msg_id, Long.valueOf(id));
        }
    }

    void setLastMessageIdTag(long id) {
        if (listView != null) {
            listView.setTag(R.id.tag_last_msg_id, Long.valueOf(id));
        }
    }

    /**
     * Reads back the value set by setFirstMessageIdTag. Returns 0 when there is no list view or no
     * Long tag has been stored yet.
     */
    long getFirstMessageIdTag() {
        if (listView == null) {
            return 0L;
        }
        Object tag = listView.getTag(R.id.tag_first_msg_id);
        return tag instanceof Long ? ((Long) tag).longValue() : 0L;
    }

    long getLastMessageIdTag() {
        if (listView == null) {
            return 0L;
        }
        Object tag = listView.getTag(R.id.tag_last_msg_id);
        return tag instanceof Long ? ((Long) tag).longValue() : 0L;
    }

    /**
     * Finds the first shown MessageView whose message carries msgId, overwrites its status in
     * place and refreshes the list. Views of other kinds are skipped, and an unknown id changes
     * nothing.
     */
    void updateMessageStatus(long msgId, int status) {
        if (adapter == null) {
            return;
        }
        List<IMessageView> viewList = adapter.getViewList();
        if (viewList == null) {
            return;
        }
        for (IMessageView view : viewList) {
            if (view instanceof MessageView) {
                MessageIm message = ((MessageView) view).getMessageIM();
                if (message.msgId == msgId) {
                    message.status = status;
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Builds an outgoing message: type 1 carries text, type 2 an audio URL and its length, type 3
     * an image path and its computed scale. Any other type keeps only the shared fields.
     */
    void sendMessage(String content, int audioLength, int msgType) {
        MessageIm message = new MessageIm();
        message.setMsgSendDate(System.currentTimeMillis());
        message.msgType = msgType;
        // userType 1 marks the message as outgoing, which makes createMessageView pick a
        // sent-style view.
        message.userType = 1;
        message.toId = userId;
        switch (msgType) {
            case 1:
                message.msgText = content;
                break;
            case 2:
                message.msgAudioUrl = content;
                message.audioLength = audioLength;
                break;
            case 3:
                message.msgImgUrl = content;
                message.imageScale = ImageUtil.getImageScale(content);
                break;
            default:
                break;
        }
        message.status = 2;
        // uiManager exists only when a user id was passed, so nothing is sent without one.
        if (uiManager == null) {
            return;
        }
        uiManager.sendUserMessageIm(message);

        IMessageView view = createMessageView(message);
        // If nothing has been shown yet, the adapter is created here holding this single view.
        // Otherwise the view is appended to the existing adapter.
        if (adapter == null) {
            List<IMessageView> views = new ArrayList<>();
            views.add(view);
            adapter = new MessageAdapter(this, views);
            listView.setAdapter(adapter);
        } else {
            adapter.add(view);
        }
        AndroidUtil.hideIME(this, true);
        inputBar.setEditTextInputText("");
        // Scrolls to the newest item. Header views take list positions, so with the one header
        // added in onCreate and 5 messages the target is position 5.
        listView.smoothScrollToPosition(listView.getHeaderViewsCount() + adapter.getCount() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);

        initActionBar();

        listView = (ListView) findViewById(R.id.chat_list);
        nameView = (TextView) findViewById(R.id.chat_name);
        // A hidden image header sits above the messages at list position 0, which is why
        // sendMessage adds the header count when scrolling.
        headerView = new ImageView(this);
        headerView.setVisibility(View.GONE);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setImageResource(R.drawable.ic_launcher);
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(scrollListener);
        inputBar = (ImChatBottomView) findViewById(R.id.input_bar);
        inputBar.setButtonClick(new SendClickListener(this));
        inputBar.setEditTextInputType(InputType.TYPE_CLASS_TEXT);
        inputBar.setImageClick(new ChatImageClickListener(this));
        setImagePickCallback(new ImagePickCallback(this));
        bindRecordButton(inputBar.getRecordButton(), new RecordTouchListener(this));

        initImageSelect();

        // A failed SD card check only shows a warning toast, and setup carries on.
        if (!SDCardUtil.checkSDCard()) {
            ToastUtil.show(this, "SD卡不能正常使用,可能会影响到程序正常运行!");
        }

        Intent intent = getIntent();
        // A missing intent or "user_id" extra gives 0, which is treated as having no peer.
        userId = intent == null ? 0 : intent.getLongExtra("user_id", 0);
        
        // With no peer only a toast is shown: no name, no manager and no load task.
        if (0 == userId) {
            ToastUtil.show(this, "mUserId is null!");
        } else {
        	
        	Intent intent2 = getIntent();
            String status = intent2 == null ? null : intent2.getStringExtra("user_name");
            
            nameView.setVisibility(View.VISIBLE);
            // A null or empty "user_name" shows a fixed placeholder nickname instead.
            if (TextUtils.isEmpty(status)) {
                nameView.setText("无昵称");
            } else {
                nameView.setText(status);
            }
            
            uiManager = new ImUIManager(getApplicationContext(), new ChatUiCallback(this));

            new LoadMessagesTask(this, userId).fireOnParallel();
        }
    }
    
    @Override
    protected void onPause() {
        // Stops any voice message the shared audio player is playing when the screen leaves the
        // foreground.
        AmrAudioPlayer.getInstance().stop();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uiManager is null when no user id was given, hence the check.
        if (uiManager != null) {
            uiManager.clear();
        }
    }

    @Override
    protected final View getContentAnchor() {
        return findViewById(R.id.content_root);
    }

    /**
     * Maps a message to a view by direction and type: userType 0 is received and 1 is sent, while
     * msgType 1 is text, 2 is audio and 3 is an image. Any other combination, or a null item,
     * yields null. Received text and audio views get no MessageViewListener; every other view gets
     * a fresh one.
     */
    private IMessageView createMessageView(MessageIm item) {
        MessageView v = null;
        if (null == item) {
            return v;
        }

        if (0 == item.userType) {
            switch (item.msgType) {
                case 1:
                    v = new TextMessageReceivedView(item);
                    break;
                case 2:
                    v = new AudioMessageReceivedView(item);
                    break;
                case 3:
                    v = new ImageMessageReceivedView(item, new MessageViewListener());
                    break;
            }
        } else if (1 == item.userType) {
            switch (item.msgType) {
                case 1:
                    v = new TextMessageSendedView(item, new MessageViewListener());
                    break;
                case 2:
                    v = new AudioMessageSendedView(item, new MessageViewListener());
                    break;
                case 3:
                    v = new ImageMessageSendedView(item, new MessageViewListener());
                    break;
            }
        }

        return v;
    }
}
