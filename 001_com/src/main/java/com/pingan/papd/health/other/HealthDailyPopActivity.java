/*
 * Shows a daily health-task reminder as a popup that wakes the device and appears over the lock
 * screen, filled from a HealthDaily passed in the launching intent. onCreate reads the task,
 * injects the views, wires the clicks and fills the text, and onNewIntent repeats the read and
 * fill when a running popup gets a new intent. Tapping the content area or the cancel button opens
 * the task's target and, if it is still the same local day the popup was loaded, marks the task
 * finished on the server without waiting. The finish button marks it finished and waits, reporting
 * back through a handler that hides the loading dialog and then closes the popup or shows a toast.
 */
package com.pingan.papd.health.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.entity.liveshow.Api_BoolResp;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.activity.BaseActivity;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.msgcenter.controller.HealthDailyController;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.Helper;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

@Instrumented
@ContentView(R.layout.health_daily_pop)
public class HealthDailyPopActivity extends BaseActivity implements
        View.OnClickListener, NoLeakHandler.HandlerCallback {

    private static final String TAG = "HealthDailyPopActivity";

    @ViewInject(R.id.text_view_group_name)
    private TextView groupNameView;

    @ViewInject(R.id.iv_cancel_icon)
    private ImageView cancelIconView;

    @ViewInject(R.id.text_view_title)
    private TextView titleView;

    @ViewInject(R.id.text_view_sub_title)
    private TextView subTitleView;

    @ViewInject(R.id.btn_cancel)
    private Button cancelButton;

    @ViewInject(R.id.btn_finish)
    private Button finishButton;

    @ViewInject(R.id.health_daily_content_layout)
    private LinearLayout contentLayout;

    /**
     * Task shown by the popup; null until loadTaskFromIntent reads it, and replaced on each new
     * intent, with actionButton parsed from exValue at load time.
     */
    private HealthDaily dailyTask;
    /**
     * Wall-clock millis when the task was last loaded; it is compared by calendar day at click
     * time and passed into the detail page scheme.
     */
    private long startTime;

    /**
     * Receives the 525/526 results posted from the confirmTask callbacks and delivers them to
     * handleMessage on this activity.
     */
    private NoLeakHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // wake the screen and show the reminder above the lock screen
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is acquired with a 1000 ms timeout, so it releases itself after one
        // second; the window flags below keep the popup shown over the keyguard.
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Gank");
        wl.acquire(1000);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The handler is created before anything can post to it; loadTaskFromIntent may call
        // finish(), but onCreate still runs on through injection, so later steps must cope with a
        // missing task.
        handler = new NoLeakHandler(this);
        loadTaskFromIntent();
        // Views must be injected before initClickListeners, which both wires listeners and writes
        // text into the injected views.
        ViewUtils.inject(this);
        initClickListeners();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Registers this activity as the one click listener for the four tappable views, skipping any
     * the layout did not provide, then fills the text once.
     */
    private void initClickListeners() {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (finishButton != null) {
            finishButton.setOnClickListener(this);
        }
        if (contentLayout != null) {
            contentLayout.setOnClickListener(this);
        }
        if (cancelIconView != null) {
            cancelIconView.setOnClickListener(this);
        }
        refreshViews();
    }

    /**
     * Copies only the task's non-empty texts into the views, leaving layout defaults for empty
     * fields; e.g. groupTitle "Sleep" becomes "「 Sleep" followed by the reminder suffix string.
     */
    private void refreshViews() {
        if (null == dailyTask) {
            return;
        }
        if (dailyTask.groupTitle != null && !TextUtils.isEmpty(dailyTask.groupTitle)) {
            groupNameView.setText(String.format("「 %s%s", dailyTask.groupTitle,
                    getString(R.string.health_daily_pop_remind)));
        }
        if (dailyTask.remindTitle != null && !TextUtils.isEmpty(dailyTask.remindTitle)) {
            titleView.setText(dailyTask.remindTitle);
        }
        if (dailyTask.remindContent != null && !TextUtils.isEmpty(dailyTask.remindContent)) {
            subTitleView.setText(dailyTask.remindContent);
        }
    }

    /**
     * Reads the serialized task under the key health_daily_task and closes the popup when the
     * intent or the task is missing. A non-empty exValue is parsed into actionButton; malformed
     * JSON leaves actionButton null, which the click handler treats as opening the detail page.
     */
    private void loadTaskFromIntent() {
        if (getIntent() == null) {
            finish();
            return;
        }
        // startTime is reset before the task check, so each delivered intent restarts the same-day
        // window used when finishing the task.
        startTime = System.currentTimeMillis();
        dailyTask = (HealthDaily) getIntent().getSerializableExtra("health_daily_task");
        if (dailyTask == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(dailyTask.exValue)) {
            try {
                dailyTask.actionButton = ActionItem.deserialize(dailyTask.exValue);
            } catch (JSONException e) {
                dailyTask.actionButton = null;
            }
        }

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        Map<String, String> map = new HashMap<>();
        // Each branch records an analytics event before it acts.
        switch (v.getId()) {
            case R.id.iv_cancel_icon:
                map.put("健康日历锁屏提醒", "取消");
                EventHelper.trackEventWithValue(mContext, "health_daily_pop_activity_btn_cancel", "health_daily_pop_activity_btn_cancel_click");
                finish();
                Helper.showPushNotificationByTypeAndId(mContext, dailyTask.id, 3);
                break;
            case R.id.btn_cancel:
            // The content area and the cancel button share one path: open the task's target, then
            // finish the task in the background if allowed, then close.
            case R.id.health_daily_content_layout:
                if (null == dailyTask) {
                    return;
                }
                map.put("健康日历锁屏提醒", "查看详情");
                EventHelper.trackEventWithValue(mContext, "health_daily_pop_activity_detail_check", "health_daily_pop_activity_detail_check_click");
                // LINK_URL and POSTS are routed through handleAction with the item's action
                // string, CHAT_GROUP opens nothing, and any other type, like a missing action
                // item, opens the detail page built from taskId, groupId and startTime.
                if (dailyTask.actionButton != null) {
                    if ("LINK_URL".equals(dailyTask.actionButton.actionType)) {
                        SchemeUtil.handleAction(mContext, dailyTask.actionButton.actionType, dailyTask.actionButton.action);
                    } else if ("POSTS".equals(dailyTask.actionButton.actionType)) {
                        SchemeUtil.handleAction(mContext, dailyTask.actionButton.actionType, dailyTask.actionButton.action);
                    } else if (!"CHAT_GROUP".equals(dailyTask.actionButton.actionType)) {
                        SchemeUtil.executeScheme(this, mContext, TaskDetailWebActivity.buildScheme(mContext, dailyTask.taskId, dailyTask.groupId,
                                startTime, 2, 0, false));
                    }
                } else {
                    SchemeUtil.executeScheme(this, mContext, TaskDetailWebActivity.buildScheme(mContext, dailyTask.taskId, dailyTask.groupId,
                            startTime, 2, 0, false));
                }
                Helper.showPushNotificationByTypeAndId(mContext, dailyTask.id, 3);
                // The finish call is sent only when the tap falls on the same local day as
                // startTime; e.g. a popup loaded at 23:50 and tapped at 00:10 opens the target but
                // finishes nothing. Its result is not shown, and the popup closes right after
                // without waiting.
                if (DateUtil.getDayStartTimer(startTime) == DateUtil.getDayStartTimer(System.currentTimeMillis())) {
                    ActCenterApiService.finishHealthTask(dailyTask.groupId, dailyTask.taskId)
                            .compose(RxApiResponseHelper.handleResponse(mContext))
                            .compose(RxSchedulersHelper.ioToMain())
                            .subscribe(new Consumer<Api_BoolResp>() {
                                @Override
                                public void accept(Api_BoolResp result) throws Exception {
                                    handleResult(result);
                                }

                                public void handleResult(Api_BoolResp result) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    handleError(throwable);
                                }

                                public void handleError(Throwable throwable) throws Exception {
                                    if (throwable instanceof ResponseException) {
                                        ((ResponseException) throwable).getCode();
                                        throwable.getMessage();
                                    }
                                }
                            });
                }
                finish();
                break;
            case R.id.btn_finish:
                if (null == dailyTask) {
                    return;
                }
                map.put("健康日历锁屏提醒", "完成");
                EventHelper.trackEventWithValue(mContext, "health_daily_pop_activity_btn_finish", "health_daily_pop_activity_btn_finish_click");
                Helper.showPushNotificationByTypeAndId(mContext, dailyTask.id, 3);
                // Unlike the content path, the popup stays open here; confirmTask closes it only
                // after a successful response.
                confirmTask(dailyTask.taskId, dailyTask.groupId);
                break;
        }
    }

    /**
     * Shows a loading dialog, calls the finish API on the io scheduler, and posts the outcome to
     * handler on the main thread: 525 with taskId in arg1 when the response value is true,
     * otherwise 526 with toast text in obj.
     */
    private void confirmTask(long taskId, long groupId) {
        showLoadingDialog("");
        ActCenterApiService.finishHealthTask(groupId, taskId)
                .compose(RxApiResponseHelper.handleResponse(mContext))
                .compose(RxSchedulersHelper.ioToMain())
                .subscribe(new Consumer<Api_BoolResp>() {
                    @Override
                    public void accept(Api_BoolResp result) throws Exception {
                        handleResult(result);
                    }

                    public void handleResult(Api_BoolResp result) throws Exception {
                        // A null response or a false value counts as failure.
                        if (null != result && result.value) {
                            // 525: check-in succeeded
                            Message.obtain(handler, 525, (int) taskId, -1).sendToTarget();
                        } else {
                            // 526: check-in failed
                            Message.obtain(handler, 526, "").sendToTarget();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // A ResponseException is turned into its mapped error message, with the code
                    // in arg1; any other error posts 526 with an empty string.
                    public void handleError(Throwable throwable) throws Exception {
                        if (throwable instanceof ResponseException) {
                            int code = ((ResponseException) throwable).getCode();
                            throwable.getMessage();
                            Message.obtain(handler, 526,
                                    code, -1, ApiErrorMessage.getErrorMessage(mContext, code)).sendToTarget();
                        } else {
                            Message.obtain(handler, 526, "").sendToTarget();
                        }
                    }
                });
    }

    /**
     * Hides the loading dialog first for every message, since both outcomes end the wait. 526
     * shows obj as a toast and keeps the popup open; 525 updates the cached task by the id in arg1
     * and closes the popup.
     */
    @Override
    public void handleMessage(Message msg) {
        hideLoadingDialog();
        switch (msg.what) {
            case 526:
                if (msg.obj != null) {
                    LocalUtils.showToast(this, (String) msg.obj);
                }
                break;
            case 525:
                HealthDailyController.getInstance(mContext).updateTask(mContext, msg.arg1);
                finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        setIntent(intent);
        loadTaskFromIntent();
        refreshViews();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
