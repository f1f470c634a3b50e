/*
 * Shows one habit task's detail page and lets the user join it, toggle it finished, open its
 * reminder settings or share it. onCreate injects the annotated views, registers a receiver for
 * the "update_adapter" broadcast and reads the TaskInfo and flags from the launching intent. It
 * then lays out the views and asks the server for the full task by the passed task's id. Server
 * replies arrive through callback objects built with this activity, which can call back into
 * methods such as showTaskDetail, showStateViews and setFinished. The click handlers act on the
 * package-visible taskInfo field rather than the intent's taskDetail, and check it for null first.
 */
package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.image.loader.core.ImageLoader2;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.discover.GoodHabitsActivity;
import com.pingan.papd.ui.activities.mine.MyHabitsSettingActivity;
import com.pingan.papd.utils.AlarmUtils;
import com.pingan.papd.utils.AppUtils;
import com.pingan.papd.utils.ClickGuard;
import com.pingan.papd.utils.DialogUtils;
import com.pingan.papd.utils.ListUtils;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

@ContentView(R.layout.task_detail)
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hidden in initViews; nothing in this class makes it visible again.
     */
    @ViewInject(R.id.ll_task_detail_page)
    LinearLayout pageLayout;

    @ViewInject(R.id.iv_title_pic)
    private ImageView titlePic;

    @ViewInject(R.id.iv_finish_task)
    private ImageView finishTaskButton;

    @ViewInject(R.id.iv_finish_task_circle)
    private ImageView finishTaskCircle;

    @ViewInject(R.id.title_pic_and_text_layout)
    private RelativeLayout titlePicLayout;
    @ViewInject(R.id.tv_finish_task_count)
    private TextView finishTaskCount;
    @ViewInject(R.id.tv__finish_status)
    private TextView finishStatus;

    @ViewInject(R.id.tv_title)
    private TextView title;

    @ViewInject(R.id.tv_task_desc)
    private TextView taskDesc;

    @ViewInject(R.id.tv_join_count)
    private TextView joinCount;

    @ViewInject(R.id.btn_join_task)
    private Button joinTaskButton;

    @ViewInject(R.id.btn_settings)
    private Button settingsButton;

    /**
     * Task passed in the launching intent. It supplies the id for the detail request and the
     * person and join counts that showTaskDetail displays.
     */
    private TaskInfo taskDetail;

    /**
     * Task that the join, finish, settings and share clicks act on. Join and finish show a toast
     * when it is null, settings does nothing, and share shows its own toast.
     */
    TaskInfo taskInfo;
    /**
     * Whether the user has joined the task. It decides which set of views showStateViews makes
     * visible.
     */
    boolean joinTask;
    /**
     * Current completion state. completeTask sends its negation to the server, so each finish
     * click asks to flip it.
     */
    boolean finished;
    String shareUrl = "";
    private boolean fromPop = false;
    /**
     * -1 means the intent carried no task. Sharing clamps any negative value to 0 before using it.
     */
    int totalJoinTimes = -1;
    /**
     * Built with this activity so the receiver can reach back into it. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new UpdateAdapterReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be injected before initViews touches them. The extras must be read before
        // initViews, because it uses joinTask, finished and taskDetail.
        ViewUtils.inject(this);
        registerAdapterReceiver();
        readIntentExtras();
        initViews();
    }

    private void registerAdapterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_adapter");
        registerReceiver(updateReceiver, intentFilter);
    }


    private boolean cleared = false;
    // 检查该习惯是否在已清除列表中，并据此刷新完成状态
    protected void updateClearedState(long id) {
        // Unchecked cast of whatever is cached under "clear_item". A null or empty list leaves
        // cleared false. For a list [3, 7] and id 7, the loop sets cleared true and stops.
        List<Long> list = (List<Long>) AlarmUtils.getCachedObject(this, "clear_item");
        if(list == null || list.isEmpty()) {
            cleared = false;
        } else {
            cleared = false;
            for(long _id : list) {
                if(id == _id) {
                    cleared = true;
                    break;
                }
            }
        }
        // Pushes the result through setFinished, so a cleared habit is shown as finished in the
        // field and in the views.
        setFinished(cleared);
    }

    @Override
    public void onDestroy() {
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
        super.onDestroy();
    }

    private void readIntentExtras() {
        if(getIntent() != null) {
            fromPop = getIntent().getBooleanExtra("is_from_pop", false);
            taskDetail = (TaskInfo) getIntent().getSerializableExtra("task_detail_extras");
            if (taskDetail != null) {
                totalJoinTimes = taskDetail.totalJoinTimes;
            }
            joinTask = getIntent().getBooleanExtra("is_join_task", false);
            // Falls back to not finished when no task came with the intent.
            finished = taskDetail != null && taskDetail.is_finish;
        }
    }

    private void initViews() {
        // Sizes the title picture to the full screen width at half that height. For example, a
        // width of 1080 gives 540, and with integer division 1081 also gives 540.
        int screenWidth = AppUtils.getScreenWidth(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titlePic.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth / 2;
        titlePic.setLayoutParams(params);
        titlePic.setScaleType(ImageView.ScaleType.FIT_XY);
        // Passing null leaves the join-count text untouched. Only the joined or not-joined views
        // are switched.
        showStateViews(joinTask, null);
        setFinished(finished);
        showBackView(new BackViewClickListener(this));
        pageLayout.setVisibility(View.GONE);

        joinTaskButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        finishTaskButton.setOnClickListener(this);

        // Runs last, after the listeners and the initial state are in place, because the reply may
        // update these views.
        loadTaskDetail();
    }

    final void showTotalJoinTimes(TaskInfo taskInfo) {
        finishTaskCount.setText(String.valueOf(taskInfo.totalJoinTimes));
    }

    final void showStateViews(boolean joinTask, TaskInfo taskInfo) {
        if (taskInfo != null) {
            // Shows one more than persons, followed by the suffix string. For example, persons 41
            // is shown as "42".
            joinCount.setText(Integer.toString(taskInfo.persons + 1) +
                    getResources().getString(R.string.health_plan_person_join_count_text));
        }

        if (joinTask) {
            // The joined state adds a share icon to the title bar with this activity as its
            // listener. The settings button then replaces the join button, and the
            // picture-and-text layout replaces the plain picture.
            showMoreView(R.drawable.jkrl_share_icon, this);
            titlePicLayout.setVisibility(View.VISIBLE);
            titlePic.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
            joinTaskButton.setVisibility(View.GONE);

        } else {
            titlePic.setVisibility(View.VISIBLE);
            titlePicLayout.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
            joinTaskButton.setVisibility(View.VISIBLE);

        }
    }

    final void loadTaskDetail() {
        // Without a task from the intent, no request is made and no error view is shown.
        if (taskDetail != null) {
            if (!NetworkUtil.isNetworkAvailable(TaskDetailActivity.this)) {
                LocalUtils.showToast(TaskDetailActivity.this,
                        R.string.network_unavailable);
                // Shows the error view with a retry listener in place of the request. Nothing is
                // fetched until that listener acts.
                showNetWorkError(0, new NetworkRetryListener(this));
            } else {
                requestTaskDetail();
            }
        }
    }

    final void requestTaskDetail() {
        showLoadingDialog("");
        NetManager.getInstance(this).doGetTaskDetailById(taskDetail.id, new TaskDetailCallback(this));

    }

    /**
     * The name, description and photo come from the argument, but the person and join counts come
     * from taskDetail. A persons value of 0 or less is displayed as 1.
     */
    protected void showTaskDetail(TaskInfo taskInfo){
        if (!TextUtils.isEmpty(taskInfo.name)){
            title.setText(taskInfo.name);
        } else {
            title.setText("");
        }
        if(taskDetail.persons <= 0) {
            joinCount.setText(Integer.toString(1) +
                    getResources().getString(R.string.health_plan_person_join_count_text));
        } else {
            joinCount.setText(Integer.toString(taskDetail.persons) +
                    getResources().getString(R.string.health_plan_person_join_count_text));
        }
        finishTaskCount.setText(String.valueOf(taskDetail.totalJoinTimes));
        if (!TextUtils.isEmpty(taskInfo.description)) {
            // A PatternSyntaxException here falls back to an empty description.
            try {
                taskDesc.setText(taskInfo.description);

            } catch ( PatternSyntaxException e) {
                taskDesc.setText("");
            }
        } else {
            taskDesc.setText("");
        }

        if ( !TextUtils.isEmpty( taskInfo.photoUrl) ) {
            // The stored photoUrl is expanded to a full URL. The placeholder drawable is used both
            // while loading and when there is no URL.
            ImageLoader2.displayImage(this,
                    this.titlePic, ImageUtils.getImageFullUrl(taskInfo.photoUrl), R.drawable.news_picture_moren);

        } else {
            titlePic.setImageResource(R.drawable.news_picture_moren);
        }
    }

    private void completeTask(final TaskInfo taskInfoDetail) {
        if (taskInfoDetail == null){
            LocalUtils.showToast(TaskDetailActivity.this,
                    "暂无习惯详情,完成失败");
        } else {
            showLoadingDialog("");
            // Sends the inverse of the current state, so the server is asked to mark the task
            // finished when it is unfinished, and the reverse.
            NetManager.getInstance(this).doCompleteTask(taskInfoDetail.id, !finished,
                    new CompleteTaskCallback(this, taskInfoDetail));
        }
    }

    /**
     * Keeps the field and the three views in step. Every change of completion state should go
     * through here.
     */
    protected void setFinished(boolean finished) {
        this.finished = finished;
        if(finished) {
            finishTaskButton.setImageResource(R.drawable.task_detail_finished_btn);
            finishTaskCircle.setImageResource(R.drawable.task_detail_finished_btn_circle);
            finishStatus.setText(getResources().getString(R.string.taskdetail_health_plan_text_finish));
        } else {
            finishTaskButton.setImageResource(R.drawable.task_detail_not_finish_btn);
            finishTaskCircle.setImageResource(R.drawable.task_detail_not_finish_btn_circle);
            finishStatus.setText(getResources().getString(R.string.taskdetail_health_plan_text_not_finish));
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickGuard.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_join_task:
                joinTask(taskInfo);
                break;
            case R.id.iv_finish_task:
                // Tags the finish event with its source page and sends it to both trackers: as a
                // string label to one and as a map to the other.
                Map<String, String> params = new HashMap<String, String>();
                params.put("来源", "详情页");
                EventTracker.onEventWithLabel(TaskDetailActivity.this, "Habit_Finish", params.toString());
                TCAgent.onEvent(TaskDetailActivity.this, "Habit_Finish", null, params);
                completeTask(taskInfo);
                break;
            case R.id.btn_settings:
                if(taskInfo != null) {
                    EventTracker.onEvent(TaskDetailActivity.this, "Bt_Plan_Remind_Click");
                    TCAgent.onEvent(TaskDetailActivity.this, "Bt_Plan_Remind_Click");
                    Intent intent = new Intent(TaskDetailActivity.this, MyHabitsSettingActivity.class);
                    intent.putExtra("item_taskinfo", taskInfo);
                    startActivity(intent);
                }
                break;
            case R.id.title_bar_iv_right:
                if (taskInfo == null) {
                    LocalUtils.showToast(TaskDetailActivity.this,
                            "暂无习惯详情,分享失败");
                } else {
                    String summary = "";
                    if (!TextUtils.isEmpty(taskInfo.summary)) {
                        // Clamps the count into the field itself. For example, a summary "{1}
                        // days" with totalJoinTimes -1 is shared as "0 days", and the field stays
                        // 0 afterwards.
                        if (totalJoinTimes < 0) {
                            totalJoinTimes = 0;
                        }
                        summary = taskInfo.summary.replace("{1}", String.valueOf(totalJoinTimes));

                    }

                    // The app icon is decoded fresh on each share and handed to the dialog as its
                    // image.
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            getResources(), R.drawable.app_icon);
                    DialogUtils.showShareDialog(TaskDetailActivity.this, taskInfo.name,
                            summary, shareUrl, null, null, "task", bitmap, null, null, null);

                }
                break;
        }
    }

    private void joinTask(final TaskInfo taskInfoDetail) {
        if (taskInfoDetail == null){
            LocalUtils.showToast(TaskDetailActivity.this,
                    "暂无习惯详情,参加失败");
        } else {
            String id = String.valueOf(taskInfoDetail.id);
            // 仅在已登录时加入任务
            if(SharedPreferenceUtil.isLogin(this)) {
                showLoadingDialog("");
                NetManager.getInstance(this).doJoinBatchTask(id, new JoinTaskCallback(this, taskInfoDetail));
            }

        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the release of the back key is taken over. Every other key, or a null event, falls
        // through to the superclass.
        boolean ret = false;
        if (event != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    returnToPrevious();
                    ret = true;
                }
            }
        }
        if (!ret)
            ret = super.onKeyUp(keyCode, event);
        return ret;
    }

    protected void returnToPrevious() {
        // When opened from the pop flow, the habits list is reopened with the same flag before
        // this page finishes.
        if(fromPop) {
            Intent intent = new Intent(TaskDetailActivity.this, GoodHabitsActivity.class);
            intent.putExtra("is_from_pop", true);
            startActivity(intent);
        }
        finish();
    }

    protected void checkDailyReminder(Context context) {
        // Only state 1 refreshes the reminder with the current time. Every other state leaves it
        // unchanged.
        switch (ListUtils.getReminderState(context, System.currentTimeMillis())) {
            case 1:
                ListUtils.updateReminder(context, System.currentTimeMillis());
                break;
            default:
                break;
        }
    }
}
