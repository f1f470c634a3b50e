/*
 * Shows the message tab: it reads the undeleted MessageQueueItem rows from the local database,
 * sorts them with MessageComparator and shows either the list or an empty page. A push
 * notification reaches it either through fragment arguments (newInstance, then onCreate) or
 * through MainActivityNew.newIntent when the tab becomes visible. queryMessages then consumes the
 * fromReceiver flag once, switching the host tab and posting sticky EventBus events by
 * notification type. onCreate registers a message-center callback, a connectivity receiver and
 * EventBus, and onDestroy releases all three. A long press opens a popup from which a message can
 * be deleted.
 */
package com.pingan.papd.ui.fragments.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.RespBaseField;
import com.ixrovo.hm.sdk.android.listener.NetTaskListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.db.DbManager;
import com.pingan.im.core.internal.parser.ParseEvent;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ActionKeys;
import com.pingan.papd.Constants;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.comparator.MessageComparator;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.entity.StepCounterDailyRefresh;
import com.pingan.papd.im.util.PopuWindowUtil;
import com.pingan.papd.msgcenter.callback.MessageCallback;
import com.pingan.papd.msgcenter.notify.MessageCenterRegistry;
import com.pingan.papd.msgcenter.notify.MsgCenterNotifier;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.ui.activities.MainActivityNew;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.im.ImConsultChatActivity;
import com.pingan.papd.ui.fragments.PatientInfoFragment;
import com.tendcloud.tenddata.sdk.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTabFragment extends BaseTabFragment {
    public final static String TAG = MessageTabFragment.class.getSimpleName();

    /**
     * Network banner inside this fragment's content view. initViews sets its first state from the
     * current network and connectivityReceiver updates it afterwards.
     */
    LinearLayout errorLayout;
    private com.pingan.papd.adapter.MessageListAdapter messageAdapter;

    /* 消息列表 */
    ListView messageListView;

    /* 消息处理器 */
    com.pingan.papd.message.MessageProcessor messageProcessor;

    /* popup window */
    private PopupWindow popupWindow;

    boolean initialized = true;

    /**
     * Created in onCreate with the fragment's handler; queryMessages uses it to finish a health
     * task when a same-day calendar push arrives.
     */
    private com.pingan.papd.health.other.FirstPageController taskManager;

    private RelativeLayout emptyMessageLayout;

    private FrameLayout emptyPageLayout;

    private PriDocApplication app;
    private View doMsgAnchor;
    private View doMsgView;

    /* 是否为点击推送标志位 */
    private boolean fromReceiver = false;
    /**
     * 待跳转的类
     */
    Class<?> pendingClass = null;

    /* 推送消息实体 */
    PushNotification pushNotification;

    /**
     * 创建实例
     */
    public static MessageTabFragment newInstance(Intent intent) {
        // Returns null for a null intent, so callers have to check the result.
        if (intent == null) {
            return null;
        }

        Bundle args = new Bundle();
        // onCreate and handlePushIntent read back these same extra and argument keys, so the
        // strings must stay identical everywhere.
        boolean isPushIntent = intent.getBooleanExtra("form_receiver", false);
        args.putBoolean("form_receiver", isPushIntent);
        Serializable notification = intent
                .getSerializableExtra("extras_push_notification");
        // The notification is copied even when the push flag is false; onCreate only reads it back
        // when the flag is true.
        args.putSerializable("extras_push_notification",
                notification);

        MessageTabFragment fragment = new MessageTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Paired with the unregister in onDestroy. A RemoteException is only printed, and the
            // fragment then runs without message-center callbacks.
            MessageCenterRegistry.register(notifyListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity, so the unregister in onDestroy is needed to release it
        // when the fragment goes away.
        getActivity().registerReceiver(connectivityReceiver, intentFilter);

        taskManager = new com.pingan.papd.health.other.FirstPageController(getActivity(),
                handler);
        messageProcessor = new com.pingan.papd.message.MessageProcessor(getActivity());
        // Kept so that onStop can clear the application's show-update flag.
        app = (PriDocApplication) getActivity().getApplication();

        // Only a fragment built by newInstance carries these arguments. The notification is read
        // only when the push flag is set, and the first queryMessages from createContentView acts
        // on it because onCreate runs before onCreateView.
        if (null != getArguments()) {
            fromReceiver = getArguments().getBoolean("form_receiver", false);
            if (fromReceiver)
                pushNotification = (PushNotification) getArguments()
                        .getSerializable(
                                "extras_push_notification");
        }

        TCAgent.onPageStart(getActivity(), MessageTabFragment.class.getSimpleName());

        // Sticky registration means a ParseEvent that is already sticky is delivered to onEvent
        // straight away, as well as later posts.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * 设置右侧按钮
     */
    private void setupRightButton() {
        setRightButton(R.drawable.button_mine, new GoToMine());
    }

    /**
     * 根据push内容类型，跳转
     *
     * @param intent
     */
    public void handlePushIntent(Intent intent) {
        // Labels the push source from notifyType 1–12 for analytics; any other type is tracked
        // with only its title. It then calls queryMessages, which performs the navigation.
        // Example: type 6 is labelled, and queryMessages then checks tab 0 and posts a
        // StepCounterDailyRefresh.
        if (intent != null) {
            Map<String, Object> eventParam = new HashMap<String, Object>();
            // Each call overwrites the flag, so an intent that is not a push clears any pending
            // push handling.
            fromReceiver = intent.getBooleanExtra("form_receiver", false);
            if (fromReceiver) {

                pushNotification = (PushNotification) intent
                        .getSerializableExtra("extras_push_notification");
                // With no notification in the intent, nothing is tracked and the list is not
                // re-queried.
                if (pushNotification != null) {
                    switch (pushNotification.notifyType) {
                        case 1:
                            eventParam.put("push来源", "问诊消息");
                            break;
                        case 2:
                            eventParam.put("push来源", "群聊消息");
                            break;
                        case 3:
                            eventParam.put("push来源", "健康日历");
                            break;
                        case 4:
                            eventParam.put("push来源", "系统消息");
                            break;
                        case 5:
                            eventParam.put("push来源", "健康小贴士");
                            break;
                        case 6:
                            eventParam.put("push来源", "计步器总结");
                            break;
                        case 7:
                            eventParam.put("push来源", "服务消息");
                            break;
                        case 8:
                            eventParam.put("push来源", "沉默提醒");
                            break;
                        case 9:
                            eventParam.put("push来源", "健康监测");
                            break;
                        case 10:
                            eventParam.put("push来源", "健康圈");
                            break;
                        case 11:
                            eventParam.put("push来源", "月经提醒");
                            break;
                        case 12:
                            eventParam.put("push来源", "计步器提醒");
                            break;
                        default:
                            break;
                    }
                    eventParam.put("title", pushNotification.title);
                    queryMessages();
                    // The same parameters go to two trackers: one gets the map's string form and
                    // the other gets the map itself.
                    EventTracker.onEvent(getActivity(), "msg_from_push", eventParam.toString());
                    TCAgent.onEvent(getActivity(), "msg_from_push", null, eventParam);
                }

            }
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every connectivity broadcast, so the banner follows the network state while
            // the fragment is alive.
            boolean conn = NetworkUtil.isNetworkAvailable(context);
            if (conn) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Clears the application's show-update flag every time the fragment stops.
        if (app != null)
            app.setShowUpdate(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "--------onDestroy--------");

        // Releases in reverse the three registrations made in onCreate: the message-center
        // callback, the receiver and EventBus.
        if (notifyListener != null) {
            try {
                MessageCenterRegistry.unregister(notifyListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (connectivityReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated without a parent; the base tab fragment places it in its content area.
        View v = inflater.inflate(R.layout.copy_message_fragment_layout, null);
        initViews(v);
        LogUtils.d("Time is: " + System.currentTimeMillis() / 1000);

        setTitle(R.string.tab_mes);
        // The right button installed here uses GoToMine; onResume replaces it through
        // updateRightButton, whose icon depends on the order state.
        setupRightButton();
        return v;
    }

    /**
     * Tab切换时,处理待处理的推送并统计页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible, any intent the activity stored is handled and then set to
        // null, so the same push is not processed twice.
        if (isVisibleToUser) {
            if (getActivity() instanceof MainActivityNew
                    && ((MainActivityNew) getActivity()).newIntent != null) {
                handlePushIntent(((MainActivityNew) getActivity()).newIntent);
                ((MainActivityNew) getActivity()).newIntent = null;
            }
            if (getActivity() != null) {
                EventTracker.onEvent(getActivity(), "Home_Tab_Message");
                TCAgent.onEvent(getActivity(), "Home_Tab_Message");
                TCAgent.onPageStart(getActivity(), MessageTabFragment.class.getSimpleName());
                // Replays the last sticky ParseEvent every time the tab is shown.
                checkStickyEvent();
            }
        } else {
            if (getActivity() != null) {
                // Paired with onPageStart so that the page analytics record when the tab is
                // hidden.
                TCAgent.onPageEnd(getActivity(), MessageTabFragment.class.getSimpleName());
            }
        }
    }

    // 点击右侧头像
    public class GoToMine implements View.OnClickListener {
        /**
         * Runs only after checkLogin passes. The patient page is pushed only when a fragment stack
         * callback has been set.
         */
        @Override
        public void onClick(View view) {
            if (((BaseActivity) getActivity()).checkLogin()) {
                MobclickAgent.onEvent(MessageTabFragment.this.getActivity(),
                        "home_tab_patient_click");
                if (fragmentStackCallback != null) {
                    fragmentStackCallback.pushFragmentStack(PatientInfoFragment
                            .newInstance(Constants.SCROLL_TO_POS_NORMAL_OPERATION));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the new-order state may change while the fragment is
        // away. pendingClass is reset so later IM messages are processed without a target class.
        updateRightButton();
        pendingClass = null;
    }

    /**
     * 根据是否有订单消息，更新右侧显示图标
     */
    private void updateRightButton() {
        // Both branches have the same click behaviour; only the drawable differs, with
        // button_mine_note shown when hasNewOrder is true.
        if (!SharedPreferenceUtil.hasNewOrder(getActivity())) {
            setRightButton(
                    R.drawable.button_mine,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (((BaseActivity) getActivity()).checkLogin()) {
                                MobclickAgent.onEvent(
                                        MessageTabFragment.this.getActivity(),
                                        "home_tab_patient_click");
                                if (fragmentStackCallback != null) {
                                    fragmentStackCallback
                                            .pushFragmentStack(PatientInfoFragment
                                                    .newInstance(Constants.SCROLL_TO_POS_NORMAL_OPERATION));
                                }
                            }
                        }
                    });

        } else {
            setRightButton(R.drawable.button_mine_note,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (((BaseActivity) getActivity()).checkLogin()) {
                                MobclickAgent.onEvent(
                                        MessageTabFragment.this.getActivity(),
                                        "home_tab_patient_click");
                                if (fragmentStackCallback != null) {
                                    fragmentStackCallback
                                            .pushFragmentStack(PatientInfoFragment
                                                    .newInstance(Constants.SCROLL_TO_POS_NORMAL_OPERATION));
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * view构建器
     *
     * @param view
     */
    private void initViews(View view) {

        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);

        emptyMessageLayout = (RelativeLayout) view
                .findViewById(R.id.empty_message_fragment_layout);
        emptyPageLayout = (FrameLayout) view.findViewById(R.id.fl_empty_page);
        if ((!NetworkUtil.isNetworkAvailable(getActivity()))) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
        messageListView = (ListView) view.findViewById(R.id.lv_message);
        doMsgAnchor = view.findViewById(R.id.rl_do_msg);
        // A tap opens the message through messageProcessor; a long press opens the delete popup.
        messageListView.setOnItemClickListener(itemClickListener);
        messageListView.setOnItemLongClickListener(itemLongClickListener);

        setupAdapter();
    }

    /**
     * 构建adapter
     */
    private void setupAdapter() {
        LogUtils.d("initData");
        // The adapter starts with an empty list and queryMessages fills it straight away.
        messageAdapter = new com.pingan.papd.adapter.MessageListAdapter(getActivity(),
                new ArrayList<MessageQueueItem>());
        messageListView.requestLayout();
        messageListView.setAdapter(messageAdapter);
        queryMessages();
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            showDoMsgPopup(position);
            return true;
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            messageProcessor.openMessage(
                    ((com.pingan.papd.adapter.MessageListAdapter) parent.getAdapter()).getItem(position),
                    false);
        }
    };

    /**
     * 获取消息列表
     */
    final void queryMessages() {
        try {
            // Only rows with is_delete equal to 0 are loaded. A null result and an empty list are
            // both treated as an empty inbox.
            final List<MessageQueueItem> messageRecords = DbManager
                    .getInstance(getActivity())
                    .findAll(Selector
                            .from(MessageQueueItem.class)
                            .where(WhereBuilder.b().and("is_delete", "=", 0)));
            // When the inbox is empty the adapter is not updated; it keeps its previous data while
            // the list is hidden behind the empty page.
            if ((messageRecords == null) || (messageRecords.size() == 0)) {
                LogUtils.d("push = null");
                emptyMessageLayout.setVisibility(View.VISIBLE);
                emptyPageLayout.setVisibility(View.VISIBLE);
                messageListView.setVisibility(View.GONE);
            } else {
                List<MessageQueueItem> sortedRecords;
                // The sort happens in place, so sortedRecords is the same list that was returned
                // from the database.
                sortedRecords = sortMessages(messageRecords);
                messageListView.requestLayout();
                messageAdapter.setData(sortedRecords);// 设置消息列表
                emptyMessageLayout.setVisibility(View.GONE);
                emptyPageLayout.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);

                // If the fragment is detached, this returns before the flag is cleared, so the
                // pending push is still there for a later query.
                if (getActivity() == null) {
                    return;
                }

                // Assumes the host is MainActivityNew. Any other host causes a ClassCastException,
                // which the catch below handles by showing the empty page.
                MainActivityNew mainActivity = (MainActivityNew) getActivity();
                /* 根据推送过来的消息跳转到对应的界面 */
                if (fromReceiver) {
                    // The flag is cleared before the switch so each push navigates only once. Push
                    // navigation only happens when at least one message row exists.
                    fromReceiver = false;

                    if (pushNotification != null) {

                        // Types 1, 4, 5 and 7 check tab 2 and post WELCOME_FINISHED. Type 2 posts
                        // it without changing tab. Types 3 and 6 check tab 0, and type 8 only
                        // checks tab 0. Types 9, 10 and 11 check tab 2 and post their own keys.
                        // Type 12 and unknown types do nothing.
                        switch (pushNotification.notifyType) {
                            case 1:
                                mainActivity.checkTab(2);
                                // Posting through the handler sends the sticky event on a later
                                // message-loop turn, after checkTab and this method have returned.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.WELCOME_FINISHED);
                                    }
                                });
                                break;
                            case 2:
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.WELCOME_FINISHED);
                                    }
                                });
                                break;
                            case 3:
                                mainActivity.checkTab(0);
                                // Looks up the health calendar row whose id matches the push's
                                // notifyId.
                                final HealthDaily diary = DbManager
                                        .getInstance(context)
                                        .findFirst(
                                                Selector.from(HealthDaily.class)
                                                        .where(WhereBuilder.b())
                                                        .and("id", "=", pushNotification.notifyId));
                                if (diary != null) {
                                    // Compares day-start timestamps, so only a push from the
                                    // current day finishes the task. A push received late
                                    // yesterday and opened today skips finishTask, but the diary
                                    // is still posted.
                                    if (DateUtil
                                            .getDayStartTimer(pushNotification.time) == DateUtil
                                            .getDayStartTimer(System
                                                    .currentTimeMillis())) {
                                        taskManager.finishTask(diary.taskId,
                                                diary.groupId);
                                    }

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault()
                                                    .postSticky(diary);
                                        }
                                    });
                                } else {
                                    // With no matching diary, the method returns early and also
                                    // skips the register-gift check below.
                                    return;
                                }
                                break;
                            case 4:
                                mainActivity.checkTab(2);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.WELCOME_FINISHED);
                                    }
                                });
                                break;
                            case 5:
                                LogUtils.d("push goto message tab in create");
                                mainActivity.checkTab(2);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.WELCOME_FINISHED);
                                    }
                                });
                                break;
                            case 6:
                                mainActivity.checkTab(0);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                new StepCounterDailyRefresh());
                                    }
                                });
                                break;
                            case 7:
                                mainActivity.checkTab(2);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.WELCOME_FINISHED);
                                    }
                                });
                                break;
                            case 8:
                                mainActivity.checkTab(0);
                                break;
                            case 9:
                                mainActivity.checkTab(2);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.MEASSAGE_FINSHED_MONITOR);
                                    }
                                });
                                break;
                            case 10:
                                mainActivity.checkTab(2);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.MEASSAGE_FINSHED_FRIENDS);
                                    }
                                });
                                break;
                            case 11:
                                mainActivity.checkTab(2);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(
                                                ActionKeys.BLOOD_NOTICE);
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            if (!SharedPreferenceUtil.IsGetRegisterGift(context)) {
                if (SharedPreferenceUtil.isRegisterApnsToken(context)) {
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                        }

                    }, 10 * 1000);
                }
            }
        } catch (Exception e) {
            // Any exception, including a database failure, is logged, shown as a failure toast and
            // falls back to the empty page.
            LogUtils.e(e.toString(), e);
            Log.e(TAG,
                    "Exception: " + Log.getStackTraceString(e));
            LocalUtils.showToast(getActivity(), "获取消息失败");

            emptyMessageLayout.setVisibility(View.VISIBLE);
            emptyPageLayout.setVisibility(View.VISIBLE);
            messageListView.setVisibility(View.GONE);
        }
    }

    private MessageCallback notifyListener = new MessageCallback.Stub() {
        @Override
        public void handleMessage(Message msg) throws RemoteException {
            // Forwards every message-center callback to this fragment's handleMessage.
            MessageTabFragment.this.handleMessage(msg);
        }
    };

    /**
     * 消息处理
     */
    @Override
    public void handleMessage(Message msg) {
        // Code 525 refreshes the notifier with arg1; 526 shows obj as a toast when it is present;
        // every other code is ignored.
        switch (msg.what) {
            case 525:
                MsgCenterNotifier.getInstance(getActivity()).refresh(getActivity(), msg.arg1);
                break;
            case 526:
                if (msg.obj != null)
                    LocalUtils.showToast(getActivity(), (String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出删除消息左侧面板
     *
     * @param position
     */
    public void showDoMsgPopup(int position) {
        // A new popup view is inflated on every long press, so its buttons are bound to that
        // press's position.
        doMsgView = getActivity().getLayoutInflater().inflate(
                R.layout.view_do_msg, null);
        bindPopupButtons(position);
        // The popup fills the screen and is shown from the top of the rl_do_msg anchor.
        popupWindow = PopuWindowUtil.CreatePop(doMsgView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(doMsgAnchor, Gravity.TOP, 0, 0);
    }

    private void bindPopupButtons(final int position) {
        if (doMsgView != null) {
            Button topBtn = (Button) doMsgView.findViewById(R.id.btn_msg_top);
            // The top and close buttons are hidden, so the visible actions are cancel, delete and
            // tapping the shade.
            topBtn.setVisibility(View.GONE);
            Button closeBtn = (Button) doMsgView
                    .findViewById(R.id.btn_msg_close);
            closeBtn.setVisibility(View.GONE);
            Button cancleBtn = (Button) doMsgView
                    .findViewById(R.id.btn_msg_canle);
            Button deleteBtn = (Button) doMsgView
                    .findViewById(R.id.btn_msg_delete);
            View shadeView = doMsgView.findViewById(R.id.view_shade);

            if (position <= ((com.pingan.papd.adapter.MessageListAdapter) messageListView
                    .getAdapter()).getCount()) {
                topBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                        queryMessages();
                    }
                }
                );
                deleteBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Deletes through the processor by list position, then re-queries
                                // so the list and the empty state reflect the change, then closes
                                // the popup.
                                messageProcessor.deleteMessage(position);
                                queryMessages();
                                dismissPopup();
                            }
                        }
                );
                closeBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dismissPopup();
                            }
                        });
                cancleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
                // Tapping the shaded area dismisses the popup in the same way as cancel.
                shadeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissPopup();
                    }
                });
            }
        }
    }

    /**
     * 消息列表进行置顶和排序操作排序
     *
     * @param list
     * @return
     */
    private List<MessageQueueItem> sortMessages(List<MessageQueueItem> list) {
        // A null or empty list is returned as it is; otherwise it is sorted in place with
        // MessageComparator.
        if (list != null && list.size() != 0) {
            Collections.sort(list, new MessageComparator());
        }
        return list;
    }

    /**
     * close popup
     */
    final void dismissPopup() {
        // Does nothing when the popup was never created or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 跳转到im的会话界面
     */
    private void openChat(long docId, String docName) {
        startActivity(ImConsultChatActivity.createIntent(context,
                docId, docName));
    }

    class ReadNotifyThread extends Thread {
        private Context context;

        public ReadNotifyThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                NetManager.getInstance(context).doReadNotifyInner(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求优惠券
     */
    final void requestLottery() {
        NetManager.getInstance(getActivity()).doLotteryPromotion
                (new NetTaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(RespBaseField result) {

                    }

                    @Override
                    public void onFailure(int code) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
    }

    /**
     * EventBus calls this by its onEvent name. Only MessageIm payloads are handled, and each one
     * gets a new processor carrying the current pendingClass; it also replaces the processor used
     * by item clicks and deletes.
     */
    public void onEvent(ParseEvent event) {
        if (event.object instanceof MessageIm) {
            MessageIm messageIm = (MessageIm) event.object;
            messageProcessor = new com.pingan.papd.message.MessageProcessor(
                    getActivity(), pendingClass);
            Log.log2File("MessageIMTes:" + messageIm);
            messageProcessor.handleImMessage(messageIm);
        }
    }

    private void checkStickyEvent() {
        // Reading a sticky event does not remove it, so the same ParseEvent can be handled again
        // each time the tab is shown.
        ParseEvent parseEvent = EventBus.getDefault().getStickyEvent(
                ParseEvent.class);
        if (parseEvent != null) {
            onEvent(parseEvent);
        }
    }

}
