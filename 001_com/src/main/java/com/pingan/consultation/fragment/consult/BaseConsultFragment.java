/*
 * Runs a doctor consultation chat screen by turning consulting-status contexts into a bottom bar
 * widget, a consulting-time progress bar and menu updates on the hosting activity. A status
 * reaches applyConsultingContext in two ways: from the fragment arguments through initData, or
 * from handler messages that carry a ConsultingContext into handleMessage. Incoming IM status
 * messages and the "change status" flow start status polling through isControlMessage, and a queue
 * status starts queue polling. Actions taken in the bottom views go through listener objects back
 * into the send methods, which lazily build presenters bound to the shared handler2.
 * onActivityCreated registers the broadcast receiver and creates the IM client, and onDestroy
 * undoes both and invalidates the handler.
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

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.cache.JsonCache;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.ConsultChatActivity;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.constant.ConsultStatus;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.helper.ConsultIntentUtil;
import com.pingan.consultation.presenter.ConsultPresenter;
import com.pingan.consultation.presenter.ResolvePresenter;
import com.pingan.consultation.services.ConsultingTimeService;
import com.pingan.consultation.services.PollingChangeStatusTask;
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
import com.pingan.consultation.widget.msg.KeywordHighLightMsgView;
import com.pingan.consultation.widget.msg.LeaveMsgReceivedView;
import com.pingan.consultation.widget.msg.LeaveMsgSendedView;
import com.pingan.consultation.widget.msg.OvertimeCompensationMsgView;
import com.pingan.consultation.widget.msg.PrescriptionMsgView;
import com.pingan.consultation.widget.msg.PutConsultingMsgSendedView;
import com.pingan.consultation.widget.msg.TransferingMessageView;
import com.pingan.consultation.widget.msg.UserConsultingMsgView;
import com.pingan.consultation.widget.msg.VisitingDetectionMsgView;
import com.pingan.consultation.widget.pop.ExitQueuePop;
import com.pingan.consultation.widget.pop.IntegralLackPop;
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
 * Shared state across the bottom views: doctorId is the chat key, progressSec remembers the last
 * timer position, and one presenter of each kind is reused for every request.
 */
@Deprecated
public class BaseConsultFragment extends ChatFragment {
    public static final String TAG = BaseConsultFragment.class.getSimpleName();

    /**
     * Created on first use by each send method with the handler from bindScrollListener, then
     * reused for every later request.
     */
    protected ConsultPresenter consultPresenter;
    protected DoctorInfo doctorInfo;
    /**
     * When non-null, getConsultingInfo returns this in preference to the consulting info stored in
     * the fragment arguments.
     */
    protected ConsultingInfo consultingInfo;
    /**
     * Built lazily by bindScrollListener and marked invalid in onDestroy, so delayed tasks and
     * presenter replies posted to it are no longer handled after that.
     */
    protected NoLeakHandler handler2;

    /**
     * Returned by getChatKey; it stays 0 until a consulting or confirm context sets it, and falls
     * back to getChatId when the context has no positive doctor id.
     */
    long doctorId;
    private IntentFilter intentFilter;
    private LinearLayout moreLayout;
    /**
     * A single instance serves every peer click, because getPeerClickListener ignores the peer id
     * it is given.
     */
    private View.OnClickListener clickListener = new PeerClickListener(this);
    private NoLeakHandler.HandlerCallback handlerCallback = new ConsultHandlerCallback(this);
    private TransferingMessageView.ITransferClickListener transferClickListener = new TransferClickListener(this);

    /**
     * true opens the leave-message screen with the chat id, the doctor name (or an empty string
     * when there is no doctor) and the consult and chat types; false opens the page picked by
     * openIntegralLackPage from the consult type.
     */
    protected void setItemsLocked(boolean isLeave) {
        if (isLeave) {
            startActivity(LeaveMessageActivity.createIntent(getActivity(), getChatId(),
                    getDoctorInfo() == null ? "" : getDoctorInfo().name,
                    getConsultType(), getChatType()));
        } else {
            openIntegralLackPage();
        }
    }

    /** The consult IM client that brings this chat's messages. */
    private ConsultChatClient consultChatClient;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The wrap happens before the superclass call, so anything the superclass sets up during
        // that call already sees the wrapped listener; the original listener is kept inside the
        // wrapper.
        moreViewListener = new ConsultBottomViewListener(this, moreViewListener);
        super.onActivityCreated(savedInstanceState);
        // Despite its name, this registers the broadcast receiver for the timer, queue and status
        // actions.
        getStoredMinMsgId();
        // The client is created after the superclass setup, and onDestroy releases it only when it
        // was created.
        consultChatClient = ConsultImClient.get().newConsultChatClient().setMessageListener(new ConsultReplyListener(this));
    }

    /**
     * Returns one handler for the fragment's lifetime, so presenters, the evaluate-success delay
     * and the callback all share it.
     */
    protected NoLeakHandler bindScrollListener() {
        if (handler2 == null) {
            handler2 = new NoLeakHandler(handlerCallback);
        }
        return handler2;
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop broadcasts, release the IM client, then invalidate the handler, all
        // before the superclass destroys the views that these callbacks would touch.
        unregisterReceiver2();
        if (consultChatClient != null) {
            consultChatClient.onDestroy();
        }
        if (handler2 != null) {
            handler2.setValid(false);
        }
        super.onDestroy();
    }

    @Override
    protected MessageImItemView createItemView(MessageIm msg) {
        // A null message gets no view, and the superclass is never asked to build one for it.
        if (msg == null) {
            return null;
        }
        //接收消息创建条目
        if (msg.userType == 0) {
            switch (msg.msgType) {
            case 1:
                if (msg.type == 4) {
                    return new LeaveMsgReceivedView(msg, getAvatarClickListener(msg.fromId));
                }
                break;
            case 10011:
            case 10021:
            case 10024:
                return new OvertimeCompensationMsgView(msg);
            case 10015:
                return new TextReceivedMsgView(msg, getAvatarClickListener(msg.fromId));
            case 10031:
                return new TransferingMessageView(msg, getAvatarClickListener(msg.fromId), transferClickListener);
            case 10032:
                return new DoctorOrderMessageView(msg, getAvatarClickListener(msg.fromId));
            case 10033:
                return new HealthPlanMsgView(msg, getAvatarClickListener(msg.fromId));
            case 10051:
                // Received messages of this kind pass toId and sent ones pass fromId, but
                // getPeerClickListener returns the same shared listener either way.
                return new UserConsultingMsgView(msg, getPeerClickListener(msg.toId));
            case 10060:
                return new VisitingDetectionMsgView(msg);
            case 20000:
                return new PrescriptionMsgView(msg);
            case 80001:
                return new KeywordHighLightMsgView(msg);
            default:
                break;
            }
        }
        //用户发送消息创建条目
        if (msg.userType == 1) {
            switch (msg.msgType) {
            case 1:
                if (msg.type == 4) {
                    return new LeaveMsgSendedView(msg, getItemListener(), getPeerClickListener(msg.fromId));
                }
                break;
            case 10018:
            case 10054:
                return new CloseMsgView(msg);
            case 10020:
                return new PutConsultingMsgSendedView(msg, getPeerClickListener(msg.fromId));
            case 10051:
                return new UserConsultingMsgView(msg, getPeerClickListener(msg.fromId));
            case 10053:
                return new LeaveMsgSendedView(msg, getItemListener(), getPeerClickListener(msg.fromId));
            default:
                break;
            }
        }
        return super.createItemView(msg);
    }

    @Override
    public void handleReceivedMessage2(final MessageIm msg) {
        if (msg != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ConsultChatActivity) {
                // The cases fall through on purpose: 10011 and 10013 stop the timer, then also
                // hide the keyboard and log; 10002, 10023 and 10024 hide the keyboard and log; the
                // rest only log. Every listed type then starts status polling, but only while the
                // chat is active.
                switch (msg.msgType) {
                case 10011:
                case 10013:
                    stopTimer();
                case 10002:
                case 10023:
                case 10024:
                    AndroidUtil.hideIME(getActivity(), true);
                case 10005:
                case 10007:
                case 10008:
                case 10022:
                case 10051:
                case 10054:
                    Log.log2File(TAG, "收到状态变更消息,type = " + msg.msgType);
                    if (isChatActive()) {
                        isControlMessage(msg);
                    }
                    break;
                default:
                    break;
                }
                ((ConsultChatActivity) activity).onMessageReceived(msg);
            } else {
                Log.log2File(TAG, "handleReceivedMessage()---> activity is " + activity);
            }
        }

    }

    public void getStoredMinMsgId() {
        if (isActivityAlive()) {
            try {
                // A new filter is built on each call; if registration throws, the exception is
                // logged and the receiver may stay unregistered.
                intentFilter = new IntentFilter();
                intentFilter.addAction("action_calculate_consulting_time");
                intentFilter.addAction(QueuePollingTask.ACTION_QUEUE);
                intentFilter.addAction("action_status_update");
                getActivity().registerReceiver(receiver, intentFilter);
            } catch (Exception e) {
                Log.log2File(TAG, "Broadcast重复注册");
            }
        } else {
            Log.log2File(TAG, "registerBroadcastReceiver()--activity is null");
        }
    }

    protected void unregisterReceiver2() {
        // Unregistering a receiver that was never registered throws, so the exception is caught
        // and only logged, which keeps teardown going.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            Log.e(TAG, "Receiver not registered");
        }
    }

    /**
     * Obtained once from QueuePollingTask.getInstance and reused; releaseChat stops it.
     */
    private QueuePollingTask queueTask;

    /**
     * 开启排队长轮询
     */
    protected void startQueuePolling() {
        // Polling needs a live activity as its context, so a dead activity only gets a log line.
        if (!isActivityAlive()) {
            Log.log2File(TAG, "startQueuePollingService()--activity is null");
            return;
        }
        Log.log2File(TAG, "start queue polling status");
        // Polling is keyed by getChatId, so calling this again restarts polling for the same chat
        // through the same task.
        queueTask = queueTask == null ? QueuePollingTask.getInstance() : queueTask;
        queueTask.startPolling(getActivity(), getChatId());
        Log.log2File("Handler", "start polling,mQueueTask=" + queueTask);
    }

    /**
     * Despite its name, this starts status polling. statusMsg keeps the text of a 10013 message
     * and is cleared for any other message, including the null passed for handler code 1101.
     */
    protected void isControlMessage(MessageIm msg) {
        if (!isActivityAlive()) {
            Log.log2File(TAG, "startPollingChangeStatus()--activity is null");
            return;
        }
        if (msg != null && msg.msgType == 10013) {
            statusMsg = msg.msgText;
        } else {
            statusMsg = "";
        }
        Log.log2File(TAG, "start polling changed status");
        pollingChangeTask = pollingChangeTask == null ? PollingChangeStatusTask.getInstance() : pollingChangeTask;
        pollingChangeTask.startPolling(getActivity(), getChatId());
        Log.log2File("Handler", "new Message!start polling Changed status,mPollingTask=" + pollingChangeTask);
    }

    /**
     * Text from the last 10013 control message, or empty; it is written only by isControlMessage.
     */
    String statusMsg;
    private PollingChangeStatusTask pollingChangeTask;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_chat_consultation;
    }

    LinearLayout progressLayout;
    TextView progressText2;
    TextView progressText4;
    TextView progressText3;
    ProgressBar progressBar;

    @Override
    protected void findViews2(View v) {
        // The superclass lookup runs first, so the views it owns exist before the
        // consultation-specific ones are found.
        super.findViews2(v); // find views related to SDK
        moreLayout = (LinearLayout) v.findViewById(R.id.ll_layout_more);
        // Progress bar
        progressLayout = (LinearLayout) v.findViewById(R.id.ll_progress);
        // The timer row starts hidden; setConsultingTime or setProgress shows it.
        progressLayout.setVisibility(View.GONE);
        progressText2 = (TextView) v.findViewById(R.id.tv_progress_2);
        progressText3 = (TextView) v.findViewById(R.id.tv_progress_3);
        progressText4 = (TextView) v.findViewById(R.id.tv_progress_4);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_timer);
    }

    /**
     * Last progress value given to setProgress. Status handlers re-apply it after
     * setConsultingTime.
     */
    int progressSec;

    public void setConsultingTime(int sec, int totalTimeSec) {
        // A total of 0 leaves the timer row hidden and starts no service. Callers pass 900 when
        // the server total is not positive.
        if (totalTimeSec == 0) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setMax(totalTimeSec); // e.g. 900sec
        // With time left, the bar starts at the elapsed seconds and the time service keeps
        // counting; otherwise the bar is shown full and no service starts.
        if (sec < totalTimeSec) {
            startTimeService(sec);
        } else {
            progressBar.setProgress(totalTimeSec);
        }
        // Markers sit at one third, two thirds and the full time. For 900 s, oneThirdTime is 300,
        // giving "5′", "10′" (300 / 30, and 600 % 60 is 0) and "15分钟". For 1000 s, it is 333,
        // giving "5′33″", "11′6″" and "16分钟40″".
        int oneThirdTime = totalTimeSec / 3;
        progressText2.setText((oneThirdTime / 60) + "′" + (oneThirdTime % 60 == 0 ? "" : (oneThirdTime % 60) + "″"));
        // two thirds of the total time, in minutes and seconds
        progressText3.setText((oneThirdTime / 30) + "′"
                + (oneThirdTime * 2 % 60 == 0 ? "" : (oneThirdTime * 2 % 60) + "″"));
        progressText4
                .setText((totalTimeSec / 60) + "分钟" + (totalTimeSec % 60 == 0 ? "" : (totalTimeSec % 60) + "″"));
    }

    /**
     * Sets the bar to the elapsed seconds first, then starts ConsultingTimeService with those
     * seconds under "SERVICE_SEC" so counting continues from there.
     */
    private void startTimeService(final int sec) {
        setProgress(sec);
        Intent timeIntent = new Intent(getActivity(), ConsultingTimeService.class);
        timeIntent.putExtra("SERVICE_SEC", sec);
        getActivity().startService(timeIntent);
    }

    /**
     * Stops the alarm of the time service for the same action name the receiver listens to, so
     * timer broadcasts no longer arrive.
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

    public void setProgress(int progress) {
        // The value is stored even when the bar is not yet inflated, so a later
        // setProgress(progressSec) can re-apply it.
        progressSec = progress;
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

    @Override
    protected long getChatKey() {
        // This is the doctor id rather than the chat id, so it is 0 until a consulting or confirm
        // status sets doctorId.
        return doctorId;
    }

    @Override
    protected View.OnClickListener getAvatarClickListener(final long id) {
        // A new listener is built for each avatar, holding the id of the user whose avatar was
        // clicked.
        return new AvatarClickListener(this, id);
    }

    public void refreshActivity() {
        if (getActivity() instanceof ConsultChatActivity) {
            ((ConsultChatActivity) getActivity()).onChronicDoctor();
        }
    }

    @Override
    protected View.OnClickListener getPeerClickListener(long peerId) {
        return clickListener;
    }

    protected void handleMessage(Message msg) {
        // Replies that arrive after the activity is gone are dropped, before any view or toast is
        // touched.
        if (!isActivityAlive()) {
            return;
        }
        switch (msg.what) {
        // Failure to load data: clear the loading state, show a fixed error toast and remove every
        // bottom view.
        case 1051:
            hideLoading();
            MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
            removeAllBottomViews();
            break;
        // These codes all carry a ConsultingContext, which is applied as a fresh status.
        case 1054:
        case 1058:
        case 1059:
        case 1060:
        case 1061:
        case 1062:
        case 1063:
        case 1096:
            hideLoading();
            applyConsultingContext((ConsultingContext) msg.obj);
            break;
        // These codes set the menu to the finished state first, then pass the code to showBegin so
        // it can tell the three cases apart.
        case 1055:
        case 1056:
        case 1057:
            hideLoading();
            updateConsultingStatus(ConsultStatus.STATUS_IN_FINISH.value);
            showBegin((ConsultingContext) msg.obj, msg.what);
            break;
        case 1090:
            hideLoading();
            MessageUtil.showShortToast(getActivity(), (String) msg.obj);
            break;
        case 1091:
            hideLoading();
            MessageUtil.showShortToast(getActivity(), (String) msg.obj);
            break;
        case 1092:
            hideLoading();
            removeAllBottomViews();
            MessageUtil.showShortToast(getActivity(), R.string.evaluate_success);
            // The bottom bar is cleared right away, and the follow-up runs one second later on the
            // shared handler; it is skipped once onDestroy has invalidated that handler.
            bindScrollListener().postDelayed(new EvaluateSuccessTask(this), 1000L);
            break;
        case 1093:
        case 1095:
            hideLoading();
            startConsultingFromContext((ConsultingContext) msg.obj);
            break;
        case 1094:
            // Uses the current order item id, or 0 when no consulting info is known.
            showEnterConsult2(getConsultingInfo() == null ? 0L : getConsultingInfo().serviceOrderItemId);
            break;
        case 1100:
            hideLoading();
            // Only code 1100 reaches this branch, so isAlertType is always true here.
            showIntegralLack2((ConsultingContext) msg.obj,
                    getConsultType(), msg.what == 1100);
            break;
        case 1101:
            hideLoading();
            removeAllBottomViews();
            // Clears the bar and restarts status polling with no message, which also empties
            // statusMsg.
            isControlMessage(null);
            break;
        case 1110:
        case 1111:
            hideLoading();
            MessageUtil.showShortToast(getActivity(), (String) msg.obj);
            break;
        case 1112:
            // A null ConsultingInfo opens nothing; the doctor screen otherwise opens for the
            // entrance doctor, with an empty name.
            ConsultingInfo info = (ConsultingInfo) msg.obj;
            if (info != null) {
                startActivity(ConsultIntentFactory.createDoctorIntent(getActivity(),
                        info.entranceDoctorId,
                        "",
                        info.serviceType,
                        getChatType()));
            }
            hideLoading();
            break;
        default:
            break;

        }
    }

    public void applyConsultingContext(ConsultingContext context) {
        // A context without consulting info or status is ignored entirely, so neither the menu nor
        // the timer changes.
        if (context == null || context.consultingInfo == null
                || TextUtils.isEmpty(context.consultingInfo.consultingStatus)) {
            return;
        }
        String consultingStatus = context.consultingInfo.consultingStatus;
        // The timer runs only while consulting or resolving; every other status hides it and stops
        // its alarm.
        if (!ConsultStatus.STATUS_IN_RESOLVE.value.equals(consultingStatus)
                && !ConsultStatus.STATUS_IN_CONSULTING.value.equals(consultingStatus)) {
            stopTimer();
        }
        // The menu is updated before the switch, so it changes even when the switch below throws.
        updateConsultingStatus(consultingStatus);
        try {
            switch (ConsultStatus.fromValue(consultingStatus)) {
            case STATUS_IN_CONSULTING:
                // Long values are narrowed to int. A total of 0 or less falls back to 900 s; for
                // example, current 120 and total 0 give a 900 s bar started at 120.
                setConsultingTime((int) (new Long(context.consultingInfo.serviceCurrentTime)).longValue(),
                        context.consultingInfo.serviceTotalTime > 0 ?
                                (int) (new Long(context.consultingInfo.serviceTotalTime)).longValue() : 900);
                doctorId = context.consultingInfo.doctorId > 0 ? context.consultingInfo.doctorId : getChatId();
                // Shows the superclass's consulting bar; addBottomView then clears the more
                // layout, any popup and the loading state.
                addBottomView(getBottomView());
                // Re-applies the last stored progress and makes the timer row visible after the
                // bar has been set up.
                setProgress(progressSec);
                refreshChatStatus();
                break;
            case STATUS_IN_RESOLVE:
                setConsultingTime((int) (new Long(context.consultingInfo.serviceCurrentTime)).longValue(),
                        context.consultingInfo.serviceTotalTime > 0 ?
                                (int) (new Long(context.consultingInfo.serviceTotalTime)).longValue() : 900);
                showResolve2(context.consultingInfo.serviceOrderItemId);
                break;
            case STATUS_IN_RENEWAL:
                hideProgress();
                showRenewalView2(context);
                break;
            case STATUS_IN_POST_COMMENT:
                long serviceOrderItemId = context.consultingInfo.serviceOrderItemId;
                // Despite its name, this shows the evaluate bar for the order item id.
                setStoredMinMsgId(serviceOrderItemId);
                break;
            case STATUS_IN_QUEUE:
                // The queue index defaults to 0 when the context has no queue info, and queue
                // polling starts after the queue bar is shown.
                showQueue2(context.queueInfo == null ? 0 : context.queueInfo.index,
                        context.hasSubmittedPhoneNo,
                        context.consultingInfo.serviceOrderItemId);
                Log.e(TAG, "in queue");
                startQueuePolling();
                break;
            case STATUS_IN_CONFIRM:
                doctorId = context.consultingInfo.doctorId > 0 ? context.consultingInfo.doctorId : getChatId();
                // When the chat is active and the id is positive, the enter request is sent
                // directly; otherwise the enter-consult bar is shown.
                enterConsultation(context.consultingInfo.serviceOrderItemId);
                break;
            case STATUS_IN_LEAVE_MSG:
                // Shows the leave bar or the already-left bar, depending on whether the current
                // user may still leave a message in this chat.
                showLeaveByCheck(getActivity(), getChatId(), UserIMUtil.getUserId());
                break;
            case STATUS_IN_SUBMIT_QUESTION:
                showBegin(context, 1057);
                break;
            case STATUS_IN_FINISH:
                // 1056 is used when the context holds an existing doctor and 1055 otherwise, the
                // same codes handleMessage passes to showBegin.
                if (context.existingDoctorInfo != null) {
                    showBegin(context, 1056);
                } else {
                    showBegin(context, 1055);
                }
                break;
            default:
                break;
            }
        } catch (Exception e) {
            Log.e(TAG, "operateContextInImPage()--consultingStatus = "
                    + consultingStatus);
        }
    }

    protected ConsultingContext getContextArgument() {
        // Reads the same key that createArguments writes; returns null when the fragment has no
        // arguments.
        return getArguments() == null ? null : (ConsultingContext) getArguments().getSerializable("consulting_context");
    }

    protected int getConsultType() {
        ConsultingContext context = getContextArgument();
        return context == null ? 0 : context.consultType;
    }

    protected DoctorInfo getDoctorInfo() {
        ConsultingContext context = getContextArgument();
        return context == null ? null : context.doctorInfo;
    }

    /**
     * Prefers the field, then the info in the arguments, and returns null when neither exists.
     */
    protected ConsultingInfo getConsultingInfo() {
        return consultingInfo == null ? getContextArgument() == null ? null : getContextArgument().consultingInfo :
                consultingInfo;
    }

    protected int getChatType() {
        FragmentActivity activity = getActivity();
        // 5 is used when the host is not ConsultChatActivity; otherwise the value comes from the
        // activity.
        return !(activity instanceof ConsultChatActivity) ? 5 :
                ((ConsultChatActivity) activity).pullOfflineMessages();
    }

    public void updateConsultingStatus(String consultingStatus) {
        // Only ConsultChatActivity hosts get a menu update; other hosts only get a log line.
        if (getActivity() instanceof ConsultChatActivity) {
            ((ConsultChatActivity) getActivity()).updateMenu(ConsultStatus.fromValue(consultingStatus), getConsultType());
        } else {
            Log.log2File(TAG, "activity is " + getActivity());
        }
    }

    private void refreshChatStatus() {
        if (getActivity() instanceof ConsultChatActivity) {
            ((ConsultChatActivity) getActivity()).startWaitingDots();
        }
    }

    @Override
    protected void addBottomView(LinearLayout bottomView) {
        // Add bottom view
        super.addBottomView(bottomView);
        // Any bar replaces the more layout content. Every bar except the queue bar also closes the
        // open popup and the loading state.
        clearMoreViews();
        if (bottomView != null && !(bottomView instanceof QueueView)) {
            dismissPopWindow2();
            hideLoading();
        }
    }

    @Override
    public void removeAllBottomViews() {
        // The more layout is cleared before the superclass removes the bottom views.
        clearMoreViews();
        super.removeAllBottomViews();
    }

    public void clearMoreViews() {
        if (moreLayout != null) {
            moreLayout.removeAllViews();
        }
    }

    /**
     * Created with the fragment, registered by getStoredMinMsgId and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new ConsultReceiver(this);

    public void showChiefComplaint(final int position) {
        if (isActivityAlive()) {
            // The cached ChiefComplaintParam loads asynchronously, and the callback receives the
            // list position given here.
            JsonCache jsonCache = new JsonCache<>(getActivity());
            jsonCache.setCallback(new ChiefComplaintCacheCallback(this, position));
            jsonCache.load("ChiefComplaintParam_cache", ChiefComplaintParam.class);
        }
    }

    public void refreshChatView() {
        if (getActivity() instanceof ConsultChatActivity) {
            ((ConsultChatActivity) getActivity()).onChatReady();
        }
    }

    protected void openIntegralLackPage() {
        int consultType = getConsultType();
        // Chronic-doctor and family-doctor consults go to the chronic doctor page; every other
        // type gets the integral lack page and is logged.
        if (ConsultType.CHRONIC_DOCTOR == consultType || ConsultType.FAMILY_DOCTOR == consultType) {
            startActivity(ConsultIntentFactory.createChronicDoctorIntent(getActivity()));
        } else {
            Log.log2File(TAG, "Integral Lack， service is " + consultType);
            startActivity(ConsultIntentFactory.createIntegralLackIntent(getActivity()));
        }
    }

    protected void startActivityAndFinish(Context context, int consultType) {
        // Opens the screen for the consult type and finishes the current activity, so the user
        // cannot go back to this chat.
        if (isActivityAlive()) {
            startActivity(ConsultIntentFactory.createIntent(context, consultType));
            getActivity().finish();
        }
    }

    public boolean isChatActive() {
        // True only when hosted by ConsultChatActivity and that activity reports the consult for
        // this chat id as valid.
        return getActivity() instanceof ConsultChatActivity
                && ((ConsultChatActivity) getActivity()).isConsultValid(getChatId(), 0);
    }

    public void showLeaveByCheck(final Context context, final long chatId, final long userId) {
        if (isActivityAlive()) {
            // Passing true means that later actions in the leave bar go through setItemsLocked.
            if (ConsultIntentUtil.canLeaveMessage(context, chatId, userId)) {
                showLeave2(true);
            } else {
                showLeaveAlready();
            }
        }
    }

    public void showExitQueue2() {
        // The exit listener is attached before the popup is shown; when no instance is available,
        // only a log line is written.
        ExitQueuePop exitQueuePop = ExitQueuePop.getInstance(getActivity());
        if (exitQueuePop != null) {
            exitQueuePop.setExitLsn(new ExitQueueListener(this));
            showPopWindow(exitQueuePop);
        } else {
            Log.log2File(TAG, "showExitQueue()---> resolveView is null!");
        }
    }

    public void showIntegralLack2(final ConsultingContext ctx, int serviceType, boolean isAlertType) {
        if (IntegralLackPop.getInstance(getActivity()) == null) {
            Log.log2File(TAG, "showIntegralLack()---> resolveView is null!");
        }
    }

    public void setStoredMinMsgId(final long id) {
        // The evaluate bar is tied to the given order item id through its listener.
        EvaluteView pop = EvaluteView.getInstance(getActivity());
        if (pop != null) {
            pop.setEvaluteListener(new EvaluateListener(this, id));
            addBottomView(pop);
        } else {
            Log.log2File(TAG, "showEvalute()---> resolveView is null!");
        }
    }

    public void showBegin(ConsultingContext context, int i) {
    }

    public void showRenewalView2(ConsultingContext ctx) {
        RenewalView renewalView = RenewalView.getmInstance(getActivity());
        if (renewalView != null) {
            // Renewing sends a time update for the context's order item id, stamped with the
            // current time in milliseconds.
            renewalView.setRenewalFeeListener(ctx, () -> sendTimeUpdate(ctx.consultingInfo.serviceOrderItemId, System.currentTimeMillis()));
            addBottomView(renewalView);
        } else {
            Log.log2File(TAG, "showRenewalView()---> resolveView is null!");
        }
    }

    public void showResolve2(final long id) {
        ResolveView resolveView = ResolveView.getInstance(getActivity());
        if (resolveView != null) {
            resolveView.setResolveListener(new ResolveListener(this, id));
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showResolve()---> resolveView is null!");
        }
    }

    public void enterConsultation(long id) {
        // Both an active chat and a positive id are needed to send directly; otherwise the user
        // confirms through the enter-consult bar.
        if (isChatActive() && id > 0) {
            sendConsultAction(id, true);
        } else {
            showEnterConsult2(id);
        }
    }

    private void showEnterConsult2(long id) {
        EnterConsultView enterConsultView = EnterConsultView.getInstance(getActivity());
        // serviceType is "daoyi" for guiding-doctor consults and "putong" for all others; it goes
        // to the enter listener together with the id.
        Map<String, String> extMap = new HashMap();
        extMap.put("serviceType",
                ConsultType.GUIDING_DOCTOR == getConsultType() ? "daoyi" : "putong");
        if (enterConsultView != null) {
            enterConsultView.setOnEnterConsultListener(new EnterConsultListener(this, id, extMap));
            addBottomView(enterConsultView);
        } else {
            Log.log2File(TAG, "showEnterConsult()---> resolveView is null!");
        }
    }

    public void showQueue2(final int index, final boolean hasPhone, final long id) {
        QueueView queueView = QueueView.getInstance(getActivity());
        if (queueView != null) {
            // The listener keeps the order id so that actions taken in the queue bar, such as
            // submitting a phone number, can use it.
            queueView.setQueueIndexInfo(index, hasPhone, new QueueIndexListener(this, id));
            addBottomView(queueView);
        } else {
            Log.log2File(TAG, "showQueue()---> resolveView is null!");
        }
    }

    public void showLeave2(boolean isSetLock) {
        LeaveView mLeaveView = LeaveView.getInstance(getActivity());
        if (mLeaveView != null) {
            // The lock flag goes to the listener, which decides between setItemsLocked and other
            // handling.
            mLeaveView.setLeaveListener(null, new LeaveListener(this, isSetLock));
            addBottomView(mLeaveView);
        } else {
            Log.log2File(TAG, "showLeave()---> resolveView is null!");
        }
    }

    public void showLeaveAlready() {
        LeaveAlreadyView leaveAlreadyView = LeaveAlreadyView.getInstance(getActivity());
        if (leaveAlreadyView != null) {
            leaveAlreadyView.setLeaveAlreadyListener(new LeaveAlreadyListener(this));
            addBottomView(leaveAlreadyView);
        } else {
            Log.log2File(TAG, "showLeavealready()---> resolveView is null!");
        }
    }


    public void showPhoneSubmit(long id) {
        // A fresh popup is made on each call and then gets the listener that holds the order id.
        PhoneNumSubmitPop phoneNumSubmitPop = new PhoneNumSubmitPop(getActivity());
        if (phoneNumSubmitPop != null) {
            phoneNumSubmitPop.setPhoneSubmitListener(getActivity(), new PhoneSubmitListener(this, id));
            showPopWindow(phoneNumSubmitPop);
        } else {
            Log.log2File(TAG, "showPhoneSubmitPop()---> phoneNumSubmitPop is null!");
        }
    }

    protected void onChiefComplaintSubmit(long id, ChiefComplaintParam param,
                                          ChiefComplaintExtendParam extraResult) {
    }

    /*==============================消息发送===============================*/

    /**
     * 发送消息
     *
     * @param text 消息内容
     */
    public long sendMessage(String text) {
        // Sends against the current order item id, or 0 when no consulting info is known.
        return sendTextMessage(getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId,
                text);
    }

    public long sendTextMessage(long id, String text) {
        // Each send method creates the presenter lazily with the shared handler, then shows
        // loading before the request is made.
        if (consultPresenter == null) {
            consultPresenter = new ConsultPresenter(getActivity(), bindScrollListener());
        }
        showLoading("");
        return consultPresenter.sendMessage(id, text);
    }

    public void sendPostComment(long id, PostCommentParam param) {
        if (consultPresenter == null) {
            consultPresenter = new ConsultPresenter(getActivity(), bindScrollListener());
        }
        showLoading("");
        consultPresenter.postComment(id, param);
    }

    public void sendConsultAction(long id, boolean isEnterConsult) {
        if (consultPresenter == null) {
            consultPresenter = new ConsultPresenter(getActivity(), bindScrollListener());
        }
        showLoading("");
        consultPresenter.enterConsultation(id, isEnterConsult);
    }

    ResolvePresenter timePresenter;

    void sendTimeUpdate(long id, long time) {
        // Time updates use their own presenter, bound to the same handler as the consult
        // presenter.
        if (timePresenter == null) {
            timePresenter = new ResolvePresenter(getActivity(), bindScrollListener());
        }
        showLoading("");
        timePresenter.updateTime(id, time);
    }

    public void startConsultingFromContext(ConsultingContext contextArgument) {
        // The menu switches to consulting before the context is read. The argument must be
        // non-null, although its consulting info may be missing.
        updateConsultingStatus(ConsultStatus.STATUS_IN_CONSULTING.value);
        if (contextArgument.consultingInfo != null) {
            setConsultingTime((int) (new Long(contextArgument.consultingInfo.serviceCurrentTime)).longValue(),
                    contextArgument.consultingInfo.serviceTotalTime > 0 ?
                            (int) (new Long(contextArgument.consultingInfo.serviceTotalTime)).longValue() : 900);
        }
        // Falls back to the chat id when there is no consulting info or its doctor id is not
        // positive.
        doctorId = contextArgument.consultingInfo == null || contextArgument.consultingInfo.doctorId <= 0
                ? getChatId() : contextArgument.consultingInfo.doctorId;
        setProgress(progressSec);

    }

    /** A control message left for this chat while it was not in front: status polling starts. */
    /** Arguments of a consult chat fragment: the doctor as chat and the consulting context. */
    public static Bundle createArguments(ConsultingContext consultingContext) {
        // Without a doctor, the chat is created with id 0 and an empty name, but the context is
        // still stored.
        long doctorId = 0;
        String doctorName = "";
        if (consultingContext != null && consultingContext.doctorInfo != null) {
            doctorId = consultingContext.doctorInfo.doctorId;
            doctorName = consultingContext.doctorInfo.name;
        }
        Bundle bundle = createArguments(doctorId, doctorName);
        bundle.putSerializable("consulting_context", consultingContext);
        return bundle;
    }

    /** Shows the bottom bar and menu of the consulting context the fragment was opened with. */
    public void initData() {
        applyConsultingContext(getContextArgument());
    }

    /** Stops the polling of this chat's queue while the chat is not in front. */
    public void releaseChat() {
        if (queueTask != null) {
            queueTask.stopPolling();
        }
    }

    public void handleControlMessage(MessageIm msg) {
        // Unlike handleReceivedMessage2, this starts polling without checking isChatActive first.
        isControlMessage(msg);
    }

    /** Menu "cancel queue": asks to confirm leaving the queue. */
    public void sendMenuQueueCancelRequest() {
        showExitQueue2();
    }

    /** Menu "end consultation": ends the consultation of this chat's order. */
    public void sendMenuFinishRequest() {
        // false marks this request as ending the consultation, where enterConsultation passes
        // true.
        sendConsultAction(getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId, false);
    }

    /** Brings the bottom bar and menu back in line with the consulting context of this chat. */
    public void initUi() {
        initData();
    }

    void sendQueueQuit() {
        if (consultPresenter == null) {
            consultPresenter = new ConsultPresenter(getActivity(), bindScrollListener());
        }
        showLoading("");
        // Queue exit takes no id, unlike the other consult requests.
        consultPresenter.quitQueue();
    }

    void sendPhoneNumber(long id, String phoneNum) {
        // Unlike the other send methods, this one shows no loading indicator.
        if (consultPresenter == null) {
            consultPresenter = new ConsultPresenter(getActivity(), bindScrollListener());
        }
        consultPresenter.submitPhone(id, phoneNum);
    }
}
