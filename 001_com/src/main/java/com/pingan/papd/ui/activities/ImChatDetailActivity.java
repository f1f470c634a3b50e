/*
 * Shows a chat with one doctor: it reads the doctor's id and name from the intent, then builds the
 * title menu, input bar, waiting dots, loading progress and message list. It also registers
 * receivers for consult-time broadcasts and connectivity changes. Every message shown on screen
 * goes through addMessageToList, whether the user sent it, it was built locally, or another part
 * of the program passed it in. That method picks a view for the message by userType and msgType
 * and appends it to a lazily created adapter. System messages passed to handleMessageAction drive
 * the consult: entering the room, the problem-solved dialog, reselecting a doctor, overtime and
 * the renewal price check. Pausing saves the doctor and its queue row locally and starts
 * CoreService with a data-change action; resuming marks the chat visible and current in the
 * application and cache.
 */
package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.activities.main.HomeManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckResult;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.ImUIManager;
import com.pingan.im.core.audio.AmrAudioPlayer;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.ImageUtil;
import com.pingan.im.core.util.SDCardUtil;
import com.pingan.im.core.util.ToastUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.config.ConsultConfig;
import com.pingan.papd.entity.CurrentChatItem;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.im.ImCode.MenuType;
import com.pingan.papd.im.model.CardMessageInfo;
import com.pingan.papd.im.util.ImPopClickUtil;
import com.pingan.papd.service.CoreService;
import com.pingan.papd.ui.views.msg.AcitivtyMessageView;
import com.pingan.papd.ui.views.msg.AudioMessageReceivedView;
import com.pingan.papd.ui.views.msg.AudioMessageSendedView;
import com.pingan.papd.ui.views.msg.CloseMessageView;
import com.pingan.papd.ui.views.msg.FullImageMessageView;
import com.pingan.papd.ui.views.msg.IMessageView;
import com.pingan.papd.ui.views.msg.ImageMessageReceivedView;
import com.pingan.papd.ui.views.msg.ImageMessageSendedView;
import com.pingan.papd.ui.views.msg.ImageTextMessageView;
import com.pingan.papd.ui.views.msg.LeaveMessageReceivedView;
import com.pingan.papd.ui.views.msg.LeaveMessageSendedView;
import com.pingan.papd.ui.views.msg.MessageAdapter;
import com.pingan.papd.ui.views.msg.MessageView;
import com.pingan.papd.ui.views.msg.NoTitleMessageView;
import com.pingan.papd.ui.views.msg.NoTitleTextMessageView;
import com.pingan.papd.ui.views.msg.OvertimeCompensationMessageView;
import com.pingan.papd.ui.views.msg.PutConsultingMessageSendedView;
import com.pingan.papd.ui.views.msg.TextMessageReceivedView;
import com.pingan.papd.ui.views.msg.TextMessageSendedView;
import com.pingan.papd.ui.views.msg.TransferingMessageView;
import com.pingan.papd.ui.views.msg.ImChatBottomView;
import com.pingan.papd.ui.views.msg.WikiMessageView;
import com.pingan.papd.utils.CacheStore;
import com.pingan.papd.utils.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * IM聊天界面
 */
public class ImChatDetailActivity extends ImControlActivity {
	
	static final  String TAG = ImChatDetailActivity.class.getSimpleName();
	ImUIManager imUIManager;
	
	int consultSeconds;
	boolean isConsultEnded;
	
	/**
	 * Built and registered for "action_calculate_consulting_time" in onCreate together with
	 * consultTimeReceiver, and unregistered in onDestroy.
	 */
	private IntentFilter intentFilter;
	private ConsultTimeReceiver consultTimeReceiver;

	// type为5的消息中保留展示的消息类型
	private int[] hiddenMsgTypes = new int[]{
			10003, 10015, 10018, 10041, 10043, 11001, 10044,
			11002, 10019, 10021, 10020, 10011, 10013, 10024 };
	
	/**
	 * Added as a list header in onCreate before any adapter exists, because older Android versions
	 * reject addHeaderView after setAdapter. The header also takes list position 0.
	 */
	ImageView headerImageView;
	/**
	 * Stays null until the first call to addMessageToList creates it, which is why every helper
	 * null-checks it before reading getViewList.
	 */
	MessageAdapter messageAdapter;

	// 网络状态监听
	BroadcastReceiver networkReceiver = new NetworkReceiver(this);

	/**
	 * 取列表中第一条消息的本地id
	 */
	static long getFirstMessageId(List list) {
		// A null or empty list gives 0 instead of an index error.
		if ((list == null ? 0 : list.size()) <= 0) {
			return 0L;
		}
		MessageIm messageIm = (MessageIm) list.get(0);
		return messageIm == null ? 0L : messageIm._id.longValue();
	}

	/**
	 * 移除type为5且不在列表中的消息
	 */
	static List filterSystemMessages(ImChatDetailActivity activity, List list) {
		// Works on the list it is given and returns that same list. A null list gives null,
		// non-type-5 messages always stay, and a type-5 message stays only if isHiddenMessage is
		// true. For example, type 5 with msgType 10018 stays, while type 5 with msgType 10005 is
		// removed.
		if (list == null) {
			return null;
		}
		List removeList = new ArrayList();
		for (Object item : list) {
			MessageIm messageIm = (MessageIm) item;
			if (messageIm != null && 5 == messageIm.type && !activity.isHiddenMessage(messageIm)) {
				removeList.add(messageIm);
			}
		}
		list.removeAll(removeList);
		return list;
	}

	/**
	 * 在消息列表的tag中保存id
	 */
	static void setListTagId(ImChatDetailActivity activity, long id) {
		if (activity.messageListView != null) {
			// The key must equal the one getListTagId reads; Android throws on a setTag key that
			// is not an app resource id.
			activity.messageListView.setTag(2131165257, Long.valueOf(id));
		}
	}

	/**
	 * 更新列表中对应消息的发送状态
	 */
	static void updateMessageStatus(ImChatDetailActivity activity, long msgId, int status) {
		// A status of 1 while the waiting layout is gone starts the dots again, but with a
		// 10-second delay, unlike startWaitingTip. After that only the first view whose message
		// has this msgId is updated and redrawn; if none matches, nothing changes.
		if (status == 1 && activity.timerContainer.getVisibility() == View.GONE) {
			activity.timerText.setText(".");
			activity.timerCount++;
			activity.timerHandler.postDelayed(activity.timerRunnable, 10000L);
		}
		if (activity.messageAdapter != null) {
			List<IMessageView> viewList = activity.messageAdapter.getViewList();
			if (viewList != null) {
				for (IMessageView view : viewList) {
					if (view instanceof MessageView) {
						MessageIm messageIM = ((MessageView) view).getMessageIM();
						if (messageIM.msgId == msgId) {
							messageIM.status = status;
							activity.messageAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Static forwarder so code holding only the activity can reach the private addMessageToList.
	 */
	static void addMessage(ImChatDetailActivity activity, MessageIm messageIm) {
		activity.addMessageToList(messageIm);
	}

	/**
	 * 将消息列表转换为消息视图列表
	 */
	static List createMessageViews(ImChatDetailActivity activity, List list) {
		// Returns null, not an empty list, for null or empty input, so callers must check.
		// Messages whose msgType has no view mapping are skipped, so the result can be shorter
		// than the input or empty.
		if (list == null || list.size() == 0) {
			return null;
		}
		List viewList = new ArrayList();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			MessageIm messageIm = (MessageIm) list.get(i);
			if (messageIm != null) {
				IMessageView view = activity.createMessageView(messageIm);
				if (view != null) {
					viewList.add(view);
				}
			}
		}
		return viewList;
	}

	static void handleMessage(ImChatDetailActivity activity, MessageIm messageIm) {
		activity.handleMessageAction(messageIm);
	}

	static boolean checkHidden(ImChatDetailActivity activity, MessageIm messageIm) {
		return activity.isHiddenMessage(messageIm);
	}

	static IMessageView buildMessageView(ImChatDetailActivity activity, MessageIm messageIm) {
		return activity.createMessageView(messageIm);
	}

	/**
	 * 读取消息列表tag中保存的id
	 */
	static long getListTagId(ImChatDetailActivity activity) {
		// Gives 0 when there is no list yet or the tag is missing or not a Long.
		if (activity.messageListView == null) {
			return 0L;
		}
		Object tag = activity.messageListView.getTag(2131165257);
		return !(tag instanceof Long) ? 0L : ((Long) tag).longValue();
	}

	/**
	 * 取适配器中第一条消息的本地id
	 */
	static long getFirstAdapterMessageId(ImChatDetailActivity activity) {
		// The header image is not in the adapter's view list, so index 0 is the oldest message
		// row. Any gap (no adapter, no views, a non-MessageView, null message or id) gives 0.
		if (activity.messageAdapter == null) {
			return 0L;
		}
		List<IMessageView> viewList = activity.messageAdapter.getViewList();
		if ((viewList == null ? 0 : viewList.size()) == 0) {
			return 0L;
		}
		IMessageView view = viewList.get(0);
		if (!(view instanceof MessageView)) {
			return 0L;
		}
		MessageIm messageIM = ((MessageView) view).getMessageIM();
		return messageIM == null ? 0L : messageIM._id == null ? 0L : messageIM._id.longValue();
	}

	static void refreshConsultStatus(ImChatDetailActivity activity) {
		// Asks for the user's consult status again; called on every resume and after an overtime
		// message.
		activity.checkUserStatus(activity);
	}

	static void updateConsultStatus(ImChatDetailActivity activity, int operationType) {
		// Operation type 2 comes from a 10024 message and type 3 from onCheckResult.
		activity.fetchUserStatus(activity, operationType);
	}

	static void sendConsultAction(ImChatDetailActivity activity, long doctorId, int operationType) {
		// Same call as updateConsultStatus: fetchUserStatus with the given operation type.
		activity.fetchUserStatus(activity, operationType);
	}

	static void sendLeaveMessage(ImChatDetailActivity activity, long doctorId, String content, long msgId) {
		// The sender id comes from UserIMUtil, not from the message built in onActivityResult.
		activity.leaveMessage(activity, doctorId, content, UserIMUtil.getUserId());
	}

	/** The doctor took the user into the consult: the input shows and the consult timer starts. */
	static void enterConsultRoom(ImChatDetailActivity activity) {
		// The input view is shown before the timer starts, so the consult is typed into as soon as
		// it is timed.
		activity.popClickUtil.showBottomView(activity.getChatBottomView());
		activity.startConsultTimer();
	}

	static void showProblemSolvedDialog(ImChatDetailActivity activity) {
		activity.showResolve(activity);
	}

	/** The doctor handed the user back: a new consult can be started. */
	static void reselectDoctor(ImChatDetailActivity activity) {
		activity.stopConsultTimer();
		activity.showNewConsultReady(activity, activity.getString(R.string.consulting_room_reselect_doctor));
	}

	/** The consult ran out of time: the timer stops. */
	private void handleOvertime() {
		// Only stops the timer; the status refresh that follows a 10011 message is done in
		// handleMessageAction.
		stopConsultTimer();
	}

	/** The renewal offer shows what one more period costs: the price check of a consultation with the doctor. */
	private void showRenewalDialog(int seconds) {
		// The given seconds go to the callback, not to the request; handleMessageAction passes
		// ConsultConfig.consultDuration.
		NetManager.getInstance(this).doVlidateClinicCredits(doctorId, new RenewalCreditsCallback(this, seconds));
	}

	/** A system message that came while the chat was not in front acts on the consult now. */
	private void handlePendingMessage(MessageIm messageIm) {
		// Null messages and messages from another doctor are ignored.
		if (messageIm != null && messageIm.fromId == doctorId) {
			handleMessageAction(messageIm);
		}
	}

	/** The chat's input bar (text, picture, voice) under the list, and the waiting dots. */
	private void initInputViews() {
		// initBottomView must run before getChatBottomView is cast, and the cast needs that view
		// to be an ImChatBottomView. timerContainer and timerText are read by startWaitingTip and
		// updateMessageStatus, so this must run before either.
		initImageSelect();
		initBottomView();
		inputBar = (ImChatBottomView) getChatBottomView();
		timerContainer = findViewById(R.id.im_waiting_layout);
		timerText = (TextView) findViewById(R.id.im_waiting_text);
	}

	/**
	 * Set true when a 10005 message moves the user into the consult room.
	 */
	boolean isTransferred;
	/**
	 * Cleared by addMessageToList after each message the user sends.
	 */
	ImChatBottomView inputBar;

	static void startWaitingTip(ImChatDetailActivity activity) {
		// Only starts when the waiting layout is hidden. It posts the runnable at once and sets
		// timerStarted, unlike the delayed post in updateMessageStatus.
		if (activity.timerContainer.getVisibility() == View.GONE) {
			activity.timerStarted = true;
			activity.timerText.setText(".");
			activity.timerCount++;
			activity.timerHandler.post(activity.timerRunnable);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById below. If loadDoctorFromIntent calls
		// finish, that only schedules the close: the rest of onCreate still runs, so both
		// receivers are registered and onDestroy can unregister them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_chat_detail);

		initTitleBar();
		LogUtil.d(TAG, "startTime:" + System.currentTimeMillis());
		
		consultTimeReceiver = new ConsultTimeReceiver(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("action_calculate_consulting_time");
		registerReceiver(consultTimeReceiver, intentFilter);
		
		// 获取传入的医生ID
		loadDoctorFromIntent();
		
		setupTitleAndMenu();
		initInputViews();

		loadingLayout = (LinearLayout) findViewById(R.id.include_loading);
		progressBar = (ProgressBar) findViewById(R.id.progressDialogCircleBar);
		// Progress values from onLoadingProgress are read against the consult duration.
		progressBar.setMax(ConsultConfig.consultDuration);

		findViewById(R.id.titlebar);
		TextView firstProgressTime = (TextView) findViewById(R.id.loadingText1);
		TextView secondProgressTime = (TextView) findViewById(R.id.loadingText2);
		TextView thirdProgressTime = (TextView) findViewById(R.id.loadingText3);
		// Labels mark one third, two thirds and the full duration. With a duration of 180,
		// firstTime is 60 and the labels read "1′", "2′" (60 / 30) and "3分钟"; a remainder adds a ″
		// part.
		int firstTime   = ConsultConfig.consultDuration / 3;
		int thirdTime   = ConsultConfig.consultDuration;
		firstProgressTime.setText(firstTime/60 + "′" +(firstTime%60 == 0 ? "" :firstTime%60 +"″" ));
		secondProgressTime.setText(firstTime/30 + "′" + (firstTime%30 == 0 ? "" :firstTime%30 +"″" ));
		thirdProgressTime.setText(thirdTime/60 + "分钟" + (thirdTime%60 == 0 ? "" :thirdTime%60 +"″" ));

		messageListView = (ListView) findViewById(R.id.lv_message_list);
		// 列表顶部的更多消息提示
		headerImageView = new ImageView(this);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerImageView.setImageResource(R.drawable.im_more_messages);
		messageListView.addHeaderView(headerImageView);
		
		// show all popjview layout
		popClickUtil.showBottomView(getBottomViewState());
		
		
		// Listeners are set before the IM manager exists; the doctor load at the end may be the
		// first thing to use them.
		setPostInfoListener(new DoctorInfoListener(this));
		setLeaveMessageListener(new ChatOnShowListener(this));

		// 注册网络监听
		IntentFilter connectionReceiverIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(networkReceiver, connectionReceiverIntentFilter);

		// 检查是否SDCard
		if (SDCardUtil.checkSDCard() != true) {
			ToastUtil.show(this, "SD卡不能正常使用,可能会影响到程序正常运行!");
		}

		// 构建IM消息管理器
		imUIManager = new ImUIManager(getApplicationContext(), new ImUIListener(this));

		// Runs even when doctorId was left at -1 or 0 and finish was called.
		new DoctorLoadTask(this, doctorId).fireOnParallel();

		// remove all popjview layout
		popClickUtil.removeBottomView();
	}

	/**
	 * A user id below 1 only shows a toast and returns, leaving doctorId, doctorName and the
	 * application's chat doctor id unchanged. A missing intent or extra gives -1; both -1 and 0
	 * close the activity through finish. The application's chat doctor id is set before those
	 * checks, so it can hold -1. doctorName may be null; later code tests it with
	 * TextUtils.isEmpty.
	 */
	private void loadDoctorFromIntent() {
		// 获取当前用户的id
		long presetUid = UserIMUtil.getUserId();
		if (presetUid < 1) {
			ToastUtil.show(this, "缓存中获取到的userId为" + presetUid + ", 请检查代码逻辑!");
			return;
		}

		// 获取传入的医生ID
		if (getIntent() == null) {
			doctorId = -1;
		} else {
			doctorId = getIntent().getLongExtra("doctor_id", -1);
		}
		((PriDocApplication) getApplication()).setChatDoctorId(doctorId);

		if (getIntent() == null) {
			doctorName = "";
		} else {
			doctorName = getIntent().getStringExtra("doctor_name");
		}

		Log.i(TAG, "doctorId=" + doctorId + ",doctorName = " + doctorName);

		if (-1 == doctorId) {
			Log.w(TAG, "没有获取到上个页面传递过来的医生Id,请检查程序代码!");
			finish();
		} else if (0 == doctorId) {
			Log.i(TAG, "DEBUG:传递到的id为0！");
			ToastUtil.show(this, "错误！传入的Id为0");
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the first intent, and the old doctor
		// would be loaded again.
		setIntent(intent);
		// 获取传入的医生ID
		loadDoctorFromIntent();
		setupTitleAndMenu();
		// need to call this , because doctor may be change
		new DoctorLoadTask(this, doctorId).fireOnParallel();
		// remove all popjview layout
		popClickUtil.removeBottomView();
	}

	@Override
	protected void onPause() {
		// Clearing the cached current chat item here pairs with onResume setting it, so it is only
		// present while this chat is in front.
		CacheStore.put(ImChatDetailActivity.this, "current_chat_item", null);
		ImDataManager.getInstance(this).clearNewMsgCnt(doctorId,1);//和医生聊天，医生类别为1 
		// 通过doctorid才能找到要更新的Item
		try {
			// The doctor is saved when the table is empty, when this doctor has no row, or when
			// there is no queue row with message_type 3 for the doctor. If the queue row exists
			// with is_delete 1, only that flag is set back to 0. Any database error is printed and
			// pausing goes on.
			if (-1 != doctorId && 0 != doctorId && !TextUtils.isEmpty(doctorName)) {
				boolean inLocal = false;
				List<DoctorProfile> doctorList = null;
				doctorList = DbHelper.getDbUtils(this).findAll(DoctorProfile.class);

				if (null == doctorList || doctorList.size() == 0) {
					saveDoctorProfileLocally();
				} else {
					for (DoctorProfile d : doctorList) {
						LogUtil.d(TAG, "for doctorId : " + doctorId);
						LogUtil.d(TAG, "d.doctorId : " + d.doctorId);
						if (doctorId == d.doctorId) {
							inLocal = true;
							break;
						}
					}

					LogUtil.d(TAG, "inLocal : " + inLocal);

					if (!inLocal) {
						// 如果没有缓存过该医生的信息，则存入数据库
						saveDoctorProfileLocally();
					} else {
						MessageQueueItem mMessageQueueItem = DbHelper.getDbUtils(this).findFirst(
								Selector.from(MessageQueueItem.class).where("message_type", "=", 3)
										.and("message_id", "=", doctorId));
						if (null == mMessageQueueItem) {
							LogUtil.d(TAG, "mMessageQueueItem is null");
							saveDoctorProfileLocally();
						} else {
							LogUtil.d(TAG, "mMessageQueueItem not null");
							if (mMessageQueueItem.getIs_delete() == 1) {
								LogUtil.d(TAG, "set delete status");
								mMessageQueueItem.setIs_delete(0);
								DbHelper.getDbUtils(this).saveOrUpdate(mMessageQueueItem);
							}
						}
					}
				}
			} else {
				LogUtil.d(TAG, "error doctorId : " + doctorId);
				if (!TextUtils.isEmpty(doctorName)) {
					LogUtil.d(TAG, "error doctorName : " + doctorName);
				}
			}
			// 通知我的发送历史列表刷新更新一条记录
			Intent intent = new Intent(ImChatDetailActivity.this, CoreService.class);
			intent.setAction("action_local_data_change");
			startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 停止播放语音
		AmrAudioPlayer.getInstance().stop();
		((PriDocApplication) getApplication()).setChatVisible(false);
		((PriDocApplication) getApplication()).setChatListener(null);
		// Called last so the cleanup above runs while the activity is still considered resumed.
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		((PriDocApplication) getApplication()).setChatVisible(true);
		((PriDocApplication) getApplication()).setChatListener(this);
		// The consult status is rechecked on every return to this screen, not only on first start.
		refreshConsultStatus(this);
		long doctorId = this.doctorId;
		LogUtil.d(TAG, "setTagTime:" + System.currentTimeMillis());
		CurrentChatItem topicItem = new CurrentChatItem();
		topicItem.setType(0);
		topicItem.setChat_id(doctorId);
		// Type 0 with the doctor's id marks this chat as the one in front; onPause stores null.
		CacheStore.put(this, "current_chat_item", topicItem);

		super.onResume();
	}
	
	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Each time focus is gained, the application's pending message is offered to
			// handlePendingMessage.
			handlePendingMessage(((PriDocApplication) getApplication()).getPendingMessage());
		}
	}
	

	@Override
	protected void onDestroy() {
		// Removing the timer callbacks stops the waiting runnable from running after the views are
		// gone.
		super.onDestroy();
		unregisterReceiver(consultTimeReceiver);
		if (null != imUIManager) {
			imUIManager.clear();
		}
		timerHandler.removeCallbacks(timerRunnable);
		// 取消监听
		unregisterReceiver(networkReceiver);
	}

	/**
	 * 将当前医生信息保存到本地数据库
	 */
	private void saveDoctorProfileLocally() {
		// Both rows are written in one try block, so if the profile save throws, the queue row is
		// not written. The queue row uses message_type 3 for the doctor's id, which is what
		// onPause searches for.
		LogUtil.d(TAG, "---addNewDoctorProfile---");
		DoctorProfile doctorProfile = new DoctorProfile();
		doctorProfile.doctorId = doctorId;
		doctorProfile.name = doctorName;

		MessageQueueItem messageQueueItem = new MessageQueueItem();
		messageQueueItem.setIs_top(0);
		messageQueueItem.setMessage_id(doctorId);
		messageQueueItem.setMessage_type(3);
		messageQueueItem.setIs_close_new_msg(0);
		messageQueueItem.setIs_delete(0);
		try {
			// 存储至数据库
			DbHelper.getDbUtils(this).saveOrUpdate(doctorProfile);
			DbHelper.getDbUtils(this).saveOrUpdate(messageQueueItem);

			LogUtil.d(TAG, "---add finish---");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setupTitleAndMenu() {

		// With an empty name the title is left as it was.
		if (!TextUtils.isEmpty(doctorName)) {
			setTitleText(getString(R.string.recommend_doctor_wrapper_text, doctorName));
		}
		// Menus are cleared first so a new intent does not add a second action icon.
		removeAllMenus();
		showPopMenu(MenuType.MENU_DOCTOR_INFO);
		addActionIcon(2130838063, new MenuClickListener(this));
	}
	

	/**
	 * 发送消息按钮
	 */
	@Override
	protected final void sendMessage(String message, int length, int type){
		// A blank message, or one that is only spaces, shows a toast and sends nothing.
		if (TextUtils.isEmpty(message.trim())) {
			ToastUtil.show(this, "发送内容不可为空！");
		} else {
			MessageIm messageImToSend = new MessageIm();
			messageImToSend.setMsgSendDate(System.currentTimeMillis());
			messageImToSend.msgType = type;
			// The real doctor id is set only when positive; otherwise it keeps its default.
			if( realDoctorId>0 ){
				messageImToSend.realDoctorId = realDoctorId;
			}
			messageImToSend.userType = 1;
			messageImToSend.toId = doctorId;

			// Type 1 fills the text, 2 an audio path with its length, and 3 an image path with its
			// scale. Any other type sends a message with no content field set.
			switch(type){
			case 1:
				messageImToSend.msgText = message;
				break;
			case 2:
				messageImToSend.msgAudioUrl = message;
				messageImToSend.audioLength=length;
				break;
			case 3:
				messageImToSend.msgImgUrl = message;
				messageImToSend.imageScale = ImageUtil.getImageScale(message);
				break;
			}
			
			// The status is set before the manager sends the message, and the view is added after
			// the send call.
			messageImToSend.status = 2;
			imUIManager.sendUserMessageIm(messageImToSend);
			addMessageToList(messageImToSend);
		}
	}

	/**
	 * userType 0 means a received message and 1 a sent one. Any other userType, or a msgType with
	 * no case, returns null. For 11002 the card is read from msgText: a "suggestion" scheme gives
	 * a title-less text view and any other non-empty scheme a wiki view. A null card, an empty
	 * scheme or a parse exception gives null.
	 */
	private IMessageView createMessageView(MessageIm messageIm) {
		IMessageView messageView = null;

		if (null != messageIm) {
			if (messageIm.userType == 0) {
				switch (messageIm.msgType) {
				case 1:
					if (4 == messageIm.type) {
						messageView = new LeaveMessageReceivedView(messageIm);
					} else {
						messageView = new TextMessageReceivedView(messageIm);
					}
					break;
				case 3:
					messageView = new ImageMessageReceivedView(messageIm, new MessageActionListener(this));
					break;
				case 2:
					messageView = new AudioMessageReceivedView(messageIm);
					break;
				case 10003:
					messageView = new TransferingMessageView(messageIm);
					break;
				case 10041:
					messageView = new WikiMessageView(messageIm);
					break;
				case 5:
					messageView = new AcitivtyMessageView(messageIm);
					break;
				case 11001:
					messageView = new ImageTextMessageView(messageIm);
					break;
				case 10015:
					messageView = new TextMessageReceivedView(messageIm);
					break;
				case 10019:
					messageView = new TextMessageReceivedView(messageIm);
					break;
				case 10044:
					messageView = new NoTitleMessageView(messageIm);
					break;
				case 10043:
					messageView = new FullImageMessageView(messageIm);
					break;
				case 10011:
				case 10021:
				case 10024:
					messageView = new OvertimeCompensationMessageView(messageIm);
					break;
				// 卡券消息
				case 11002:
					try {
						CardMessageInfo mCardMessageInfo = CardMessageInfo
								.deserialize(messageIm.msgText);
						if (mCardMessageInfo != null
								&& !TextUtils.isEmpty(mCardMessageInfo.scheme)) {
							if (mCardMessageInfo.scheme.equals("suggestion")) {
								messageView = new NoTitleTextMessageView(
										messageIm);
							} else {
								messageView = new WikiMessageView(messageIm);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				}
			} else if (1 == messageIm.userType) {
				switch (messageIm.msgType) {
				case 1:
					if (4 == messageIm.type) {
						messageView = new LeaveMessageSendedView(messageIm,
								new LeaveMessageListener(this));
					} else {
						messageView = new TextMessageSendedView(messageIm,
								new MessageActionListener(this));
					}
					break;
				case 2:
					messageView = new AudioMessageSendedView(messageIm,
							new MessageActionListener(this));
					break;
				case 10018:
					messageView = new CloseMessageView(messageIm);
					break;
				case 3:
					messageView = new ImageMessageSendedView(messageIm,
							new MessageActionListener(this));

					break;
				case 10020:
					messageView = new PutConsultingMessageSendedView(messageIm);

					break;
				}
			}

		}
		return messageView;

	}

	@Override
	protected final View getMessageWrapperView() {
		return this.findViewById(R.id.ll_message_wrapper);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RESULT_OK are handled; any other result returns without reaching
		// super.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1011:
				if (null != data) {
					// The leave-message screen returns its text under "leave_msg".
					String leaveContent = data.getStringExtra("leave_msg");

					MessageIm messageImToSend = new MessageIm();
					long createTime = System.currentTimeMillis();
					messageImToSend.msgSendDate = createTime;
					messageImToSend.userType = 1;
					messageImToSend.type = 4;
					messageImToSend.msgType = 1;
					messageImToSend.bizCode = "LEAVE_MESSAGE";
					messageImToSend.toId = doctorId;

					messageImToSend.fromId = SharedPreferenceUtil
							.getUid(ImChatDetailActivity.this);
					messageImToSend.msgText = leaveContent;
					messageImToSend.status = 2;
					// The id joins the current millis with a random 0 to 999 as digits, without
					// padding. For example, 123456 and 45 give 12345645.
					messageImToSend.msgId = Long.parseLong(""
							+ createTime
							+ (int) (Math.random() * 1000) );
					// The message is shown before the leave-message request is sent.
					addMessageToList(messageImToSend);
					Log.d(TAG, "messageImToSend.id=" + messageImToSend.msgId);
					sendLeaveMessage(this, doctorId, leaveContent, messageImToSend.msgId);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

	}
	
	/**
	 * 处理收到的系统消息
	 */
	private void handleMessageAction(MessageIm messageIm){
		 if(null != messageIm){
         	// 10024 saves the last consult confirmation and sends operation 2. 10005 opens the
         	// consult room and 10002 hides the keyboard before the problem-solved dialog. 10030
         	// lets the user pick a doctor again, and 10011 stops the timer and rechecks status.
         	// 10013 checks the renewal price only while the input view is shown. Any other msgType
         	// is ignored.
         	switch(messageIm.msgType){
         	case 10024:
				securePrefUtil.saveLastConsultConfirmResult(this, doctorId);
				sendConsultAction(this, doctorId, 2);
         	    break;
         	case 10005:
         		Log.i(TAG, "拉入诊室？");
         		enterConsultRoom(this);
         		showPopMenu(MenuType.MENU_DOCTOR_INFO);
         		isTransferred = true;
         		break;
         	case 10002:
         		Log.i(TAG, "问题是否解决？");
         		AndroidUtil.hideIME(this, true);
         		showPopMenu(MenuType.MENU_DOCTOR_INFO);
         		showProblemSolvedDialog(this);
         		break;
         	case 10030:
 				reselectDoctor(this);
 				break;
         	case 10011:
         		handleOvertime();
         		refreshConsultStatus(this);
         		break; 
         		
         	case 10015:
         		Log.i(TAG, "10015问题已收到消息！");
         		break;
         	case 10013:
         		if(ImPopClickUtil.isShowInputView){
             	  showRenewalDialog(ConsultConfig.consultDuration);
               }
         		Log.e("dev", "弹出续费弹框,客户端计时时间为sec = " + consultSeconds);
         		break;
         	}	
         }
	}

	/**
	 * 客户端创建一条 发送成功的 系统消息。
	 */
	@Override
	public final MessageIm createSystemMessage(String content) {
		// 构建消息
		MessageIm messageImToSend = new MessageIm();

		// 获取，设置当前时间
		long createTime = System.currentTimeMillis();
		// The message is built as already sent (status 1) from this user to the current doctor.
		messageImToSend.msgSendDate = createTime;

		// 用户类型、消息类型
		messageImToSend.userType = 1;
		// Type 5 with msgType 10018 is shown as a close message. Being in hiddenMsgTypes, it also
		// survives filterSystemMessages, and addMessageToList does not clear the input for it.
		messageImToSend.type = 5;
		messageImToSend.msgType = 10018;
		// 接收方为当前医生
		messageImToSend.toId = doctorId;

		// 用户的uid
		messageImToSend.fromId = SharedPreferenceUtil
				.getUid(ImChatDetailActivity.this);

		messageImToSend.msgText = content;
		messageImToSend.status = 1;

		// Same millis-plus-random id scheme as the leave message.
		messageImToSend.msgId = Long.parseLong(""
				+ createTime
				+ (int) (Math.random() * 1000));

		addMessageToList(messageImToSend);
		
		return messageImToSend;
	}
	
	/**
	 * 添加消息到列表，并刷新显示
	 * 
	 * @param messageIm
	 */
	private void addMessageToList(MessageIm messageIm) {
		// The first message creates the adapter and sets it on the list; later ones are appended.
		if (null != messageIm) {
			IMessageView mMessageView = createMessageView(messageIm);
			if (messageAdapter == null) {
				List<IMessageView> messageViews = new ArrayList<IMessageView>();
				messageViews.add(mMessageView);
				messageAdapter  = new MessageAdapter(this, messageViews);
				messageListView.setAdapter(messageAdapter);
			} else {
				messageAdapter.add(mMessageView);
			}
			// The input box is cleared only for messages the user sent, not for received or
			// system ones.
			if (1 == messageIm.userType && 5 != messageIm.type) {
				inputBar.setEditTextInputText("");
			}
			// getCount includes the header row, so count minus one is the newest message.
			messageListView.smoothScrollToPosition((messageListView.getCount() - 1));
		}
	}
	
	private boolean isHiddenMessage(MessageIm images) {
		boolean isHidden = false;
		// Only type-5 messages can be true, and only when their msgType is in hiddenMsgTypes. For
		// example, type 5 with msgType 10013 gives true, while type 1 with msgType 10013 gives
		// false.
		if (null != images && 5 == images.type) {
			// 如果存在于 hiddenMsgTypes
			for (int msgType : hiddenMsgTypes) {
				if (images.msgType == msgType) {
					isHidden = true;
					break;
				}
			}
		}
		return isHidden;
	}
	
	@Override
	 public void finish() {
    	// Once the guide is finished, every close, including the finish calls in
    	// loadDoctorFromIntent, first opens the intent HomeManager gives back.
    	if (SharedPreferenceUtil.isGuideFinish(ImChatDetailActivity.this)) {
			 Intent intent = HomeManager.getLastOpenIntent(this);
			 startActivity(intent);
		}
		super.finish();
    }

	@Override
	protected final AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}
	
	/**
	 * Set when the activity is constructed, before onCreate, so getScrollListener returns it.
	 */
	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	
	@Override
    public void onBackPressed() {
    	// The result is set before the default back handling closes the activity, so the caller
    	// receives RESULT_OK.
    	setResult(RESULT_OK);
    	super.onBackPressed();
    }
	
	
    @Override
	protected final void pullNewMessages() {
		// Skipped while imUIManager has not been created yet.
		if (null != imUIManager) {
			imUIManager.pullNewMessageIm(ImChatDetailActivity.this);
		}
	}
    
    @Override
	protected final void onDoctorProfileLoaded(DoctorProfile profile) {
		super.onDoctorProfileLoaded(profile);
       // A doctor not yet stored locally is inserted. A stored one is updated only when a
       // non-empty icon url or name differs, since && binds before ||. For example, the same url
       // with a changed name still updates. The list is redrawn only after an update, and only if
       // an adapter exists.
       if (null != profile) {
			// 更新本地ImUser信息
			ImUser localImUser = ImDataManager.getInstance(
					ImChatDetailActivity.this).getLocalImUser(profile.doctorId);
			if (null == localImUser) {
				updateLocalUser(profile.doctorId, profile.name, profile.imgUrl);
				// 医生信息加载完毕后，判断是否为空,来决定是否刷新adapter
				if (null != messageAdapter) {
					messageAdapter.notifyDataSetChanged();
				}
			} else {
				String imgUrl = profile.imgUrl;
				String nickName = profile.name;
				if (!TextUtils.isEmpty(imgUrl)
						&& !imgUrl.equals(localImUser.userIconUrl)
						|| !TextUtils.isEmpty(nickName)
						&& !nickName.equals(localImUser.nickName)) {
					updateLocalUser(profile.doctorId, profile.name,
							profile.imgUrl);
					// 医生信息加载完毕后，判断是否为空,来决定是否刷新adapter
					if (null != messageAdapter) {
						messageAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
      
    @Override
	public final void onCheckResult(CheckResult checkResult) {
		// FREE and COUPON each show a toast, and CREDITS shows none. Operation 3 is sent for every
		// result, including an empty consumer type.
		String consumerType = checkResult.consumerType;

		if (!TextUtils.isEmpty(consumerType)) {
			if ("FREE".equals(consumerType)) {
				MessageUtil.showShortToast(this, "本次消耗1次免费咨询机会");
			} else if ("COUPON".equals(consumerType)) {
				MessageUtil.showShortToast(this, R.string.tips_consume_coupon);
			} else if ("CREDITS".equals(consumerType)) {
				// 积分消费不提示
			}
		}

		updateConsultStatus(this, 3);

	}
    
    private void updateLocalUser(long uId, String nickName, String userIconUrl) {
		// Ids below 1 are ignored. The icon url is cut down to its last path segment, so
		// "a/b/c.png" is stored as "c.png".
		if (uId >= 1) {
			if (!TextUtils.isEmpty(userIconUrl)) {
				if (userIconUrl.contains("/")) {
					int spitePosition = userIconUrl.lastIndexOf("/");
					if (spitePosition != -1) {
						userIconUrl = userIconUrl
								.substring(spitePosition + 1, userIconUrl
										.length());
					}
				}
			}
			ImUser locaImUser = new ImUser();
			locaImUser.uId = uId;
			locaImUser.nickName = nickName;
			locaImUser.userIconUrl = userIconUrl;
			imUIManager.getImDataManager().updateOrInsertLocalImUser(
					locaImUser);
		}

	}

	public LinearLayout loadingLayout;

	/**
	 * Does nothing before onCreate has found the loading layout.
	 */
	public final void showLoading() {
		if (null != loadingLayout) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
    
	public ProgressBar progressBar;

	@Override
	public final void onLoadingProgress(int progress) {
		// Each progress call shows the loading layout again, so hideLoading must come after the
		// last one.
		showLoading();
		if (progressBar!=null) {
			progressBar.setProgress(progress);
		}
	}

	@Override
	public final void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	
}
