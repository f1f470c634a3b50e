/*
 * Drives a consultation chat screen by turning server consultation state and chat messages into
 * bottom action views, a countdown progress bar and queue polling. Consultation data arrives as
 * messages through a NoLeakHandler into handleServiceMessage and is routed by operateContext.
 * operateContext keys on consultingStatus: it stops the timer or polling where they no longer
 * apply, updates the host activity's menu, then shows the matching bottom view. Chat messages are
 * drawn by createItemView, and some types seen in handleReceivedMessage2 restart polling or stop
 * the timer before being passed to ConsultChatActivity. The timer runs through
 * ConsultingTimeService plus a broadcast receiver registered in onActivityCreated and unregistered
 * in onDestroy. The doctorId field, set during the confirm and consulting states, is what
 * getChatKey returns.
 */
package com.pingan.consultation.fragment.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.cache.JsonCache;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.ConsultChatActivity;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.presenter.ResolvePresenter;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.helper.ConsultIntentUtil;
import com.pingan.consultation.services.ConsultingTimeService;
import com.pingan.consultation.services.QueuePollingTask;
import com.pingan.consultation.widget.bottom.EnterConsultView;
import com.pingan.consultation.widget.bottom.EvaluteView;
import com.pingan.consultation.widget.bottom.LeaveAlreadyView;
import com.pingan.consultation.widget.bottom.LeaveView;
import com.pingan.consultation.widget.bottom.QueueView;
import com.pingan.consultation.widget.bottom.RenewalView;
import com.pingan.consultation.widget.bottom.ResolveView;
import com.pingan.consultation.widget.msg.CloseMsgView;
import com.pingan.consultation.widget.msg.DoctorOrderMessageView;
import com.pingan.consultation.widget.msg.HealthPlanMsgView;
import com.pingan.consultation.widget.msg.LeaveMsgReceivedView;
import com.pingan.consultation.widget.msg.LeaveMsgSendedView;
import com.pingan.consultation.widget.msg.OvertimeCompensationMsgView;
import com.pingan.consultation.widget.msg.PrescriptionMsgView;
import com.pingan.consultation.widget.msg.PutConsultingMsgSendedView;
import com.pingan.consultation.widget.msg.TransferingMessageView;
import com.pingan.consultation.widget.msg.UserConsultingMsgView;
import com.pingan.consultation.widget.pop.PhoneNumSubmitPop;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.fragment.ChatFragment;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.im.ui.widget.chat.TextReceivedMsgView;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * 问诊基类
 */
@Deprecated
public class OldBaseConsultationFragment extends ChatFragment {

    public static final String TAG = OldBaseConsultationFragment.class.getSimpleName();

    protected DoctorInfo doctorInfo;

    /**
     * Created lazily by requestResolve and reused for every later resolve request.
     */
    ResolvePresenter resolvePresenter;

    /**
     * Filled from QueuePollingTask.getInstance() on the first startQueuePolling call, so
     * stopQueuePolling does nothing before polling has started once.
     */
    private QueuePollingTask mQueueTask;

    /**
     * Holds the text of a type 10013 message that triggered polling; any other trigger, including
     * a null message, resets it to an empty string.
     */
    String statusMessage;

    int pendingQueueIndex;

    /**
     * Registering here rather than in onCreate lets registerReceiver find an attached activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerReceiver();
    }

    /**
     * Chat key for this fragment; it stays 0 until operateContext handles the confirm or
     * consulting state, or a subclass sets it.
     */
    long doctorId;

    protected NoLeakHandler noLeakHandler;

    /**
     * Builds the handler on first use so it always wraps handlerCallback; requestResolve passes it
     * to the presenter, so whatever that presenter posts to it ends up in handleServiceMessage.
     */
    private NoLeakHandler getNoLeakHandler() {
        if (noLeakHandler == null) {
            noLeakHandler = new NoLeakHandler(handlerCallback);
        }
        return noLeakHandler;
    }

    /**
     * The receiver is unregistered and the handler marked invalid before super.onDestroy, while
     * getActivity can still return the host.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver();
        if (noLeakHandler != null) {
            noLeakHandler.setValid(false);
        }
        super.onDestroy();
    }

    /**
     * Skips messages that arrive once the fragment is detached, because handleServiceMessage calls
     * getActivity for toasts and intents.
     */
    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null && isAdded()) {
                handleServiceMessage(msg);
            }
        }
    };

    /**
     * 服务器接口，UI级别的处理，
     * 其他事件通过派遣器的会话变化传递给界面
     */
    protected void handleServiceMessage(Message msg) {
        ConsultingContext context;
        // msg.obj is cast according to the code: a ConsultingContext for the state codes, a String
        // for 1110 and 1111, and a ConsultingInfo for 1112.
        switch (msg.what) {
            // These codes carry fresh consultation data, and operateContext works out the UI from
            // its status.
            case 1054:
            case 1058:
            case 1059:
            case 1060:
            case 1061:
            case 1062:
            case 1063:
                // 处理问诊数据
                context = (ConsultingContext) msg.obj;
                operateContext(context);
                break;
            // These codes force the menu into the finished state, then pass the code to the
            // onConsultingStatusChanged hook.
            case 1055:
            case 1056:
            case 1057:
                context = (ConsultingContext) msg.obj;
                updateConsultingStatus(ConsultStatus.STATUS_IN_FINISH.value);
                onConsultingStatusChanged(context, msg.what);
                break;
            // On a failed load the error toast is shown and every bottom action view is cleared.
            case 1051:
                // 获取数据失败
                MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
                removeAllBottomViews();
                break;
            // Shows the server's description string and closes any loading dialog.
            case 1110:
            case 1111:
                String desc = (String) msg.obj;
                dismissDialog();
                MessageUtil.showShortToast(getActivity(), desc);
                break;
            // Opens the entrance doctor's page when info is present; the dialog is dismissed
            // whether or not it is.
            case 1112:
                ConsultingInfo consultingInfo = (ConsultingInfo) msg.obj;
                if (consultingInfo != null) {
                    startActivity(ConsultIntentFactory.createDoctorIntent(getActivity(), consultingInfo.entranceDoctorId, "", 0, 0));
                }
                dismissDialog();
                break;
        }
    }

    /**
     * Reads the serializable "consulting_context" argument and returns null when the fragment has
     * no arguments; the next three getters all inherit that null.
     */
    protected ConsultingContext getConsultingContext() {
        return getArguments() == null ? null : (ConsultingContext) getArguments().getSerializable("consulting_context");
    }

    /**
     * Maps the context's consultType code to ConsultServiceType, or returns null when there is no
     * context.
     */
    protected ConsultServiceType getServiceType() {
        ConsultingContext consultingContext = getConsultingContext();
        return consultingContext == null ? null : ConsultServiceType.getEnumTypeCode(consultingContext.consultType);
    }

    protected DoctorInfo getDoctorInfo() {
        ConsultingContext consultingContext = getConsultingContext();
        return consultingContext == null ? null : consultingContext.doctorInfo;
    }

    protected ConsultingInfo getConsultingInfo() {
        ConsultingContext consultingContext = getConsultingContext();
        return consultingContext == null ? null : consultingContext.consultingInfo;
    }

    /**
     * No-op listener handed to each transfer message view, so tapping a transfer does nothing
     * here.
     */
    private TransferingMessageView.ITransferClickListener transferClickListener = new TransferingMessageView.ITransferClickListener() {
        @Override
        public void doTransfer(long fromId, long toId) {
        }
    };

    /**
     * 根据消息类型及用户类型创建响应的消息item
     */
    @Override
    protected MessageImItemView createItemView(MessageIm message) {
        // userType 0 marks received messages and 1 marks sent ones; a type this switch does not
        // return for falls through to the base class.
        if (message == null) return null;
        // 1、接收的消息
        if (0 == message.userType) {
            switch (message.msgType) {
                case 1:
                    // 留言
                    if (4 == message.type) {
                        // Only msgType 1 with type 4 counts as a leave message; other type values
                        // break out and go to the base class.
                        return new LeaveMsgReceivedView(message, getAvatarClickListener(message.fromId));
                    }
                    break;
                // 10011 has no view of its own and falls through, so it is drawn like 10021 and
                // 10024.
                case 10011:
                    // 结束问诊
                case 10021:
                case 10024:
                    // 等待确认超时
                    return new OvertimeCompensationMsgView(message);
                case 10015:
                    // 普通文本消息
                    return new TextReceivedMsgView(message, getAvatarClickListener(message.fromId));
                case 10031:
                    // 转接消息
                    return new TransferingMessageView(message, getAvatarClickListener(message.fromId), transferClickListener);
                case 10032:
                    return new DoctorOrderMessageView(message, getAvatarClickListener(message.fromId));
                case 10033:
                    // 方案消息
                    return new HealthPlanMsgView(message, getAvatarClickListener(message.fromId));
                case 10051:
                    return new UserConsultingMsgView(message, getPeerClickListener(message.toId));
                // Prescription messages are built without an avatar listener.
                case 20000:
                    // 处方
                    return new PrescriptionMsgView(message);
            }
        }
        // 2、发出的消息
        else if (1 == message.userType) {
            // Sent messages use the peer click listener, which in this class is the shared no-op
            // listener.
            switch (message.msgType) {
                case 1:
                    // 留言
                    if (4 == message.type) {
                        return new LeaveMsgSendedView(message, getItemListener(), getPeerClickListener(message.fromId));
                    }
                    break;
                case 10018:
                    return new CloseMsgView(message);
                case 10020:
                    // 拉入诊室
                    return new PutConsultingMsgSendedView(message, getPeerClickListener(message.fromId));
                case 10051:
                    return new UserConsultingMsgView(message, getPeerClickListener(message.fromId));
            }

        }
        // 其他消息交给基类处理
        return super.createItemView(message);
    }

    /**
     * 处理收到的消息
     */
    @Override
    public void handleReceivedMessage2(MessageIm message) {
        // Null messages and hosts other than ConsultChatActivity are dropped before any handling,
        // including the forward at the end.
        if (message == null) return;
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ConsultChatActivity)) {
            Log.log2File(TAG, "handleReceivedMessage()---> activity is " + activity);
            return;
        }
        switch (message.msgType) {
            // 1、引导结束消息
            case 10002:
                // When guidance ends, the keyboard is hidden and polling starts so the next state
                // is fetched.
                Log.log2File(TAG, "收到引导结束消息");
                AndroidUtil.hideIME(getActivity(), true);// 隐藏键盘
                startQueuePolling(message);
                break;
            // 2、拉入诊室消息
            case 10005:
                // 等待确认超时
            case 10024:
                // The two codes share a branch, and the ternary only picks the log text.
                String desc = 10005 == message.msgType
                        ? "收到拉入诊室消息,time = " + System.currentTimeMillis()
                        : "收到等待确认超时消息";
                Log.log2File(TAG, desc);
                // 开始轮询
                startQueuePolling(message);
                break;
            // 3、问诊结束或时间到了：停止计时
            case 10011:
            case 10013:
                Log.log2File(TAG, 10013 == message.msgType
                        ? "时间到了" : "问诊结束");
                // For 10011 and 10013 the timer stops before polling, and startQueuePolling keeps
                // the 10013 text in statusMessage.
                stopTimer();
                startQueuePolling(message);
                break;
            // Every message that gets this far, with or without a case above, is then passed to
            // the activity's onMessageReceived.
            default:
                break;
        }
        // 业务级别的处理传递到ConsultChatActivity
        ((ConsultChatActivity) activity).onMessageReceived(message);
    }

    /**
     * Covers the consulting time action and the queue update action; onReceive only reacts to the
     * first.
     */
    private IntentFilter mIntentFilter;// 计时和排队广播过滤器

    /**
     * Needs an attached activity, and without one it logs and registers nothing.
     */
    public void registerReceiver() {
        if (!isActivityAvailable()) {
            Log.log2File(TAG, "registerBroadcastReceiver()--activity is null");
            return;
        }
        try {
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("action_calculate_consulting_time");
            mIntentFilter.addAction("action_queue_update");
            getActivity().registerReceiver(mUpdateReceiver, mIntentFilter);
        } catch (Exception ex) {
            // A registration failure is logged as a duplicate registration and otherwise ignored.
            Log.log2File(TAG, "Broadcast重复注册");
        }
    }

    /**
     * A failure here, such as the receiver never having been registered, is logged and ignored.
     */
    protected void unregisterReceiver() {
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mUpdateReceiver);
            }
        } catch (Exception ex) {
            Log.e(TAG, "Receiver not registered");
        }
    }

    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_calculate_consulting_time".equals(action)) {
                // Moves the bar to the broadcast SERVICE_SEC value, which defaults to 1 when the
                // extra is missing.
                updateProgress(intent.getIntExtra("SERVICE_SEC", 1));
            }
        }
    };

    /**
     * 开始轮询问诊状态
     *
     * @param message 触发轮询的消息，可为空
     */
    protected void startQueuePolling(MessageIm message) {
        // Polling needs the activity as the task's context, so a detached fragment returns before
        // statusMessage is touched.
        if (!isActivityAvailable()) {
            Log.log2File(TAG, "startPollingStatusService()--activity is null");
            return;
        }
        if (message != null && message.msgType == 10013) {
            statusMessage = message.msgText;
        } else {
            statusMessage = "";
        }
        Log.log2File(TAG, "start polling status");
        // The query's doctor id comes from getChatId, not from the doctorId field, and rateFlag is
        // fixed at 1.
        long doctorId = getChatId();
        long itemId = getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId;

        PollingQuery pollingQuery = new PollingQuery();

        pollingQuery.doctorId = doctorId;
        pollingQuery.rateFlag = 1;

        // Reuses the task held from the first call, so stopQueuePolling always stops the same
        // instance that was started.
        mQueueTask = mQueueTask == null ? QueuePollingTask.getInstance() : mQueueTask;
        mQueueTask.start(getActivity(), pollingQuery);
        Log.log2File("Handler", "start polling,mQueueTask=" + mQueueTask);
    }

    /**
     * Safe to call before any polling has started, since a null task is skipped.
     */
    protected void stopQueuePolling() {
        Log.log2File("Handler", "stop polling, mQueueTask=" + mQueueTask);
        if (mQueueTask != null) mQueueTask.stop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_chat_consultation;
    }

    LinearLayout progressLayout;
    TextView progressTextStart, progressTextMiddle, progressTextEnd;
    ProgressBar progressBar;

    @Override
    protected void findViews2(View view) {
        super.findViews2(view);
        // 进度条
        progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        // The progress row starts hidden, and updateTimer, updateProgress or showProgress make it
        // visible.
        progressLayout.setVisibility(View.GONE);
        progressTextStart = (TextView) view.findViewById(R.id.tv_progress_2);
        progressTextMiddle = (TextView) view.findViewById(R.id.tv_progress_3);
        progressTextEnd = (TextView) view.findViewById(R.id.tv_progress_4);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_timer);
    }

    /**
     * Sets the bar maximum to the total seconds and the three labels to one third, two thirds and
     * the full length.
     */
    public void updateTimer(int currentProgress, int maxProgress) {
        // A zero total returns at once, before setMax(0) and before the labels are split into
        // thirds.
        if (maxProgress == 0) return;
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setMax(maxProgress);
        // While time is left, the current value is shown and the countdown service is started;
        // otherwise the bar is filled and no service starts.
        if (currentProgress < maxProgress) {
            startConsultingTimeService(currentProgress);
        } else {
            progressBar.setProgress(maxProgress);
        }
        // 进度条下说明文案，总时长分成3等分，除以3得到每阶段时间差
        int unitSeconds = maxProgress / 3;
        // Worked example with maxProgress 900: unitSeconds is 300, so the labels read 5′, 10′ (300
        // / 30 = 10, remainder 0) and 15分钟.
        progressTextStart.setText(unitSeconds / 60 + "′" + (unitSeconds % 60 == 0 ? "" : (unitSeconds % 60) + "″"));
        progressTextMiddle.setText(unitSeconds / 30 + "′" + (unitSeconds % 30 == 0 ? "" : (unitSeconds % 30) + "″"));
        progressTextEnd.setText((maxProgress / 60) + "分钟" + (maxProgress % 60 == 0 ? "" : (maxProgress % 60) + "″"));
    }

    /**
     * Sets the bar at once so it does not wait for the first broadcast, then starts
     * ConsultingTimeService with the same seconds in SERVICE_SEC.
     */
    private void startConsultingTimeService(int leftSeconds) {
        updateProgress(leftSeconds);
        Intent intent = new Intent(getActivity(), ConsultingTimeService.class);
        intent.putExtra("SERVICE_SEC", leftSeconds);
        getActivity().startService(intent);
    }

    /**
     * Hides the progress row and stops the alarm tied to ConsultingTimeService and the consulting
     * time action.
     */
    protected void stopTimer() {
        hideProgress();
        AlarmUtil.stopAlarm(getActivity(), ConsultingTimeService.class, "action_calculate_consulting_time");
    }

    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the receiver on each tick; null checks cover calls made before findViews2 has run.
     */
    public void updateProgress(int progress) {
        showProgress();
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the context, its consultingInfo or the status string is missing, so none
     * of the steps below run for incomplete data.
     */
    public void operateContext(ConsultingContext context) {
        // Fallback total of 900 seconds, used when the server's serviceTotalTime is not positive.
        int chiefSecond = 900;
        // 问诊数据为空或为错时直接返回
        if (context == null) return;
        ConsultingInfo consultingInfo = context.consultingInfo;
        if (consultingInfo == null || TextUtils.isEmpty(consultingInfo.consultingStatus)) return;
        String consultingStatus = consultingInfo.consultingStatus;
        // 非解答、问诊中状态停止计时
        if (!ConsultStatus.STATUS_IN_RESOLVE.value.equals(consultingStatus) && !ConsultStatus.STATUS_IN_CONSULTING.value.equals(consultingStatus)) {
            // The countdown only belongs to the resolve and consulting states.
            stopTimer();
        }
        // 非排队状态停止轮询
        if (!ConsultStatus.STATUS_IN_QUEUE.value.equals(consultingStatus)) {
            // Polling only belongs to the queue state; the queue branch below starts it again.
            stopQueuePolling();
        }
        // The menu is updated before the switch, so it changes even when the switch throws.
        updateConsultingStatus(consultingStatus);
        try {
            // Any exception from resolving or handling the status is caught below and only logged
            // with the status string.
            switch (ConsultStatus.fromValue(consultingStatus)) {
                case STATUS_IN_FINISH:
                    // 问诊结束
                    if (context.existingDoctorInfo != null) {
                        // A present existingDoctorInfo selects code 1056, otherwise 1055, when
                        // passed to the onConsultingStatusChanged hook.
                        onConsultingStatusChanged(context, 1056);
                    } else {
                        onConsultingStatusChanged(context, 1055);
                    }
                    break;
                case STATUS_IN_SUBMIT_QUESTION:
                    // 提交问题
                    onConsultingStatusChanged(context, 1057);
                    break;
                case STATUS_IN_CONFIRM:
                    // 确认，点击进入诊室
                    doctorId = consultingInfo.doctorId > 0 ? consultingInfo.doctorId : getChatId();
                    // doctorId falls back to getChatId when the server doctorId is not positive,
                    // and is set before the check below.
                    checkEnterConsulting();
                    break;
                case STATUS_IN_CONSULTING:
                    // The long fields are cut to int through Long.intValue; for example, current
                    // 120 with total 0 gives updateTimer(120, 900).
                    updateTimer(
                            new Long(consultingInfo.serviceCurrentTime).intValue(),
                            consultingInfo.serviceTotalTime > 0
                                    ? new Long(consultingInfo.serviceTotalTime).intValue() : chiefSecond);

                    // doctorId is set before the bottom view is added, and getChatKey returns it
                    // from then on.
                    doctorId = consultingInfo.doctorId > 0 ? consultingInfo.doctorId : getChatId();
                    addBottomView(getBottomView());
                    notifyChatActivityStart();
                    break;
                case STATUS_IN_RESOLVE:
                    // 解决
                    updateTimer(
                            new Long(consultingInfo.serviceCurrentTime).intValue(),
                            consultingInfo.serviceTotalTime > 0
                                    ? new Long(consultingInfo.serviceTotalTime).intValue() : chiefSecond);
                    showResolve();
                    break;
                case STATUS_IN_RENEWAL:
                    // 续费
                    hideProgress();
                    showRenewalView(context);
                    break;
                case STATUS_IN_POST_COMMENT:
                    // 评价
                    showEvaluate();
                    break;
                case STATUS_IN_LEAVE_MSG:
                    // 留言，查询是否可以留言
                    handleConsultCheck(getActivity(), getChatId(), UserIMUtil.getUserId());
                    break;
                case STATUS_IN_QUEUE:
                    // A missing queueInfo shows position 0, and polling restarts with a null
                    // message so statusMessage is cleared.
                    showQueue(
                            context.queueInfo == null ? 0 : context.queueInfo.index,
                            context.hasSubmittedPhoneNo);
                    startQueuePolling(null);
                    break;
            }
        } catch (Exception ex) {
            // The catch also covers exceptions thrown by the bottom view and timer calls inside
            // the switch.
            Log.e(TAG, "operateContextInImPage()--consultingStatus = " + consultingStatus);
        }
    }

    /**
     * Starts the activity's waiting dots, only when hosted by ConsultChatActivity.
     */
    private void notifyChatActivityStart() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ConsultChatActivity) {
            ((ConsultChatActivity) activity).startWaitingDots();
        }
    }

    /**
     * In this class the request only shows an empty loading state, and nothing here dismisses it.
     */
    public void requestConsultingAction(long deliveryId, String action) {
        showLoading("");
    }

    public void confirmConsulting(long itemId, boolean exception) {
        showLoading("");
    }

    public void submitComment(long id, PostCommentParam param) {
        showLoading("");
    }

    /**
     * 检查是否可以留言
     */
    public void handleConsultCheck(Context context, long chatId, long uid) {
        // Shows the leave message view when ConsultIntentUtil allows a message for this chat and
        // user, otherwise the view for an already left message.
        if (isActivityAvailable()) {
            if (ConsultIntentUtil.canLeaveMessage(context, chatId, uid)) {
                showLeave(true);
            } else {
                showLeaveAlready();
            }
        }
    }

    /**
     * Opens the chat screen and finishes the current activity, so the two are swapped rather than
     * stacked.
     */
    protected void startChatActivity(Context context, int source) {
        if (isActivityAvailable()) {
            startActivity(ConsultIntentFactory.createChatIntent(context, source));
            getActivity().finish();
        }
    }

    public void loadChiefComplaintCache(final int status) {
        if (isActivityAvailable()) {
            JsonCache<ChiefComplaintParam> jsonCache = new JsonCache<ChiefComplaintParam>(getActivity());
            jsonCache.setLoadListener(new JsonCache.LoadFromCacheListener<ChiefComplaintParam>() {
                @Override
                public void onLoad(ChiefComplaintParam model) {
                }
            });
            jsonCache.load("ChiefComplaintParam_cache", ChiefComplaintParam.class);
        }
    }

    /**
     * Chronic and family types open the family service screen; specialist and every other type,
     * including null, open the general service screen, and only the fallback case is logged.
     */
    protected void openServiceEntry() {
        ConsultServiceType dentryType = getServiceType();
        if (ConsultServiceType.CHRONIC_DOCTOR == dentryType || ConsultServiceType.FAMILY_DOCTOR == dentryType) {
            startActivity(ConsultIntentFactory.createFamilyServiceIntent(getActivity()));
        } else if (ConsultServiceType.SPECIALIST == dentryType) {
            startActivity(ConsultIntentFactory.createServiceIntent(getActivity()));
        } else {
            Log.log2File(TAG, "Integral Lack， data error");
            startActivity(ConsultIntentFactory.createServiceIntent(getActivity()));
        }
    }

    /**
     * Queue views leave any popup open, so the phone number popup opened from the queue view
     * survives a refresh of that view.
     */
    @Override
    protected void addBottomView(LinearLayout bottomView) {
        super.addBottomView(bottomView);
        // 非排队视图时关闭弹窗和对话框
        if (bottomView != null && !(bottomView instanceof QueueView)) {
            dismissPopWindow2();
            dismissDialog();
        }
    }

    /**
     * A null view from getInstance is logged and nothing is added.
     */
    public void showLeave(boolean isGuideId) {
        LeaveView resolveView = LeaveView.getInstance(getActivity());
        if (resolveView != null) {
            resolveView.setLeaveListener(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLeaveOrService(isGuideId);
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showLeave()---> resolveView is null!");
        }
    }

    /**
     * true opens LeaveMessageActivity with the chat id and the doctor's name, or an empty name
     * without doctor info; false opens the service entry.
     */
    protected void startLeaveOrService(boolean isGuideId) {
        if (isGuideId) {
            startActivity(LeaveMessageActivity
                    .createIntent(getActivity(), getChatId(), getDoctorInfo() == null ? "" : getDoctorInfo().name, 0, 0));
        } else {
            openServiceEntry();
        }
    }

    public void showLeaveAlready() {
        LeaveAlreadyView resolveView = LeaveAlreadyView.getInstance(getActivity());
        if (resolveView != null) {
            // Both buttons lead to openServiceEntry, one directly and one through
            // startLeaveOrService(false).
            resolveView.setLeaveAlreadyListener(new LeaveAlreadyView.OnPendingAndLeaveAlLListener() {
                @Override
                public void onPendingClick(View view) {
                    openServiceEntry();
                }

                @Override
                public void onLeaveClick(View view) {
                    startLeaveOrService(false);
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showLeavealready()---> resolveView is null!");
        }
    }

    /**
     * The position and the phone-submitted flag are passed straight to the view; only a tap on
     * tv_queue_index reacts.
     */
    public void showQueue(int index, boolean hasSubmittedPhoneNo) {
        QueueView resolveView = QueueView.getInstance(getActivity());
        if (resolveView != null) {
            resolveView.setQueueIndexInfo(index, hasSubmittedPhoneNo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_queue_index:
                            showPhoneSubmitPop();
                            break;
                    }
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showQueue()---> resolveView is null!");
        }
    }

    /**
     * Submitting a phone number restarts polling with a null message, so the queue state is
     * queried again.
     */
    public void showPhoneSubmitPop() {
        PhoneNumSubmitPop phoneNumSubmitPop = new PhoneNumSubmitPop(getActivity());
        if (phoneNumSubmitPop != null) {
            phoneNumSubmitPop.setPhoneSubmitListener(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startQueuePolling(null);
                }
            });
            showPopWindow(phoneNumSubmitPop);
        } else {
            Log.log2File(TAG, "showPhoneSubmitPop()---> phoneNumSubmitPop is null!");
        }
    }

    /**
     * false for any host other than ConsultChatActivity; otherwise the activity decides for the
     * current chat id.
     */
    public boolean isConsultValid() {
        return getActivity() instanceof ConsultChatActivity
                && ((ConsultChatActivity) getActivity()).isConsultValid(getChatId(), 0);
    }

    /**
     * A valid consultation with a positive serviceOrderItemId is confirmed straight away;
     * otherwise the user gets the enter button.
     */
    public void checkEnterConsulting() {
        if (isConsultValid() && getConsultingInfo() != null && getConsultingInfo().serviceOrderItemId > 0) {
            confirmConsulting(getConsultingInfo().serviceOrderItemId, true);
        } else {
            showEnterConsult();
        }
    }

    private void showEnterConsult() {
        EnterConsultView enterConsultView = EnterConsultView.getInstance(getActivity());
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("serviceType", ConsultServiceType.GUIDING_DOCTOR == getServiceType()
                ? "daoyi"
                : "putong");
        if (enterConsultView != null) {
            enterConsultView.setOnEnterConsultListener(new EnterConsultView.OnEnterConsultListener() {
                @Override
                public void onEnterConsultClick(final View view) {
                    // The click asks for the "fetch" action with the chat id as the delivery id.
                    requestConsultingAction(getChatId(), "fetch");
                }
            });
            addBottomView(enterConsultView);
        } else {
            Log.log2File(TAG, "showEnterConsult()---> resolveView is null!");
        }
    }

    /**
     * A resolved answer sends the doctor id and doctor order item id through the presenter; an
     * unresolved one only shows a toast.
     */
    public void showResolve() {
        ResolveView resolveView = ResolveView.getInstance(getActivity());
        if (resolveView != null) {
            resolveView.setResolveListener(new ResolveView.OnResolveListener() {
                @Override
                public void onResolveClick(View view, boolean isResolved) {
                    if (isResolved) {
                        requestResolve(getConsultingInfo().doctorId, getConsultingInfo().doctorOrderItemId);
                    } else {
                        Toast.makeText(getActivity(), "到点自动提醒满意度评价，请耐心等待", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showResolve()---> resolveView is null!");
        }
    }

    /**
     * The loading state is shown before the request, and handleServiceMessage dismisses the dialog
     * for codes 1110 to 1112.
     */
    private void requestResolve(long doctorId, long orderId) {
        if (resolvePresenter == null) {
            resolvePresenter = new ResolvePresenter(getActivity(), getNoLeakHandler());
        }
        showLoading("");
        resolvePresenter.resolve(doctorId, orderId);
    }

    /**
     * Adds the renewal view; the context argument is not read here.
     */
    public void showRenewalView(ConsultingContext context) {
        RenewalView resolveView = RenewalView.getmInstance(getActivity());
        if (resolveView != null) {
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showRenewalView()---> resolveView is null!");
        }
    }

    /**
     * 会话状态改变
     */
    public void onConsultingStatusChanged(ConsultingContext context, int what) {

    }

    /**
     * Any rating type leads to the same "sliced" action for the chat id.
     */
    public void showEvaluate() {
        EvaluteView evaluteView = EvaluteView.getInstance(getActivity());
        if (evaluteView != null) {
            evaluteView.setEvaluteListener(new EvaluteView.OnEvaluteListener() {
                @Override
                public void onEvaluteClick(View view, int type) {
                    requestConsultingAction(getChatId(), "sliced");
                }
            });
            addBottomView(evaluteView);
        } else {
            Log.log2File(TAG, "showEvalute()---> resolveView is null!");
        }
    }

    /**
     * 更新问诊状态
     */
    public void updateConsultingStatus(String status) {
        // Maps the status string through ConsultStatus.fromValue into the activity's menu; other
        // hosts are only logged.
        FragmentActivity activity = getActivity();
        if (activity instanceof ConsultChatActivity) {
            ((ConsultChatActivity) activity).updateMenu(ConsultStatus.fromValue(status), 0);
        } else {
            Log.log2File(TAG, "activity is " + activity);
        }
    }

    /**
     * 重写头像点击事件
     */
    @Override
    protected View.OnClickListener getAvatarClickListener(final long uid) {
        // A new listener is returned each call, and it does nothing, so avatar taps are ignored.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }

    public void notifyChronicDoctor() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ConsultChatActivity) {
            ((ConsultChatActivity) activity).onChronicDoctor();
        }
    }

    public void notifyChatReady() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ConsultChatActivity) {
            ((ConsultChatActivity) activity).onChatReady();
        }
    }

    /**
     * One shared listener, returned for every peer, that ignores taps.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected View.OnClickListener getPeerClickListener(long uid) {
        return defaultClickListener;
    }

    @Override
    protected long getChatKey() {
        // Returns the doctorId field, which stays 0 until a status or subclass sets it.
        return doctorId;
    }
}
