/*
 * Shows the message box list by merging message queue items not marked deleted from
 * MessageDatabase with message boxes from MessageDBUtil, which convertBoxItems turns into
 * MessageQueueItem entries. The merged list is sorted with MessageSortTimeComp and handed to
 * MessageAdapter. Loading and deletion run on one single-thread executor and post results back to
 * the UI thread. Reloads come from the unread-count callback, MsgReceiver broadcasts, deletions
 * and handleNewIntent. When opened from a push, dispatchPush routes by notifyType, and
 * dispatchClose finishes the host activity only if finishActivityOnDone is set. Receivers
 * registered in onCreate and createContentView are released in onDestroy and onDestroyView.
 */
package com.pingan.papd.ui.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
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

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.androidtools.NoDoubleClickListener;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.modulemessage.im.IMMessageManager;
import com.ixrovo.modulemessage.message.MessageDBUtil;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.modulemessage.message.model.MessageQueueItem;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.NetworkUtil;
import com.valrato.ui.PopuWindowUtil;
import com.pingan.common.EventHelper;
import com.pingan.db.DBManager;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;
import com.pingan.papd.adapter.MessageAdapter;
import com.pingan.papd.cmp.MessageSortTimeComp;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.health.other.FirstPageController;
import com.pingan.papd.msgcenter.MedicalServiceMessageDB;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.msgcenter.callback.IMsgUpdateCallBack;
import com.pingan.papd.msgcenter.controller.HealthDailyController;
import com.pingan.papd.msgcenter.controller.MedicalServiceMsgController;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;
import com.pingan.papd.notfication.PushAction;
import com.pingan.papd.ui.activities.ServeMessageActivity;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.fragments.tabs.BaseTabFragment;
import com.pingan.papd.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * <p> Description: 消息盒子列表.
 * <p/>
 */
public class MsgBoxFragment extends BaseTabFragment {

    public static final String TAG = "MsgBoxFragment";
    /**
     * Obtained in onCreate and used to register and unregister clearReadReceiver; MsgReceiver is
     * registered through its own LocalBroadcastManager.getInstance call instead.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Anchor view that the long-press popup is shown against at the top of the screen.
     */
    private View doMsgView;
    /**
     * Inflated again on every long press, so this and popupWindow always refer to the most recent
     * popup, which is the one dismissPopup closes.
     */
    private View popupView;
    private PopupWindow popupWindow;
    private RelativeLayout emptyLayout;
    private FrameLayout emptyPageLayout;
    private ListView listView;
    private MessageAdapter messageAdapter;

    /**
     * Guards registerMsgReceiver and unregisterMsgReceiver so the receiver is never registered
     * twice or unregistered while not registered.
     */
    private boolean msgReceiverRegistered;
    /**
     * Set true in onDestroy; isExecutorAvailable reads it so loads and deletions requested after
     * destruction are dropped instead of being queued.
     */
    private boolean destroyed;
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so a delivery can arrive right after
     * registration; that first one is skipped because initViews has already set errorLayout from
     * the current network state.
     */
    private boolean ignoreFirstConnectivity = true;
    private LinearLayout errorLayout;
    private MsgReceiver msgReceiver;
    /**
     * One worker thread, so a deletion and the reload it queues run in submission order and never
     * overlap with another load.
     */
    private ExecutorService executor;

    private FirstPageController firstPageController;
    private PriDocApplication app;
    /**
     * True only while a push is waiting to be handled; dispatchPush clears it, so a single push is
     * dispatched once.
     */
    private boolean fromReceiver = false;
    private PushNotification pushNotification;

    /**
     * 因为Intent中不含必要参数，不能完成指定操作<br/>
     * 针对类似于Notification Fragment需要操作，通过newInstance做必填参数保证
     */
    public static MsgBoxFragment newInstance(Intent intent) {
        // A null intent yields a null fragment, which the caller has to handle.
        if (intent == null) return null;

        Bundle bundle = new Bundle();
        // The key spelling "form_receiver" must match the reads in onCreate and handleNewIntent,
        // or the push path is never taken.
        bundle.putBoolean("form_receiver", intent.getBooleanExtra("form_receiver", false));
        bundle.putSerializable("extras_push_notification", intent.getSerializableExtra("extras_push_notification"));
        MsgBoxFragment msgBoxFragment = new MsgBoxFragment();
        msgBoxFragment.setArguments(bundle);

        return msgBoxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PajkLogger.debug(TAG, "onCreate");
        // Reset here so a fragment instance created again after destruction accepts work on its
        // new executor.
        destroyed = false;

        //初始化接受网络变化的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity rather than the fragment, so it must be unregistered in
        // onDestroy while the activity is still reachable.
        getActivity().registerReceiver(networkReceiver, intentFilter);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter clearReadFilter = new IntentFilter();
        clearReadFilter.addAction("ACTION_CLEAR_MSG_READED");
        localBroadcastManager.registerReceiver(clearReadReceiver, clearReadFilter);

        // Task results from FirstPageController come back through handler into handleMessage.
        firstPageController = new FirstPageController(getActivity(), handler);
        app = (PriDocApplication) getActivity().getApplication();
        // By default the latest-message state is cleared when the view goes away; the push path
        // below turns this off.
        shouldClearMessages = true;
        if (getArguments() != null) {
            //缓存广播信息的Bundle及Intent信息
            fromReceiver = getArguments().getBoolean("form_receiver", false);
            if (fromReceiver) {
                pushNotification = (PushNotification) getArguments().getSerializable("extras_push_notification");
                PajkLogger.debug(TAG, "onCreate: mPushNotification=" + (pushNotification == null ? null : pushNotification.toString()));
                if (pushNotification != null) {
                    reportPushSource();

                    // Opened straight from a push: the host activity exists only to route the
                    // push, so it is finished once dispatching ends.
                    finishActivityOnDone = true;
                    shouldClearMessages = false;
                    //整理Push消息
                    dispatchPush();
                }
            }
        }

        // The executor exists only from here on, so nothing earlier in onCreate may call
        // loadMessages or deleteMsgBox; isExecutorAvailable dereferences it.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 处理Notification Fragment需要操作
     */
    public void handleNewIntent(Intent intent) {
        PajkLogger.debug(TAG, "newIntentToDo");
        if (intent != null) {
            //缓存广播信息的Bundle及Intent信息
            fromReceiver = intent.getBooleanExtra("form_receiver", false);
            if (fromReceiver) {
                pushNotification = (PushNotification) intent.getSerializableExtra("extras_push_notification");
                if (pushNotification != null) {
                    reportPushSource();

                    //刷新消息列表
                    loadMessages();

                    finishActivityOnDone = false;
                    //整理Push消息
                    dispatchPush();
                }
            }
        }
    }

    /**
     * 报表记录 msg_from_push
     */
    private void reportPushSource() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Only notifyType 3, the health-calendar type also handled in dispatchPush, adds a source
        // entry; for any other type the map stays empty and no event is sent.
        if (pushNotification.notifyType == 3) {
            map.put("push来源", "健康日历");
        }
        if (!map.isEmpty()) {
            map.put("title", pushNotification.title);
            EventHelper.trackEventWithMap(getActivity(), "msg_from_push", map);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // app is assigned in onCreate, so it can still be null here if onCreate never completed.
        if (app != null) {
            app.setSessionFlag(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PajkLogger.debug(TAG, "--------onDestroy--------");
        destroyed = true;

        // Skipped when the fragment is no longer attached, because unregistering needs the
        // activity.
        if (networkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }

        if (clearReadReceiver != null && getActivity() != null) {
            localBroadcastManager.unregisterReceiver(clearReadReceiver);
        }

        // shutdown lets a running task finish, but after a 10 ms grace period shutdownNow
        // interrupts it and drops queued loads; an interrupted wait also forces shutdownNow.
        try {
            if ((null != executor) && !executor.isShutdown()) {
                executor.shutdown();
                if (!executor.awaitTermination(10, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                }
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventHelper.trackKeyedEvent(context, "msglist_onload");
        View view = inflater.inflate(R.layout.fragment_message_box, null);
        initViews(view);
        try {
            // Both registrations share one try, so a RemoteException from the callback
            // registration also skips registering MsgReceiver; onDestroyView undoes both.
            MsgModuleControll.registerUpdateCallBack(msgUpdateCallBack);
            registerMsgReceiver();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (msgUpdateCallBack != null) {
            try {
                MsgModuleControll.unregisterUpdateCallBack(msgUpdateCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        unregisterMsgReceiver();
        // False when the fragment was created from a push, so that path keeps the latest-message
        // state.
        if (shouldClearMessages) {
            MessageManager.clearLatestMsg(getActivity());
        }
        super.onDestroyView();
    }

    //这里是给MsgReceiver的callback
    private IMsgUpdateCallBack msgUpdateCallBack = new IMsgUpdateCallBack() {
        @Override
        public void onMessageReceived(DataFromPush dataFromPush) {
        }

        @Override
        public void onUnreadCountUpdated(int count) {
            // Counts arriving while detached are dropped, because loadMessages needs the executor
            // and the views.
            if(!isAdded() || getActivity() == null) {
                return;
            }

            // Switches to the main thread first; loadMessages itself then moves the database reads
            // onto the executor.
            JKThreadPool.getInstance().runOnMainThread(() -> {
                // 数据显示的时候更新最新的消息，重新加载；
                loadMessages();
            });

        }
    };

    private void initViews(View view) {
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_message_fragment_layout);
        emptyPageLayout = (FrameLayout) view.findViewById(R.id.fl_empty_page);

        // Sets the offline banner from the current state; networkReceiver keeps it updated from
        // then on.
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }

        listView = (ListView) view.findViewById(R.id.lv_message);
        doMsgView = view.findViewById(R.id.rl_do_msg);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        initData();
    }

    /**
     * Creates a fresh adapter for each created view, starts an asynchronous load, and clears the
     * latest-message state at once without waiting for that load.
     */
    private void initData() {
        PajkLogger.log("initData");
        messageAdapter = new MessageAdapter(getActivity());
        listView.requestLayout();
        listView.setAdapter(messageAdapter);
        loadMessages();
        MessageManager.clearLatestMsg(getActivity());
    }

    /**
     * Results of firstPageController.finishTask started in dispatchPush: 525 updates the task
     * named by arg1, 526 shows msg.obj as a toast; both then close the host only if still
     * attached.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 525:
                PajkLogger.debug(TAG, "handleMessage for FINISH_TASK_SUCCESSFUL");
                HealthDailyController.getInstance(getActivity()).updateTask(getActivity(), msg.arg1);
                if (isAdded()) {
                    dispatchClose();
                }
                break;
            case 526:
                PajkLogger.debug(TAG, "handleMessage for FINISH_TASK_FAILED");
                if (msg.obj != null) {
                    LocalUtils.showToast(getActivity(), (String) msg.obj);
                }
                if (isAdded()) {
                    dispatchClose();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true so the long press is consumed and the item click listener does not also fire.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showPopup(position);
            return true;
        }
    };


    /**
     * 显示popup
     */
    public void showPopup(int position) {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.view_do_msg, null);
        setupPopupButtons(position);
        // The popup fills the screen; its shade view closes it when tapped outside the buttons.
        popupWindow = PopuWindowUtil.createPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(doMsgView, Gravity.TOP, 0, 0);
    }


    /**
     * Only delete, cancel and the shade stay active, since top and close are hidden. When position
     * is past the end, no listeners are attached, yet showPopup still shows the popup.
     */
    private void setupPopupButtons(int position) {
        if (popupView == null) {
            return;
        }
        // 置顶，取消 ，删除，关闭
        Button btnMsgTop = (Button) popupView.findViewById(R.id.btn_msg_top);
        btnMsgTop.setVisibility(View.GONE);
        Button btnCloseMsgWindow = (Button) popupView.findViewById(R.id.btn_msg_close);
        btnCloseMsgWindow.setVisibility(View.GONE);
        Button btnMsgCancel = (Button) popupView.findViewById(R.id.btn_msg_canle);
        Button btnMsgDelete = (Button) popupView.findViewById(R.id.btn_msg_delete);
        View viewShade = popupView.findViewById(R.id.view_shade);
        MessageAdapter messageAdapter = (MessageAdapter) listView.getAdapter();
        if (position >= messageAdapter.getCount()) {
            return;
        }

        btnMsgTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MsgBoxFragment.class);
                dismissPopup();
            }
        });
        btnMsgDelete.setOnClickListener(new NoDoubleClickListener(500) {
            @Override
            public void onViewClick(View v) {
                dismissPopup();
                // The position is checked again because the list may have been reloaded between
                // the long press and this click.
                final MessageAdapter messageAdapter = (MessageAdapter) listView.getAdapter();
                if (position >= messageAdapter.getCount()) {
                    return;
                }
                final MessageQueueItem item = (MessageQueueItem) messageAdapter.getItem(position);
                // Flagging the item deleted with a timestamp makes loadMessages skip it, since
                // that query asks only for delete state 0.
                item.setDel_time(System.currentTimeMillis());
                item.setIs_delete(1);

                // Type 99 items come from convertBoxItems, not the queue database, so they are
                // deleted only through MessageManager and never written back.
                if (item.message_type == 99) {
                    String boxCode = item.extendExtras;
                    deleteMsgBox(boxCode, false);
                    return;
                } else if (item.message_type == 100 || item.message_type == 101) {
                    String conversationCode = item.extendExtras;
                    deleteMsgBox(conversationCode, true);
                }

                try {
                    // The insert stores the flagged item, then MsgCenterService is started with
                    // action_local_data_change so other views learn that local data changed.
                    MessageDatabase.getInstance().messageQueueItemDao().insert(item);
                    int type = item.getMessage_type();

                    final String actionName = "action_local_data_change";

                    Intent intent = new Intent(getActivity(), MsgCenterService.class);

                    intent.setAction(actionName);

                    getActivity().startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnCloseMsgWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MsgBoxFragment.class);
            }
        });
        btnMsgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MsgBoxFragment.class);
                dismissPopup();
            }
        });
        viewShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MsgBoxFragment.class);
                dismissPopup();
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrashTrail.getInstance().onItemClickEnter(view, position, MsgBoxFragment.class);
            MessageAdapter messageAdapter = (MessageAdapter) (listView.getAdapter());
            if (position > messageAdapter.getCount()) {
                return;
            }
            MessageQueueItem item = (MessageQueueItem) messageAdapter.getItem(position);
            Intent intent = new Intent();
            int msg_Type = item.getMessage_type();
            // Type 6 opens service reminders and 16 opens the medical message list; 99 to 101 open
            // the box's jump scheme. Any other type does nothing.
            switch (msg_Type) {
                //无需清除
                case 6: //服务提醒
                    PushAction.SERVICE_MSG.reportItemClick(context);
                    intent.setClass(getActivity(), ServeMessageActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 16: //医疗服务
                    PushAction.MEDICAL_SERVICE_MSG.reportItemClick(context);
                    MedicalServiceMsgController.resetMessageState(context);
                    MedicalServiceMsgController.openMessageList(context);
                    break;
                //以下需要清除
                case 99:
                case 100:
                case 101: {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Example: a 101 item sends msgType with the CONSULT_CHAT label, a 100 item
                    // the CUSTOM_IM label, and a 99 item sends msgboxcode with its box code.
                    if (item.message_type == 101) {
                        map.put("msgType", PushAction.CONSULT_CHAT.label);
                    } else if (item.message_type == 100) {
                        map.put("msgType", PushAction.CUSTOM_IM.label);
                    } else {
                        map.put("msgboxcode", item.extendExtras);
                    }
                    EventHelper.trackEventWithMap(context, "Message_Item_Click", map);
                    // extendExtras1 holds msg_box_jump_schema as filled in by convertBoxItems.
                    String url = item.extendExtras1;
                    SchemeUtil.openSchemeUrl(null, context, url);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 整理Push消息
     */
    private void dispatchPush() {
        // Without a context nothing can be started, so the host is only closed.
        if (context == null) {
            dispatchClose();
            return;
        }
        if (fromReceiver) {
            // Cleared before routing so a second call for the same push does nothing.
            fromReceiver = false;
            if (pushNotification != null) {
                // 7 opens service reminders, 3 opens a health-calendar task, 21 opens the medical
                // message list; every other type only closes.
                switch (pushNotification.notifyType) {

                    case 7: {
                        //搜寻服务提醒Activity
                        Intent intent = new Intent(context, ServeMessageActivity.class);
                        PajkLogger.debug(TAG, "Dispatch PUSH_NOTIFICATION_TYPE_SERVE");
                        // The host is finished before the new activity starts, so the user lands
                        // on the reminder screen instead of returning to this host.
                        dispatchClose();
                        context.startActivity(intent);
                        break;
                    }
                    case 3: {
                        HealthDaily task;
                        //读取健康日历项目
                        try {
                            // Looks up the health-calendar entry whose id equals notifyId; a
                            // database error or a missing row closes the host without opening
                            // anything.
                            task = DBManager.getOrCreateDb(context).findFirst(Selector.from(HealthDaily.class).where(
                                    WhereBuilder.b().and("id", "=",
                                            pushNotification.notifyId)));
                        } catch (DbException e) {
                            e.printStackTrace();
                            dispatchClose();
                            break;
                        }

                        if (null == task) {
                            dispatchClose();
                            break;
                        }
                        // The task is finished only if the push falls on today. Example: a push at
                        // 08:00 checked at 20:00 the same day has the same day start and is
                        // finished; yesterday's push is not. The result returns through
                        // handleMessage 525 or 526.
                        if (DateUtil.getDayStartTimer(pushNotification.time) == DateUtil.getDayStartTimer(System
                                .currentTimeMillis())) {
                            firstPageController.finishTask(task.taskId, task.groupId);
                        }
                        PajkLogger.debug(TAG, "Dispatch PUSH_NOTIFICATION_TYPE_HEALTH_DAILY");

                        // A present actionButton is rebuilt from exValue; if parsing fails the
                        // host closes with nothing opened.
                        if (null != task.actionButton) {
                            try {
                                task.actionButton = ActionItem.deserialize(task.exValue);
                            } catch (JSONException e) {
                                dispatchClose();
                                break;
                            }

                            // LINK_URL and POSTS open the action's scheme, CHAT_GROUP opens
                            // nothing, and any other action type falls back to the task detail
                            // page.
                            if ("LINK_URL".equals(task.actionButton.actionType)) {
                                SchemeUtil.openScheme(context, task.actionButton.actionType, task.actionButton.action);
                            } else if ("POSTS".equals(task.actionButton.actionType)) {
                                SchemeUtil.openScheme(context, task.actionButton.actionType, task.actionButton.action);
                            } else if ("CHAT_GROUP".equals(task.actionButton.actionType)) {
                            } else {
                                TaskDetailWebActivity.start(context, task.taskId, task.groupId, pushNotification.time,
                                        2);
                            }
                        } else {
                            TaskDetailWebActivity.start(context, task.taskId, task.groupId, pushNotification.time,
                                    2);
                        }
                        // Reached after any opened screen, so the host closes right after
                        // dispatch; handleMessage may also call dispatchClose later for the task
                        // result.
                        dispatchClose();
                        break;
                    }
                    case 21: {
                        PajkLogger.debug(TAG, "Dispatch PUSH_NOTIFICATION_TYPE_MEDICAL_SERVICE");
                        dispatchClose();
                        MedicalServiceMsgController.openMessageList(context);
                        break;
                    }
                    default:
                        dispatchClose();
                        break;
                }
            }
        }
    }

    /**
     * Acts only when finishActivityOnDone is set, so after handleNewIntent it does nothing; the
     * isFinishing check prevents finishing the activity twice.
     */
    private void dispatchClose() {
        PajkLogger.debug(TAG, "dispatchClose");
        if (finishActivityOnDone && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * 网络监测
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }
            if (intent == null) {
                return;
            }
            if (ignoreFirstConnectivity) {
                ignoreFirstConnectivity = false;
                return;
            }
            if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
                ConnectivityManager cManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cManager.getActiveNetworkInfo();
                // The banner is changed only on a transition: hidden when a network is available,
                // shown when none is.
                if (info != null && info.isAvailable()) {
                    if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                        errorLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (errorLayout != null && errorLayout.getVisibility() == View.GONE) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };


    /**
     * Set in onCreate and read in onDestroyView to decide whether to clear the latest-message
     * state.
     */
    private boolean shouldClearMessages;
    /**
     * True only for a fragment created from a push in onCreate; handleNewIntent sets it false.
     */
    private boolean finishActivityOnDone;


    /**
     * Reads both sources on the executor and applies the result on the UI thread; the isAdded
     * checks on both threads drop work for a detached fragment.
     */
    private void loadMessages() {
        if (!isExecutorAvailable()) {
            PajkLogger.error(TAG, "The thread pool is not available");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!isAdded()){
                    return;
                }
                final List<MessageQueueItem> messageQueueItems = new ArrayList<>();
                try {
                    // Only rows with delete state 0 are read; a failure here is logged and the
                    // system boxes are still shown.
                    List<MessageQueueItem> serviceMessageQueueItems = MessageDatabase.getInstance().messageQueueItemDao().getByDeleteState(0);
                    if (serviceMessageQueueItems != null) {
                        messageQueueItems.addAll(serviceMessageQueueItems);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //系统消息
                List<MessageBoxItem> messageBoxItems = MessageDBUtil.getMessageBoxes();
                List<MessageQueueItem> systemMessages = convertBoxItems(messageBoxItems);
                if (null != systemMessages) {
                    messageQueueItems.addAll(systemMessages);
                }

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (!MsgBoxFragment.this.isAdded()) return;

                    //空消息页
                    if (messageQueueItems.isEmpty()) {
                        PajkLogger.log("push = " + "null");
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyPageLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        return;
                    }

                    // Sorting works in place, so the list given to the adapter is the same list
                    // that was collected above.
                    List<MessageQueueItem> newMessageQueueItems = sortMessages(messageQueueItems);
                    listView.requestLayout();
                    messageAdapter.setMessages(newMessageQueueItems);
                    emptyLayout.setVisibility(View.GONE);
                    emptyPageLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    if (getActivity() == null) {
                        return;
                    }

                });
            }
        });
    }

    /**
     * Returns the same list it received, sorted in place; null or empty input is returned
     * unchanged.
     */
    private List<MessageQueueItem> sortMessages(List<MessageQueueItem> messageQueueItems) {
        if (messageQueueItems == null || messageQueueItems.size() == 0) {
            return messageQueueItems;
        }
        Collections.sort(messageQueueItems, new MessageSortTimeComp());
        return messageQueueItems;
    }

    private boolean isExecutorAvailable() {
        // False once destroyed is set or the executor is shut down or terminated, so callers log
        // an error and skip their work.
        return !destroyed && !executor.isShutdown() && !executor.isTerminated();
    }


    /**
     * 将消息盒子的返回结果，转换为本地的消息，以便于后续显示消息
     */
    private List<MessageQueueItem> convertBoxItems(List<MessageBoxItem> messageBoxItems) {
        List<MessageQueueItem> messages = null;
        if (messageBoxItems != null && messageBoxItems.size() != 0) {
            messages = new ArrayList<>();
            for (MessageBoxItem item : messageBoxItems) {
                MessageQueueItem message = new MessageQueueItem();
                message.title = item.msg_box_name;
                message.photoUrl = item.msg_box_icon;
                message.content = item.msg_summary;
                message.sort_time = item.msg_time;
                message.count = item.msg_count;
                message.is_top = item.is_top;
                message.is_delete = item.is_delete;
                message.extendExtras = item.msg_box_code;
                message.extendExtras1 = item.msg_box_jump_schema;
                message.extendExtras2 = String.valueOf(item.notify_type);
                // Box type 1 maps to 101 with isShowCharged parsed from ext_data2 (true only for
                // the text "true", any case), 2 maps to 100, and any other type to 99.
                if (item.msg_box_type == 1) {
                    message.message_type = 101;
                    message.isShowCharged = Boolean.parseBoolean(item.ext_data2);

                } else if (item.msg_box_type == 2) {
                    //message_type客服消息
                    message.message_type = 100;
                } else {
                    //系统消息
                    message.message_type = 99;
                }
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * 删除消息盒子
     */
    private void deleteMsgBox(final String boxCode, final boolean isImMessage) {
        if (!isExecutorAvailable()) {
            PajkLogger.error(TAG, "The thread pool is not available");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                PajkLogger.debug(TAG, "delete Msg Box");
                // The flag chooses the store: system boxes go through MessageManager, IM
                // conversations through IMMessageManager.
                if (!isImMessage) {
                    MessageManager.deleteMessage(getContext(), boxCode);
                } else {
                    IMMessageManager.deleteIMMessage(getContext(), boxCode);
                }
                //删除之后刷新数据
                loadMessages();

            }
        });
    }

    /**
     * Walks every item currently in the adapter and marks its source as read by message type. For
     * each type 6 item it marks all user messages read and notifies MsgCenterService. Box items
     * with an empty code are skipped.
     */
    private BroadcastReceiver clearReadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registers only this action, so this check is a second guard.
            if (!action.equals("ACTION_CLEAR_MSG_READED")) {
                return;
            }
            MessageAdapter messageAdapter = (MessageAdapter) listView.getAdapter();
            for (int i = 0; i < messageAdapter.getCount(); i++) {
                MessageQueueItem item = (MessageQueueItem) messageAdapter.getItem(i);

                int type = item.getMessage_type();
                switch (type) {
                    case 6: //服务提醒
                        MessageDatabase.getInstance().userMessageDao().markAllRead(1);
                        Intent msgCenterIntent = new Intent(context, MsgCenterService.class);
                        msgCenterIntent.setAction("action_local_data_change");
                        context.startService(msgCenterIntent);
                        break;
                    case 16:
                        MedicalServiceMsgController.resetMessageState(context);
                        MedicalServiceMessageDB.getInstance().markAllRead();
                        break;
                    //以下需要清除
                    case 99:
                    case 100:
                    case 101:
                        if (!TextUtils.isEmpty(item.extendExtras)) {
                            String boxCode = item.extendExtras;
                            MessageManager.clearBoxMessages(context, boxCode);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 注册本地消息改变广播
     */
    private void registerMsgReceiver() {
        // The receiver is created anew for each registration and dropped on unregistration.
        if (!msgReceiverRegistered) {
            PajkLogger.log("Register the msg change receiver");
            msgReceiver = new MsgReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ixrovo.msg.ACTION_MSG_UPDATE");
            intentFilter.addAction("com.ixrovo.msg.ACTION_MSG_READ");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(msgReceiver, intentFilter);
            msgReceiverRegistered = true;
        }
    }

    /**
     * 取消注册本地消息改变广播
     */
    private void unregisterMsgReceiver() {
        if (msgReceiverRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(msgReceiver);
            msgReceiverRegistered = false;
            msgReceiver = null;
        }
    }

    /**
     * Inner class, so it calls the fragment's loadMessages; both an update and a read broadcast
     * trigger a full reload.
     */
    class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored, which also keeps the string switch below
            // from receiving null.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.ixrovo.msg.ACTION_MSG_UPDATE": // 消息更新
                case "com.ixrovo.msg.ACTION_MSG_READ":  // 消息已读
                    // 数据显示的时候更新最新的消息，重新加载；
                    loadMessages();
                    break;
                default:
                    break;
            }
        }
    }

}
