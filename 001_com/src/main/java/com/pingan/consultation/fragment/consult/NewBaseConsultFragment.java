/*
 * Drives the patient-facing consultation chat screen on top of ChatFragment. It picks a dedicated
 * message view for each system or patient message type, and it swaps the bottom action panel
 * (enter, pay, resolve, renewal, evaluate) according to the consulting status. It also shows a
 * timed progress bar while the service runs. User actions go through lazily created presenters
 * that share one NoLeakHandler; their results come back as Message codes to handleServiceMessage,
 * which often ends in handleConsultingInfo and its status switch. Incoming status messages and
 * broadcasts from the polling tasks and ConsultingTimeService trigger re-polling, page refresh or
 * progress updates. The broadcast receiver is registered in onActivityCreated and unregistered in
 * onDestroy. The consulting context model is read back from the fragment arguments rather than
 * kept in a field.
 */
package com.pingan.consultation.fragment.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.cache.JsonCache;
import com.pingan.common.EventTracker;
import com.pingan.consultation.R;
import com.pingan.consultation.activity.LeaveMessageActivity;
import com.pingan.consultation.activity.NewConsultChatActivity;
import com.pingan.consultation.justalk.JustalkInitState;
import com.pingan.consultation.justalk.juslogin.JustalkLoginManager;
import com.pingan.consultation.model.ConsultingContextModel;
import com.pingan.consultation.model.ConsultingSkipModel;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.presenter.CellPhoneSubmitPresenter;
import com.pingan.consultation.presenter.ConsultingActionPresenter;
import com.pingan.consultation.presenter.ConsultingDataPresenter;
import com.pingan.consultation.presenter.ResolvePresenter;
import com.pingan.consultation.services.ConsultingTimeService;
import com.pingan.consultation.services.PollingChangeStatusTask;
import com.pingan.consultation.services.QueuePollingTask;
import com.pingan.consultation.constant.ConsultingStatus;
import com.pingan.consultation.widget.bottom.BeginGuideView;
import com.pingan.consultation.widget.bottom.EnterConsultView;
import com.pingan.consultation.widget.bottom.EvaluteView;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;
import com.pingan.consultation.widget.bottom.QueueView;
import com.pingan.consultation.widget.bottom.RenewalView;
import com.pingan.consultation.widget.bottom.ResolveView;
import com.pingan.consultation.widget.msg.CloseMsgView;
import com.pingan.consultation.widget.msg.ComminicationLastTimeInfoView;
import com.pingan.consultation.widget.msg.DiagnosisPrescriptionMsgView;
import com.pingan.consultation.widget.msg.DoctorOrderMessageView;
import com.pingan.consultation.widget.msg.HealthPlanMsgView;
import com.pingan.consultation.widget.msg.KeywordHighLightMsgView;
import com.pingan.consultation.widget.msg.LeaveMsgReceivedView;
import com.pingan.consultation.widget.msg.LeaveMsgSendedView;
import com.pingan.consultation.widget.msg.OvertimeCompensationMsgView;
import com.pingan.consultation.widget.msg.PrescriptionMsgView;
import com.pingan.consultation.widget.msg.TransferingMessageView;
import com.pingan.consultation.widget.msg.UserConsultingMsgView;
import com.pingan.consultation.widget.msg.UserPrescriptionAgainMsgView;
import com.pingan.consultation.widget.msg.VideoInterrogationMessageView;
import com.pingan.consultation.widget.msg.VisitingDetectionMsgView;
import com.pingan.consultation.widget.pop.ConsultPopUtils;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.ui.fragment.ChatFragment;
import com.ixrovo.usercenter.util.ScreenUtil;
import com.pingan.im.ui.widget.chat.MessageImItemView;
import com.pingan.im.ui.widget.chat.TextReceivedMsgView;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * Most behaviour that talks to the host activity is done only when it is a NewConsultChatActivity;
 * with any other host those calls are skipped or just logged.
 */
public class NewBaseConsultFragment extends ChatFragment {
    /**
     * 挂号医生信息
     */
    protected DoctorInfo doctorInfo;
    /**
     * Returned by getChatKey; in the shown code it is assigned only when the status becomes
     * STATUS_IN_CONFIRM, so until then it stays 0.
     */
    long doctorId;
    /**
     * Created lazily by getNoLeakHandler and passed to every presenter, so all asynchronous
     * results funnel into handleServiceMessage through handlerCallback.
     */
    protected NoLeakHandler noLeakHandler;
    protected LinearLayout moreLayout;
    LinearLayout progressLayout;
    TextView progressTextStart;
    TextView progressTextMiddle;
    TextView progressTextEnd;
    ProgressBar timerProgressBar;
    LinearLayout contentLayout;
    ConsultingDataPresenter consultingDataPresenter;
    protected ConsultingInfo consultingInfo;
    ConsultingActionPresenter actionPresenter;
    ResolvePresenter resolvePresenter;
    private JustalkLoginManager justalkLoginManager;
    /**
     * Holds whichever popup was shown last, either the queue phone-submit popup or the exit
     * confirmation from onExitClicked, so the dismiss paths close both kinds.
     */
    private PopupWindow phonePopup;
    private CellPhoneSubmitPresenter phoneSubmitPresenter;
    public static final String TAG = NewBaseConsultFragment.class.getSimpleName();
    private IntentFilter intentFilter;
    private PollingChangeStatusTask pollingChangeStatusTask;
    private QueuePollingTask queuePollingTask;
    /**
     * Set by startPollingChangeStatus: it takes the message text for a 10013 message and is reset
     * to an empty string for any other trigger, including a null message.
     */
    String statusMessage;
    int statusCode;
    /**
     * Handles the three actions added in registerReceiver2: a queue-polling tick starts status
     * polling, a status update reloads the page, and the time action moves the progress bar.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (QueuePollingTask.ACTION_QUEUE_POLLING.equals(action)) {// 状态轮询
                startPollingChangeStatus(null);
            } else if ("action_status_update".equals(action)) {
                refreshConsultingPage();
            } else if ("action_calculate_consulting_time".equals(action)) {
                // Reads the same SERVICE_SEC extra name that startConsultingTimeService puts on
                // the intent it sends to ConsultingTimeService; a missing extra defaults to 0.
                int currentTime = intent.getIntExtra("SERVICE_SEC", 0);
                // Zero seconds, whether sent or defaulted, hides the bar instead of drawing an
                // empty progress; any other value makes the bar visible first so that an update is
                // never lost while it is hidden.
                if (currentTime == 0) {
                    hideProgress();
                } else {
                    showProgress();
                    updateProgress(currentTime);
                }
            }
        }
    };
    /**
     * Shared peer-click listener: a tagged view opens the page for the tag's id, and an untagged
     * one asks the activity to resend failed messages.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {// view带tag，跳转到医生详情
                openDoctorPage(String.valueOf(tag));
            } else {
                notifyChatActivityReset();
            }
        }
    };
    /**
     * Handles the buttons on transfer cards: the avatar opens that doctor's page (the long id is
     * turned into a string), and "load more" goes to the activity's chronic-doctor selection.
     */
    private TransferingMessageView.ITransferClickListener transferClickListener = new TransferingMessageView.ITransferClickListener() {
        @Override
        public void onDoctorAvatarClick(long doctorId) {
            openDoctorPage(doctorId + "");
        }

        @Override
        public void onLoadMoreClick() {
            notifyChatActivity();
        }
    };
    private VideoInterrogationMessageView.IVideoCardClickListener videoCardClickListener = new VideoInterrogationMessageView.IVideoCardClickListener() {
        // Starting a video card confirms the card's own service order item with fromQueue true,
        // the same call the enter-consult panel makes.
        @Override
        public void onStart(ConsultingInfo consultingInfo) {
            // 确认
            confirmConsulting(consultingInfo.serviceOrderItemId, true);
        }

        @Override
        public void onFeedBack() {

        }

        @Override
        public void onFullfillInfo() {

        }

        @Override
        public void onJustTalk() {
            notifyChatActivityJ();
        }
    };
    /**
     * Callback for the shared NoLeakHandler; null messages are dropped here, and
     * handleServiceMessage checks for null again along with activity validity.
     */
    private NoLeakHandler.HandlerCallback handlerCallback = new NoLeakHandler.HandlerCallback() {
        public void handleMessage(Message message) {
            if (message == null) {
                return;
            }
            handleServiceMessage(message);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration needs the activity, so it happens here rather than in onCreate; onDestroy
        // undoes it.
        registerReceiver2();
    }

    /**
     * Lazy single instance, so every presenter created later posts its results to the same handler
     * and callback.
     */
    protected NoLeakHandler getNoLeakHandler() {
        if (noLeakHandler == null) {
            noLeakHandler = new NoLeakHandler(handlerCallback);
        }
        return noLeakHandler;
    }

    /**
     * The receiver is unregistered before super.onDestroy while getActivity can still return the
     * host.
     */
    @Override
    public void onDestroy() {
        unregisterReceiver3();
        // Marks the handler invalid so results that presenters post after destruction are not
        // handled.
        if (noLeakHandler != null)
            noLeakHandler.setValid(false);
        super.onDestroy();
    }

    /**
     * 传入Consulting Context Model
     *
     * @param model
     * @return
     */
    public static Bundle createArguments(ConsultingContextModel model) {

        // Each nested lookup falls back independently, so a null model gives doctor id 0, an empty
        // name and service type 0, and the bundle is still built.
        long doctorId = model == null ? 0 : model.doctorId;
        String doctorName = model == null || model.consultingContext == null || model.consultingContext.doctorInfo == null ? "" : model.consultingContext.doctorInfo.name;
        int serviceType = model == null || model.serviceCheck == null || model.serviceCheck.consultFeatures == null ? 0 : model.serviceCheck
                .consultFeatures.serviceType;
        // The two-argument overload fills the base chat arguments; the whole model is then stored
        // so getConsultingContextModel can read it back later.
        Bundle bundle = createArguments(doctorId, doctorName);
        bundle.putSerializable("consulting_context_model", model);
        bundle.putInt("service_type", serviceType);
        return bundle;
    }

    /**
     * Maps a message to a custom view by userType and msgType; any combination not matched here,
     * including msgType 1 with a type other than 4, falls through to the base chat view.
     */
    @Override
    protected MessageImItemView createItemView(MessageIm message) {
        if (message == null) {
            return null;
        }
        // userType 0 takes the system-message branch and userType 1 the patient's own messages;
        // other user types go straight to the base view.
        if (message.userType == 0) {// 系统消息
            switch (message.msgType) {
                case 1:
                    // msgType 1 gets a custom view only when type is 4; otherwise the break leads
                    // to the base implementation.
                    if (4 == message.type) {
                        return new LeaveMsgReceivedView(message, getAvatarClickListener(message.fromId));
                    }
                    break;
                case 10011:
                case 10021:
                case 10024:
                    return new OvertimeCompensationMsgView(message);
                case 10015:
                    return new TextReceivedMsgView(message, getAvatarClickListener(message.fromId));
                case 10031://转单消息
                    return new TransferingMessageView(message, getAvatarClickListener(message.fromId), transferClickListener);
                case 10032:
                    return new DoctorOrderMessageView(message, getAvatarClickListener(message.fromId));
                case 10033:
                    return new HealthPlanMsgView(message, getAvatarClickListener(message.fromId));
                case 10047:
                case 10064:
                case 10066:
                    return new ComminicationLastTimeInfoView(message, getAvatarClickListener(message.fromId));
                case 10051:
                    return new UserConsultingMsgView(message, getPeerClickListener(message.toId));
                case 10056:
                    return new VideoInterrogationMessageView(message, getAvatarClickListener(message.fromId), videoCardClickListener, doctorInfo);
                case 10057:
                    // Rewrites msgText on the message object itself, replacing each "-1" with a
                    // formatted string resource, before the view is built from it.
                    if (message.msgText.contains("-1")) {
                        message.msgText = message.msgText.replace("-1", this.getString(R.string.video_right_minus, "-1"));
                    }
                    return new OvertimeCompensationMsgView(message);
                case 10058:
                case 10059:
                case 10061:
                case 10063:
                    return new OvertimeCompensationMsgView(message);
                case 10060:
                    return new VisitingDetectionMsgView(message);
                case 10062:
                    return new DiagnosisPrescriptionMsgView(message, getAvatarClickListener(message.fromId));
                case 20000:
                    return new PrescriptionMsgView(message);
                case 80001://关键词搜索列表
                    return new KeywordHighLightMsgView(message);
                default:
                    break;
            }
        } else if (1 == message.userType) {// 患者自己
            // Patient-side messages: 10053 and msgType 1 with type 4 both use the sent
            // leave-message view with the item listener and peer-click listener.
            switch (message.msgType) {
                case 1:
                    if (4 == message.type) {
                        return new LeaveMsgSendedView(message, getItemListener(), getPeerClickListener(message.fromId));
                    }
                    break;
                case 10018:
                case 10054:
                    return new CloseMsgView(message);
                case 10053://用户给医生的留言
                    return new LeaveMsgSendedView(message, getItemListener(), getPeerClickListener(message.fromId));
                case 10067:
                    return new UserPrescriptionAgainMsgView(message, getPeerClickListener(message.fromId));
                default:
                    break;
            }
        }

        // Reached after any break in either switch, and for user types other than 0 and 1.
        return super.createItemView(message);
    }

    @Override
    public void handleReceivedMessage2(MessageIm message) {

        // Null messages are ignored; outside a NewConsultChatActivity the message is only logged
        // and the activity is not notified.
        if (message == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof NewConsultChatActivity)) {
            Log.log2File(TAG, "handleReceivedMessage()---> activity is " + activity);
            return;
        }
        // The cases intentionally fall through: 10011/10013 stop the timer, then hide the
        // keyboard, then log and maybe poll; 10002 starts at the keyboard step. After the switch,
        // every message that gets past the checks is forwarded to the activity, whatever its type.
        switch (message.msgType) {
            case 10011:
            case 10013:
                stopTimer();
            case 10002:
                AndroidUtil.hideIME(getActivity(), true);
            case 10005:
            case 10007:
            case 10008:
            case 10015:
            case 10022:
            case 10051:
            case 10054:
                Log.log2File(TAG, "收到状态变更消息,type = " + message.msgType);
                // Status polling is started only while the activity reports it can show video for
                // the target doctor; otherwise the status message is only logged.
                if (isInConsulting()) {
                    startPollingChangeStatus(message);
                }
                break;
            case 10023:
            case 10024:
                // 10023 and 10024 ask the activity to query doctor selection and skip the
                // status-polling path.
                bindScrollListener();
                break;
            default:
                break;
        }
        ((NewConsultChatActivity) activity).onChatMessageArrived(message);
    }

    /**
     * register the broadcast receiver
     */
    public void registerReceiver2() {
        // Does nothing without a valid activity; onActivityCreated is the only caller shown, so
        // the receiver is never registered in that case.
        if (!isActivityValid()) {
            Log.log2File(TAG, "registerBroadcastReceiver()--activity is null");
            return;
        }
        // Any exception from registration is logged as a duplicate registration and swallowed, so
        // the fragment keeps running without the receiver.
        try {
            intentFilter = new IntentFilter();
            intentFilter.addAction("action_calculate_consulting_time");
            intentFilter.addAction(QueuePollingTask.ACTION_QUEUE_POLLING);
            intentFilter.addAction("action_status_update");
            getActivity().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Log.log2File(TAG, "Broadcast重复注册");
        }
    }

    /**
     * Unregistering a receiver that was never registered throws; that is caught and logged, so
     * onDestroy is safe to run in any state.
     */
    protected void unregisterReceiver3() {
        try {
            if (getActivity() != null)
                getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.d(TAG, "Receiver not registered");
        }
    }

    /**
     * Queue polling is tied to the target doctor id and the current activity; it is stopped again
     * by refreshConsultingPage through stopQueuePolling.
     */
    protected void startQueuePolling() {
        if (!isActivityValid()) {
            Log.log2File(TAG, "startQueuePollingService()--activity is null");
            return;
        }
        Log.log2File(TAG, "start queue polling status");
        // The task is fetched from getInstance only once and then reused, so later calls restart
        // the same object.
        queuePollingTask = queuePollingTask == null ? QueuePollingTask.getInstance() : queuePollingTask;
        queuePollingTask.startPolling(getActivity(), getTargetDoctorId());
        Log.log2File("Handler", "start polling,mQueueTask=" + queuePollingTask);
    }

    /**
     * 轮询咨询状态变化
     */
    protected void startPollingChangeStatus(MessageIm message) {
        if (!isActivityValid()) {
            Log.log2File(TAG, "startPollingChangeStatus()--activity is null");
            return;
        }

        // Only a 10013 message keeps its text; the receiver's queue-polling path passes null and
        // so clears statusMessage.
        if (message != null && message.msgType == 10013) {
            statusMessage = message.msgText;
        } else {
            statusMessage = "";
        }
        Log.log2File(TAG, "start polling changed status");
        // Same reuse pattern as the queue task: the instance is fetched once and startPolling is
        // called again on each status trigger.
        pollingChangeStatusTask = pollingChangeStatusTask == null ? PollingChangeStatusTask.getInstance() : pollingChangeStatusTask;
        pollingChangeStatusTask.startPolling(getActivity(), getTargetDoctorId());
        Log.log2File("Handler", "new Message!start polling Changed status,mPollingTask=" + pollingChangeStatusTask);
    }

    /**
     * Safe to call before polling ever started, because the null task is skipped.
     */
    protected void stopQueuePolling() {
        Log.log2File("Handler", "stop polling, mQueueTask=" + queuePollingTask);
        if (queuePollingTask != null)
            queuePollingTask.stop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_chat_consultation;
    }

    @Override
    protected void findViews2(View view) {
        super.findViews2(view);
        moreLayout = (LinearLayout) view.findViewById(R.id.ll_layout_more);
        progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        // The progress area starts hidden; showProgress, updateProgress and updateTimer reveal it.
        progressLayout.setVisibility(View.GONE);

        progressTextStart = (TextView) view.findViewById(R.id.tv_progress_2);
        progressTextMiddle = (TextView) view.findViewById(R.id.tv_progress_3);
        progressTextEnd = (TextView) view.findViewById(R.id.tv_progress_4);

        timerProgressBar = (ProgressBar) view.findViewById(R.id.progress_timer);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
    }

    /**
     * Height for the bottom "more" area: at least a third of the screen, or the larger gap below
     * the content layout. Example: screen 1920 gives 640; if the content bottom is at 1000 the gap
     * is 920, which is used; if it is at 1500 the gap is 420, so 640 is kept.
     */
    public int getBottomMoreHeight2() {
        int screenHeight = ScreenUtil.getScreenHeight(getActivity());
        Log.d(TAG, "getBottomMoreHeight()---->screenHeight = " + screenHeight);
        int height = screenHeight / 3;

        if (contentLayout != null) {
            Rect rect = new Rect();
            contentLayout.getGlobalVisibleRect(rect);
            Log.d(TAG, "getBottomMoreHeight()---->screenHeight = " + rect.bottom);
            // When the content layout is not yet laid out or is off screen, the rect may be empty
            // and the gap computed from it can differ; the one-third floor still applies.
            if (screenHeight - rect.bottom >= height) {
                height = screenHeight - rect.bottom;
            }
        }

        return height;
    }

    /**
     * Both values are seconds. A total of 0 means there is no timed service, so the alarm is
     * cancelled and the bar hidden; otherwise the bar's maximum becomes the total.
     */
    public void updateTimer(int serviceTime, int serviceTotalTime) {
        if (serviceTotalTime == 0) {
            stopTimer();
            hideProgress();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            timerProgressBar.setMax(serviceTotalTime);

            // A service still running restarts the time service from the current second, which
            // also sets the progress; once time is up the bar is simply filled.
            if (serviceTime < serviceTotalTime) {
                startConsultingTimeService(serviceTime);
            } else {
                timerProgressBar.setProgress(serviceTotalTime);
            }
            // Labels mark one third, two thirds (shift by one doubles) and the full length.
            // Example: total 1800 gives 600, 1200 and 1800, shown as 10′, 20′ and 30′. A total
            // below 3 gives thirds of 0, and formatTime turns those into empty labels.
            int thirdTime = serviceTotalTime / 3;
            progressTextStart.setText(formatTime(thirdTime));
            progressTextMiddle.setText(formatTime(thirdTime << 1));
            progressTextEnd.setText(formatTime(serviceTotalTime));
        }
    }

    /**
     * Formats seconds as optional hours, then minutes and seconds. Example: 3725 gives "1:", 125 %
     * 3600 = 125, so 2′, and 3725 % 60 = 5, so 5″, making "1:2′5″"; 1200 gives "20′" because zero
     * seconds are dropped. 0 returns an empty string.
     */
    private String formatTime(int time) {
        if (time == 0)
            return "";
        // Hours appear only when time is at least 3600; minutes are always shown, even as 0′ (for
        // example, 30 gives "0′30″").
        String hour = time / 3600 > 0 ? (time / 3600 + ":") : "";
        int minutueTime = time % 3600;
        String min = (minutueTime / 60) + "′";
        String sec = time % 60 == 0 ? "" : ((time % 60) + "″");
        return hour + min + sec;
    }

    /**
     * Draws the current second right away, then hands the same value to ConsultingTimeService,
     * which reports progress back through the time broadcast handled by the receiver.
     */
    private void startConsultingTimeService(int serviceCurrentTime) {
        updateProgress(serviceCurrentTime);
        Intent intent = new Intent(getActivity(), ConsultingTimeService.class);
        intent.putExtra("SERVICE_SEC", serviceCurrentTime);
        getActivity().startService(intent);
    }

    /**
     * Hides the bar and cancels the alarm for ConsultingTimeService under the same action name the
     * receiver listens for.
     */
    protected void stopTimer() {
        hideProgress();
        AlarmUtil.stopAlarm(getActivity(), ConsultingTimeService.class, "action_calculate_consulting_time");
    }

    public void showProgress() {
        if (progressLayout != null)
            progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Always shows the bar first, so a progress update also undoes an earlier hideProgress.
     */
    public void updateProgress(int sec) {
        showProgress();
        if (timerProgressBar != null)
            timerProgressBar.setProgress(sec);
    }

    public void hideProgress() {
        if (progressLayout != null)
            progressLayout.setVisibility(View.GONE);
    }

    /**
     * The key is the doctorId field, which is 0 until a STATUS_IN_CONFIRM status assigns it.
     */
    @Override
    protected long getChatKey() {
        return doctorId;
    }

    /**
     * The userId argument is not used: the doctor id comes from the clicked view's tag, and
     * untagged views do nothing, unlike the shared peer listener.
     */
    @Override
    protected View.OnClickListener getAvatarClickListener(long userId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    openDoctorPage(String.valueOf(tag));
                }
            }
        };
    }

    /**
     * 通知chatActvity界面“查看更多”
     */
    public void notifyChatActivity() {
        // Shown "load more" action on transfer cards; it reaches the activity only when that is a
        // NewConsultChatActivity.
        if (getActivity() instanceof NewConsultChatActivity) {
            ((NewConsultChatActivity) getActivity()).onChronicDoctorSelected();
        }
    }

    /**
     * Every peer view shares the same listener, whatever uid is passed.
     */
    @Override
    protected View.OnClickListener getPeerClickListener(long uid) {
        return clickListener;
    }

    /**
     * Clears both the base bottom views and the "more" area before rebuilding, so a stale panel
     * never stays on top of the new one.
     */
    public void refreshConsultingPage() {
        removeAllBottomViews();
        clearBottomView();
        if (getConsultingContextModel() != null) {// 刷新上下文
            // 停止队列状态轮询(如果存在)
            stopQueuePolling();
            // doctorInfo is refreshed from the arguments model before the reload so that video
            // cards created afterwards get the current doctor.
            doctorInfo = getConsultingContextModel().getDoctorInfo();
            // 根据上下文信息布置页面
            showConsultingContext(getConsultingContextModel());
        } else {
            MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
        }
    }

    /**
     * 进入im页面
     *
     * @param model
     */
    protected void showConsultingContext(ConsultingContextModel model) {
        if (!isActivityValid()) {
            return;
        }
        // The loading indicator stays up until a handler case calls hideLoading for the data
        // presenter's result.
        showLoading("");
        if (consultingDataPresenter == null) {
            consultingDataPresenter = new ConsultingDataPresenter(getActivity(), getNoLeakHandler());
        }
        consultingDataPresenter.loadConsultingContext(model);
    }

    /**
     * Central result switch for all presenters sharing the handler; it does nothing once the
     * activity is invalid. Nearly every case hides the loading indicator first, and unknown codes
     * are ignored.
     */
    protected void handleServiceMessage(Message message) {
        if (isActivityValid() && message != null) {
            switch (message.what) {
                case 1090:/* 用户操作异常 */
                    Log.d(TAG, "用户操作异常!");
                    hideLoading();
                    MessageUtil.showShortToast(getActivity(), (String) message.obj);
                    break;
                case 1091:/* 用户操作出错 */
                    Log.d(TAG, "用户操作出错!");
                    hideLoading();
                    MessageUtil.showShortToast(getActivity(), (String) message.obj);
                    break;
                case 1092:/* 评价成功 */
                    Log.d(TAG, "评价成功!");
                    hideLoading();
                    // The bottom panels are removed before the activity is finished, so nothing
                    // stays clickable while the page closes.
                    removeAllBottomViews();
                    MessageUtil.showShortToast(getActivity(), R.string.evaluate_success);
                    if (getActivity() != null) {// 关闭页面
                        getActivity().finish();
                    }
                    break;
                case 1093:
                case 1095:
                    Log.d(TAG, "确认问诊or续费成功!");
                    hideLoading();
                    // The status is moved to in-consulting only when the result carries a
                    // ConsultingInfo; other payloads only hide the loading indicator.
                    if (message.obj instanceof ConsultingInfo) {
                        updateConsultingStatus(ConsultingStatus.STATUS_IN_CONSULTING.code);
                        onConsultingStarted(((ConsultingInfo) message.obj));
                    }
                    break;
                case 1094:
                    Log.d(TAG, "自动确认失败!");
                    hideLoading();
                    // 排队确认
                    long uid = (getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId);

                    // With no consulting info the id falls back to 0, and the enter-consult panel
                    // is shown so the user can confirm by hand.
                    showEnterConsult3(uid);
                    break;
                case 1096:/* 用户操作成功 */
                    Log.d(TAG, "用户操作成功!");
                    hideLoading();
                    if (message.obj instanceof ConsultingInfo) {
                        handleConsultingInfo(((ConsultingInfo) message.obj), null, null);
                    }
                    break;
                case 1101:/* 用户操作状态过期 */
                    Log.d(TAG, "用户操作状态过期!");
                    hideLoading();
                    // The expired-state path clears the panels and restarts status polling with no
                    // message, which also resets statusMessage.
                    removeAllBottomViews();
                    startPollingChangeStatus(null);/* 重新轮询状态 */
                    break;
                case 1110:
                case 1111:
                    hideLoading();
                    MessageUtil.showShortToast(getActivity(), (String) message.obj);
                    break;
                case 1112:
                    hideLoading();
                    if (message.obj instanceof ConsultingInfo) {
                        ConsultingInfo consultingInfo = (ConsultingInfo) message.obj;
                        // The returned info replaces the fragment's current info before the new
                        // consult page is opened with its entrance doctor id and service type.
                        this.consultingInfo = consultingInfo;
                        startActivity(ConsultIntentFactory.createConsultIntent(getActivity(), consultingInfo.entranceDoctorId, "", consultingInfo.serviceType, SourceFromMask.getDoctorConsultSource()));
                    }
                    break;
                case 1130:
                    hideLoading();
                    MessageUtil.showShortToast(getActivity(), R.string.server_error_GET_DATA_FAILED_5000003);
                    removeAllBottomViews();
                    break;
                case 1131:
                case 1132:
                case 1133:
                case 1134:
                case 1135:
                case 1136:
                case 1137: {
                    hideLoading();
                    // The payload is cast without a type check; a null payload falls back to the
                    // fragment's own info and balance result, with empty ext properties.
                    ConsultingContextModel consultingContextModel = (ConsultingContextModel) message.obj;

                    // The ext properties are empty whenever either the model or its consulting
                    // context is null.
                    handleConsultingInfo(consultingContextModel == null ? getConsultingInfo() : consultingContextModel.getConsultingInfo(),
                            consultingContextModel == null ? getCheckUserBalanceResult() : consultingContextModel.getCheckUserBlanceResult(),
                            consultingContextModel != null && consultingContextModel.consultingContext != null ? consultingContextModel.consultingContext.extProperties : "");
                    break;
                }
                case 1138:
                    hideLoading();
                    MessageUtil.showShortToast(getActivity(), "您安装的版本过低,请升级最新版本后再试!");
                    break;
                case 1139:
                case 1150:
                case 1151: {
                    hideLoading();
                    // 1139, 1150 and 1151 pass a button listener that queries doctor selection,
                    // while 1140 passes none; both do nothing when the payload is not a
                    // ConsultingContextModel.
                    if (message.obj instanceof ConsultingContextModel) {
                        onConsultingFinished((ConsultingContextModel) message.obj, new ISingleBtnClickListener() {
                            @Override
                            public void doPositiveClick() {
                                bindScrollListener();
                            }
                        });
                    }
                    break;
                }
                case 1140:
                    hideLoading();
                    if (message.obj instanceof ConsultingContextModel) {
                        onConsultingFinished((ConsultingContextModel) message.obj, null);
                    }
                    break;
                case 1152: {
                    hideLoading();
                    // An OperationInfo result carries both the new consulting info and the ext
                    // properties for the status switch; no balance result is passed.
                    if (message.obj instanceof OperationInfo) {
                        OperationInfo info = ((OperationInfo) message.obj);
                        handleConsultingInfo(info.consultingInfo, null, info.extProperties);
                    }
                    break;
                }

                case 1160:
                case 1161:
                    hideLoading();
                    EventTracker.track(getActivity(), "IM_Queue_Phone_Submit", "error");
                    MessageUtil.showShortToast(getActivity(), (String) message.obj);
                    break;
                case 1162:/* 手机号提交成功 */
                    hideLoading();
                    EventTracker.track(getActivity(), "IM_Queue_Phone_Submit", "success");
                    MessageUtil.showShortToast(getActivity(), R.string.cellphpne_submit_success);
                    // After a successful phone submission the popup is closed and the field
                    // cleared, so a later exit or phone popup starts fresh.
                    if (phonePopup != null) {
                        phonePopup.dismiss();
                        phonePopup = null;
                    }
                    break;
                // 1180 only hides the loading indicator.
                case 1180:
                    hideLoading();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 操作不同的咨询类型,刷新input area和viewpual
     *
     * @param consultingInfo
     */
    protected void handleConsultingInfo(ConsultingInfo consultingInfo, CheckUserBalanceResult checkUserBalanceResult, String extProperties) {

        // A null info keeps the previous consulting info; a non-null one is stored even if its
        // status turns out to be empty.
        if (consultingInfo == null)
            return;

        this.consultingInfo = consultingInfo;

        // 1.得到状态
        if (consultingInfo == null || TextUtils.isEmpty(consultingInfo.consultingStatus)) {
            return;
        }

        String status = consultingInfo.consultingStatus;

        // Any status that is not a timing status cancels the progress timer before the page
        // changes.
        if (!ConsultingStatus.isTimingStatus(status)) {
            stopTimer();
        }

        Log.d(TAG, "operateConsultingStatus()-->status = " + status);

        //更改右上角状态
        updateConsultingStatus(status);

        // Login for video calls is attempted for service statuses other than queueing;
        // initJustalkLogin further limits it to video-doctor consults.
        if (ConsultingStatus.isServiceStatus(status) && !ConsultingStatus.STATUS_IN_QUEUE.code.equals(status)) {
            initJustalkLogin();
        }
        // 2.根据不同状态处理页面
        try {
            // fromCode or a branch handler may throw; the catch below only logs the status, so the
            // page is left as it was.
            switch (ConsultingStatus.fromCode(status)) {
                case STATUS_IN_FINISH:
                case STATUS_IN_SUBMIT_QUESTION:
                    // The new info is written into the arguments model so onConsultingFinished
                    // sees the latest status when it reads the context.
                    ConsultingContextModel contextModel = getConsultingContextModel();
                    if (contextModel != null && contextModel.consultingContext != null) {
                        contextModel.consultingContext.consultingInfo = consultingInfo;
                    }
                    onConsultingFinished(contextModel, null);
                    break;
                case STATUS_IN_ROBOT:
                    MessageUtil.showShortToast(getActivity(), "您安装的版本过低,请升级最新版本后再试!");
                    break;
                case STATUS_IN_PAY:/* 待支付 */
                    showPayGuide(extProperties);
                    break;
                case STATUS_IN_QUEUE:/* 排队状态 */
                    onQueueInfo(consultingInfo);
                    startQueuePolling();
                    break;
                case STATUS_IN_CONFIRM:/* 进入咨询 */
                    // A positive doctor id from the server becomes the chat key; otherwise the
                    // target doctor id is used.
                    doctorId = consultingInfo.doctorId > 0 ? consultingInfo.doctorId : getTargetDoctorId();
                    enterConsulting(consultingInfo.serviceOrderItemId);
                    break;
                case STATUS_IN_CONSULTING://进入聊天室
                    onConsultingStarted(consultingInfo);
                    break;
                case STATUS_IN_RESOLVE://咨询接近尾声
                    // The long second counts are converted to int before being passed to the
                    // progress timer; the resolve panel is then added below it.
                    updateTimer(new Long(consultingInfo.serviceCurrentTime).intValue(), new Long(consultingInfo.serviceTotalTime).intValue());
                    showResolveView(consultingInfo);
                    break;
                case STATUS_IN_RENEWAL:/* 继续服务,续费 */
                    // The service time comes from the arguments model's item info, and is 0 when
                    // none is present.
                    showRenewalView3(consultingInfo, getServiceTime(), checkUserBalanceResult);
                    break;
                case STATUS_IN_POST_COMMENT:/* 评价 */
                    showEvaluate(consultingInfo.serviceOrderItemId);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Only the status is logged; the exception itself is dropped.
            Log.d(TAG, "operateContextInImPage()--consultingStatus = " + status);
        }

    }

    /**
     * Logs in only for video-doctor consults, when the global init state equals 1 and an activity
     * exists; each call creates a new login manager.
     */
    void initJustalkLogin() {
        int serviceType = getConsultingInfo() == null ? 0 : getConsultingInfo().serviceType;
        if (serviceType == ConsultType.VIDEO_DOCTOR) {
            Log.i(TAG, "justalk login");
            if (JustalkInitState.JUSTALK_INIT_STATE == 1 && getActivity() != null) {
                justalkLoginManager = new JustalkLoginManager(getActivity());
                justalkLoginManager.login();
            }
        }
    }

    /**
     * Reads back the model stored by createArguments; it returns null when there are no arguments
     * or no model under that key.
     */
    protected ConsultingContextModel getConsultingContextModel() {
        return getArguments() == null ? null : (ConsultingContextModel) getArguments().getSerializable("consulting_context_model");
    }

    protected CheckUserBalanceResult getCheckUserBalanceResult() {
        ConsultingContextModel model = getConsultingContextModel();
        return model == null ? null : model.getCheckUserBlanceResult();
    }

    /**
     * 本地没有的信息从getConsultingContextModel()去取，
     *
     * @return
     */
    protected ConsultingInfo getConsultingInfo() {
        // The field set by handleConsultingInfo wins; only when it is null is the info read from
        // the arguments model.
        return consultingInfo == null ? getConsultingContextModel() == null ? null : getConsultingContextModel().getConsultingInfo() : consultingInfo;
    }

    /**
     * 从getConsultingContextModel()去取
     *
     * @return
     */
    protected DoctorInfo getDoctorInfo2() {
        return getConsultingContextModel() == null ? null : getConsultingContextModel().getDoctorInfo();
    }

    /**
     * Returns 0 when either the model or its item info is missing.
     */
    protected long getServiceTime() {
        ItemInfo item = getConsultingContextModel() == null ? null : getConsultingContextModel().getItemInfo();
        return item == null ? 0 : item.serviceTime;
    }

    /**
     * The menu gets the parsed status plus the model's service type, or 0 when there is no model;
     * other hosts only log.
     */
    public void updateConsultingStatus(String status) {
        if (getActivity() instanceof NewConsultChatActivity) {
            ((NewConsultChatActivity) getActivity()).updateMenuForStatus(com.pingan.consultation.constant.ConsultStatus.parse(status), getConsultingContextModel() == null ? 0 : getConsultingContextModel().getServiceType());
        } else {
            Log.log2File(TAG, "activity is " + getActivity());
        }
    }

    private void bindScrollListener() {
        if (getActivity() instanceof NewConsultChatActivity) {
            ((NewConsultChatActivity) getActivity()).queryChooseDoctor();
        }
    }

    protected void notifyChatActivityReset() {
        if (getActivity() instanceof NewConsultChatActivity) {
            ((NewConsultChatActivity) getActivity()).resendFailedMessages();
        }
    }

    @Override
    protected void addBottomView(LinearLayout bottomView) {
        // Clears the "more" area after the base class adds the panel; any panel except the queue
        // view also closes the popup and the loading indicator, so a queue panel keeps the phone
        // popup open.
        super.addBottomView(bottomView);
        clearBottomView();
        if (bottomView != null && !(bottomView instanceof QueueView)) {

            if (phonePopup != null) {
                phonePopup.dismiss();
                phonePopup = null;
            }
            hideLoading();
        }
    }

    @Override
    public void removeAllBottomViews() {
        // Clears the "more" area before the base removal so both areas end up empty together.
        clearBottomView();
        super.removeAllBottomViews();
    }

    /**
     * Replaces, never stacks: the area holds at most the one view passed in, and null views or a
     * missing layout are ignored.
     */
    protected void setMoreView(View bottomView) {
        if (bottomView != null && moreLayout != null) {
            moreLayout.removeAllViews();
            moreLayout.addView(bottomView);
        }
    }

    public void clearBottomView() {
        if (moreLayout != null) {
            moreLayout.removeAllViews();
        }
    }

    /**
     * 提交评价页面
     */
    protected void showEvaluate(final long scheduleId) {
        // The evaluation is submitted through submitComment for the captured schedule id; on
        // success, handler code 1092 finishes the activity.
        EvaluteView evaluteView = EvaluteView.getInstance(getActivity());
        if (evaluteView != null) {
            evaluteView.setEvaluteListener(new EvaluteView.IEvaluateRequesListener() {
                @Override
                public void onEvaluateRequest(PostCommentParam commentParam) {
                    submitComment(scheduleId, commentParam);
                }
            });
            addBottomView(evaluteView);
        }
    }

    /**
     * 显示排队手机号提交弹窗
     */
    public void showPhoneSubmitPop(final long scheduleId) {
        if (!isActivityValid()) {
            return;
        }

        // Any earlier popup is dismissed before the field is overwritten, so only one stays open.
        if (phonePopup != null)
            phonePopup.dismiss();
        // The entered number is submitted for the same schedule id the popup was opened with.
        phonePopup = ConsultPopUtils.showPhoneSubmitPop(getActivity(), scheduleId, new ConsultPopUtils.IPhoneNumberListener() {
            @Override
            public void onPhoneNumberRequest(String phoneNumber) {
                submitPhoneCall(scheduleId, phoneNumber);
            }
        });
    }

    /**
     * Here it only switches the menu to finished; the model and listener are accepted but not used
     * at this level.
     */
    protected void onConsultingFinished(ConsultingContextModel contextModel, ISingleBtnClickListener singleBtnClickListener) {
        updateConsultingStatus(ConsultingStatus.STATUS_IN_FINISH.code);
    }

    /**
     * 支付指导 - 待支付
     */
    public void showPayGuide(final String extProperties) {
        // Sets the pay state on the menu first, then shows the pay panel when an instance is
        // available.
        updateConsultingStatus(ConsultingStatus.STATUS_IN_PAY.code);
        BeginGuideView beginGuideView = BeginGuideView.getInstance(getActivity());
        if (beginGuideView != null) {
            beginGuideView.setCustomClickListener(getString(R.string.video_order_to_pay_tips), getString(R.string.video_order_pay_btn_text), getResources().getColor(R.color.text_pop_orange), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pay button passes extProperties to openDoctorPage as the page id string.
                    openDoctorPage(extProperties);
                }
            });
            addBottomView(beginGuideView);
        }
    }

    /**
     * The current doctor id comes from the arguments model, falling back to the target doctor id
     * when the model has no doctor.
     */
    private void openDoctorPage(String doctorId) {
        ConsultIntentFactory.openPage(getActivity(), doctorId, getDoctorInfo2() == null ? getTargetDoctorId() : getDoctorInfo2().doctorId);
    }

    public void onQueueInfo(ConsultingInfo consultingInfo) {

    }

    /**
     * 排队确认
     *
     * @param scheduleId
     */
    public void enterConsulting(long scheduleId) {
        // Confirms at once only when the activity reports an active video-capable consult and the
        // id is positive; otherwise the user confirms from the panel.
        if (isInConsulting() && scheduleId > 0) {
            confirmConsulting(scheduleId, true);
        } else {
            showEnterConsult3(scheduleId);
        }
    }

    /**
     * The panel's listener confirms the captured schedule id with fromQueue true; a null panel is
     * only logged.
     */
    private void showEnterConsult3(final long scheduleId) {
        EnterConsultView enterConsultView = EnterConsultView.getInstance(getActivity());
        if (enterConsultView != null) {
            enterConsultView.setOnEnterConsultListener(new EnterConsultView.IEnterConsultListener() {
                @Override
                public void onEnterConsult() {
                    confirmConsulting(scheduleId, true);
                }
            });
            addBottomView(enterConsultView);
        } else {
            Log.log2File(TAG, "showEnterConsult()---> resolveView is null!");
        }
    }

    /**
     * 进入聊天室
     */
    protected void onConsultingStarted(ConsultingInfo consultingInfo) {

    }

    /**
     * 咨询即将结束
     */
    protected void showResolveView(ConsultingInfo info) {
        // A null info gives schedule id 0 for the resolve request.
        final long uid = info == null ? 0 : info.serviceOrderItemId;
        ResolveView resolveView = ResolveView.getInstance(getActivity());
        if (resolveView != null) {
            resolveView.setResolveListener(new ResolveView.IResolveListener() {
                @Override
                public void onConcern(boolean isRight) {
                    // The choice maps to a reject flag: isRight sends 0 and otherwise 1.
                    requestResolve(uid, (isRight ? 0 : 1));
                }
            });
            addBottomView(resolveView);
        } else {
            Log.log2File(TAG, "showResolve()---> resolveView is null!");
        }
    }

    /**
     * 续费咨询
     *
     * @param consultingInfo
     */
    public void showRenewalView3(final ConsultingInfo consultingInfo, long serviceTime, final CheckUserBalanceResult checkUserBalanceResult) {
        if (consultingInfo == null || !isActivityValid()) {
            return;
        }
        // Nothing is shown when the info is null or the activity is invalid; a missing panel
        // instance is only logged.
        RenewalView renewalView = RenewalView.getmInstance(getActivity());
        if (renewalView != null) {
            renewalView.setRenewalFeeListener(consultingInfo, serviceTime, checkUserBalanceResult, new RenewalView.IRenewalFeeListener() {
                @Override
                public void onClick(int feeNum, int feeType) {
                    // The renewal uses the selected fee count together with the captured order
                    // item id and balance result.
                    requestRenewal(consultingInfo.serviceOrderItemId, feeNum, checkUserBalanceResult);
                }
            });
            addBottomView(renewalView);
        } else {
            Log.log2File(TAG, "showRenewalView()---> resolveView is null!");
        }
    }

    public void onExitClicked() {
        if (!isActivityValid()) {
            return;
        }
        // With no consulting info there is nothing to leave, so any open popup is just dismissed.
        if (getConsultingInfo() == null) {
            if (phonePopup != null) {
                phonePopup.dismiss();
            }
            return;
        }
        // Only the pay and queue states can be exited: pay maps to FORCE_FINISH and queue to
        // QUIT_WAITINGQUEUE, and every other state gets the toast instead.
        String actionType = null;
        if (ConsultingStatus.STATUS_IN_PAY.code.equals(getConsultingInfo().consultingStatus)) {
            actionType = "FORCE_FINISH";
        } else if (ConsultingStatus.STATUS_IN_QUEUE.code.equals(getConsultingInfo().consultingStatus)) {
            actionType = "QUIT_WAITINGQUEUE";
        }
        if (!TextUtils.isEmpty(actionType)) {
            final String finalActionType = actionType;
            // The exit popup is stored in phonePopup, so later addBottomView and success paths
            // dismiss it like the phone popup.
            phonePopup = ConsultPopUtils.showExitQueue(getActivity(), new ConsultPopUtils.IPopupExitListener() {
                @Override
                public void onExitClick() {
                    // The order item id is read again when the button is clicked, not when the
                    // popup opens, and falls back to 0.
                    requestConsultingAction(getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId, finalActionType);
                }
            });
        } else {
            // In other states the popup is dismissed but the field keeps its reference.
            MessageUtil.showShortToast(getActivity(), "网络手术中,不要着急哦");
            if (phonePopup != null) {
                phonePopup.dismiss();
            }
        }

    }

    /**
     * 通知chatActvity界面“主动发起视频”
     */
    public void notifyChatActivityJ() {
        // Forwards the video card's call action; it reaches the activity only when that is a
        // NewConsultChatActivity.
        if (getActivity() instanceof NewConsultChatActivity) {
            ((NewConsultChatActivity) getActivity()).onVideoPrepared();
        }
    }

    protected void startChatActivity(Context mContext, int consultID) {
        if (!isActivityValid()) {
            return;
        }
        startActivity(ConsultIntentFactory.createChatIntent(mContext, consultID));
        // The current activity is finished after starting the chat intent, so the chat replaces
        // this screen in the back stack.
        getActivity().finish();
    }

    /**
     * 将本地数据打包跳转到下一页面
     *
     * @param consultType
     * @param consultingContextModel
     */
    protected void startSkipActivity(int consultType, ConsultingContextModel consultingContextModel) {
        if (!isActivityValid()) {
            return;
        }
        // The doctor comes from the given model, then the arguments model, and finally the target
        // doctor id with an empty name.
        ConsultingSkipModel consultingSkipModel = new ConsultingSkipModel();
        consultingSkipModel.consultFeatures = consultingContextModel == null ? null : consultingContextModel.getConsultFeatures();
        consultingSkipModel.serviceType = consultType;
        DoctorInfo doctorInfo = consultingContextModel == null ? getDoctorInfo2() : consultingContextModel.getDoctorInfo();
        consultingSkipModel.doctorId = doctorInfo == null ? getTargetDoctorId() : doctorInfo.doctorId;
        consultingSkipModel.doctorName = doctorInfo == null ? "" : doctorInfo.name;
        consultingSkipModel.consultingInfo = getConsultingInfo();
        // Both chief-complaint fields are left null in the skip model.
        consultingSkipModel.chiefComplaintParam = null;
        consultingSkipModel.chiefComplaintExtendParam = null;
        startActivity(ConsultIntentFactory.createSkipIntent(getActivity(), consultType, consultingSkipModel));
    }

    /**
     * The leave-message page for the doctor of the model (the chat's doctor without one), for a
     * consult of the service type, with the model's consult features.
     */
    protected void toLeaveMsgActivity(ConsultingContextModel model, int serviceType) {
        if (!isActivityValid()) {
            return;
        }
        // With a null model the doctor comes from the arguments model; without a doctor, the
        // target id and an empty name are used.
        DoctorInfo doctor = model == null ? getDoctorInfo2() : model.getDoctorInfo();
        startActivity(LeaveMessageActivity.createIntentWithFeatures(getActivity(), doctor == null ? getTargetDoctorId() : doctor.doctorId,
                doctor == null ? "" : doctor.name, serviceType, model == null ? null : model.getConsultFeatures()));
    }

    /**
     * Reads the cached complaint under a fixed key; the result is only logged when present and is
     * not stored.
     */
    public void loadChiefComplaintCache() {
        if (!isActivityValid()) {
            return;
        }
        JsonCache<ChiefComplaintParam> jsonCache = new JsonCache<ChiefComplaintParam>(getActivity());
        jsonCache.setReadCacheListener(new JsonCache.ReadCacheListener<ChiefComplaintParam>() {

            @Override
            public void onSuccess(ChiefComplaintParam obj) {
                if (obj != null) {
                    Log.d(TAG, obj.toString());
                }
            }
        });
        // The read reports back through the listener set just above, so that listener has to be
        // registered first.
        jsonCache.read("ChiefComplaintParam_cache", ChiefComplaintParam.class);
    }

    /**
     * True only when the host is a NewConsultChatActivity that allows video for the target doctor
     * with 0 as its second argument.
     */
    public boolean isInConsulting() {
        if (getActivity() instanceof NewConsultChatActivity && ((NewConsultChatActivity) getActivity()).canShowVideo(getTargetDoctorId(), 0)) {
            return true;
        }
        return false;
    }

    /**
     * Without consulting info the phone number is submitted for schedule id 0.
     */
    public void submitQueueCellphone(String phoneNumber) {
        // The phone number is submitted through the phone submit presenter.
        submitPhoneCall(getConsultingInfo() == null ? 0 : getConsultingInfo().serviceOrderItemId, phoneNumber);
    }

    /**
     * Like the other action requests, this creates the shared action presenter lazily and shows
     * loading; the result arrives at handleServiceMessage.
     */
    public void requestConsultingAction(long scheduleId, String actionType) {
        if (getActivity() == null) {
            return;
        }
        if (actionPresenter == null) {
            actionPresenter = new ConsultingActionPresenter(getActivity(), getNoLeakHandler());
        }
        // Loading is shown before the request, and the handler case for the result is expected to
        // hide it.
        showLoading("");
        actionPresenter.requestAction(scheduleId, actionType);
    }

    public void submitComment(long scheduleId, PostCommentParam commentParam) {
        if (getActivity() == null) {
            return;
        }
        if (actionPresenter == null) {
            actionPresenter = new ConsultingActionPresenter(getActivity(), getNoLeakHandler());
        }
        showLoading("");
        actionPresenter.postComment(scheduleId, commentParam);
    }

    /**
     * @param scheduleId
     * @param fromQueue
     */
    public void confirmConsulting(long scheduleId, boolean fromQueue) {
        // Used by auto-confirm, the enter panel and video cards; on failure, code 1094 falls back
        // to the manual enter panel.
        if (getActivity() == null) {
            return;
        }
        if (actionPresenter == null) {
            actionPresenter = new ConsultingActionPresenter(getActivity(), getNoLeakHandler());
        }
        showLoading("");
        actionPresenter.confirm(scheduleId, fromQueue);
    }

    /**
     * Only the fee count and balance result are sent with the schedule id; success comes back with
     * code 1095 together with confirmation.
     */
    public void requestRenewal(long scheduleId, int count, CheckUserBalanceResult checkUserBalanceResult) {
        if (getActivity() == null) {
            return;
        }
        if (actionPresenter == null) {
            actionPresenter = new ConsultingActionPresenter(getActivity(), getNoLeakHandler());
        }
        showLoading("");
        actionPresenter.renewal(scheduleId, count, checkUserBalanceResult);
    }

    /**
     * 提交诊断结果
     */
    private void requestResolve(long scheduleId, long reject) {
        // Unlike the other request methods this one does not check getActivity before building the
        // presenter.
        if (resolvePresenter == null) {
            resolvePresenter = new ResolvePresenter(getActivity(), getNoLeakHandler());
        }
        showLoading("");
        resolvePresenter.submitResolve(scheduleId, reject);
    }

    /**
     * 排队提交手机
     *
     * @param scheduleId
     * @param phone
     */
    final void submitPhoneCall(long scheduleId, String phone) {
        if (getActivity() == null) {
            return;
        }
        // The phone presenter shares the same handler, so success and failure arrive as codes
        // 1162, 1160 and 1161.
        if (phoneSubmitPresenter == null) {
            phoneSubmitPresenter = new CellPhoneSubmitPresenter(getActivity(), getNoLeakHandler());
        }
        showLoading("");
        phoneSubmitPresenter.submitPhone(scheduleId, phone);
    }
}
