/*
 * Shows one group chat: stored messages are read from ImDataManager on a background task and
 * turned into row views, with a date row added before a message whenever DateUtil.compareTimes
 * reports a new day. The gateway supplies the group's name and kind, and the IM service reports
 * new messages and send results through UiCallback. Scrolling to the top pages back 20 older
 * messages by local id. Sending builds a MessageDd, hands it to ImUIManager and shows it at once
 * in state 2 until a send-status notice updates its id and status. The adapter field is shared by
 * all these paths and stays null until LoadTask or a first send creates it, so the paths that use
 * it check it first; onResume and onPause mark and clear this chat as the current one.
 */
package com.pingan.papd.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.PostsGroup;
import com.ixrovo.hm.sdk.android.entity.ProjectItem;
import com.ixrovo.usercenter.util.DialogFactory;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.im.core.util.SDCardUtil;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.papd.R;
import com.pingan.papd.entity.CurrentChatItem;
import com.pingan.papd.service.CoreService;
import com.pingan.papd.ui.activities.pedometer.RankingListActivity;
import com.pingan.papd.ui.views.msg.group.AcitivtyMessageDdView;
import com.pingan.papd.ui.views.msg.group.AudioMessageDdReceivedView;
import com.pingan.papd.ui.views.msg.group.AudioMessageDdSendedView;
import com.pingan.papd.ui.views.msg.group.CloseMessageDdView;
import com.pingan.papd.ui.views.msg.group.IMessageDdView;
import com.pingan.papd.ui.views.msg.group.ImageMessageDdReceivedView;
import com.pingan.papd.ui.views.msg.group.ImageMessageDdSendedView;
import com.pingan.papd.ui.views.msg.group.MessageDdAdapter;
import com.pingan.papd.ui.views.msg.group.MessageDdView;
import com.pingan.papd.ui.views.msg.group.PushMessageDdView;
import com.pingan.papd.ui.views.msg.group.TextMessageDdReceivedView;
import com.pingan.papd.ui.views.msg.group.TextMessageDdSendedView;
import com.pingan.papd.ui.views.msg.group.TextMessageNoHeadDdView;
import com.pingan.papd.ui.views.msg.group.TimeMessageDdView;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.CacheStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.fentanex.ui.async.SafeAsyncTask;

/**
 * 群聊详情
 */
public class ImGroupChatDetailActivity extends ImageSelectActivity {

    static final String TAG = ImGroupChatDetailActivity.class.getSimpleName();

    // title
    TextView			titleView	= null;

    // header view for loading
    ImageView				headerView;
    // adapter
    MessageDdAdapter		adapter;

    // input panel
    ImageView 	photoButton;
    ImageView 	voiceButton;
    EditText	inputEditText;
    Button		sendButton;

    // project item passed in
    private ProjectItem				projectItem;

    // loading dialog
    Dialog							loadingDialog				= null;

    // confirm dialog
    Dialog							confirmDialog				= null;

    // 是否在注销
    private boolean					loggedOut					= false;

    /**
     * Set while LoadTask or LoadMoreTask runs; ScrollListener starts no page while it is true, so
     * only one page loads at a time.
     */
    boolean isLoading = false;

    boolean isRefreshing;

    // 当前聊天标题
    String chatTitle;
    // current chat id
    protected long chatId;
    // scroll listener
    private android.widget.AbsListView.OnScrollListener	scrollListener	= new ScrollListener(this);

    // controller to send msg
    ImUIManager imUIManager;

    // 加载消息列表任务
    SafeAsyncTask<List<MessageDd>>	loadTask;

    // returns the message held by the view at the given position, or null
    private static MessageDd getMessageAt(int position, List views) {
        MessageDd entity;
        // A null list, an index outside 0..size-1 and a row that is not a MessageDdView all give
        // null.
        if (views != null && position <= views.size() - 1 && position >= 0) {
            IMessageDdView view = (IMessageDdView) views.get(position);
            entity = !(view instanceof MessageDdView) ? null : ((MessageDdView) view).getMessageDd();
        } else {
            entity = null;
        }
        return entity;
    }

    /**
     * Keeps the order of the messages; null or empty input gives null rather than an empty list,
     * and null messages or kinds that createMessageView does not know are dropped, so the result
     * can be shorter than the input.
     */
    private List<IMessageDdView> createMessageViews(List<MessageDd> messages) {
        if (messages == null || messages.size() == 0) return null;
        List<IMessageDdView> views = new ArrayList<IMessageDdView>();
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            MessageDd entity = messages.get(i);
            if (entity != null) {
                IMessageDdView view = createMessageView(entity);
                if (view != null) views.add(view);
            }
        }
        return views;
    }

    /**
     * Kind 1 from the gateway gets an icon that opens the ranking list; any other kind gets a text
     * action that asks whether to leave the group.
     */
    private void setupTitleButton(int type) {
        if (type == 1) {
            addActionIcon(2130838310, new TitleIconClickListener(this));
        } else {
            addActionText(getString(2131362605), new TitleTextClickListener(this));
        }
    }

    private void loadMoreMessages(long lastId) {
        // Local ids below 1 start no page, so paging back stops at a first message whose id is 0
        // or less.
        if (lastId >= 1) {
            new LoadMoreTask(this, lastId).fireOnParallel();
        }
    }

    private void showConfirmDialog(Context context) {
        // The dialog is built once and reused on later taps; cancel only dismisses it, while
        // confirm dismisses it and then calls exitGroup.
        if (confirmDialog == null) {
            confirmDialog = DialogUtil.createDialog(context, String.format(getString(2131362465)), null,
                    getString(2131362145), getString(2131362146), new DialogConfirmListener(this), new DialogCancelListener(this));
        }
        if (!confirmDialog.isShowing() && confirmDialog != null) {
            confirmDialog.show();
        }
    }

    // inserts a date view before each message sent on a new day
    private List<IMessageDdView> insertTimeViews(List<IMessageDdView> views) {
        if (views == null) return null;
        long lastDate = 0;
        int size = views.size();
        // Keys are positions in the final list: each date row already queued pushes later rows
        // down by one, so the key is i plus the rows queued so far. For views on days A, A, B, row
        // 0 gets key 0 and row 2 gets key 1+2=3.
        Map<Integer, IMessageDdView> timeViews = new TreeMap<Integer, IMessageDdView>();
        for (int i = 0; i < size; i++) {
            IMessageDdView view = views.get(i);
            MessageDd entity;
            long sendDate;
            if (view instanceof MessageDdView && (entity = ((MessageDdView) view).getMessageDd()) != null) {
                sendDate = entity.msgSendDate;
                if (!DateUtil.compareTimes(lastDate, sendDate)) {
                    MessageDd timeMessage = createTimeMessage(sendDate);
                    if (timeMessage != null) {
                        IMessageDdView timeView = createMessageView(timeMessage);
                        if (timeView != null) {
                            timeViews.put(timeViews.size() + i, timeView);
                        }
                    }
                }
            } else {
                // Rows without a message keep the previous date, so they neither start a new day
                // nor reset the comparison.
                sendDate = lastDate;
            }
            lastDate = sendDate;
        }
        for (Map.Entry<Integer, IMessageDdView> entry : timeViews.entrySet()) {
            if (entry != null) {
                // The TreeMap yields keys in ascending order, which is required because each
                // insert shifts every later index by one.
                views.add(entry.getKey(), entry.getValue());
            }
        }
        return views;
    }

    /**
     * The result comes back in onActivityResult under code 10033, where RESULT_OK closes this
     * chat.
     */
    private void openRankingList(long id) {
        Intent intent = new Intent(this, RankingListActivity.class);
        intent.putExtra("chat_id", id);
        startActivityForResult(intent, 10033);
    }

    /**
     * Returns the oldest loaded message: the first row holding a MessageDd, skipping date rows,
     * whose _id is -1 and so cannot be used to page back.
     */
    private MessageDd getFirstMessage() {
        if (adapter != null) {
            for (IMessageDdView view : adapter.getViewList()) {
                if (!(view instanceof TimeMessageDdView) && view instanceof MessageDdView) {
                    MessageDd entity = ((MessageDdView) view).getMessageDd();
                    if (entity != null) return entity;
                }
            }
        }
        return null;
    }

    private void exitGroup() {
        // The loading dialog stays up until ExitGroupCallback dismisses it, whether leaving
        // succeeds or fails.
        if (loadingDialog != null) loadingDialog.show();
        NetManager.getInstance(this).doExitGroup(chatId, new ExitGroupCallback(this));
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903069);
		// get activity info
		projectItem = (ProjectItem) getIntent()
				.getSerializableExtra("extraData");
		showHomeIcon();

		// loading dialog
        loadingDialog = DialogFactory.createLoadingDialog(this, "请稍后...", true);

        // init controls
        listView = (ListView) findViewById(R.id.im_group_chat_detail_listview);
        photoButton = (ImageView) findViewById(R.id.im_group_chat_detail_input_photo_button);
        sendButton = (Button) findViewById(R.id.im_group_chat_detail_send_msg_btn);
        inputEditText = (EditText) findViewById(R.id.im_group_chat_detail_input_edittext);
        voiceButton = (ImageView) findViewById(R.id.im_group_chat_detail_input_voice_button);
        titleView = (TextView) findViewById(R.id.im_group_chat_detail_title_view);

        // construct header view
        headerView = new ImageView(this);
        // The header sits at list position 0, so ScrollListener sees firstVisibleItem 0 when the
        // top is reached; it stays hidden except while LoadMoreTask runs.
        headerView.setVisibility(View.GONE);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setImageResource(2130838111);

        // add header view
        listView.addHeaderView(headerView);

        // add event listeners
        photoButton.setOnClickListener(new PhotoClickListener(this));
        voiceButton.setOnClickListener(new VoiceClickListener(this));
        setClickListener(sendButton, new SendClickListener(this));
        // Keeps the send button off while the box holds only whitespace.
        inputEditText.addTextChangedListener(new TextWatcherListener(this));

        // A title tap jumps to the newest message.
        titleView.setOnClickListener(new TitleClickListener(this));

        // check sdcard
        if (!SDCardUtil.checkSDCard()) {
            ToastUtil.show(this, "SD卡不能正常使用,可能会影响到程序正常运行!");
        }

        // get extras
        Intent intent = getIntent();
        // A missing or 0 chat id falls back to 1; LoadTask, doGetGroup, the record pull and the
        // current-chat record all use this id, so it has to be set before they start.
        chatId = intent == null ? 0 : intent.getLongExtra("chat_id", 0);
        if (0 == chatId) chatId = 1;
        chatTitle = intent.getStringExtra("chat_title");
        if (chatTitle == null) chatTitle = "未知标题";

        // 加载消息列表
        loadTask = new LoadTask(this);
        // LoadTask creates the adapter; until its onUIAfter runs, adapter is null unless a message
        // is sent first.
        loadTask.fireOnParallel();

        // 聊天组联网获取数据
        NetManager.getInstance(this).doGetGroup(chatId, new GroupLoadCallback(this));

        // toolbar title
        setTitleText(chatTitle);

        // 注册UI回调
        imUIManager = new ImUIManager(getApplicationContext(), new UiCallback(this));

        // 加载消息记录
        new LoadRecordsTask(this).fireOnParallel();
	}

	@Override
    protected void onResume() {
	    // record current chat
	    if (chatId != 0) {
	        // While this screen is visible the chat is stored as type 1 under current_chat_item;
	        // onPause stores null there again.
	        CurrentChatItem item = new CurrentChatItem();
	        item.setType(1);
	        item.setChat_id(chatId);
	        CacheStore.put(this, "current_chat_item", item);
	    }
	    super.onResume();
    }

	@Override
	protected void onPause() {
		// reset current chat
	    CacheStore.put(this, "current_chat_item", null);
	    // Clears this chat's unread count, then asks CoreService through action_local_data_change
	    // to pick up the changed local data.
	    ImDataManager.getInstance(this).clearNewMsgCnt(chatId, 2);
	    Intent intent = new Intent(this, CoreService.class);
	    intent.setAction("action_local_data_change");
	    startService(intent);

	    // stop audio playing
	    AmrAudioPlayer.getInstance().stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ImUIManager built in onCreate and cancels a LoadTask that has not finished.
		imUIManager.clear();
		if (loadTask != null && !loadTask.isCancelled()) loadTask.cancel();
	}

	@Override
	protected final void sendTextMessage(String content) {
		// Hands the content to sendMessage as type 3, which stores it as msgImgUrl together with
		// the image's scale.
		sendMessage(content, 0, 3);
	}

	final void sendMessage(String content, int audioLength, int msgType) {
		// Blank or whitespace-only content only shows a toast; content must not be null, since
		// trim is called on it.
		if(TextUtils.isEmpty(content.trim())){
			ToastUtil.show(this, "发送内容不可为空！");
	        return;
		}
        MessageDd entity = new MessageDd();
        entity.setMsgSendDate(System.currentTimeMillis());
        entity.msgType = msgType;
        // userType 1 marks the user's own message; type 1 carries text, 2 an audio url and length,
        // 3 an image url and scale, and other types only date and chat.
        entity.userType = 1;
        entity.chatId = chatId;
        switch (msgType) {
        case 1:
            entity.msgText = content;
            break;
        case 2:
            entity.msgAudioUrl = content;
            entity.audioLength = audioLength;
            break;
        case 3:
            entity.msgImgUrl = content;
            entity.imageScale = ImageUtil.getImageScale(content);
            break;
        }
        // State 2 holds until onNotifyMsgSendStatus writes the reported status.
        entity.status = 2;
        imUIManager.sendMessageDd(entity);
        // The row appears before the server answers, and addMessageView also empties the input
        // box.
        addMessageView(entity);
    }

	private void addMessageView(MessageDd entity) {
        IMessageDdView view = createMessageView(entity);
        // Without an adapter yet, this first view starts a new one, which is then set on the list.
        if (adapter == null) {
            List<IMessageDdView> views = new ArrayList<IMessageDdView>();
            views.add(view);
            adapter = new MessageDdAdapter(this, views);
            listView.setAdapter(adapter);
        } else {
            adapter.add(view);
        }
        inputEditText.setText("");
    }

	private IMessageDdView createMessageView(MessageDd entity) {
		IMessageDdView view = null;
		// The row class follows the sender (userType 0 others, 1 the user, 2 a date row) and
		// msgType; the user's own rows get a MessageCallback so a failed send can be retried. Any
		// other pairing returns null.
		if (entity != null) {
			// message from others
			if (entity.userType == 0) {
				switch (entity.msgType) {
				case 1:
				    view = new TextMessageDdReceivedView(entity);
					break;
				case 2:
				    view = new AudioMessageDdReceivedView(entity);
					break;
				case 3:
				    view = new ImageMessageDdReceivedView(entity);
					break;
				case 5:
					view = new AcitivtyMessageDdView(entity);
					break;
				case 6:
				    view = new TextMessageNoHeadDdView(entity);
				    break;
				case 20001:
				    view = new PushMessageDdView(entity);
				default:
					break;
				}
			}
			// message to others
			else if (1 == entity.userType) {
				switch (entity.msgType) {
				case 1:
					view = new TextMessageDdSendedView(entity, new MessageCallback(this));
					break;
				case 2:
					view = new AudioMessageDdSendedView(entity, new MessageCallback(this));
					break;
				case 3:
					view = new ImageMessageDdSendedView(entity, new MessageCallback(this));
					break;
				case 10018:
					view = new CloseMessageDdView(entity);
				default:
					break;
				}
			} else if (2 == entity.userType) {
			    view = new TimeMessageDdView(entity);
			}
		}
		return view;
	}

	@Override
	protected final View getEmptyView() {
		return findViewById(R.id.im_group_chat_detail_empty_panel);
	}

	@Override
	protected final AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

	private static MessageDd createTimeMessage(long date) {
	    MessageDd entity = null;
		// A date of 0 or less gives null, so no date row is made.
		if (date <= 0) return entity;
		entity = new MessageDd();
		// _id and msgId -1 with userType 2 mark a date row: createMessageView turns it into a
		// TimeMessageDdView, and getFirstMessage skips it.
		entity._id = -1L;
        entity.msgId = -1;
		entity.userType = 2;
		entity.msgText = DateUtil.long2String(date, "yyyy年MM月dd日");
		entity.msgType = 1;
		entity.msgSendDate = date;
		return entity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 注销
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10031: {
				// 是否注销
				loggedOut = data.getBooleanExtra("is_logout", false);
				if (loggedOut) finish();
				break;
			}
			case 10033: {
				finish();
				break;
			}
			default: {
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
			}
		}
	}

	/** Pages back through the stored messages when the list is scrolled to its top. */
	static final class ScrollListener implements AbsListView.OnScrollListener {
		private final ImGroupChatDetailActivity activity;

		ScrollListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Pages back only when the header row at position 0 is visible, no load is running and
			// an adapter exists.
			if (firstVisibleItem != 0 || activity.isLoading || activity.adapter == null) {
				return;
			}
			MessageDd first = activity.getFirstMessage();
			// _id is the message's local id; the page fetched is up to 20 stored messages before
			// it.
			if (first != null && first._id != null) {
				activity.loadMoreMessages(first._id);
			}
		}
	}

	/** Loads the stored messages of the chat older than the given local id and puts them on top. */
	static final class LoadMoreTask extends SafeAsyncTask<List<MessageDd>> {
		private final ImGroupChatDetailActivity activity;
		private final long lastId;

		LoadMoreTask(ImGroupChatDetailActivity activity, long lastId) {
			this.activity = activity;
			this.lastId = lastId;
		}

		@Override
		protected void onUIBefore() {
			// isLoading stays true until done runs after success or an exception, so the scroll
			// listener cannot start a second page.
			activity.isLoading = true;
			activity.headerView.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<MessageDd> onDoAsync() {
			return ImDataManager.getInstance(activity).getLocalDdMsgListByGroupId(activity.chatId, lastId, 20);
		}

		@Override
		protected void onUIAfter(List<MessageDd> result) {
			List<IMessageDdView> views = activity.insertTimeViews(activity.createMessageViews(result));
			// An empty page gives null here, so nothing is added.
			if (views != null && activity.adapter != null) {
				activity.adapter.addAll(0, views);
				// New rows go in at index 0; selecting the number inserted keeps the list near the
				// rows already on screen instead of jumping to the top.
				activity.listView.setSelection(views.size());
			}
			done();
		}

		@Override
		protected void onHandleAkException(Exception e) {
			done();
		}

		private void done() {
			activity.headerView.setVisibility(View.GONE);
			activity.isLoading = false;
		}
	}

	/** Shows the stored messages of the chat, newest last. */
	static final class LoadTask extends SafeAsyncTask<List<MessageDd>> {
		private final ImGroupChatDetailActivity activity;

		LoadTask(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onUIBefore() {
			activity.isLoading = true;
		}

		@Override
		protected List<MessageDd> onDoAsync() {
			// Same query as LoadMoreTask, with id 0 for the first page.
			return ImDataManager.getInstance(activity).getLocalDdMsgListByGroupId(activity.chatId, 0, 20);
		}

		@Override
		protected void onUIAfter(List<MessageDd> result) {
			List<IMessageDdView> views = activity.insertTimeViews(activity.createMessageViews(result));
			// Sets a fresh adapter every time, an empty one if nothing is stored, so the other
			// paths find a non-null adapter afterwards.
			activity.adapter = new MessageDdAdapter(activity,
					views == null ? new ArrayList<IMessageDdView>() : views);
			activity.listView.setAdapter(activity.adapter);
			// Selecting the count scrolls to the newest message at the bottom.
			activity.listView.setSelection(activity.adapter.getCount());
			activity.isLoading = false;
		}

		@Override
		protected void onHandleAkException(Exception e) {
			activity.isLoading = false;
		}
	}

	/** Asks the IM server for the group's messages that are not on the phone yet. */
	static final class LoadRecordsTask extends SafeAsyncTask<Void> {
		private final ImGroupChatDetailActivity activity;

		LoadRecordsTask(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onUIBefore() {
		}

		@Override
		protected Void onDoAsync() {
			// Runs on the background thread; ImUIManager is only asked to pull, and nothing is
			// shown here.
			activity.imUIManager.pullNewMessageDd();
			return null;
		}

		@Override
		protected void onUIAfter(Void result) {
		}
	}

	/** New group messages and send states from the IM service. */
	static final class UiCallback implements com.pingan.im.core.ImNotifyMsgListener {
		private final ImGroupChatDetailActivity activity;

		UiCallback(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onServiceConnected() {
		}

		@Override
		public void onMessage(String msg) {
		}

		@Override
		public void onConnect() {
		}

		@Override
		public void onConnecting() {
		}

		@Override
		public void onLoginSuccess() {
		}

		@Override
		public void onDisconnect(int code, String reason) {
		}

		@Override
		public void onError(String msg) {
		}

		@Override
		public void onLog(String msg) {
		}

		@Override
		public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
			// Only PART_DONG_DONG notices that carry message ids are handled; other parts and
			// empty id lists are ignored.
			if (part != ImUIManager.PART_DONG_DONG || msgIdsAll == null || msgIdsAll.isEmpty()) {
				return;
			}
			// Joins the ids with commas for getMessageDds, e.g. ids 5, 7 and 9 become "5,7,9".
			StringBuilder ids = new StringBuilder();
			for (Long id : msgIdsAll) {
				ids.append(ids.length() == 0 ? "" : ",").append(id);
			}
			List<MessageDd> found = ImDataManager.getInstance(activity).getMessageDds(ids.toString());
			if (found == null) {
				return;
			}
			for (MessageDd message : found) {
				// Messages of other chats are skipped; matching ones are appended without date
				// rows.
				if (message != null && message.chatId == activity.chatId) {
					IMessageDdView view = activity.createMessageView(message);
					if (view != null && activity.adapter != null) {
						activity.adapter.add(view);
					}
				}
			}
		}

		@Override
		public void onNotifyTempMessageDdArrived(MessageDd messageDd) {
		}

		@Override
		public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
			// Only send results of this kind count, and only once the list has an adapter.
			if (part != ImUIManager.PART_DONG_DONG || activity.adapter == null) {
				return;
			}
			for (IMessageDdView view : activity.adapter.getViewList()) {
				MessageDd message = view instanceof MessageDdView ? ((MessageDdView) view).getMessageDd() : null;
				// Matches the id the message was sent with; the first match gets the server's id
				// and the new status, the list is redrawn, and the search stops.
				if (message != null && message.msgId == msgId) {
					message.msgId = realMsgId;
					message.status = status;
					activity.adapter.notifyDataSetChanged();
					return;
				}
			}
		}

		@Override
		public void onUserPresence(long fromId, int presenceType) {
		}
	}

	/** A failed message of the user's: confirming sends it again. */
	static final class MessageCallback implements com.pingan.papd.ui.views.msg.group.IDdResendLisenter {
		private final ImGroupChatDetailActivity activity;

		MessageCallback(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel(MessageDdView messageDdView) {
		}

		@Override
		public void onConfirm(MessageDdView messageDdView) {
			MessageDd message = messageDdView.getMessageDd();
			// Marks the message as a resend and puts it back into sending state 2 before handing
			// it to ImUIManager again; the same row is reused and no new one is added.
			message.resendFlag = 1;
			message.status = 2;
			activity.imUIManager.sendMessageDd(message);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	/** The group's name and kind from the gateway: the title, and the title bar's button. */
	static final class GroupLoadCallback implements com.ixrovo.hm.sdk.android.listener.OnGetGroupListener {
		private final ImGroupChatDetailActivity activity;

		GroupLoadCallback(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(boolean isSuccess, com.ixrovo.hm.sdk.android.entity.DiabloGroupDO data, int code, String msg) {
			// Ignored when the call failed, returned no data or the screen is closing.
			if (!isSuccess || data == null || activity.isFinishing()) {
				return;
			}
			// An empty name keeps the title taken from the intent.
			if (!TextUtils.isEmpty(data.name)) {
				activity.chatTitle = data.name;
				activity.setTitleText(data.name);
			}
			activity.setupTitleButton(data.type);
		}

		@Override
		public void onInernError(int code, String msg) {
		}
	}

	/** Leaving the group: the chat closes; a failure is shown. */
	static final class ExitGroupCallback implements com.ixrovo.hm.sdk.android.listener.OnExitGroupListener {
		private final ImGroupChatDetailActivity activity;

		ExitGroupCallback(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(boolean isSuccess, Object data, int code, String msg) {
			if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
			if (isSuccess) {
				activity.finish();
			} else if (!TextUtils.isEmpty(msg)) {
				ToastUtil.show(activity, msg);
			}
		}

		@Override
		public void onInernError(int code, String msg) {
			// Internal errors take the same failure path as onComplete.
			onComplete(false, null, code, msg);
		}
	}

	/** The title bar's icon opens the group's ranking. */
	static final class TitleIconClickListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		TitleIconClickListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openRankingList(activity.chatId);
		}
	}

	/** The title bar's text asks whether to leave the group. */
	static final class TitleTextClickListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		TitleTextClickListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.showConfirmDialog(activity);
		}
	}

	/** Confirmed: leaves the group. */
	static final class DialogConfirmListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		DialogConfirmListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The confirm dialog closes first, then exitGroup shows the loading dialog.
			activity.confirmDialog.dismiss();
			activity.exitGroup();
		}
	}

	static final class DialogCancelListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		DialogCancelListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.confirmDialog.dismiss();
		}
	}

	/** Picks a photo from the album to send. */
	static final class PhotoClickListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		PhotoClickListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.showImageSelect();
		}
	}

	/** Puts the keyboard away for the voice input. */
	static final class VoiceClickListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		VoiceClickListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only hides the soft keyboard; nothing is recorded here.
			org.fentanex.util.AndroidUtil.hideIME(activity, true);
		}
	}

	/** Sends the typed text. */
	static final class SendClickListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		SendClickListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Sends the box's text as type 1; sendMessage rejects blank text and clears the box
			// after sending.
			activity.sendMessage(activity.inputEditText.getText().toString(), 0, 1);
		}
	}

	/** The send button is on only while there is text to send. */
	static final class TextWatcherListener implements android.text.TextWatcher {
		private final ImGroupChatDetailActivity activity;

		TextWatcherListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Uses the trimmed length, so spaces alone keep the button off.
			activity.sendButton.setEnabled(s.toString().trim().length() > 0);
		}
	}

	/** A tap on the title goes to the newest message. */
	static final class TitleClickListener implements View.OnClickListener {
		private final ImGroupChatDetailActivity activity;

		TitleClickListener(ImGroupChatDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.adapter != null) {
				// The adapter count is the last row's list position, because the header takes
				// position 0.
				activity.listView.setSelection(activity.adapter.getCount());
			}
		}
	}
}
