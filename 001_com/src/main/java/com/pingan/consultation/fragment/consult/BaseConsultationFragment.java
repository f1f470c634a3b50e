/*
 * Drives a consultation chat screen from the server's consulting state: it reads a
 * ConsultingContext from the fragment arguments, turns each reported status into a status layout,
 * a bottom action view, popups, a timed progress bar and queue polling, and builds the custom
 * message views. Server calls (reply, renewal, confirmation) end in onConsultingResult, which
 * hands the context to handleConsultingStatus or to the error handling; handler messages, received
 * IM messages and view clicks feed the same paths. The doctorId field, the polling task and the
 * progress bar are the shared state these paths update. The receiver is registered in
 * onActivityCreated and removed in onDestroy. findViews2 must run before updateProgress, which
 * uses the progress views without null checks.
 */
package com.pingan.consultation.fragment.consult;

import android.app.Activity;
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

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.cache.ObjectCache;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.ConsultChatActivity;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.constant.ConsultingStatus;
import com.pingan.consultation.loader.DoctorDetailLoader;
import com.pingan.consultation.model.ConsultingSkipModel;
import com.pingan.consultation.services.ConsultingTimeService;
import com.pingan.consultation.services.QueuePollingTask;
import com.pingan.consultation.helper.ConsultIntentUtil;
import com.pingan.consultation.helper.ConsultIntentFactory;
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
import com.pingan.consultation.widget.pop.ExitQueuePop;
import com.pingan.consultation.widget.pop.FinishLastConsultPop;
import com.pingan.consultation.widget.pop.IntegralLackPop;
import com.pingan.consultation.widget.pop.PhoneNumSubmitPop;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.im.ui.fragment.ChatFragment;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.im.ui.widget.chat.TextReceivedMsgView;

import java.util.HashMap;
import java.util.Map;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * 咨询Fragment基类,所有咨询均继承之
 */
public class BaseConsultationFragment extends ChatFragment {

    /**
     * Log tag for log2File and Log.e calls throughout this class.
     */
    public static final String TAG = BaseConsultationFragment.class.getSimpleName();
    /**
     * Set by loadDoctorInfo from the context's doctor just before the detail loader runs. The
     * getters below read the context directly rather than this field.
     */
    protected DoctorInfo doctorInfo;//保存经过选择类型需要显示的医生信息
    /**
     * 进度布局
     */
    LinearLayout progressLayout;
    /**
     * The four views are bound in findViews2; updateProgress writes to them without null checks.
     */
    TextView progressTextOne;
    TextView progressTextTwo;
    TextView progressTextTotal;
    ProgressBar progressBar;

    /**
     * Chat key returned by getChatKey. It stays 0 until a confirm or consulting status, or
     * onConsultingStart, sets it: consultingInfo.doctorId when positive, otherwise getChatId().
     */
    long doctorId;
    /**
     * Created on the first doctor-detail request and reused for later ones.
     */
    DoctorDetailLoader doctorDetailLoader;
    /**
     * Created lazily by getHandler and passed only to the DoctorDetailLoader; onDestroy calls
     * setValid(false) on it if it exists.
     */
    protected NoLeakHandler handler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The receiver is registered only after the activity exists, because registerReceiver
        // returns early when isActivityAlive is false.
        super.onActivityCreated(savedInstanceState);
        registerReceiver();
    }

    /**
     * Lazily builds the handler around handlerCallback, so its messages reach handleMessage.
     * handlerCallback is assigned at field initialisation, before any call here can occur.
     */
    private NoLeakHandler getHandler() {
        if(handler == null) {
            handler = new NoLeakHandler(handlerCallback);
        }
        return handler;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, while the fragment still has its
        // activity to unregister from.
        unregisterReceiver();
        if(handler != null) {
            handler.setValid(false);
        }
        super.onDestroy();
    }

    /**
     * 创建Activity所需要的启动参数
     */
    public static Bundle buildArguments(ConsultingContext consultingContext) {
        // With a null context or a null doctor, the id is 0 and the name is "". A null context
        // still yields a bundle holding null under consulting_context and 0 under service_type.
        long doctorId = 0;
        String doctorName = "";
        if (consultingContext != null && consultingContext.doctorInfo != null) {
            doctorId = consultingContext.doctorInfo.doctorId;
            doctorName = consultingContext.doctorInfo.name;
        }
        long consultType = consultingContext != null ? consultingContext.consultType : 0;
        // createArguments builds the base bundle from the doctor id and name. The whole context
        // and its consultType are added on top.
        Bundle bundle = createArguments(doctorId, doctorName);
        bundle.putSerializable("consulting_context", consultingContext);
        bundle.putLong("service_type", consultType);
        return bundle;
    }

    /**
     * Bridges the NoLeakHandler callback to the overridable handleMessage below, so subclasses can
     * extend the dispatch.
     */
    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {
            BaseConsultationFragment.this.handleMessage(msg);
        }
    };

    /**
     * Dispatches on msg.what. 1051 shows a data error and clears the bottom views. 1054 and
     * 1058–1063 treat obj as a ConsultingContext and run the status logic. 1055–1057 force the
     * finished layout and report the code to onOrderResult. 1071, 1073 and 1074 expect obj to be
     * the error String for the phone-submit event. 1075 reports success and closes the popup. Any
     * other code is ignored.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1051:
                MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
                removeAllBottomViews();
                break;
            case 1054:
            case 1058:
            case 1059:
            case 1060:
            case 1061:
            case 1062:
            case 1063:
                // obj must be a ConsultingContext or null; a null context makes
                // handleConsultingStatus return without changes.
                ConsultingContext consultingContext = (ConsultingContext) msg.obj;
                handleConsultingStatus(consultingContext);
                break;
            case 1055:
            case 1056:
            case 1057:
                // The layout is switched to finished before onOrderResult, so an override sees the
                // finished status layout already in place.
                switchConsultingStatus(ConsultingStatus.STATUS_IN_FINISH.value);
                onOrderResult((ConsultingContext) msg.obj, msg.what);
                break;
            case 1071:
            case 1073:
            case 1074:
                hideLoading();
                EventTracker.onEvent(getActivity(), "IM_Queue_Phone_Submit", "error");
                MessageUtil.showShortToast(getActivity(), (String) msg.obj);
                break;
            case 1075:
                hideLoading();
                EventTracker.onEvent(getActivity(), "IM_Queue_Phone_Submit", "success");
                MessageUtil.showShortToast(getActivity(), R.string.cellphpne_submit_success);
                dismissPopWindow2();
                break;
            default:
                break;
        }
    }

    /**
     * 获取详细信息
     */
    protected ConsultingContext getConsultingContext() {
        // Re-reads the bundle on every call. All the getters below go through it, so without
        // arguments they return null, or 0 for getDoctorId.
        return getArguments() == null ? null : (ConsultingContext) getArguments().getSerializable("consulting_context");
    }

    /**
     * Returns 0 when there is no context or no doctor.
     */
    protected long getDoctorId() {
        DoctorInfo doctorInfo = getDoctorInfo();
        return doctorInfo == null ? 0 : doctorInfo.doctorId;
    }

    protected ConsultServiceType getConsultServiceType() {
        ConsultingContext consultingContext = getConsultingContext();
        // Maps the context's numeric consultType through getEnumTypeCode; returns null when there
        // is no context.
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

    protected ItemInfo getItemInfo() {
        ConsultingContext consultingContext = getConsultingContext();
        return consultingContext == null ? null : consultingContext.itemInfo;
    }

    /**
     * 创建IM消息控件 可以由子类重写
     */
    @Override
    protected MessageImItemView createItemView(MessageIm msg) {
        // userType 0 marks received messages and 1 marks sent ones. Only the listed msgType codes
        // get dedicated views. msgType 1 gets a leave-message view only when type is 4; otherwise
        // it falls through, like any unmatched code, to the base class. Received 10051 passes toId
        // to getPeerClickListener and sent 10051 passes fromId, but the override ignores the id
        // either way.
        if (msg == null) return null;
        if (msg.userType == 0) {
            switch (msg.msgType) {
                case 1:
                    if (4 == msg.type) {//留言的消息
                        return new LeaveMsgReceivedView(msg, getAvatarClickListener(msg.fromId));
                    }
                    break;
                case 10011:
                case 10021:
                case 10024:
                    return new OvertimeCompensationMsgView(msg);
                case 10015:
                    return new TextReceivedMsgView(msg, getAvatarClickListener(msg.fromId));
                case 10019:
                    return new TextReceivedMsgView(msg, getAvatarClickListener(msg.fromId));
                case 10031:
                    return new TransferingMessageView(msg, getAvatarClickListener(msg.fromId));
                case 10032:
                    return new DoctorOrderMessageView(msg, getAvatarClickListener(msg.fromId));
                case 10033://健康方案
                    return new HealthPlanMsgView(msg, getAvatarClickListener(msg.fromId));
                case 10051:
                    return new UserConsultingMsgView(msg, getPeerClickListener(msg.toId));
                case 20000://处方消息
                    return new PrescriptionMsgView(msg);
                default:
                    break;
            }
        }
        //我发出的消息
        if (1 == msg.userType) {
            switch (msg.msgType) {
                case 1:
                    if (4 == msg.type) {//留言的消息
                        return new LeaveMsgSendedView(msg, getItemListener(), getPeerClickListener(msg.fromId));
                    }
                    break;
                case 10018:
                    return new CloseMsgView(msg);
                case 10020:
                    return new PutConsultingMsgSendedView(msg, getPeerClickListener(msg.fromId));
                case 10051:
                    return new UserConsultingMsgView(msg, getPeerClickListener(msg.fromId));
                default:
                    break;
            }
        }
        // Every message not matched above, including a userType other than 0 or 1, is rendered by
        // ChatFragment.
        return super.createItemView(msg);
    }

    /**
     * 消息结果回调 可以由子类重写
     */
    public void onOrderResult(ConsultingContext consultingContext, int type) {

    }

    /**
     * 处理消息 可能重写
     */
    @Override
    public void handleReceivedMessage2(MessageIm msg) {
        // Acts only when hosted by ConsultChatActivity. Codes 10002, 10005, 10011, 10013 and 10024
        // restart status polling. 10011 and 10013 also stop the consulting timer first, and 10002
        // hides the keyboard.
        if (msg == null) return;
        FragmentActivity activity = this.getActivity();
        if (!(activity instanceof ConsultChatActivity)) {
            Log.log2File(TAG, "handleReceivedMessage()---> activity is " + activity);
            return;
        }

        ConsultChatActivity consultChatActivity = (ConsultChatActivity) activity;
        switch (msg.msgType) {
            case 10002:
                Log.log2File(TAG, "收到引导结束消息");
                AndroidUtil.hideIME(getActivity(), true);
                // startPollingService keeps msgText only for 10013; here, for 10002, it clears
                // pendingMsgText.
                startPollingService(msg);
                break;
            case 10005:
                Log.log2File(TAG, "收到拉入诊室消息,time = " + System.currentTimeMillis());
                startPollingService(msg);
                break;
            case 10011://免责消息
                Log.log2File(TAG, "收到免责消息");
                stopConsultingTimer();
                startPollingService(msg);
                break;
            case 10013:
                Log.log2File(TAG, "收到15min时间到消息");
                stopConsultingTimer();
                startPollingService(msg);
                break;
            case 10024:
                Log.log2File(TAG, "收到等待确认超时消息");
                startPollingService(msg);
                break;
            default:
                break;
        }
        // Every message, handled above or not, is forwarded to the activity once the host check
        // passes.
        consultChatActivity.onMessageReceived(msg);
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // Each call builds a fresh filter. Any exception from registering is logged as a duplicate
        // registration and swallowed, so a second call does not crash.
        if (!isActivityAlive()) {
            Log.log2File(TAG, "registerBroadcastReceiver()--activity is null");
            return;
        }
        try {
            receiverFilter = new IntentFilter();
            // Both actions are delivered, but onReceive below acts only on the consulting-time
            // action.
            receiverFilter.addAction("action_calculate_consulting_time");
            receiverFilter.addAction("action_queue_update");
            getActivity().registerReceiver(timeReceiver, receiverFilter);
        } catch (Exception e) {
            Log.log2File(TAG, "Broadcast重复注册");
        }
    }

    /**
     * 注销广播
     */
    protected void unregisterReceiver() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is caught and logged. With no activity the call is skipped.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(timeReceiver);
            }
        } catch (Exception e) {
            Log.e(TAG,"Receiver not registered");
        }
    }

    private IntentFilter receiverFilter;
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving after the activity is gone are dropped. SERVICE_SEC defaults to
            // 0, and only positive values move the bar, so an extra that is missing or 0 leaves
            // the progress unchanged.
            if (!isActivityAlive()) {
                return;
            }
            if (intent != null && TextUtils.equals(intent.getAction(), "action_calculate_consulting_time")) {
                int sec = intent.getIntExtra("SERVICE_SEC", 0);
                if (sec > 0) {
                    setProgress(sec);
                }
            }
        }
    };

    /**
     * Taken from QueuePollingTask.getInstance on the first start and kept; stopPolling does
     * nothing while it is still null.
     */
    private QueuePollingTask pollingTask;
    /**
     * Rewritten on every startPollingService call: the text of a 10013 message, otherwise the
     * empty string.
     */
    String pendingMsgText;
    int extraFlag;

    protected void startPollingService(MessageIm msg) {
        if (!isActivityAlive()) {
            Log.log2File(TAG, "startPollingStatusService()--activity is null");
            return;
        }

        // A null msg, as passed from the queue status, also clears the text.
        if (msg != null && msg.msgType == 10013) {
            pendingMsgText = msg.msgText;
        } else {
            pendingMsgText = "";
        }

        Log.log2File(TAG, "start polling status");
        // The query carries the chat id as doctorId and the order item id from the consulting
        // info, or 0 when there is none. rateFlag is fixed at 1.
        long doctorId = getChatId();
        long serviceOrderId = 0;
        serviceOrderId = getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId;

        PollingQuery query = new PollingQuery();
        query.doctorId = doctorId;
        query.serviceOrderItemId = serviceOrderId;
        query.rateFlag = 1;//此处一直传1

        // The same task instance is reused across calls; start is invoked again on every status
        // message that reaches here.
        pollingTask = pollingTask == null ? QueuePollingTask.getInstance() : pollingTask;
        pollingTask.start(getActivity(), query);
        Log.log2File("Handler", "start polling,mQueueTask=" + pollingTask);
    }

    protected void stopPolling() {
        Log.log2File("Handler", "stop polling, mQueueTask=" + pollingTask);
        if (pollingTask != null) {
            pollingTask.stop();
        }
    }

    /**
     * 加载布局文件
     */
    @Override
    protected int getLayoutId() {
        // The consultation layout must contain ll_progress, tv_progress_2..4 and progress_timer,
        // which findViews2 looks up.
        return R.layout.ac_chat_consultation;
    }

    @Override
    protected void findViews2(View parent) {
        super.findViews2(parent);
        // The progress row starts hidden; updateProgress, showProgress and setProgress reveal it.
        progressLayout = (LinearLayout) parent.findViewById(R.id.ll_progress);
        progressLayout.setVisibility(View.GONE);
        progressTextOne = (TextView) parent.findViewById(R.id.tv_progress_2);
        progressTextTwo = (TextView) parent.findViewById(R.id.tv_progress_3);
        progressTextTotal = (TextView) parent.findViewById(R.id.tv_progress_4);
        progressBar = (ProgressBar) parent.findViewById(R.id.progress_timer);
    }

    /**
     * 更新进度条
     *
     * @param currentTime 当前秒数
     * @param totalTime   总秒数
     */
    public void updateProgress(int currentTime, int totalTime) {
        // A totalTime of 0 changes nothing. Otherwise the bar's max becomes totalTime, and the row
        // shows labels at one third, two thirds and the full length, in minutes plus leftover
        // seconds. For totalTime 1000: average = 333, so the labels read 5′33″, 11′6″ (666 s) and
        // 16分钟40″. For 900 they read 5′, 10′ and 15分钟, since a zero remainder drops the seconds
        // part.
        if (totalTime != 0) {
            progressLayout.setVisibility(View.VISIBLE);

            progressBar.setMax(totalTime);
            if (currentTime < totalTime) {
                // While time remains, the timer service is started from currentTime; when
                // currentTime has reached or passed the total, the bar is simply filled.
                startTimeService(currentTime);
            } else {
                progressBar.setProgress(totalTime);
            }
            int average = totalTime / 3;
            progressTextOne.setText(average / 60 + "′" + ((average % 60 == 0) ? "" : ((average % 60) + "″")));
            progressTextTwo.setText((average * 2) / 60 + "′" + ((((average * 2) % 60) == 0) ? "" : (((average * 2) % 60) + "″")));
            progressTextTotal.setText((totalTime / 60) + "分钟" + ((totalTime % 60 == 0) ? "" : (totalTime % 60 + "″")));
        }
    }

    /**
     * 开启计时器
     *
     * @param currentTime
     */
    private void startTimeService(int currentTime) {
        // The bar shows currentTime at once. The service intent carries the same SERVICE_SEC extra
        // name that the receiver reads.
        setProgress(currentTime);
        Intent intent = new Intent(getActivity(), ConsultingTimeService.class);
        intent.putExtra("SERVICE_SEC", currentTime);    // 当前秒数
        getActivity().startService(intent);
    }

    /**
     * 停止计时器
     */
    protected void stopConsultingTimer() {
        // Hides the progress row, then stops the alarm registered for ConsultingTimeService under
        // the consulting-time action.
        hideProgress();
        AlarmUtil.stopAlarm(getActivity(), ConsultingTimeService.class, "action_calculate_consulting_time");
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Elapsed seconds are read back from the bar itself; 0 before the views are bound.
     */
    private int getElapsedSeconds() {
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    /**
     * Always makes the progress row visible first, so a positive tick from the receiver shows the
     * row again even after hideProgress.
     */
    public void setProgress(int progress) {
        showProgress();
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared completion for reply, renewal and confirmation calls. If the activity is gone it
     * returns without hiding the loading indicator. A successful response with a baseResult goes
     * to the status logic when isSuccess is set, or to handleError with baseResult.errorCode when
     * it is not. Every other case, including a null context, goes to handleError with the
     * transport errorCode.
     */
    final void onConsultingResult(boolean success, ConsultingContext consultingContext, int errorCode, String errorMessage) {
        if (!isActivityAlive()) return;
        hideLoading();
        if (success && consultingContext != null && consultingContext.baseResult != null) {
            if (consultingContext.baseResult.isSuccess) {
                handleConsultingStatus(consultingContext);
            } else {
                handleError(consultingContext, consultingContext.baseResult.errorCode);
            }
            return;
        }
        handleError(consultingContext, errorCode);
    }

    /**
     * A null context, null consultingInfo or empty status returns with nothing changed. Otherwise
     * the timer is stopped unless the status is resolve or consulting, polling is stopped unless
     * it is queue, the status layout is switched, and then the status-specific view is set up.
     */
    public void handleConsultingStatus(ConsultingContext consultingContext) {
        if (consultingContext == null) return;
        ConsultingInfo consultingInfo = consultingContext.consultingInfo;
        if (consultingInfo == null || TextUtils.isEmpty(consultingInfo.consultingStatus)) {
            return;
        }
        String status = consultingInfo.consultingStatus;
        if (!ConsultingStatus.STATUS_IN_RESOLVE.value.equals(status)
                && !ConsultingStatus.STATUS_IN_CONSULTING.value.equals(status)) {
            stopConsultingTimer();
        }
        if (!ConsultingStatus.STATUS_IN_QUEUE.value.equals(status)) {
            stopPolling();
        }
        switchConsultingStatus(status);

        switch (ConsultingStatus.fromValue(status)) {
            case STATUS_IN_CONFIRM:
                // Confirm status resolves the chat key. For example, consultingInfo.doctorId 0
                // falls back to getChatId(). enterConsult then either agrees automatically or
                // shows the enter view.
                this.doctorId = 0;
                if (consultingInfo.doctorId > 0) {
                    this.doctorId = consultingInfo.doctorId;
                } else {
                    this.doctorId = getChatId();
                }
                enterConsult();
                break;
            //如果是“咨询中”状态需要显示进度条
            case STATUS_IN_CONSULTING:
                // Long seconds are narrowed with intValue. A serviceTotalTime of 0 or less is
                // replaced by 900 seconds (60 * 15), which gives the labels 5′, 10′ and 15分钟.
                updateProgress(new Long(consultingInfo.serviceCurrentTime).intValue(), consultingInfo.serviceTotalTime > 0 ? new Long(consultingInfo.serviceTotalTime).intValue() : 60 * 15);
                this.doctorId = 0;
                if (consultingInfo.doctorId > 0) {
                    this.doctorId = consultingInfo.doctorId;
                } else {
                    this.doctorId = getChatId();
                }
                // Re-applies the bar's own current value, which keeps the progress row visible
                // after updateProgress.
                setProgress(getElapsedSeconds());
                notifyChatActivity();
                break;
            case STATUS_IN_RESOLVE:
                // Resolve status keeps the same progress display as consulting, then offers the
                // resolve view.
                updateProgress(new Long(consultingInfo.serviceCurrentTime).intValue(), consultingInfo.serviceTotalTime > 0 ? new Long(consultingInfo.serviceTotalTime).intValue() : 60 * 15);
                showResolveView();
                break;
            case STATUS_IN_RENEWAL:
                hideProgress();
                showRenewalView(consultingContext);
                break;
            case STATUS_IN_POST_COMMENT:
                showEvaluateView();
                break;
            //如果是“留言中”状态需要同时显示留言控件
            case STATUS_IN_LEAVE_MSG:
                // Leave-message status decides between the leave view and the already-left view
                // using the chat id and the current IM user id.
                handleLeaveCheck(getActivity(), getChatId(), UserIMUtil.getUserId());
                break;
            //如果是“排队中”状态需要显示排队界面
            case STATUS_IN_QUEUE:
                // The queue index is 0 when queueInfo is absent. Polling restarts with a null
                // message, which also clears pendingMsgText.
                showQueueView(consultingContext.queueInfo == null ? 0 : consultingContext.queueInfo.index, consultingContext.hasSubmittedPhoneNo);
                startPollingService(null);
                break;
            case STATUS_IN_FINISH:
                // Finished status reports 1056 when another doctor's consultation exists and 1055
                // otherwise; handleConfirmResult branches on these same codes.
                if (consultingContext.existingDoctorInfo != null) {
                    onOrderResult(consultingContext, 1056);
                } else {
                    onOrderResult(consultingContext, 1055);
                }
                break;
            case STATUS_IN_SUBMIT_QUESTION:
                // Submit-question status reports 1057, which handleConfirmResult turns into a jump
                // to the consulting screen.
                onOrderResult(consultingContext, 1057);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless the host is ConsultChatActivity.
     */
    private void notifyChatActivity() {
        if (getActivity() instanceof ConsultChatActivity) {
            ((ConsultChatActivity) getActivity()).startWaitingDots();
        }
    }

    protected void handleError(ConsultingContext consultingContext, int errorCode) {
        // Plain errors are treated as first attempts, so the integral-lack popup gets
        // isShowOpenSVip false.
        handleErrorWithRetry(consultingContext, errorCode, false);
    }

    protected void handleErrorWithRetry(ConsultingContext consultingContext, int errorCode, boolean isRetry) {
        // Stays null, so when baseResult is absent showErrorToast falls back to the message looked
        // up for the code.
        String errorMessage = null;
        if (!isActivityAlive()) return;
        // With no context, only a toast from ErrorCodeUtil's lookup is shown.
        if (consultingContext == null) {
            MessageUtil.showShortToast(getActivity(), ErrorCodeUtil.getErrorMessage(getActivity(), errorCode));
            return;
        }
        switch (errorCode) {
            // 6000200 opens the integral-lack popup, passing isRetry through as its isShowOpenSVip
            // flag.
            case 6000200:
                if (consultingContext != null) {
                    showIntegralLackPop(consultingContext, getConsultServiceType(), isRetry);
                } else {
                    showErrorToast(errorCode, consultingContext.baseResult != null ? consultingContext.baseResult.descErrorMessage : errorMessage);
                }
                break;
            case 6000905:
            // For these two codes the error is shown and the context is still run through the
            // status logic, so the screen follows the state the server returned.
            case 6000908:
                showErrorToast(errorCode, consultingContext.baseResult != null ? consultingContext.baseResult.descErrorMessage : errorMessage);
                handleConsultingStatus(consultingContext);
                break;
            default:
                showErrorToast(errorCode, consultingContext.baseResult != null ? consultingContext.baseResult.descErrorMessage : errorMessage);
                break;
        }

    }

    /**
     * A null or empty message falls back to ErrorCodeUtil's text for the code.
     */
    protected void showErrorToast(int errorCode, String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            MessageUtil.showShortToast(getActivity(), ErrorCodeUtil.getErrorMessage(getActivity(), errorCode));
        } else {
            MessageUtil.showShortToast(getActivity(), errorMessage);
        }
    }

    /**
     * Returns if the activity is gone; otherwise hides loading and shows errorMessage as given.
     */
    protected void showErrorMessage(int errorCode, String errorMessage) {
        if (!isActivityAlive()) return;
        hideLoading();
        MessageUtil.showShortToast(getActivity(), errorMessage);
    }

    /**
     * Shows loading, then sends the reply. The result, including internal errors, ends in
     * onConsultingResult, which hides loading and drives the status or error path.
     */
    public void postReply(long id, String msg) {
        showLoading("");
        NetManager.getInstance(getActivity()).doPostReply(id, msg, new OnResponseListener<ConsultingContext>() {
            @Override
            public void onInernError(int code, String msg) {
                // Internal errors are folded into onComplete with null data, so they take the
                // failure path through onConsultingResult to handleError.
                onComplete(false, null, code, msg);
            }

            @Override
            public void onComplete(boolean isSuccess, ConsultingContext data, int errorCode, String message) {
                onConsultingResult(isSuccess, data, errorCode, message);
            }
        });
    }

    /**
     * On success with consultingInfo, the consultation starts. On any failure with agree true, the
     * enter view is shown again so the user can retry; with agree false, the bottom view is left
     * as it was.
     */
    public void agreeConsulting(long serviceOrderItemId, final boolean agree) {
        showLoading("");
        NetManager.getInstance(getActivity()).doAgreeConsulting(serviceOrderItemId, new OnResponseListener<ConsultingContext>() {
            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }

            @Override
            public void onComplete(boolean isSuccess, ConsultingContext data, int errorCode, String message) {
                hideLoading();
                if (isSuccess && data != null && data.consultingInfo != null) {
                    onConsultingStart(data);
                } else if (agree) {
                    showEnterConsultView();
                }
            }
        });
    }

    /**
     * consultingInfo is read before its null check, so it must be non-null; agreeConsulting only
     * calls this after checking it. Sets the consulting layout, the progress bar (900 s default
     * total) and the chat key as the consulting status does.
     */
    public void onConsultingStart(ConsultingContext consultingContext) {
        switchConsultingStatus(ConsultingStatus.STATUS_IN_CONSULTING.value);

        updateProgress(new Long(consultingContext.consultingInfo.serviceCurrentTime).intValue(), consultingContext.consultingInfo.serviceTotalTime > 0 ? new Long(consultingContext.consultingInfo.serviceTotalTime).intValue() : 60 * 15);
        this.doctorId = 0;
        if (consultingContext.consultingInfo != null && consultingContext.consultingInfo.doctorId > 0) {
            this.doctorId = consultingContext.consultingInfo.doctorId;
        } else {
            this.doctorId = getChatId();
        }
        setProgress(getElapsedSeconds());
    }

    /**
     * Renews using the given consulting id and order item id; the outcome goes through
     * onConsultingResult like a confirmation.
     */
    public void renewService(long consultingId, long serviceOrderItemId) {
        showLoading("");
        NetManager.getInstance(getActivity()).doUserRenewal(consultingId, serviceOrderItemId, new OnResponseListener<ConsultingContext>() {
            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }

            @Override
            public void onComplete(boolean isSuccess, ConsultingContext data, int errorCode, String message) {
                onConsultingResult(isSuccess, data, errorCode, message);
            }
        });
    }

    /**
     * A successful comment stops polling. A failure only hides loading, with no message shown.
     */
    public void postComment(long callId, final PostCommentParam postCommentParam) {
        showLoading("");
        NetManager.getInstance(getActivity()).doPostComment(callId, postCommentParam, new OnResponseListener<Boolean>() {
            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }

            @Override
            public void onComplete(boolean isSuccess, Boolean data, int errorCode, String message) {
                hideLoading();
                if (isSuccess) {
                    stopPolling();
                }
            }
        });
    }

    /**
     * Sends with msgId 0.
     */
    public void sendMessageWithType(String text, int msgType, int type, long toId, int userType, String ext1) {
        sendMessageIm(text, 0, msgType, type, toId, userType, ext1);
    }

    /**
     * Builds a local message from the current user to toId, which also serves as the chat id. It
     * gets status 1 and the current time, then is appended to the list and stored through
     * ImDataManager. For msgType 3 the text is treated as the image URL and ext1 as imageScale.
     * Nothing happens when the fragment has no activity.
     */
    public void sendMessageIm(String msgText, long msgId, int msgType, int type, long toId, int userType, String ext1) {
        if (getActivity() == null) return;
        MessageIm messageIm = new MessageIm();
        messageIm.msgId = msgId;
        messageIm.type = type;
        messageIm.userType = userType;
        messageIm.toId = toId;
        messageIm.chatId = toId;
        messageIm.fromId = UserIMUtil.getUserId();
        messageIm.nickName = UserIMUtil.getUserNickName();
        messageIm.msgType = msgType;
        messageIm.msgSendDate = System.currentTimeMillis();
        messageIm.status = 1;

        switch (msgType) {
            case 3:
                messageIm.msgImgUrl = msgText;
                messageIm.imageScale = ext1;
                LogUtil.e("chat_debug", "objMsg2MessageIm()--->imageScale = " + ext1);
                break;
            default:
                messageIm.msgText = msgText;
                break;
        }
        appendMessage(messageIm);
        ImDataManager.getInstance(getActivity()).addMessageIm(messageIm);
    }

    /**
     * canLeaveMessage chooses between the leave view, opened with quota, and the already-left
     * view.
     */
    public void handleLeaveCheck(Context context, long doctorId, long customerId) {
        if (!isActivityAlive()) return;
        if (ConsultIntentUtil.canLeaveMessage(context, doctorId, customerId)) {
            showLeaveView(true);
        } else {
            showLeaveAlready();
        }
    }

    /**
     * Opens the result screen for the error code, then finishes the current activity.
     */
    protected void startResultActivity(Context context, final int errorCode) {
        if (!isActivityAlive()) return;
        startActivity(ConsultIntentFactory.createResultIntent(context, errorCode));
        getActivity().finish();
    }

    /**
     * Loads the cached ChiefComplaintParam asynchronously. A missing entry shows a data error.
     * Otherwise its toString() is sent to the chat as a sent-side message (userType 1, type 0)
     * with the given msgType. Callbacks after the activity is gone are ignored.
     */
    public void loadChiefComplaint(final int msgType) {
        if (!isActivityAlive()) return;
        ObjectCache<ChiefComplaintParam> oCache = new ObjectCache<ChiefComplaintParam>(getActivity());
        oCache.setListener(new ObjectCache.OnCacheListener<ChiefComplaintParam>() {
            @Override
            public void onGetCompleted(int statusCode, ChiefComplaintParam clientCache) {
                if (!isActivityAlive()) return;
                if (clientCache == null) {
                    MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
                } else {
                    sendMessageWithType(clientCache.toString(), msgType, 0, getChatId(), 1, null);
                }
            }
        });
        oCache.load("ChiefComplaintParam_cache", ChiefComplaintParam.class);
    }

    /**
     * 积分不足时跳转到对应的积分页面
     */
    protected void openIntegralPage() {
        // Chronic and family doctor types open the service purchase page. Every other type,
        // including null, opens the integral page; any type except specialist is also logged.
        ConsultServiceType type = getConsultServiceType();
        if (ConsultServiceType.CHRONIC_DOCTOR != type && ConsultServiceType.FAMILY_DOCTOR != type) {
            if (ConsultServiceType.SPECIALIST == type) {
                startActivity(ConsultIntentFactory.createIntegralLackIntent(getActivity()));
            } else {
                Log.log2File(TAG, "Integral Lack\uff0c data error");
                startActivity(ConsultIntentFactory.createIntegralLackIntent(getActivity()));
            }
        } else {
            startActivity(ConsultIntentFactory.createDoctorServiceBuyIntent(getActivity()));
        }
    }

    @Override
    protected void addBottomView(LinearLayout layout) {
        // Any bottom view other than QueueView closes the popup and hides loading. Queue view
        // refreshes leave both as they are.
        super.addBottomView(layout);
        if (layout != null && !(layout instanceof QueueView)) {
            dismissPopWindow2();
            hideLoading();
        }
    }

    /**
     * 处理结果回调
     */
    protected void handleConfirmResult(final ConsultingContext consultingContext, final int type) {
        // Repeated fast clicks are dropped before anything happens. The tracking event is sent for
        // every accepted click, with empty strings for missing type or doctor. For 1056
        // consultingContext must be non-null, since existingDoctorInfo is read without a check.
        if (ButtonClickUtils.isFastDoubleClick()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("serviceType", getConsultServiceType() == null ? "" : getConsultServiceType().name());
        map.put("DepartName", getDoctorInfo() == null ? "" : getDoctorInfo().deptName);
        map.put("Doctor", getDoctorInfo() == null ? "" : getDoctorInfo().name);
        EventTracker.onEvent(getActivity(), "Doctor_Ask_Normal", null, map);
        switch (type) {
            case 1055:
                if (consultingContext != null && consultingContext.itemInfo != null) {
                    // Confirms with getChatId() as the first argument and isRetry false; a missing
                    // itemInfo shows a data error instead.
                    confirmConsulting(getChatId(), consultingContext, false);
                } else {
                    MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
                }
                break;
            case 1056:
                DoctorInfo doctor = consultingContext.existingDoctorInfo;
                String doctorName = doctor == null ? "" : doctor.name;
                showFinishLastConsultPop(doctorName, consultingContext);
                break;
            case 1057:
                if (consultingContext != null && consultingContext.doctorInfo != null) {
                    skipToConsulting(consultingContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 直接跳入咨询页面
     */
    protected void skipToConsulting(ConsultingContext consultingContext) {
        // Does nothing unless serviceOrderItemId is at least 1. The doctor id falls back to the
        // chat id and the name to "" when the context has no doctor.
        if (consultingContext != null && consultingContext.consultingInfo != null && consultingContext.consultingInfo.serviceOrderItemId >= 1) {
            ConsultingSkipModel model = new ConsultingSkipModel();
            DoctorInfo doctor = consultingContext.doctorInfo;
            model.doctorId = doctor == null ? getChatId() : doctor.doctorId;
            model.doctorName = doctor == null ? "" : doctor.name;
            model.serviceOrderItemId = consultingContext.consultingInfo.serviceOrderItemId;
            model.consultServiceType = getConsultServiceType();
            startActivity(ConsultIntentFactory.createConsultingIntent(getActivity(), getConsultServiceType(), model));
        }
    }

    /**
     * 完成上次咨询弹出框
     */
    public void showFinishLastConsultPop(String doctorName, final ConsultingContext consultingContext) {
        // Choosing to call the doctor repeats the confirmation with isRetry true, which lets a
        // later integral-lack popup receive its second listener.
        FinishLastConsultPop view = FinishLastConsultPop.getInstance(getActivity());

        if (view != null) {
            view.setOnFinishClickListener(doctorName, new FinishLastConsultPop.OnFinishClickListener() {
                @Override
                public void callDoctor() {
                    confirmConsulting(getChatId(), consultingContext, true);
                }
            });
            showPopWindow(view);
        } else {
            android.util.Log.e(TAG, "showFinishLastPop()---finishLastConsultPop is null");
        }
    }

    /**
     * Returns silently, without showing loading, unless itemInfo has an itemId of at least 1. The
     * service type is sent as ordinalType, or 0 when unknown.
     */
    protected void confirmConsulting(long serviceOrderId, final ConsultingContext consultingContext, final boolean isRetry) {
        if (consultingContext == null || consultingContext.itemInfo == null || consultingContext.itemInfo.itemId < 1)
            return;
        showLoading("");
        ConsultServiceType type = getConsultServiceType();
        int serviceType = type == null ? 0 : type.ordinalType;
        NetManager.getInstance(getActivity()).doConfirmConsultingV2(serviceOrderId, consultingContext.itemInfo.itemId, serviceType, isRetry, null, new OnResponseListener<ConsultingContext>() {
            @Override
            public void onInernError(int code, String msg) {
                onComplete(false, null, code, msg);
            }

            @Override
            public void onComplete(boolean isSuccess, ConsultingContext data, int errorCode, String message) {
                onConsultingResult(isSuccess, data, errorCode, message);
            }
        });
    }

    /**
     * The click opens the leave-message screen when quotaRemaining is true, otherwise the integral
     * page.
     */
    public void showLeaveView(final boolean quotaRemaining) {
        LeaveView leaveView = LeaveView.getInstance(getActivity());
        if (leaveView != null) {
            leaveView.setLeaveListener(new LeaveView.OnLeaveListener() {
                @Override
                public void onLeaveClick() {
                    startLeaveOrMessage(quotaRemaining);
                }
            });
            addBottomView(leaveView);
        } else {
            Log.log2File(TAG, "showLeave()---> resolveView is null!");
        }
    }

    /**
     * The leave-message screen gets the chat id, the doctor name ("" when unknown) and the service
     * type.
     */
    protected void startLeaveOrMessage(boolean quotaRemaining) {
        if (quotaRemaining) {
            startActivity(LeaveMessageActivity.createIntent(getActivity(), getChatId(), getDoctorInfo() == null ? "" : getDoctorInfo().name, getConsultServiceType()));
        } else {
            openIntegralPage();
        }
    }

    /**
     * This view always opens the leave-message screen, because it passes true.
     */
    public void showLeaveAlready() {
        LeaveAlreadyView leaveView = LeaveAlreadyView.getInstance(getActivity());
        if (leaveView != null) {
            leaveView.setLeaveAlreadyListener(new LeaveAlreadyView.OnLeaveAlreadyListener() {
                @Override
                public void onLeaveAlreadyClick() {
                    startLeaveOrMessage(true);
                }
            });
            addBottomView(leaveView);
        } else {
            Log.log2File(TAG, "showLeavealready()---> resolveView is null!");
        }
    }

    /**
     * queue的时候
     */
    public void showQueueView(int queueNum, boolean hasSubmittedPhoneNo) {
        // The exit button asks for confirmation through the exit popup; the leave button opens the
        // phone-number popup.
        QueueView queueView = QueueView.getInstance(getActivity());
        if (queueView != null) {
            queueView.setQueueIndexInfo(queueNum, hasSubmittedPhoneNo, new QueueView.InnerClickListener() {
                @Override
                public void onExitClick() {
                    showExitQueuePop();
                }

                @Override
                public void onLeaveClick() {
                    showPhoneSubmitPop();
                }
            });
            addBottomView(queueView);
        } else {
            Log.log2File(TAG, "showQueue()---> resolveView is null!");
        }
    }

    /**
     * The submit listener only records a tracking event with the doctor and department names, ""
     * when no doctor is known.
     */
    public void showPhoneSubmitPop() {
        final PhoneNumSubmitPop phoneNumSubmitPop = new PhoneNumSubmitPop(getActivity());
        if (phoneNumSubmitPop != null) {
            phoneNumSubmitPop.setPhoneSubmitListener(getActivity(), new PhoneNumSubmitPop.PhoneSubmitListener() {
                @Override
                public void onPhoneSubmitBtnClick(final Activity activity, String phoneNum) {
                    Map<String, Object> params = new HashMap<>();
                    DoctorInfo doctor = getDoctorInfo();
                    params.put("doctor_name", doctor == null ? "" : doctor.name);
                    params.put("department_name", doctor == null ? "" : doctor.deptName);
                    EventTracker.onEvent(activity, "Queue_PushTime", null, params);
                }
            });
            showPopWindow(phoneNumSubmitPop);
        } else {
            Log.log2File(TAG, "showPhoneSubmitPop()---> phoneNumSubmitPop is null!");
        }
    }

    /**
     * True only when hosted by ConsultChatActivity and it reports the chat id valid for argument
     * 0.
     */
    public boolean isChatActivityStarted() {
        if (getActivity() instanceof ConsultChatActivity) {
            ConsultChatActivity consultChatActivity = (ConsultChatActivity) getActivity();
            return consultChatActivity.isConsultValid(getChatId(), 0);
        }
        return false;
    }

    /**
     * Agrees automatically when the chat activity is valid and the order item id is positive;
     * otherwise shows a button for the user to agree.
     */
    public void enterConsult() {
        if (isChatActivityStarted() && getConsultingInfo() != null && getConsultingInfo().serviceOrderItemId > 0) {
            agreeConsulting(getConsultingInfo().serviceOrderItemId, true);
        } else {
            showEnterConsultView();
        }

    }

    /**
     * Tracking tags the click as daoyi for GUIDING_DOCTOR and putong for any other type. The click
     * agrees only when consulting info exists.
     */
    private void showEnterConsultView() {
        EnterConsultView resolveView = EnterConsultView.getInstance(getActivity());
        final Map<String, Object> param = new HashMap<>();
        param.put("serviceType", ConsultServiceType.GUIDING_DOCTOR == getConsultServiceType() ? "daoyi" : "putong");
        if (resolveView != null) {
            resolveView.setOnEnterConsultListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent(getActivity(), "IM_InRoom_Response", null, param);
                    if (getConsultingInfo() != null) {
                        agreeConsulting(getConsultingInfo().serviceOrderItemId, true);
                    }
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showEnterConsult()---> resolveView is null!");
        }
    }

    /**
     * Clicking the resolve view agrees on the current order item, the same call the enter view
     * makes.
     */
    public void showResolveView() {
        ResolveView resolveView = ResolveView.getInstance(getActivity());
        if (resolveView != null) {
            resolveView.setResolveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getConsultingInfo() != null) {
                        agreeConsulting(getConsultingInfo().serviceOrderItemId, true);
                    }
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showResolve()---> resolveView is null!");
        }
    }

    /**
     * Confirming renews with the chat id as consultingId and the context's order item id; nothing
     * happens without consultingInfo.
     */
    public void showRenewalView(final ConsultingContext consultingContext) {
        RenewalView renewalView = RenewalView.getmInstance(getActivity());
        if (renewalView != null) {
            renewalView.setRenewalFeeListener(consultingContext, new RenewalView.RenewalFeeListener() {
                @Override
                public void onConfirmClick() {
                    if (consultingContext != null && consultingContext.consultingInfo != null) {
                        renewService(getChatId(), consultingContext.consultingInfo.serviceOrderItemId);
                    }
                }
            });
            addBottomView(renewalView);
        } else {
            Log.log2File(TAG, "showRenewalView()---> resolveView is null!");
        }
    }

    /**
     * The submitted comment is posted against the chat id.
     */
    public void showEvaluateView() {
        EvaluteView evaluteView = EvaluteView.getInstance(getActivity());
        if (evaluteView != null) {
            evaluteView.setEvaluteListener(new EvaluteView.OnEvaluteListener() {
                @Override
                public void onCommitClick(PostCommentParam param) {
                    postComment(getChatId(), param);
                }
            });
            addBottomView(evaluteView);
        } else {
            Log.log2File(TAG, "showEvalute()---> resolveView is null!");
        }
    }

    /**
     * The first listener always opens the integral page. A second EarnListener is supplied only
     * when isShowOpenSVip is true, and null otherwise.
     */
    public void showIntegralLackPop(final ConsultingContext consultingContext, ConsultServiceType serviceType, boolean isShowOpenSVip) {
        final IntegralLackPop integralLackPop = IntegralLackPop.getInstance(getActivity());
        if (integralLackPop != null) {
            integralLackPop.setEarnListener(getActivity(), consultingContext, serviceType, new IntegralLackPop.EarnListener() {
                @Override
                public void onChosenClick(ConsultingContext chosenContext) {
                    openIntegralPage();
                }
            }, isShowOpenSVip ? new IntegralLackPop.EarnListener() {
                @Override
                public void onChosenClick(ConsultingContext chosenContext) {
                }
            } : null);
            showPopWindow(integralLackPop);
        } else {
            Log.log2File(TAG, "showIntegralLack()---> resolveView is null!");
        }
    }

    /**
     * Confirming exit stops polling before finishing the host activity.
     */
    public void showExitQueuePop() {
        final ExitQueuePop exitQueuePop = new ExitQueuePop(getActivity());
        if (exitQueuePop != null) {
            exitQueuePop.setExitLsn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPolling();
                    getActivity().finish();
                }
            });
            showPopWindow(exitQueuePop);
        } else {
            Log.log2File(TAG, "showExitQueue()---> resolveView is null!");
        }
    }

    /**
     * 动态显示status layout
     *
     * @param status
     */
    public void switchConsultingStatus(String status) {
        // Outside ConsultChatActivity only a log line is written and no layout changes.
        if (getActivity() instanceof ConsultChatActivity) {
            ConsultChatActivity consultChatActivity = (ConsultChatActivity) getActivity();
            consultChatActivity.showStatusLayout(ConsultingStatus.fromValue(status), getConsultServiceType());
        } else {
            Log.log2File(TAG, "activity is " + getActivity());
        }
    }

    /**
     * Every avatar shares the same behaviour and the id is not used: the doctor comes from the
     * consulting context.
     */
    @Override
    protected View.OnClickListener getAvatarClickListener(final long id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDoctorInfo();
            }
        };
    }

    public void reloadChatActivity() {
        if (getActivity() instanceof ConsultChatActivity) {
            ConsultChatActivity consultChatActivity = (ConsultChatActivity) getActivity();
            consultChatActivity.reloadChat();
        }
    }

    public void resumeChatActivity() {
        if (getActivity() instanceof ConsultChatActivity) {
            ConsultChatActivity consultChatActivity = (ConsultChatActivity) getActivity();
            consultChatActivity.resumeChat();
        }
    }

    /**
     * One shared listener serves every peer click, whatever id is passed to getPeerClickListener.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadDoctorInfo();
        }
    };

    @Override
    protected View.OnClickListener getPeerClickListener(final long fromId) {
        return clickListener;
    }

    /**
     * Without a context only a data error toast is shown; otherwise the doctor is recorded and the
     * detail loader runs.
     */
    public void loadDoctorInfo() {
        if (getConsultingContext() != null) {
            this.doctorInfo = getConsultingContext().doctorInfo;
            showDoctorDetail(getConsultingContext());
        } else {
            MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
        }
    }

    /**
     * The loader is built once with this fragment's handler and then asked to load the given
     * context with true.
     */
    private void showDoctorDetail(ConsultingContext consultingContext) {
        if(doctorDetailLoader == null) {
            doctorDetailLoader = new DoctorDetailLoader(getActivity(), getHandler());
        }
        doctorDetailLoader.load(consultingContext, true);
    }

    /**
     * Returns the doctorId field, which is 0 until a status or a started consultation sets it.
     */
    @Override
    protected long getChatKey() {
        return doctorId;
    }
}
