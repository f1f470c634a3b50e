/*
 * Shows a doctor's profile, schedule and paged patient evaluations, and drives the queue flow for
 * consulting that doctor. onCreate builds a header view that sits above the evaluation list, then
 * starts loading the profile and the first evaluation page. Network callbacks call the static show
 * methods, which fill the views from doctorProfile and evaluaResult. Queue state from the polling
 * base class arrives in updateQueueState, which either posts a runnable that enters the room or
 * shows a waiting hint. Polling stops in onPause and onDestroy, and onResume requests the user's
 * status again.
 */
package com.pingan.papd.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.CheckResult;
import com.ixrovo.hm.sdk.android.entity.ConsultingEvalua;
import com.ixrovo.hm.sdk.android.entity.ConsultingEvaluaResult;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.ixrovo.hm.sdk.android.entity.SchedulerInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.usercenter.util.DialogFactory;
import com.ixrovo.usercenter.util.ErrorCodeUtil;
import com.ixrovo.usercenter.widget.LoadingDialog;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.room.ConsultingRoomActivity;
import com.pingan.papd.ui.views.CircleHeaderImageView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;
import com.pingan.views.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.pingan.papd.utils.IntentExtraKeys;
import com.pingan.papd.utils.ListViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.util.MessageUtil;

/**
 * 医生详情界面
 */
public class DoctorDetailActivity extends QueuePollActivity {

    static final String TAG2 = DoctorDetailActivity.class.getSimpleName();

    private RelativeLayout headerView;
    LinearLayout scheduleLayout;
    TextView doctorTitleText;
    private LinearLayout ratingLayout;
    TextView nameText;
    TextView deptText;
    TextView praiseRateText;
    TextView introductionText;
    TextView replyNumText;
    Button chatButton;
    Button queueButton;
    private TextView queueStatusText;
    LinearLayout queueStatusLayout;
    LinearLayout bottomLayout;
    private TextView queueHintText;
    PullToRefreshListView pullRefreshList;
    TextView emptyEvaluaText;

    CircleHeaderImageView avatarImage;
    ListView scheduleListView;
    DoctorProfile doctorProfile;
    ConsultingEvaluaResult evaluaResult;
    List<ConsultingEvalua> evaluaList;
    LinearLayout expertScheduleLayout;
    List<SchedulerInfo> schedulerList;
    EvaluaAdapter evaluaAdapter;
    ScheduleAdapter scheduleAdapter;
    LoadingDialog progressDialog;

    int totalPages = 0;
    /**
     * Counts pages already requested. loadEvaluaList increments it before sending, so the first
     * request is page 1.
     */
    int currentPage = 0;
    String noviceGuide;

    @Override
    protected final void showLoadingDialog(String tip) {
        // The dialog is created once and reused. An empty tip keeps the text it already has, and
        // show is skipped when the dialog is already visible, so repeated calls never stack
        // dialogs.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(this, tip, true);
        }
        if (!TextUtils.isEmpty(tip)) {
            progressDialog.setLoadingText(tip);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected final void showErrorToast(int errorCode) {
        // Turns a server error code into a localized message through ErrorCodeUtil and shows it
        // briefly.
        MessageUtil.showShortToast(this, ErrorCodeUtil.getErrorMessage(this, errorCode));
    }

    protected final void showNoMoreEvalua() {
        // Disabling the pull mode stops further load-more gestures once the last page is reached.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        MessageUtil.showShortToast(this, getString(2131362583));
    }

    protected final void showEmptyEvalua() {
        pullRefreshList.setVisibility(View.GONE);
        emptyEvaluaText.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The enter-room and waiting-hint runnables are posted here rather than run inline.
     */
    Handler handler = new DoctorHandler(this);

    private StatusListener queueCallback = new QueueStatusCallback(this);

    private StatusListener userStatusCallback = new UserStatusCallback(this);

    @Override
    protected final View getQueueHintView() {
        return null;
    }

    @Override
    public final View getContentLayout() {
        return findViewById(R.id.layout_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903160);
        // The profile extra may be absent. doctorId is read separately, and it is the value the
        // network loads use.
        doctorProfile = getIntent() == null ? null : (DoctorProfile) getIntent().getSerializableExtra(IntentExtraKeys.DOCTOR_PROFILE);
        doctorId = getIntent().getLongExtra(IntentExtraKeys.DOCTOR_ID, 0);
        noviceGuide = getIntent().getStringExtra("novice_guide");
        initActionBar();
        // The schedule list starts with one blank SchedulerInfo, and the server's schedules are
        // appended after it.
        schedulerList = new ArrayList<SchedulerInfo>();
        SchedulerInfo scheduleInfo = new SchedulerInfo();
        schedulerList.add(scheduleInfo);
        expertScheduleLayout = (LinearLayout) findViewById(R.id.layout_expert_bottom);
        headerView = (RelativeLayout) getLayoutInflater().inflate(2130903383, null);
        emptyEvaluaText = (TextView) headerView.findViewById(R.id.emptyEvaluaText);
        doctorTitleText = (TextView) headerView.findViewById(R.id.doctor_title_text);
        ratingLayout = (LinearLayout) headerView.findViewById(R.id.rating_layout);
        scheduleLayout = (LinearLayout) headerView.findViewById(R.id.scheduleLayout);
        scheduleListView = (ListView) headerView.findViewById(R.id.schedule_list);
        nameText = (TextView) headerView.findViewById(R.id.doctor_name);
        deptText = (TextView) headerView.findViewById(R.id.doctor_dept_text);
        praiseRateText = (TextView) headerView.findViewById(R.id.praise_rate_text);
        introductionText = (TextView) headerView.findViewById(R.id.doctor_introduction_text);
        replyNumText = (TextView) headerView.findViewById(R.id.reply_num_text);
        avatarImage = (CircleHeaderImageView) headerView.findViewById(R.id.doctor_avatar);
        chatButton = (Button) findViewById(R.id.button_chat);
        queueButton = (Button) findViewById(R.id.button_queue);
        queueStatusText = (TextView) findViewById(R.id.queue_status_text);
        queueStatusLayout = (LinearLayout) findViewById(R.id.queue_status_layout);
        queueHintText = (TextView) findViewById(R.id.queue_hint_text);
        bottomLayout = (LinearLayout) findViewById(2131165261);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setShowIndicator(false);
        // The header is added before setAdapter, because older ListView versions reject headers
        // added after an adapter is set.
        pullRefreshList.getRefreshableView().addHeaderView(headerView);
        evaluaList = new ArrayList<ConsultingEvalua>();
        evaluaAdapter = new EvaluaAdapter(this, evaluaList);
        pullRefreshList.setAdapter(evaluaAdapter);
        initQueueViews();
        setActionBarTitle("");
        // Every view field is bound before these loads start, because their callbacks write into
        // those fields.
        loadDoctorDetail();
        loadEvaluaList();
        registerQueueReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling is paused while the screen is hidden. onResume does not call a polling start
        // here; it only requests the user status.
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetManager.getInstance(this).doGetUserStatus(
                new UserStatusCallbackHolder(this, userStatusCallback));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the polling and the queue receiver registered in onCreate are torn down here.
        stopPolling();
        unregisterQueueReceiver();
    }

    final void loadDoctorDetail() {
        // Shows the loading dialog, which showDoctorProfile dismisses when it runs.
        showLoadingDialog("");
        NetManager.getInstance(this).doObatinDrDetail(doctorId, new DoctorDetailCallback(this));
    }

    final void loadEvaluaList() {
        currentPage++;
        NetManager.getInstance(this).doGetDocotrConsultingEvaluaList(doctorId, currentPage, 10, new EvaluaListCallback(this));
    }

    /**
     * 按当前页码再次请求评价列表
     */
    static void loadMoreEvalua(DoctorDetailActivity activity) {
        // Does not change currentPage, so it fetches whatever page number is currently stored.
        // Results go to MoreEvaluaCallback instead of EvaluaListCallback.
        NetManager.getInstance(activity).doGetDocotrConsultingEvaluaList(activity.doctorId, activity.currentPage, 10,
                new MoreEvaluaCallback(activity));
    }

    /**
     * 进入与医生的聊天界面
     */
    static void startImChat(DoctorDetailActivity activity, long doctorId, String doctorName) {
        Intent intent = new Intent(activity, ImChatDetailActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctor_name", doctorName);
        activity.startActivity(intent);
    }

    /**
     * 显示医生详情
     */
    static void showDoctorProfile(DoctorDetailActivity activity) {
        activity.dismissLoadingDialog();
        if (activity.doctorProfile != null) {
            if (!TextUtils.isEmpty(String.valueOf(activity.doctorProfile.praiseRate))) {
                // The rate is shown with a percent sign, so 95 becomes "95%".
                activity.praiseRateText.setText(String.valueOf(activity.doctorProfile.praiseRate) + "%");
            }
            if (!TextUtils.isEmpty(activity.doctorProfile.introduction)) {
                activity.introductionText.setText(activity.doctorProfile.introduction);
            }
            if (!TextUtils.isEmpty(String.valueOf(activity.doctorProfile.replyNum))) {
                activity.replyNumText.setText(String.valueOf(activity.doctorProfile.replyNum));
            }
            if (!TextUtils.isEmpty(activity.doctorProfile.imgUrl)) {
                new ImageDisplayUtil();
                // Requests the avatar as a 300x300 thumbnail of imgUrl, with the same drawable
                // used while loading and on failure.
                ImageLoaderUtil.loadImage(activity.getBaseContext(), activity.avatarImage,
                        ImageUtils.getThumbnailFullPath(activity.doctorProfile.imgUrl, "300x300"), 2130837751, 2130837751);
            }
            // Only "DOCTOR" and "EXPERT" change the layout. Any other type leaves the views as
            // inflated and sets no chat click listener. DOCTOR hides both schedule areas and uses
            // a formatted name with fixed department text.
            if (activity.doctorProfile.doctorType.equals("DOCTOR")) {
                activity.expertScheduleLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(activity.doctorProfile.name)) {
                    activity.nameText.setText(activity.getString(2131362670, activity.doctorProfile.name));
                }
                activity.deptText.setText(activity.getString(2131362579));
                activity.scheduleLayout.setVisibility(View.GONE);
                activity.chatButton.setOnClickListener(new DoctorChatClickListener(activity));
            } else if (activity.doctorProfile.doctorType.equals("EXPERT")) {
                activity.expertScheduleLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(activity.doctorProfile.name)) {
                    activity.nameText.setText(activity.doctorProfile.name);
                }
                if (!TextUtils.isEmpty(activity.doctorProfile.deptName)) {
                    activity.deptText.setText(activity.doctorProfile.deptName);
                }
                activity.scheduleLayout.setVisibility(View.VISIBLE);
                // Appends to the list that already holds the blank first entry. It then fixes the
                // ListView height to the total from ListViewUtil so every schedule row is laid out
                // inside the header.
                activity.schedulerList.addAll(activity.doctorProfile.getDrSchedulerList());
                activity.scheduleAdapter = new ScheduleAdapter(activity, activity.schedulerList, activity);
                activity.scheduleListView.setAdapter(activity.scheduleAdapter);
                activity.scheduleListView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ListViewUtil.getTotalHeight(activity.scheduleListView)));
                activity.chatButton.setOnClickListener(new ExpertChatClickListener(activity));
            }
        }
    }

    /**
     * 显示评价列表
     */
    static void showEvaluaList(DoctorDetailActivity activity) {
        // evaluaResult must be set before this runs. Pages hold 10 items: a count of 23 gives 23 %
        // 10 = 3, so totalPages = 2 + 1 = 3, while a count of 20 gives 2. Items are appended, so
        // each page adds to those already shown. An empty page shows the empty text and disables
        // pulling.
        if (activity.evaluaResult.list.size() > 0) {
            int count = (int) activity.evaluaResult.count;
            activity.totalPages = count % 10 == 0 ? count / 10 : count / 10 + 1;
            activity.emptyEvaluaText.setVisibility(View.GONE);
            activity.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            activity.pullRefreshList.getLoadingLayoutProxy().setRefreshingLabel(activity.getString(2131362580));
            activity.pullRefreshList.getLoadingLayoutProxy().setPullLabel(activity.getString(2131362581));
            activity.pullRefreshList.getLoadingLayoutProxy().setReleaseLabel(activity.getString(2131362582));
            activity.pullRefreshList.setOnRefreshListener(new EvaluaRefreshListener(activity));
            activity.evaluaList.addAll(activity.evaluaResult.list);
        } else {
            activity.emptyEvaluaText.setVisibility(View.VISIBLE);
            activity.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Notified in both branches, so the adapter reflects either the appended items or the
        // unchanged list.
        activity.evaluaAdapter.notifyDataSetChanged();
    }

    /**
     * 进入诊室
     */
    static void enterConsultingRoom(DoctorDetailActivity activity) {
        Intent intent = new Intent(activity, ConsultingRoomActivity.class);
        // Uses the doctor id from the loaded profile, not the intent's doctorId, so doctorProfile
        // must be non-null here.
        intent.putExtra(IntentExtraKeys.DOCTOR_ID, activity.doctorProfile.doctorId);
        activity.startActivity(intent);
    }

    /**
     * 加入医生的临时群组
     */
    static void joinTempGroup(DoctorDetailActivity activity) {
        activity.showLoadingDialog("");
        // Needs a loaded doctorProfile for its roomId. The result goes to JoinTempGroupCallback.
        NetManager.getInstance(activity).doJoinTempGroup(activity.doctorProfile.roomId, new JoinTempGroupCallback(activity));
    }

    /**
     * 校验是否有医疗点数可以使用;
     */
    @Override
    public final void validateClinicCredits(Context activity, long clinic) {
        // Delegates with department 0 for the case without a department.
        validateClinicCreditsForDept(activity, clinic, 0);
    }

    /**
     * 校验是否有医疗点数可以使用;
     */
    @Override
    public final void validateClinicCreditsForDept(Context activity, long doctorID, int deptID) {
        showLoadingDialog("");
        // The callback receives this activity, the department and the caller's context, so it can
        // act for whichever context started the check.
        NetManager.getInstance(activity).doVlidateClinicCredits(doctorID, new ClinicCreditsCallback(this,
                deptID, activity));
    }

    @Override
    public final void onCheckResult(CheckResult result) {
        handleCheckResult(this, result);
    }

    private void postQueueIdle() {
        // Posting through handler queues the room entry to run after the current call returns.
        handler.post(new EnterRoomRunnable(DoctorDetailActivity.this));
    }

    /**
     * 进入普通排队界面;
     */
    private void postQueueWaiting() {
        handler.post(new WaitingHintRunnable(DoctorDetailActivity.this));
    }

    /**
     * 根据后台返回的排队信息来判定状态;
     */
    @Override
    protected final void updateQueueState(QueueInfo queueState) {
        // A null state changes nothing. When the user is in no queue or in another doctor's queue,
        // the decision uses queueLength: 0 or less posts the enter-room runnable. Otherwise the
        // hint shows the length, for example 3, and the waiting runnable is posted.
        if (queueState != null) {
            int length;
            int index;
            DoctorProfile doctor = queueState.doctor;
            length = queueState.queueLength;
            if (doctor == null) {
                Log.d(TAG2, "该用户当前处于未排队状态(没有在任何医生的队列中)，length=" + length);
                if (length <= 0) {
                    postQueueIdle();
                } else {
                    String hint = String.format(getString(2131362512), queueState.queueLength);
                    queueStatusText.setText(Html.fromHtml(hint));
                    postQueueWaiting();
                }
            } else if (doctorId != doctor.doctorId) {
                Log.d(TAG2, "该用户处于其他医生的队列中,length=" + length);
                if (length <= 0) {
                    postQueueIdle();
                } else {
                    String hint = String.format(getString(2131362512), queueState.queueLength);
                    queueStatusText.setText(Html.fromHtml(hint));
                    postQueueWaiting();
                }
            } else {
                //处于0,进入了自己的房间,1，2.。。。在自己房间的队列中
                index = queueState.index;
                Log.d(TAG2, "该用户处于当前医生的对列中,index=" + index);
                // In this doctor's queue the position decides instead. Index 0 stops polling and
                // posts the enter-room runnable, while index 2 fills the hint with 2 and leaves
                // polling running.
                if (index == 0) {
                    stopPolling();
                    postQueueIdle();
                } else {
                    String hint = String.format(getString(2131362513), index);
                    queueStatusText.setText(Html.fromHtml(hint));
                    postQueueWaiting();
                }
            }
        }
    }
}
