/*
 * A base screen for a consultation chat with one doctor. It sends each server request through
 * NetManager with a callback object that holds this activity, and it turns the user's consulting
 * status into a title-bar menu, pop-up prompts from popClickUtil and a consult timer run by
 * ConsultingTimeService. State shared across calls includes doctorId, userStatus,
 * enterConsultPending and the two server times that getDuringTime compares. onCreate must run
 * first because it creates securePrefUtil. initBottomView or initPopClickUtil must then run before
 * any show method, since every prompt goes through popClickUtil. A status flows from
 * fetchUserStatus to handleUserStatus or checkStatusDifferDoctor, then to a prompt, a follow-up
 * request or a timer change.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.QuitType;
import com.ixrovo.hm.sdk.android.entity.CheckResult;
import com.ixrovo.hm.sdk.android.entity.ConsultProfile;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.PostCommentParam;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.SecurePreferences;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.pingan.consultation.activity.DoctorDetailActivity;
import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.core.util.DigitalUtils;
import com.pingan.im.core.util.UserIMUtil;
import com.pingan.papd.R;
import com.pingan.papd.config.ConsultConfig;
import com.pingan.papd.im.ConsultingTimeService;
import com.pingan.papd.im.ImCode.MenuType;
import com.pingan.papd.im.ImSecurePreferenceUtil;
import com.pingan.papd.im.util.ImPopClickUtil;
import com.pingan.papd.ui.views.msg.ILeaveMessageListener;
import com.pingan.papd.ui.views.msg.IPostInfoResultListener;
import com.pingan.papd.ui.views.msg.ImChatBottomView;
import com.pingan.papd.utils.IntentExtraKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.fentanex.util.AndroidUtil;
import org.fentanex.util.MessageUtil;

/**
 * Subclasses must implement onCheckResult and may override the hooks that are empty here:
 * sendMessage, pullNewMessages, createSystemMessage, onDoctorProfileLoaded, onLoadingProgress and
 * hideLoading.
 */
public abstract class ImControlActivity extends ImageSelectActivity {
    public LinearLayout bottomLayout;
    public ImPopClickUtil popClickUtil;
    /**
     * A value of 0 means no doctor is set; openChatDetail shows a toast instead of opening a chat
     * in that case.
     */
    public long doctorId = 0L;
    /**
     * checkStatusSameDoctor sets this to the status's doctor, then resets it to doctorId when the
     * user is not consulting, queued, confirming or finished.
     */
    public long realDoctorId = 0L;
    /**
     * This may be null; postComment and agreeConsulting then send session 0, and
     * updateDoctorStatus skips the status check.
     */
    public UserStatus userStatus;
    protected String doctorName;
    protected DoctorProfile doctorProfile;
    protected ImSecurePreferenceUtil securePrefUtil;
    /**
     * When this is true and the user is IN_QUEUE, the enter-consult prompt is shown instead of the
     * queue. It is cleared as soon as it is used, so it takes effect only once.
     */
    protected boolean enterConsultPending;
    /**
     * This and lastRenewTime are server millisecond times copied from the status by
     * calculateConsultTime; getDuringTime treats their difference as the time the consult has run.
     */
    protected long sysCurrentTime;
    protected long lastRenewTime;
    protected ImChatBottomView chatBottomView;
    IPostInfoResultListener postInfoListener;
    ILeaveMessageListener leaveMessageListener;
    /**
     * This is built during field initialisation with this activity and attached to the input bar
     * the first time getChatBottomView runs.
     */
    protected View.OnClickListener buttonClickListener = new ChatButtonClickListener(this);
    private Handler handler = new Handler();

    /**
     * The keyboard is hidden through the activity, but the detail screen is started from the given
     * context with only the doctor id as an extra.
     */
    static void openDoctorDetail(ImControlActivity activity, Context context, long doctorId) {
        AndroidUtil.hideIME(activity, true);
        Intent intent = new Intent();
        intent.setClass(context, DoctorDetailActivity.class);
        intent.putExtra(IntentExtraKeys.DOCTOR_ID, doctorId);
        context.startActivity(intent);
    }

    // 将用户填写的问诊资料（描述、性别、年龄及附图）作为本地消息保存
    static void addConsultProfileMessages(ImControlActivity activity, ConsultProfile profile, long textMsgId,
            long imageMsgId, long toId) {
        // Any value other than exactly "FEMALE", null included, gets the male label.
        String gender = "FEMALE".equals(profile.gender) ? "女" : "男";
        int age = profile.age;
        // 年龄以月为单位，不足12个月按月显示
        String ageText = age < 12 ? age + "个月" : age / 12 + "岁";
        // addLocalMessage drops this message when textMsgId is below 1.
        activity.addLocalMessage(profile.description + "(" + gender + "," + ageText + ")", textMsgId, 10020, 5, toId, null);
        // An attachment is stored only when it has a positive id and a non-empty accessory. Its
        // msgType of 3 makes addLocalMessage store the text in msgImgUrl along with the scale.
        if (imageMsgId > 0L && !TextUtils.isEmpty(profile.otherAccessory)) {
            activity.addLocalMessage("tfs://" + profile.otherAccessory, imageMsgId, 3, 2, toId, profile.imageScale);
        }
    }

    /**
     * 发送消息
     *
     * @param obj
     * @param type
     */
    protected void sendMessage(final String obj, int type, int msgtype) {

    }

    @Override
    protected View getInputBarView() {
        // The same lazily built input bar that getChatBottomView and getBottomViewState return.
        return getChatBottomView();
    }

    protected void pullNewMessages() {

    }

    public abstract void onCheckResult(CheckResult result);

    @Override
    protected void onImageSelected(final String paramString) {
        // The selected path goes through sendMessage with msgtype 3, the same value that
        // addLocalMessage treats as an image.
        sendMessage(paramString, 0, 3);
    }

    protected void onDoctorProfileLoaded(DoctorProfile profile) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because calculateConsultTime, startConsultTimer and the IN_CONFIRM branch
        // of handleUserStatus save times through it.
        securePrefUtil = new ImSecurePreferenceUtil(this);
    }

    public final void initBottomView() {
        // The layout must contain im_bottom_layout; popClickUtil is built with it, and the input
        // bar is placed in it at once.
        bottomLayout = (LinearLayout) findViewById(R.id.im_bottom_layout);
        popClickUtil = new ImPopClickUtil(this, bottomLayout, getPopAnchorView());
        popClickUtil.showBottomView(getChatBottomView());
    }

    public final void initPopClickUtil() {
        // Used by screens without a bottom layout; one of the two init methods must run before any
        // show method, because each one dereferences popClickUtil.
        popClickUtil = new ImPopClickUtil(this, getPopAnchorView());
    }

    public final void setPostInfoListener(IPostInfoResultListener listener) {
        postInfoListener = listener;
    }

    public final void setLeaveMessageListener(ILeaveMessageListener listener) {
        leaveMessageListener = listener;
    }

    public View getPopAnchorView() {
        // Pop-ups are anchored to the root_view of the layout unless a subclass overrides this.
        return findViewById(R.id.root_view);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * A pending enter-consult takes priority and is consumed here. The queue branch reads
     * doctorProfile.doctorType, so a profile must already be set.
     */
    protected final void showQueue(Context context, int consultType) {
        if (enterConsultPending) {
            enterConsultPending = false;
            showEnterConsult(context);
        } else {
            popClickUtil.showQueue(consultType, doctorProfile.doctorType, new EnterQueueCallback(this, context));
        }
    }

    protected final void showEvaluater(Context context) {
        popClickUtil.showEvaluater(new EvaluatorCallback(this, context));
    }

    protected final void showResolve(Context context) {
        popClickUtil.showResolve(new ResolveCallback(this, context));
    }

    protected final void showBeginConsult(Context context, CheckResult result) {
        // The prompt text is the consult_duration string formatted with
        // ConsultConfig.CONSULT_TIME.
        popClickUtil.showBeginConsult(result, getString(R.string.consulting_room_consult_duration, ConsultConfig.CONSULT_TIME), new BeginConsultCallback(this, context));
    }

    private void showFirstAdvisory(Context context) {
        popClickUtil.showFirstAdvisory(new FirstAdvisoryCallback(this, context));
    }

    protected final void showAffirmConsult(Context context, CheckResult result) {
        popClickUtil.showAffirmConsult(result, getString(R.string.consulting_room_consult_duration, ConsultConfig.CONSULT_TIME), new AffirmConsultCallback(this, context));
    }

    protected final void showNewConsultReady(Context context, String content) {
        popClickUtil.showNewConsultReady(content, new NewConsultReadyCallback(this, context));
    }

    protected final void showEnterConsult(Context context) {
        popClickUtil.showEnterConsult(new EnterConsultCallback(this, context));
    }

    public final void submitInfo(Context context, String content, String id) {
        // A code of 0 goes to the callback; the IN_CONFIRM branch of handleUserStatus calls
        // postInfo with 1 instead.
        postInfo(context, content, id, 0);
    }

    private void postInfo(final Context context, String content, String id, int errorCode) {
        // The dialog stays up until the callback's side of the request ends it.
        showProgress("正在提交");
        NetManager.getInstance(context).doPostInfo(content, id,
                new SubmitInfoCallback(this, id, errorCode, context, content)
        );
    }

    public MessageIm createSystemMessage(String text) {
        return null;
    }

    /**
     * The fixed argument 1 and the profile, doctor id and name all go to the request; the callback
     * keeps them for when the answer arrives.
     */
    public final void joinWaitingQueue(Context context, final ConsultProfile consultProfile, final long doctorId, final String doctorname) {
        showProgress("");
        NetManager.getInstance(context).dojoinWaittingQueueForUserConfirm(doctorId, consultProfile, 1,
                new JoinConfirmQueueCallback(this, context, consultProfile, doctorId, doctorname)
        );
    }

    public final void quitQueue(Context context, String doctorName) {
        quitQueue(context, doctorName, 0);
    }

    /**
     * The public overload passes 0; handleUserStatus passes 1 when it clears a queue found in the
     * way.
     */
    private void quitQueue(Context context, String doctorname, int errorCode) {
        showProgress("");
        NetManager.getInstance(context).doQuitWaittingQueue(
                new QuitQueueCallback(this, errorCode, context, doctorname)
        );
    }

    public final void checkUserStatus(Context context) {
        // Operation type 0 means handleUserStatus only reloads the doctor's details.
        fetchUserStatus(context, 0);
    }

    public final void fetchUserStatus(Context context, int operationType) {
        showProgress("");
        // The operation type travels with the callback so that handleUserStatus can choose its
        // branch when the status arrives.
        NetManager.getInstance(context).doGetUserStatus(
                new UserStatusCallback2(this, context, operationType)
        );
    }

    /**
     * Nothing happens when consultingStatus is null or empty. Types 0 and 1 reload the doctor; 2
     * ends whatever state the user is in; 3 checks for a consult with another doctor; 4 opens the
     * chat; 5 renews the consult.
     */
    public final void handleUserStatus(Context context, UserStatus status, int operationType) {
        String consultingStatus = status.consultingStatus;

        if (!TextUtils.isEmpty(consultingStatus)) {
            switch (operationType) {
                case 0:
                case 1:
                    loadDoctorDetailStatus(doctorId, context, status);
                    break;
                case 2:
                    LogUtil.e("imlog", "operateUserStatusDiffer()---CHECK_USERSTATUS--->" + consultingStatus);
                    // Type 2 comes from handleErrorCode on error 3600010. Each known state is
                    // ended by its own request and returns, and any other state opens the question
                    // screen.
                    if (consultingStatus.equals("IN_QUEUE")) {
                        quitQueue(context, "", 1);
                        return;
                    }
                    if (consultingStatus.equals("IN_CONSULTING")) {
                        quitConsultingQueue(context, 1, QuitType.FINISH_CONSULTING_QUIT);
                        return;
                    }
                    if (consultingStatus.equals("IN_CONFIRM")) {
                        // The entrance doctor is saved before the request so the rejected
                        // confirmation can be found later.
                        securePrefUtil.saveLastConsultConfirmResult(context, status.entranceDoctorId);// 保存
                        // The fixed content "1" and id REJECT_CONSULTING are sent with code 1
                        // through the same path as submitInfo.
                        postInfo(context, "1", "REJECT_CONSULTING", 1);
                        return;
                    }
                    popClickUtil.closePop();
                    openQuestion(context, doctorId, doctorName);
                    return;
                case 3:
                    // Example: entrance doctor 7, screen doctor 5, status IN_QUEUE loads doctor
                    // 7's details. Entrance 0, or the same doctor, or a finished consult opens the
                    // question screen instead.
                    if (status.entranceDoctorId != 0 && status.entranceDoctorId != doctorId
                            && !consultingStatus.equals("FINISH_CONSULT") && !consultingStatus.equals("FINISH_COMMENT")) {
                        String enType = status.consultingStatus;
                        long eid = status.entranceDoctorId;
                        showProgress("");
                        // This request uses this activity as its context, not the context passed
                        // in.
                        NetManager.getInstance(this).doObatinDrDetail(eid, new DoctorDetailCallback2(this, this, eid));
                    } else {
                        popClickUtil.closePop();
                        openQuestion(this, doctorId, doctorName);
                    }
                    return;
                case 4:
                    // A finished consult cannot reopen the chat, so only a toast is shown.
                    if ("FINISH_COMMENT".equals(consultingStatus) || "FINISH_CONSULT".equals(consultingStatus)) {
                        MessageUtil.showShortToast(context, R.string.im_chat_status_error);
                        return;
                    }
                    openChatDetail(context, doctorId, doctorName);
                    break;
                case 5:
                    // Renewal runs only while IN_CONSULTING or GUIDE_FINISHING; otherwise the
                    // toast shows and the doctor's details are reloaded with the same status.
                    if (!"IN_CONSULTING".equals(consultingStatus) && !"GUIDE_FINISHING".equals(consultingStatus)) {
                        MessageUtil.showShortToast(context, R.string.im_current_user_appoint_consulting);

                        loadDoctorDetailStatus(doctorId, context, status);
                        return;
                    }
                    // The screen's doctorId is sent as the order argument, and the status's
                    // renewCount is sent as the fee argument.
                    long orderId = doctorId;
                    long sessionId = status.sessionId;
                    int fee = status.renewCount;
                    showProgress("");
                    NetManager.getInstance(context).doRenewalFee(orderId, sessionId,
                            fee, new RenewalFeeCallback(this, context));
                    break;
            }
        }
    }

    public final void loadDoctorDetailStatus(final long orderId, final Context context, final UserStatus status) {
        // No loading dialog is shown for this request; the status and id go to the callback for
        // when the details arrive.
        NetManager.getInstance(context).doObatinDrDetail(orderId, new DoctorDetailStatusCallback(this, context, status, orderId));
    }

    public final void checkStatusDifferDoctor(Context context, UserStatus status, String docType) {

        LogUtil.i("DEBUG", "userConsultstatus = " + status.consultingStatus + ",doctorStatus = " + docType + ",isTranferTreateMent = " + status.isTransferTreatment);
        // Both status strings are dereferenced further down, so a missing one stops the check with
        // a long toast.
        if (status.newUserStatus == null || status.consultingStatus == null) {
            MessageUtil.showLongToast(this, R.string.im_current_user_appoint_consulting);
            return;
        }

        // A status doctor of 0 counts as the same doctor. Example: screen doctor 5 with status
        // doctor 0 goes to checkStatusSameDoctor.
        if (doctorId != status.doctorId && status.doctorId != 0) {
            String newStatus = status.newUserStatus;

            LogUtil.e("imlog", "checkStatusDifferDoctor()---->entranceDoctorId = " + status.entranceDoctorId + ",bindDoctorId = " + status.bindDoctorId);
            // A consult entered through this screen's doctor is treated as this doctor's even when
            // the status names another.
            if (this.doctorId == status.entranceDoctorId) {
                checkStatusSameDoctor(context, status, docType);
            } else {
                showPopMenu(MenuType.MENU_DOCTOR_INFO);
                // The timer is stopped only when the user is not actively consulting; otherwise
                // just the loading view is hidden.
                if (!"IN_CONSULTING".equals(status.consultingStatus) && !"GUIDE_FINISHING".equals(status.consultingStatus)) {
                    stopConsultTimer();// 非问诊中
                } else {
                    hideLoading();
                }
                // docType must be non-null here. "OFFLINE" leads to the leave-message hint; any
                // other value runs the first-advisory check and then the credit check with code 2.
                if (docType.equals("OFFLINE")) {
                    showLeaveMessageHint(context, doctorId, status.userId);
                } else {
                    if (newStatus.equals("DATA_CELLECTED")
                            && doctorId == status.bindDoctorId) {
                        showFirstAdvisory(context);
                    }
                    validateClinicCredits(context, doctorId, 2);
                }
            }
        } else {
            checkStatusSameDoctor(context, status, docType);
        }
    }

    /**
     * 按当前医生检查用户的问诊状态
     *
     * @param context
     * @param status
     * @param docType
     */
    private void checkStatusSameDoctor(Context context, UserStatus status, String docType) {
        // newStatus and the consulting status are dereferenced below; checkStatusDifferDoctor has
        // already made sure both are non-null.
        String newStatus = status.newUserStatus;
        String userConsultstatus = status.consultingStatus;
        realDoctorId = status.doctorId;

        String consultingStatus2 = status.consultingStatus;
        // The menu mirrors the state: the end-consult entry while consulting (or while queued with
        // entry pending), the cancel-queue entry while just queued, and doctor info only
        // otherwise.
        if ("IN_CONSULTING".equals(consultingStatus2) || ("IN_QUEUE".equals(consultingStatus2) && enterConsultPending)) {
            showPopMenu(MenuType.MENU_END_CONSULT);
        } else if ("IN_QUEUE".equals(consultingStatus2) && !enterConsultPending) {
            showPopMenu(MenuType.MENU_CANCEL_QUEUE);
        } else {
            showPopMenu(MenuType.MENU_DOCTOR_INFO);
        }

        if (userConsultstatus.equals("IN_CONSULTING")) {

            // timerContainer and timerText are dereferenced here, so a subclass must set them
            // before a consulting status arrives. The runnable first fires after 10000 ms.
            if (timerContainer.getVisibility() == View.GONE) {
                timerText.setText(".");
                timerCount++;
                timerHandler.postDelayed(timerRunnable, 10000);
            }
            popClickUtil.showBottomView(getChatBottomView());
            // This re-syncs the running time with the server, and may end the consult if it ran
            // too long.
            calculateConsultTime(status);

        } else if (userConsultstatus.equals("GUIDE_FINISHING")) {
            showResolve(context);

            calculateConsultTime(status);
        } else {
            // The timer is stopped first because every branch below is a state without a running
            // consult.
            stopConsultTimer();// 非问诊中
            if (userConsultstatus.equals("IN_QUEUE")) {
                // Like showQueue, a pending entry is consumed once and skips the queue-length
                // request.
                if (enterConsultPending) {
                    enterConsultPending = false;
                    showEnterConsult(context);
                    return;
                }
                long doctorId2 = doctorId;
                showProgress("");
                NetManager.getInstance(context).doGetDoctorWaitingQueueLength(doctorId2,
                        new QueueLengthCallback(this, context));
            } else if (userConsultstatus.equals("IN_CONFIRM")) {
                showEnterConsult(context);
            } else if (userConsultstatus.equals("FINISH_CONSULT")) {
                showEvaluater(context);
            } else {
                // Outside any consult, the real doctor is this screen's doctor again.
                realDoctorId = doctorId;
                if (docType.equals("OFFLINE")) {
                    showLeaveMessageHint(context, doctorId, status.userId);
                } else {
                    if (newStatus.equals("DATA_CELLECTED")
                            && doctorId == status.bindDoctorId) {
                        showFirstAdvisory(context);
                    }
                    validateClinicCredits(context, doctorId, 2);
                }
            }
        }
        LogUtil.e("imlog", "checkStatusSameDoctor()------>realDoctorId = " + realDoctorId);
    }

    /**
     * {@link #validateClinicCredits(Context, long, int)}
     *
     * @param context
     * @param doctorId
     */
    public void validateClinicCredits(Context context, long doctorId) {
        // Code 0 goes to the callback; the status checks call the three-argument form with 2.
        validateClinicCredits(context, doctorId, 0);
    }

    /**
     * 发起咨询
     *
     * @param context
     * @param doctorId  医生ID
     * @param errorCode
     */
    public void validateClinicCredits(Context context, long doctorId, int errorCode) {
        showProgress("");
        // The code goes unchanged into ClinicCreditsCallback2, which decides how to react to the
        // answer.
        NetManager.getInstance(context).doVlidateClinicCredits(doctorId,
                new ClinicCreditsCallback2(this, errorCode, context));
    }

    public final void postComment(Context context, int star, String comment) {
        showProgress("");
        // The comment goes to the consult (session) of the user's status.
        PostCommentParam param = new PostCommentParam();
        // The star count goes into evaluate and the text into rate; both are also kept by the
        // callback.
        param.evaluate = star;
        param.rate = comment;
        NetManager.getInstance(context).doPostComment(userStatus == null ? 0L : userStatus.sessionId, param,
                new PostCommentCallback(this, comment, star, context));
    }

    public final void openChatDetail(Context context, long doctorId, String doctorName) {
        // A missing doctor shows a toast; otherwise the chat opens and this screen finishes, so
        // the user cannot go back to it.
        if (doctorId == 0L) {
            MessageUtil.showShortToast(context, R.string.im_no_doctor);
        } else {
            Intent intent = new Intent(context, ImChatDetailActivity.class);
            intent.putExtra("doctor_id", doctorId);
            intent.putExtra("doctor_name", doctorName);
            startActivity(intent);
            finish();
        }
    }

    public final void leaveMessage(Context context, long doctorId, String content, long userid) {
        // No loading dialog is shown here, unlike most requests in this class.
        NetManager.getInstance(context).doLeaveMessage(doctorId, content,
                new LeaveMessageCallback(this, content, userid, context)
        );
    }

    protected final View getChatBottomView() {
        // The view and its listeners are created only once; later calls return the same instance.
        if (chatBottomView == null) {
            chatBottomView = new ImChatBottomView(this);
            chatBottomView.setButtonClick(buttonClickListener);
            chatBottomView.setEditTextHint("");
            chatBottomView.setImageClick(new ImageClickListener(this));
            bindRecordButton(chatBottomView.getRecordButton(), new RecordClickListener(this));
        }

        return chatBottomView;
    }

    private void showLeaveMessageHint(Context context, long doctorId, long userId) {
        boolean hintShow = true;
        // Example key "5,42" for doctor 5 and user 42; its value is a millisecond time read as a
        // string.
        String preferenceKey = doctorId + "," + userId;
        SecurePreferences securePreferences = ImSecurePreferenceUtil.getSecurePreferences(context);
        if (securePreferences.containsKey(preferenceKey)) {
            String lastTime = securePreferences.getString(preferenceKey);
            if (!TextUtils.isEmpty(lastTime)) {
                long time = new Date().getTime() - DigitalUtils.convertToLong(lastTime);
                // Example: a time saved 3 hours ago gives 10800000 / 3600000 = 3.0, which is under
                // 12, so the already-left prompt shows. A missing key or empty value shows the
                // hint.
                float intervalHour = (float) time / (1000 * 60 * 60);
                if (intervalHour < 12) {
                    hintShow = false;
                }
            }
        }

        if (hintShow) {
            popClickUtil.showleaveobtainline();
        } else {
            popClickUtil.showLeaveAlready();
        }
    }

    public final boolean isCurrentConsultDoctor(Context context, long doctorId) {
        SecurePreferences securePreferences = ImSecurePreferenceUtil.getSecurePreferences(context);
        if (securePreferences.containsKey(IntentExtraKeys.KEY_CONSULT_USER_DOCTOR)
                && !TextUtils.isEmpty(securePreferences.getString(IntentExtraKeys.KEY_CONSULT_USER_DOCTOR))) {
            String user_doctor = securePreferences.getString(IntentExtraKeys.KEY_CONSULT_USER_DOCTOR);
            // The stored value must read "userId,doctorId", for example "42,5". A value without a
            // comma or with non-numbers makes the indexing or Long.parseLong throw.
            String[] ud = user_doctor.split(",");
            LogUtil.e("imlog", "userId = " + ud[0] + ",doctorId = " + ud[1] + ",page doctorId = " + doctorId);
            // The result is true only when both the logged-in user and the page's doctor match the
            // stored pair.
            if (UserIMUtil.getUserId() == Long.parseLong(ud[0]) && doctorId == Long.parseLong(ud[1])) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public final void showPopMenu(MenuType menuType) {
        // The action entry always comes first and doctor info second, so the item positions depend
        // on the menu type.
        List<String> menuTitles = new ArrayList<String>();

        menuTitles.clear();
        switch (menuType) {
            case MENU_DOCTOR_INFO:
                menuTitles.add(0, ImControlActivity.this.getString(R.string.doctor_info));
                break;
            case MENU_CANCEL_QUEUE:
                menuTitles.add(0, getString(R.string.im_cancel_queue));
                menuTitles.add(1, getString(R.string.doctor_info));
                break;
            case MENU_END_CONSULT:
                menuTitles.add(0, getString(R.string.consult_end_consult));
                menuTitles.add(1, getString(R.string.doctor_info));
                break;
            default:
                break;
        }
        String[] menus = menuTitles.toArray(new String[menuTitles.size()]);
        // setMenuItems uses the callback only when it first creates the popup, so later callbacks
        // with a new doctorId are not installed.
        setMenuItems(menus, new MenuItemCallback(this, this, doctorId));

        // The items are set again and the adapter is notified so that a popup already on screen
        // redraws with the new titles.
        menuPopup.items = menus;
        menuPopup.parent.adapter.notifyDataSetChanged();
    }

    public final void quitConsulting(Context context) {

        // The int 0 goes to the callback; handleUserStatus uses 1, and calculateConsultTime uses 0
        // with NOT_RENEW_QUIT.
        quitConsultingQueue(context, 0, QuitType.FINISH_CONSULTING_QUIT);
    }

    public final void quitConsultingQueue(Context context, int quitType, String status) {
        showProgress("");
        // Only the status string is sent to the server; quitType stays with the callback.
        NetManager.getInstance(context).doQuitConsultingQueuee(status,
                new QuitConsultCallback(this, quitType, context));
    }

    public final void agreeConsulting(Context context) {
        showProgress("");
        // Like postComment, this sends session 0 when no status is known yet.
        NetManager.getInstance(context).doAgreeConsulting(userStatus == null ? 0L : userStatus.sessionId,
                new AgreeConsultCallback(this, context));
    }

    public final void handleError(Context context, int errorCode) {
        int mark = 0;
        handleErrorCode(context, errorCode, mark);
    }

    public final void handleErrorCode(Context context, int errorCode, int operationType) {
        // Error 3600010 during an operation of type 1 refetches the status with type 2, which ends
        // the user's current state. The same error otherwise refetches with type 1 to reload the
        // doctor.
        if (operationType == 1 && errorCode == 3600010) {
            fetchUserStatus(context, 2);
            return;
        }
        switch (errorCode) {
            case 3600010:
                String error = getString(R.string.im_current_user_appoint_consulting);
                LogUtil.e("error", error);
                popClickUtil.closePop();
                fetchUserStatus(context, 1);
                break;
            case 3600019:
                // 用户已经留过言
                popClickUtil.showBottomView(getChatBottomView());
                MessageUtil.showShortToast(context, R.string.im_already_leavemsg);
                calculateConsultTime(userStatus);
                break;
            default:
                // Every other code becomes the toast text that ErrorCodeUtil gives.
                String errorString = ErrorCodeUtil.getMessage(context, errorCode);
                MessageUtil.showShortToast(context, errorString);
        }
    }

    public final void openQuestion(Context context, long doctorId, String doctorName) {
        // Unlike openChatDetail, this screen stays open under the question screen.
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctor_name", doctorName);
        startActivity(intent);
    }

    public final void addLocalMessage(String msgImgUrl, long msgId, int msgType, int type, long toId, String imageScale) {
        // Ids below 1 are dropped, so callers can pass 0 to skip a message.
        if (msgId < 1) return;
        MessageIm msgIm = new MessageIm();
        msgIm.msgId = msgId;
        msgIm.type = type;
        msgIm.userType = 1;
        msgIm.toId = toId;
        // The chat id is the recipient, and the sender is the logged-in user; the send time comes
        // from the device clock.
        msgIm.chatId = toId;
        msgIm.fromId = UserIMUtil.getUserId();
        msgIm.nickName = UserIMUtil.getUserNickName();
        msgIm.msgType = msgType;
        msgIm.msgSendDate = System.currentTimeMillis();
        msgIm.status = 1;
        // Only msgType 3 is stored as an image with its scale; every other type goes into msgText.
        if (msgType != 3) { // 纯文本
            msgIm.msgText = msgImgUrl;
        } else { // 图片
            msgIm.msgImgUrl = msgImgUrl;
            msgIm.imageScale = imageScale;
            LogUtil.e("imlog", "objMsg2MessageIm()--->imageScale = " + imageScale);
        }
        ImDataManager imDataManager = ImDataManager.getInstance(this);
        imDataManager.addMessageIm(msgIm);
    }

    protected void stopConsultTimer() {
        LogUtil.e("consultTime", "stopTimeService-----");
        // The same action string must be used when the alarm is set, or this stop will not match
        // it.
        AlarmUtil.stopAlarm(this, ConsultingTimeService.class,
                "action_calculate_consulting_time");
        hideLoading();
        // Clearing the saved time makes the next calculateConsultTime start from the server times
        // again.
        ImSecurePreferenceUtil.clearConsultTime(this, UserIMUtil.getUserId());
    }

    protected final void startConsultTimer() {
        // The start time is saved before the service starts, and the service starts from 0
        // seconds.
        securePrefUtil.saveConsultStartTime(this, UserIMUtil.getUserId());
        startTimeService(0);
    }

    protected final void startTimeService(int session_time) {
        LogUtil.e("consultTime", "startAndBindTimeService-----");
        // The subclass hook is called before the service starts, with the same number of seconds.
        onLoadingProgress(session_time);

        Intent intent = new Intent(this, ConsultingTimeService.class);
        intent.putExtra("NEW_TIME_TASK", session_time);// session_time
        startService(intent);
    }

    /**
     * Shows the loading dialog with the text while a request runs.
     */
    protected final void showProgress(String text) {
        showLoadingDialog(text);
    }

    protected void onLoadingProgress(int session_time) {

    }

    public void hideLoading() {

    }

    private void calculateConsultTime(UserStatus status) {
        // These two fields are copied first because getDuringTime reads them instead of the
        // status.
        lastRenewTime = status.lastRenewTime; // renew_time
        sysCurrentTime = status.sysCourentTime; // sys_time
        // Example key "42,consult_start" for user 42.
        String preferenceKey = status.userId + ",consult_start";
        long sysTime = (sysCurrentTime - lastRenewTime);
        LogUtil.e("imlog", "sysTime = " + (int) (sysTime / 1000));
        final int duringTime = getDuringTime(this, preferenceKey);
        // While the service runs, only a positive duration restarts it with the corrected seconds;
        // 0 or -1 leaves it alone.
        if (ConsultingTimeService.isServiceRun(this)) {
            // 校验Activity与Service时间同步情形
            LogUtil.e("imlog", "checkStartTimeAndService()---->Service is running,do check Consult time");
            if (duringTime <= 0) {
                return;
            }
            LogUtil.e("imlog", "time Service is not match,secCalculate =" + duringTime);
        } else {
            LogUtil.e("imlog", "会话持续时间 = " + duringTime);
            // Past CONSULT_GUIDE_DELAY plus 10 seconds the consult is ended with NOT_RENEW_QUIT. A
            // value of -1 (no valid times) returns, and 0 or more starts the service.
            if (duringTime > (ConsultConfig.CONSULT_GUIDE_DELAY + 10)) { // 已经超过最长问诊时间
                LogUtil.e("imlog", "checkStartTimeAndService()---->endConsulting");
                quitConsultingQueue(this, 0, QuitType.NOT_RENEW_QUIT); // 退出问诊
                return;
            }
            if (duringTime < 0) {
                return;
            }
        }

        startTimeService(duringTime);
    }

    /**
     * 计算本次问诊已持续的秒数，服务器时间无效时返回 -1；
     * 本地记录的开始时间与服务器时间相差 20 秒以上时以服务器时间为准并重新记录
     */
    private int getDuringTime(Context context, String preferenceKey) {
        long sysTime = sysCurrentTime - lastRenewTime;
        SecurePreferences securePreferences = ImSecurePreferenceUtil.getSecurePreferences(context);
        int duringTime;
        // With no saved start, both server times must be positive. Example: sys 1000090000 and
        // renew 1000000000 give 90000 ms, so 90 s, and the saved start becomes now minus 90000.
        if (!securePreferences.containsKey(preferenceKey)) {
            if (lastRenewTime <= 0L || sysCurrentTime <= 0L) {
                return -1;
            }
            duringTime = (int) (sysTime / 1000L);
            securePrefUtil.saveAppointTimePreferece(context, preferenceKey, new Date().getTime() - sysTime);
        } else {
            String startTime = securePreferences.getString(preferenceKey);
            if (!TextUtils.isEmpty(startTime)) {
                // This is the elapsed time counted from the start saved on the device.
                long localTime = new Date().getTime() - DigitalUtils.convertToLong(startTime);
                LogUtil.e("imlog", "localTime = " + (int) (localTime / 1000L));
                // The server wins and the saved start is rewritten when the two differ by 20 s or
                // more. Example: local 200 s against server 90 s gives 90, while local 95 s
                // against 90 s keeps 95. Without valid server times, the local value is always
                // used.
                if (lastRenewTime > 0L && sysCurrentTime > 0L && Math.abs(localTime - sysTime) >= 20000L) {
                    LogUtil.e("imlog",
                            "Warn!!! Math.abs(localTime - sysTime) > 20,localTime =" + (int) (localTime / 1000L)
                            + ",sysTime = " + (int) (sysTime / 1000L));
                    securePrefUtil.saveAppointTimePreferece(context, preferenceKey, new Date().getTime() - sysTime);
                } else {
                    sysTime = localTime;
                }
                duringTime = (int) (sysTime / 1000L);
            } else {
                if (lastRenewTime <= 0L || sysCurrentTime <= 0L) {
                    return -1;
                }
                // An empty saved value is handled like a missing key.
                duringTime = (int) (sysCurrentTime - lastRenewTime) / 1000;
                securePrefUtil.saveAppointTimePreferece(context, preferenceKey, new Date().getTime() - sysTime);
            }
        }
        LogUtil.e("imlog", "getDuringTime()--->duringTime = " + duringTime);
        return duringTime;
    }

    /**
     * The user's status, the price check and the queue length come as the answer's JSON text.
     */
    public static UserStatus toUserStatus(Object answer) {
        try {
            // The answer's toString is parsed as JSON; a null answer or any parse exception gives
            // null.
            return answer == null ? null : UserStatus.deserialize(answer.toString());
        } catch (Exception e) {
            return null;
        }
    }

    static CheckResult toCheckResult(Object answer) {
        try {
            return answer == null ? null : CheckResult.deserialize(answer.toString());
        } catch (Exception e) {
            return null;
        }
    }

    static int toInt(Object answer) {
        try {
            // This reads the "value" field, so {"value":3} gives 3. A null answer, bad JSON or a
            // missing field gives 0.
            return answer == null ? 0 : new org.json.JSONObject(answer.toString()).optInt("value");
        } catch (org.json.JSONException e) {
            return 0;
        }
    }

    /** The doctor of the details answer as this screen keeps him. */
    public static DoctorProfile toDoctorProfile(DoctorInfo info) {
        // A null input gives null; any DoctorProfile field not copied below keeps its default.
        if (info == null) {
            return null;
        }
        DoctorProfile profile = new DoctorProfile();
        profile.doctorId = info.doctorId;
        profile.name = info.name;
        profile.imgUrl = info.imgUrl;
        profile.deptName = info.deptName;
        profile.hospital = info.hospital;
        profile.position = info.position;
        profile.levelCode = info.levelCode;
        profile.gender = info.gender;
        profile.goodField = info.goodField;
        profile.userOnlineStatusEnums = info.userOnlineStatusEnums;
        profile.welSpeechText = info.welSpeechText;
        profile.welSpeechVoiceUrl = info.welSpeechVoiceUrl;
        profile.chargeLevel = info.chargeLevel;
        profile.isCharged = info.isCharged;
        profile.deptImg = info.deptImg;
        profile.replyNum = info.replyNum;
        profile.roomUserNum = info.roomUserNum;
        profile.roomId = info.roomId;
        return profile;
    }

    /** The title bar menu: the titles and what a tap on one does. */
    protected final void setMenuItems(String[] items, MenuItemCallback callback) {
        // The popup and its callback are created only once; later calls replace only the titles.
        if (menuPopup == null) {
            menuPopup = new MenuPopup(this, callback);
        }
        menuPopup.items = items;
    }

    /** The title bar with its back button. */
    protected final void initTitleBar() {
        // The action bar is set up before its back listener is attached.
        initActionBar();
        setBackListener();
    }

    /** The view the bottom area shows: the input bar. */
    protected final View getBottomViewState() {
        return getChatBottomView();
    }

    public ListView messageListView;

    /** The doctor whose room or chat this screen shows. */
    public long currentDoctorId;

    /** The doctor's online status as the detail answer gave it. */
    protected String doctorOnlineStatus;

    /** The views every consult screen has: the title bar and the pop-ups over the screen. */
    protected void initViews() {
        // popClickUtil is built here without a bottom layout, so subclasses that need the input
        // bar call initBottomView instead.
        initTitleBar();
        initPopClickUtil();
    }

    /** Once the screen's own views are found: the title bar menu starts with the doctor's details. */
    protected void setupViews() {
        // Until a status arrives, the menu offers only the doctor's details.
        showPopMenu(MenuType.MENU_DOCTOR_INFO);
    }

    /** The retry page over the screen; its button runs the listener. */
    public void showRetry(View.OnClickListener listener) {
        showErrorView(listener);
    }

    /** The doctor's online status decides what the user may do next (queue, consult, leave a message). */
    protected void updateDoctorStatus(String status) {
        // The status is always stored, but it is checked only once userStatus is known.
        // docType.equals is called on it later, so it must be non-null when a status is set.
        doctorOnlineStatus = status;
        if (userStatus != null) {
            checkStatusDifferDoctor(this, userStatus, status);
        }
    }

    /** The price check of a consult: what it costs and what the user has left. */
    protected static void showCheckResult(ImControlActivity activity, CheckResult result) {
        // The activity's popClickUtil must already exist.
        activity.popClickUtil.showIntegral(result);
    }

    /** Shows the title bar (the screens of this chat hide it until their title is set). */
    protected final void showTitleBar() {
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    protected final void removeAllMenus() {
        if (menuPopup != null) {
            // With no popup created yet, this does nothing.
            menuPopup.items = new String[0];
            menuPopup.parent.adapter.notifyDataSetChanged();
        }
    }

    MenuPopup menuPopup;
    View timerContainer;
    TextView timerText;
    boolean timerStarted = false;
    int timerCount = 0;
    /**
     * These are built during field initialisation with this activity; checkStatusSameDoctor posts
     * timerRunnable on timerHandler and raises timerCount.
     */
    Handler timerHandler = new TimerHandler(this);
    Runnable timerRunnable = new TimerRunnable(this);

}
