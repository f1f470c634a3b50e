/*
 * Runs a doctor's consultation room screen with a public chat list, a list of recorded (playback)
 * history messages, a spectator grid and a queue tip. onCreate checks and caches the doctor id,
 * binds views, creates the ImUIManager and registers the queue receiver. Incoming messages come
 * through ImMessageCallback to onNewMessage, and history pages come back through NetManager
 * callbacks. Each MessageDd is wrapped in an item view by createPrivateItemView or
 * createPublicItemView and appended to an adapter that is created lazily on first use. onNewIntent
 * drops those adapters when a different doctor id arrives, and queue polling from
 * QueuePollActivity reaches onQueueUpdate, which changes the UI only through runnables posted to
 * uiHandler.
 */
package com.pingan.consultation.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.ixrovo.hm.sdk.android.entity.SimpleUserInfo;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.consultation.R;
import com.pingan.consultation.util.ResArrayUtil;
import com.pingan.consultation.widget.AutoLoadLisenter;
import com.pingan.consultation.widget.room.AudioReceivedMsgDdView;
import com.pingan.consultation.widget.room.AudioSendMsgDdView;
import com.pingan.consultation.widget.room.DividerTextMsgView;
import com.pingan.consultation.widget.room.ImageReceivedMsgDdView;
import com.pingan.consultation.widget.room.ImageSendMsgDdView;
import com.pingan.consultation.widget.room.InterceptLinearLayout;
import com.pingan.consultation.widget.room.MessageAdapter;
import com.pingan.consultation.widget.room.PublicAdapter;
import com.pingan.consultation.widget.room.PublicMsgView;
import com.pingan.consultation.widget.room.PutConsultingMessageDdSendedView;
import com.pingan.consultation.widget.room.ReceivedMsgView;
import com.pingan.consultation.widget.room.SendMsgView;
import com.pingan.consultation.widget.room.SpectatorAdapter;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.ixrovo.support.ui.widget.CircleImageView;
import com.pingan.im.ui.widget.IItemView;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * Queue polling inherited from QueuePollActivity is stopped in onResume, onPause and onDestroy,
 * and its results arrive in onQueueUpdate.
 */
public class DoctorRoomActivity extends QueuePollActivity {
	final static String TAG = DoctorRoomActivity.class.getSimpleName();
	/**
	 * Becomes true once a queue update reports an index of 1 or more; only then is a later index
	 * below 1 treated as leaving the queue rather than as a plain queue-length tip.
	 */
	private boolean inQueue;//标识是否为排队中状态
	/**
	 * 医生详情
	 */
	private DoctorInfo doctorInfo;
	/**
	 * 聊天列表
	 */
	ListView groupChatList;
	/**
	 * 录播聊天记录
	 */
	ListView privateChatList;
	/**
	 * 房间布局
	 */
	RelativeLayout frameLayout;
	/**
	 * 公开聊天布局
	 */
	InterceptLinearLayout groupLayout;
	/**
	 * 录播布局
	 */
	InterceptLinearLayout privateLayout;
	/**
	 * 聊天模式切换tab
	 */
	private RadioGroup tabRadioGroup;
	/**
	 * 切换tab
	 */
	RadioButton spectatorRadio;
	/**
	 * 公开聊天室
	 */
	RadioButton publicRadio;
	/**
	 * 切换tab父布局
	 */
	LinearLayout publicTabLayout;
	/**
	 * 公开聊天布局
	 */
	RelativeLayout publicRoomLayout;
	/**
	 * 旁听列表
	 */
	GridView spectatorGrid;
	/**
	 * 消息输入框
	 */
	EditText inputEditText;
	/**
	 * 发起会诊button
	 */
	TextView consultButton;
	/**
	 * 医生名称
	 */
	private TextView nameText;
	/**
	 * 科室
	 */
	private TextView departmentText;
	/**
	 * 头像
	 */
	CircleImageView headerImage;
	/**
	 * 录播聊天记录加载提示
	 */
	TextView consultLoadingText;
	/**
	 * 公开聊天记录加载提示
	 */
	TextView publicLoadingText;
	/**
	 * 排队状态提示框
	 */
	TextView queueText;
	/**
	 * 录播消息列表
	 */
	MessageAdapter privateAdapter;
	/**
	 * 公开消息列表
	 */
	PublicAdapter publicAdapter;
	/**
	 * 用户列表
	 */
	List<SimpleUserInfo> userList;
	/**
	 * 用户头像列表adapter
	 */
	SpectatorAdapter spectatorAdapter;
	/**
	 * 加载历史消息提示条
	 */
	ImageView loadingBarView;
	/**
	 * 录播记录是否正在加载
	 */
	boolean isLoadingHistory;
	/**
	 * Built in onCreate from handlerCallback and marked invalid first thing in onDestroy.
	 */
	private NoLeakHandler handler;
	/**
	 * 消息管理模块
	 */
	ImUIManager imUIManager;
	
	/**
	 * Static, so it is shared by every instance; each onCreate that passes the doctor id check
	 * reloads it from a resource array.
	 */
	public static List<Integer> recordMsgUserHeaders;//本地录播记录头像列表
	/**
	 * Reset to 0 by onNewIntent whenever the doctor changes.
	 */
	int pageIndex = 0;//默认起始页为0
	/**
	 * Stays 0 until getDoctorId reads the intent extra; once it is positive, getDoctorId no longer
	 * consults the intent.
	 */
	long doctorId;
	private boolean isDoctorChanged = true;//标记是否切换医生
	/**
	 * Created during field initialization, so it is bound to the main thread that constructs the
	 * activity; onQueueUpdate posts every UI change through it.
	 */
	Handler uiHandler = new Handler();//UI线程Handler
	/**
	 * 当前聊天模式
	 */
	ChatMode chatMode = ChatMode.DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_consulting_room);
		// Created before the doctor id check so that onDestroy can call handler.setValid even when
		// onCreate returns early; handlerCallback is a field initializer, so it already exists at
		// this point.
		handler = new NoLeakHandler(handlerCallback);
		// getDoctorId also caches the id. A missing extra reads as 0, so the screen shows error
		// views and returns before bindViews; queueText and imUIManager then stay null, which
		// stopQueueService and onDestroy check for.
		if (getDoctorId() < 1) {// 医生ID不可为空
			Log.log2File(TAG, "进入页面时获取到医生id小于1!");
			showHttpErrorViews(null);
			return;
		}
		recordMsgUserHeaders = ResArrayUtil.getIntegerList(
				R.array.record_msg_user_header, this);
		bindViews();
		imUIManager = getImUIManager();
		registerQueueReceiver();
	}

	/**
	 * 绑定界面元素及添加监听器
	 */
	private void bindViews() {
		groupChatList = (ListView) findViewById(R.id.lv_group_chat);
		privateChatList = (ListView) findViewById(R.id.lv_private_chat);
		frameLayout = (RelativeLayout) findViewById(R.id.fl_layout);
		groupLayout = (InterceptLinearLayout) findViewById(R.id.ll_group);
		privateLayout = (InterceptLinearLayout) findViewById(R.id.ll_private);
		tabRadioGroup = (RadioGroup) findViewById(R.id.rg_tabbar);
		spectatorRadio = (RadioButton) findViewById(R.id.rb_spectator);
		publicRadio = (RadioButton) findViewById(R.id.rb_public);
		spectatorGrid = (GridView) findViewById(R.id.gv_spectators);
		inputEditText = (EditText) findViewById(R.id.et_input);
		consultButton = (TextView) findViewById(R.id.tv_consult);
		nameText = (TextView) findViewById(R.id.tv_name);
		departmentText = (TextView) findViewById(R.id.tv_department);
		consultLoadingText = (TextView) findViewById(R.id.tv_consult_loading);
		publicLoadingText = (TextView) findViewById(R.id.tv_pub_loading);
		publicTabLayout = (LinearLayout) findViewById(R.id.ll_tab_pub);
		publicRoomLayout = (RelativeLayout) findViewById(R.id.rl_public);
		queueText = (TextView) findViewById(R.id.tv_queue);

		// The history loading bar is built in code and starts INVISIBLE rather than GONE, so
		// loadRecordHistory only has to toggle visibility.
		loadingBarView = new ImageView(this);
		loadingBarView.setVisibility(View.INVISIBLE);
		// AbsListView.LayoutParams is required because this view becomes a ListView header.
		loadingBarView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		loadingBarView.setImageResource(R.drawable.im_pull_loading_bar);

		// The header is added before any adapter is set on privateChatList, which older Android
		// versions require for addHeaderView.
		privateChatList.addHeaderView(loadingBarView);
		// The consult button, the header image and both tab radios all start disabled.
		consultButton.setEnabled(false);
		headerImage = (CircleImageView) findViewById(R.id.riv_header);
		// ARGB value: fully opaque light grey border, 6 wide.
		headerImage.setBorderColor(0xFFE5E5E5);
		headerImage.setBorderWidth(6);
		headerImage.setEnabled(false);
		headerImage.setOnClickListener(new HeaderClickListener(this));
		
		spectatorGrid.setOnScrollListener(new AutoLoadLisenter(loadCallback));
		publicRadio.setEnabled(false);
		spectatorRadio.setEnabled(false);
		// The listener is attached before publicRadio.setChecked(true), so if the public tab was
		// not already checked, that first selection goes through TabCheckedChangeListener.
		tabRadioGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		publicRadio.setChecked(true);
		
		final TextView sendView = (TextView) findViewById(R.id.tv_send);
		inputEditText.addTextChangedListener(new InputTextWatcher(this, sendView));
		sendView.setOnClickListener(new SendClickListener(this));
		consultLoadingText.setOnClickListener(new ConsultLoadingClickListener(this));
		publicLoadingText.setOnClickListener(new PublicLoadingClickListener(this));
		showBackView();//处理后退按钮
		// The global layout listener on the room layout fires on every layout pass of its tree,
		// not just once.
		frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RoomLayoutListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queue polling is stopped on both resume and pause, so no polling stays running from this
		// screen's own lifecycle.
		stopQueueService();
		resumeNoop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopQueueService();
	}

	@Override
	protected void onDestroy() {
		// Invalidated before the IM manager is cleared and the group is exited, so no handler
		// callback runs against a screen being torn down.
		handler.setValid(false);
		if (imUIManager != null) {
			imUIManager.clear();
		}
		stopQueueService();
		// getRoomId returns 0 while doctorInfo is unset, so the exit request may be sent with room
		// id 0.
		exitGroup(getRoomId());
		ImDataManager.getInstance(this).clearNewMsgCnt(getRoomId(), 1);//清除房间新消息计数
		unregisterQueueReceiver();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// id stays 0 when the intent is null or has no "doctor_id"; getDoctorId returns the cached
		// id, so this compares against the previous doctor. Example: cached 42 and new extra 57
		// means changed and everything is reset; a new extra of 42 keeps the current lists.
		long id = 0;
		if (intent != null) {
			id = intent.getLongExtra("doctor_id", 0);
		}
		isDoctorChanged = id != getDoctorId();
		// If id is 0 here, a later getDoctorId falls back to getIntent(), which still returns the
		// original intent because setIntent is not called.
		doctorId = id;
		if (isDoctorChanged) {
			//重置标记
			privateAdapter = null;
			publicAdapter = null;
			spectatorAdapter = null;
			groupChatList.setAdapter(null);
			spectatorGrid.setAdapter(null);
			privateChatList.setAdapter(null);
			// Cleared in place rather than replaced, so any holder of this list sees it empty.
			if (userList != null) {
				userList.clear();
			}
			pageIndex = 0;
		}
	}
	
	@Override
	protected void onQueueUpdate(QueueInfo queueInfo) {
		// A null update is treated as index 0 and length 0, which leads either to the queue-exit
		// branch (if inQueue) or to hiding the tip.
		int index = (queueInfo == null ? 0 : queueInfo.index);
		int length = (queueInfo == null ? 0 : queueInfo.queueLength);
		String tip;
		// Branch order matters. Example: index 3 shows room_queue_002 with 3; a later index 0
		// while inQueue stops polling and posts QueueExitRunnable; index 0 with length 0 hides the
		// tip; index 0 with length 5 shows room_queue_001 with 5.
		if (index >= 1) {// 用户在队列内
			inQueue = true;
			tip = String.format(getString(R.string.room_queue_002), index);
		} else if (inQueue) {// 用户已退出队列
			stopQueueService();
			inQueue = false;
			uiHandler.post(new QueueExitRunnable(this));
			return;
		} else if (length < 1) {// 队列为空，隐藏提示
			uiHandler.post(new QueueHideRunnable(this));
			return;
		} else {
			tip = String.format(getString(R.string.room_queue_001), length);
		}
		String tipString = tip;
		uiHandler.post(new QueueTipRunnable(this, tipString));
	}

	@Override
	protected void stopQueueService() {
		super.stopQueueService();
		// Null when onCreate returned before bindViews.
		if (queueText != null) {
			queueText.setVisibility(View.INVISIBLE);
		}
	}

	private void resumeNoop() {
	}

	/**
	 * 加入临时群
	 */
	private void joinTempGroup(long doctorId) {
		// The join result is delivered asynchronously to JoinGroupCallback, which holds this
		// activity.
		NetManager.getInstance(this).doJoinTempGroup(doctorId, new JoinGroupCallback(this));
	}
	
	/**
	 * 退群
	 */
	private void exitGroup(long roomId) {
		NetManager.getInstance(this).doExitGroup(roomId, new ExitGroupCallback(this));
	}

	private void loadRecordHistory(final long groupId,
			final long receiverGroupId, final long msgId) {
		Log.log2File(TAG, "loadRecordHistoryMsgList......");
		// msgId 0 means the first page, so the whole list is replaced by the loading text; any
		// other msgId shows the header bar above the existing messages.
		if (0 == msgId) {
			privateChatList.setVisibility(View.GONE);
			consultLoadingText.setVisibility(View.VISIBLE);
		} else {
			loadingBarView.setVisibility(View.VISIBLE);
		}
		// Asks for 20 playback messages relative to msgId; RecordHistoryCallback keeps all three
		// ids so a retry can repeat the same request.
		NetManager.getInstance(this).doGetPlayBackMSGHistory(groupId, msgId, 20,
				new RecordHistoryCallback(this, groupId, receiverGroupId, msgId));
		// Set after the request is issued; onRecordHistoryLoadFailed clears it.
		isLoadingHistory = true;
	}

	final void onRecordHistoryLoadFailed(final long groupId,
			final long receiverGroupId, final long msgId) {
		isLoadingHistory = false;
		loadingBarView.setVisibility(View.INVISIBLE);
		// Only a failed first page offers a retry. The loading text's click listener from
		// bindViews is replaced by one that repeats this exact request; a failed later page only
		// hides the bar.
		if (0 == msgId) {
			privateChatList.setVisibility(View.GONE);
			consultLoadingText.setVisibility(View.VISIBLE);
			consultLoadingText.setText(R.string.repeat_load);
			consultLoadingText.setOnClickListener(new RecordRetryClickListener(this, groupId,
					receiverGroupId, msgId));
		}
	}

	/**
	 * @return 服务类型
	 */
	final int getServiceType() {
		// 0 when there is no intent or no "service_type" extra.
		return getIntent() != null ? getIntent().getIntExtra("service_type", 0)
				: 0;
	}

	/**
	 * 获取医生id，不可为空
	 *
	 * @return 医生id
	 */
	final long getDoctorId() {
		// Has a side effect: writes the result back to doctorId, so the first call with a valid
		// intent fixes the id for later calls.
		long result = doctorId > 0 ? doctorId : (getIntent() != null ? getIntent()
				.getLongExtra("doctor_id", 0) : 0);
		doctorId = result;
		return result;
	}

	/**
	 * @return RoomId
	 */
	final long getRoomId() {
		// 0 until doctorInfo has been set.
		return doctorInfo == null ? 0 : doctorInfo.roomId;
	}

	/**
	 * 初始化消息管理模块
	 */
	private ImUIManager getImUIManager() {
		// One manager per activity instance; its callback is ImMessageCallback bound to this
		// activity.
		if (this.imUIManager != null) {
			return imUIManager;
		}
		this.imUIManager = new ImUIManager(this, new ImMessageCallback(this));
		return imUIManager;
	}

	/**
	 * 接收到新消息
	 *
	 * @param messageDd
	 *            新消息实体
	 */
	private void onNewMessage(MessageDd messageDd) {
		if (messageDd == null) {
			return;
		}
		Log.log2File(TAG, "接收到新的消息:" + messageDd.toString());
		// Messages of type 7 are ignored here; every other type goes to the public list, even
		// though splitMessages files type 7 as public.
		if (7 != messageDd.type) {
			MessageDdItemView item = createPublicItemView(messageDd);
			if (item == null) {
				return;
			}
			publicLoadingText.setVisibility(View.GONE);
			// The list is forced visible only while the public tab is checked; the adapter is
			// still updated on other tabs.
			if (tabRadioGroup.getCheckedRadioButtonId() == R.id.rb_public) {//当前在聊天页
				if (groupChatList.getVisibility() != View.VISIBLE) {
					groupChatList.setVisibility(View.VISIBLE);
				}
				if (publicRoomLayout.getVisibility() != View.VISIBLE) {
					publicRoomLayout.setVisibility(View.VISIBLE);
				}
			}
			// The first message creates the adapter with a one-item list; the runnable is posted
			// so it runs on the list's UI queue after setAdapter has taken effect.
			if (publicAdapter == null) {
				List<IItemView> list = new ArrayList<IItemView>();
				list.add(item);
				publicAdapter = new PublicAdapter(this, list);
				groupChatList.setAdapter(publicAdapter);
				groupChatList.post(new PublicAdapterCreatedRunnable(this));
			} else {
				publicAdapter.add(item);
				groupChatList.post(new PublicItemAddedRunnable(this));
			}
		}
	}

	/**
	 * 更新已发送消息的状态
	 *
	 * @param oldMsgId
	 *            生成的客户端本地消息ID
	 * @param newMsgId
	 *            返回的新消息ID
	 * @param status
	 *            更改后的状态
	 */
	private void updateMessageStatus(long oldMsgId, long newMsgId, int status) {
		// Matches on the client-side id and stops at the first match. Example: local id 1001 with
		// newMsgId 0 keeps 1001 and only changes status; newMsgId 5002 replaces it.
		if (publicAdapter == null) {
			return;
		}
		List<IItemView> itemViewList = publicAdapter.getItemViewList();
		int size = (itemViewList == null ? 0 : itemViewList.size());
		if (size >= 1) {
			for (int i = 0; i < size; i++) {
				IItemView itemView = itemViewList.get(i);
				if (itemView instanceof PublicMsgView) {
					MessageDd temp = ((PublicMsgView) itemView).getT();
					if (temp != null && oldMsgId == temp.msgId) {
						temp.status = status;
						temp.msgId = (newMsgId > 0 ? newMsgId : temp.msgId);
						publicAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	/**
	 * 在IM插件中，发送消息
	 *
	 * @param content  消息内容
	 * @param receiver 接收消息的会话Id
	 */
	private void sendTextMessage(String content, long receiver) {
		// Null or empty text shows a toast and sends nothing.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, "发送内容不可为空！");
			return;
		}
		if (imUIManager == null) {
			Log.log2File(TAG, "mImUIManager is null!");
			return;
		}

		// Fills in the outgoing message; msgType 1 is the value createPrivateItemView also treats
		// as text, and the current user becomes the sender.
		MessageDd msgToSend = new MessageDd();
		msgToSend.setMsgSendDate(System.currentTimeMillis());
		msgToSend.type = 3;
		msgToSend.msgType = 1;
		msgToSend.userType = 1;
		msgToSend.chatId = receiver;
		msgToSend.msgText = content;
		msgToSend.fromId = UserIMUtil.getUserId();
		msgToSend.status = 2;
		imUIManager.sendMessageDd(msgToSend);
		// The message is added to the list right away, without waiting for a send result;
		// updateMessageStatus can change its status later.
		addSentMessage(msgToSend);// 添加已发送的消息
	}

	/**
	 * 添加已发送的消息
	 *
	 * @param msgToSend MessageDd
	 */
	private void addSentMessage(MessageDd msgToSend) {
		if (msgToSend == null) {
			Log.log2File(TAG, "msgToSend is null!");
			return;
		}

		// createPublicItemView returns non-null for any non-null message, so itemView is never
		// null here.
		MessageDdItemView itemView = createPublicItemView(msgToSend);

		if (publicAdapter == null) {
			List<IItemView> list = new ArrayList<IItemView>();
			list.add(itemView);
			publicAdapter = new PublicAdapter(this, list);
			groupChatList.setAdapter(publicAdapter);
		} else {
			publicAdapter.add(itemView);
		}
		// Unlike onNewMessage, a sent message forces the public list visible whatever tab is
		// checked, and no scroll runnable is posted.
		if (groupChatList.getVisibility() != View.VISIBLE) {
			groupChatList.setVisibility(View.VISIBLE);
		}
		if (publicRoomLayout.getVisibility() != View.VISIBLE) {
			publicRoomLayout.setVisibility(View.VISIBLE);
		}
		if (publicLoadingText.getVisibility() != View.GONE) {
			publicLoadingText.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加录播历史消息
	 *
	 * @param messageDd MessageDd
	 */
	private void addRecordMessage(MessageDd messageDd) {
		if (messageDd == null) {
			Log.log2File(TAG, "receivedRecordMessageDd()--->接收到新的录播消息...messageDd is null!");
			return;
		}
		// Returns null for message types with no matching view; those messages are logged and
		// dropped.
		MessageDdItemView itemView = createPrivateItemView(messageDd);
		if (itemView == null) {
			Log.log2File(TAG,
					"receivedRecordMessageDd()--->接收到新的录播消息...itemView is null!");
			return;
		}
		consultLoadingText.setVisibility(View.GONE);
		if (privateAdapter == null) {
			List<IItemView> list = new ArrayList<IItemView>();
			list.add(itemView);
			privateAdapter = new MessageAdapter(this, list);
			privateChatList.setAdapter(privateAdapter);
			privateChatList.post(new RecordAdapterCreatedRunnable(this));
		} else {
			privateAdapter.add(itemView);
			privateChatList.post(new RecordItemAddedRunnable(this));
		}
	}

	/**
	 * 显示录播
	 *
	 * @param privateMessages 录播历史消息列表
	 */
	private void showPrivateMessages(List<MessageDd> privateMessages) {
		consultLoadingText.setVisibility(View.GONE);
		privateChatList.setVisibility(View.VISIBLE);
		List<IItemView> itemList = buildItemViews(privateMessages, ChatType.PRIVATE_CHAT);
		int itemSize = itemList == null ? 0 : itemList.size();
		// An empty page clears any existing recorded list; a non-empty page is appended to the
		// existing adapter or becomes its first content.
		if (itemSize < 1) {
			if (privateAdapter != null) {
				privateAdapter.clear();
			}
		} else {
			if (privateAdapter == null) {
				privateAdapter = new MessageAdapter(this, itemList);
				privateChatList.setAdapter(privateAdapter);
				privateChatList.post(new RecordHistoryCreatedRunnable(this));
			} else {
				privateAdapter.add(itemList);
				privateChatList.post(new RecordHistoryAddedRunnable(this));
			}
		}
	}

	/**
	 * 显示公开历史消息
	 *
	 * @param publicMessages 公开历史消息列表
	 */
	private void showPublicMessages(List<MessageDd> publicMessages) {
		publicLoadingText.setVisibility(View.GONE);
		groupChatList.setVisibility(View.VISIBLE);
		List<IItemView> itemList = buildItemViews(publicMessages, ChatType.GROUP_CHAT);
		int itemSize = itemList == null ? 0 : itemList.size();
		// An empty result clears an existing public adapter; with no adapter yet, only the tip
		// text is changed.
		if (itemSize < 1) {
			if (publicAdapter == null) {
				publicLoadingText.setText(R.string.public_msg_default_tips);
				publicLoadingText.setVisibility(View.GONE);
			} else {
				publicAdapter.clear();
			}
		} else {
			if (publicAdapter == null) {
				publicAdapter = new PublicAdapter(this, itemList);
				groupChatList.setAdapter(publicAdapter);
				groupChatList.post(new PublicHistoryCreatedRunnable(this));
			} else {
				publicAdapter.add(itemList);
				groupChatList.post(new PublicHistoryAddedRunnable(this));
			}
		}
	}

	/**
	 * 将消息列表转换为ItemView列表
	 *
	 * @param messages 原始消息列表
	 * @param chatType 消息类型
	 * @return ItemView列表
	 */
	private List<IItemView> buildItemViews(List<MessageDd> messages, ChatType chatType) {
		// Returns null rather than an empty list for null or empty input; callers treat null as
		// size 0. Null messages and messages with no view are skipped.
		int size = messages == null ? 0 : messages.size();
		if (size < 1) {
			return null;
		}
		List<IItemView> items = new ArrayList<IItemView>();
		for (int i = 0; i < size; i++) {
			MessageDd msg = messages.get(i);
			if (msg == null) {
				continue;
			}
			MessageDdItemView itemView = createItemView(chatType, msg);
			if (itemView != null) {
				items.add(itemView);
			}
		}
		return items;
	}

	/**
	 * 区分公开、录播消息
	 *
	 * @param messages 原始消息列表
	 * @return MessageGroups
	 */
	private MessageGroups splitMessages(List<MessageDd> messages) {
		// Returns null for null or empty input; otherwise both lists exist, type 7 goes to
		// publicMessages and every other type goes to privateMessages.
		MessageGroups chattingGroups = null;
		int size = messages == null ? 0 : messages.size();
		if (size >= 1) {
			chattingGroups = new MessageGroups();
			chattingGroups.privateMessages = new ArrayList<MessageDd>();
			chattingGroups.publicMessages = new ArrayList<MessageDd>();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					MessageDd msg = messages.get(i);
					if (msg == null) {
						continue;
					}
					if (7 == msg.type) {
						chattingGroups.publicMessages.add(msg);
					} else {
						chattingGroups.privateMessages.add(msg);
					}
				}
			}
		}
		return chattingGroups;
	}

	/**
	 * 创建消息ItemView
	 *
	 * @param chatType ChatType.PRIVATE_CHAT，公开消息和私有消息生成的View不同
	 * @param msg      消息实体
	 * @return MessageDdItemView
	 */
	private MessageDdItemView createItemView(ChatType chatType, MessageDd msg) {
		// Returns null for a null message or a chat type with no branch.
		MessageDdItemView itemView = null;
		if (msg != null) {
			if (ChatType.PRIVATE_CHAT == chatType) {
				itemView = createPrivateItemView(msg);
			} else if (ChatType.GROUP_CHAT == chatType) {
				itemView = createPublicItemView(msg);
			}
		}
		return itemView;
	}
	
	/**
	 * 创建录播消息的Item View
	 *
	 * @param msg MessageDd
	 * @return MessageDdItemView
	 */
	private MessageDdItemView createPrivateItemView(MessageDd msg) {
		MessageDdItemView itemView = null;
		if (msg != null) {
			// msgType 500 becomes a divider whichever side sent it; isDoctor == 1 picks received
			// views for types 1 to 3, and any other value picks sent views for types 1 to 3 and
			// 10020. Example: isDoctor 1 with msgType 10020 yields null.
			if (msg.msgType == 500) {//分隔文本消息
				itemView = new DividerTextMsgView(msg);
			} else if (msg.isDoctor == 1) {//接收的消息录播类型
				switch (msg.msgType) {
					case 1:
						itemView = new ReceivedMsgView(msg);// 文本消息
						break;
					case 2:
						itemView = new AudioReceivedMsgDdView(msg);// 语音消息
						break;
					case 3:
						itemView = new ImageReceivedMsgDdView(msg);// 图片消息
						break;

					default:
						break;
				}
			} else {//发送出去的消息
				switch (msg.msgType) {
					case 1:
						itemView = new SendMsgView(msg);
						break;
					case 2:
						itemView = new AudioSendMsgDdView(msg);
						break;
					case 3:
						itemView = new ImageSendMsgDdView(msg);
						break;
					case 10020:
						itemView = new PutConsultingMessageDdSendedView(msg);//会诊申请发送消息类型
						break;

					default:
						break;
				}
			}
		}
		return itemView;
	}

	/**
	 * 创建公开消息ItemView
	 *
	 * @param msg 消息实体
	 * @return MessageDdItemView
	 */
	private MessageDdItemView createPublicItemView(MessageDd msg) {
		if (msg == null) {
			return null;
		}
		// Every non-null message gets a new PublicMsgView with its own PublicMsgListener.
		return new PublicMsgView(this, msg, new PublicMsgListener(this));
	}

	private void slideTabBarOut(final int fromY, final int toY) {
		// Same as slideTabBarWithCallback, but TabSlideOutListener gets a null callback.
		slideTabBarWithCallback(fromY, toY, null);
	}

	private void slideTabBarWithCallback(final int fromY, final int toY,
			final AnimationCallback callback) {
		// Hides the soft keyboard before moving the tab bar. The movement lasts 1000 ms, and
		// fromY/toY are absolute pixel offsets from the view's own position.
		AndroidUtil.hideIME(this, true);
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				fromY, toY);
		animation.setDuration(1000);
		// fillAfter keeps only the drawn position; the view's layout bounds and touch area do not
		// move.
		animation.setFillAfter(true);// 停留在动画结束的状态
		animation.setAnimationListener(new TabSlideOutListener(this, callback));
		publicTabLayout.startAnimation(animation);
	}

	/**
	 * Unlike slide-out, this leaves the keyboard alone and takes no callback.
	 */
	private void slideTabBarIn(final int fromY, final int toY) {
		TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
				fromY, toY);
		animation.setDuration(1000);
		animation.setFillAfter(true);// 停留在动画结束的状态
		animation.setAnimationListener(new TabSlideInListener(this));
		publicTabLayout.startAnimation(animation);
	}

	private Rect getVisibleRect(View view) {
		Rect rect = new Rect();
		// The boolean result of getLocalVisibleRect is ignored, so a view that is not visible
		// still returns whatever rect was filled in.
		view.getLocalVisibleRect(rect);
		return rect;
	}

	private void setViewHeight(int height, View view) {
		// Changes the existing layout params in place, so the view must already have params;
		// requestLayout applies the change.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.requestLayout();
	}

	private void setViewBottomMargin(int margin, View view) {
		// The cast requires the view's parent to be a RelativeLayout; the left, top and right
		// margins are also set to 0.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.setMargins(0, 0, 0, margin);
		view.requestLayout();
	}

	private void setChatMode(final ChatMode chatMode) {
		this.chatMode = chatMode;
		// Only PRIVATE_CHAT and GROUP_CHAT turn interception on, each for the opposite layout;
		// every other mode turns it off on both.
		groupLayout.setIntercept(ChatMode.PRIVATE_CHAT == this.chatMode);
		privateLayout.setIntercept(ChatMode.GROUP_CHAT == this.chatMode);
	}

	private void openDoctorDetail(long doctorId, int serviceType) {
		startActivity(DoctorDetailActivity.newIntent(this, doctorId, serviceType));
		// Closes this room after starting the detail screen, so Back from the details does not
		// return here.
		finish();// 跳转后关闭此页面
	}

	private void showHttpError(int errorCode) {
		// Skips the toast once the activity is finishing; the code is mapped to text by
		// ErrorMessageUtil.
		if (isFinishing()) {// 已退出页面
			return;
		}
		MessageUtil.showLongToast(this, ErrorMessageUtil.getMessage(this, errorCode));
	}

	// 私信消息、公共消息区分
	class MessageGroups {
		/**
		 * Filled only by splitMessages, which creates both lists whenever it returns a non-null
		 * object.
		 */
		List<MessageDd> privateMessages;
		List<MessageDd> publicMessages;

		private MessageGroups() {
		}
	}

	/**
	 * Chooses between createPrivateItemView and createPublicItemView in createItemView.
	 */
	enum ChatType {
		/**
		 * 录播消息
		 */
		PRIVATE_CHAT,
		/**
		 * 公开消息
		 */
		GROUP_CHAT,
	}

	/**
	 * Starts as DEFAULT; setChatMode only gives PRIVATE_CHAT and GROUP_CHAT an effect on touch
	 * interception.
	 */
	enum ChatMode {
		/**
		 * 初始
		 */
		DEFAULT,
		/**
		 * 私信消息(录播)
		 */
		PRIVATE_CHAT,
		/**
		 * 公开消息
		 */
		GROUP_CHAT,
		/**
		 * 加载中
		 */
		LOADING,
		/**
		 * 空消息
		 */
		EMPTY,
		/**
		 * 状态变化中
		 */
		CHANGING_CHAT,
	}

	/**
	 * Passed to TabSlideOutListener; slideTabBarOut passes null for it.
	 */
	interface AnimationCallback {
		void onAnimationEnd();
	}

	/**
	 * 旁听列表自动加载回调
	 */
	private AutoLoadLisenter.ILoadCallBack loadCallback = new SpectatorLoadCallBack(this);
	
	/**
	 * 列表滚动监听
	 */
	private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

	/** Handler消息回调 **/
	private NoLeakHandler.HandlerCallback handlerCallback = new RoomHandlerCallback(
			this);
}
