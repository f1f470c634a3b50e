/*
 * Pops a health-daily task reminder over the lock screen. onCreate briefly wakes the screen, sets
 * window flags to show over the keyguard, reads a HealthDaily from the "health_daily_task" extra,
 * injects views through xUtils annotations, wires the click listeners and fills in the text. The
 * finish button sends a network request through NetManager, and its outcome returns to
 * handleMessage through NoLeakHandler. The content area and cancel button open the task's action
 * or its local detail page, while the cancel icon only dismisses; each path clears the task's
 * notification. onNewIntent reuses a running instance for a new task by re-parsing and re-binding.
 */
package com.pingan.papd.ui.activities;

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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.papd.R;
import com.pingan.papd.msgcenter.notify.MsgCenterNotifier;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.utils.ActionUtils;
import com.pingan.papd.utils.AlarmUtils;
import com.tendcloud.tenddata.sdk.TCAgent;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康日历锁屏提示
 *
 */
@ContentView(R.layout.health_daily_pop)
public class HealthDailyPopActivity extends BaseActivity implements View.OnClickListener, NoLeakHandler.HandlerCallback {

    private static final String TAG = HealthDailyPopActivity.class.getSimpleName();

    @ViewInject(R.id.text_view_group_name)
    private TextView groupNameView;

    @ViewInject (R.id.iv_cancel_icon)
    private ImageView cancelIcon;

    @ViewInject (R.id.text_view_title)
    private TextView titleView;

    @ViewInject (R.id.text_view_sub_title)
    private TextView subTitleView;

    @ViewInject(R.id.btn_cancel)
    private Button cancelButton;

    @ViewInject (R.id.btn_finish)
    private Button finishButton;


    @ViewInject (R.id.health_daily_content_layout)
    private LinearLayout contentLayout;

    /**
     * Null until parseIntent runs. If parsing fails, finish() is called but onCreate still
     * continues, so bindContent and onClick guard against null.
     */
    HealthDaily dailyTask;

    /**
     * Reset on every parse. It feeds both the detail page and the same-day check in onClick.
     */
    private long startTime;

    NoLeakHandler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取电源管理器对象
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on. acquire(1000) releases the lock by itself
        // after 1000 ms, so no release call is needed.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK , "Gank");
        wl.acquire(1000);  // 点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        handler = new NoLeakHandler(this);
        // The task is parsed before the views are injected.
        parseIntent();
        // Sets the layout from @ContentView and fills the @ViewInject fields; setListeners and
        // bindContent need those fields, so they must run after this.
        ViewUtils.inject(this);
        setListeners();
    }

    private void setListeners() {
        // The null checks tolerate a layout that lacks a view.
        if (cancelButton != null){
            cancelButton.setOnClickListener(this);
        }
        if (finishButton != null){
            finishButton.setOnClickListener(this);
        }
        if (contentLayout != null){
            contentLayout.setOnClickListener(this);
        }
        if (cancelIcon != null){
            cancelIcon.setOnClickListener(this);
        }
        bindContent();
    }

    private void bindContent() {
        if (dailyTask != null) {
            // Each text is overwritten only when non-empty. After onNewIntent, a blank field in
            // the new task leaves the previous task's text showing.
            if (dailyTask.groupTitle != null && !TextUtils.isEmpty(dailyTask.groupTitle)){
                // For a group title "Walk" this shows "「 Walk 」提醒:".
                groupNameView.setText("「 " + dailyTask.groupTitle + " 」提醒:");
            }
            if (dailyTask.remindTitle != null && !TextUtils.isEmpty(dailyTask.remindTitle)){
                titleView.setText(dailyTask.remindTitle);
            }
            if (dailyTask.remindContent != null && !TextUtils.isEmpty(dailyTask.remindContent)){
                subTitleView.setText(dailyTask.remindContent);
            }
        }

    }

    /**
     * Finishes when there is no intent or no task extra.
     */
    private void parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            this.finish();
        } else {
            startTime = System.currentTimeMillis();
            dailyTask = (HealthDaily) intent.getSerializableExtra("health_daily_task");
            if (dailyTask == null) {
                this.finish();
            } else {
                // 处理健康任务交互规则
                if (!TextUtils.isEmpty(dailyTask.exValue)){
                    try {
                        dailyTask.actionButton = ActionItem.deserialize(dailyTask.exValue);
                    } catch (JSONException e) {
                        dailyTask.actionButton = null;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh map is built per click, and each branch adds the single attribute sent to
        // TCAgent.
        Map<String, String> attributes = new HashMap<String, String>();
        switch (view.getId()) {
            case R.id.btn_finish:
                if (dailyTask != null) {
                    attributes.put("健康日历锁屏提醒", "完成");
                    TCAgent.onEvent(mContext, "health_daily_pop_activity_btn_finish", "health_daily_pop_activity_btn_finish_click", attributes);
                    EventTracker.onEvent(mContext, "health_daily_pop_activity_btn_finish", "health_daily_pop_activity_btn_finish_click");
                    AlarmUtils.clearNotification(mContext, dailyTask.id, 3);
                    // The activity stays open here; it closes only when the callback posts message
                    // 525.
                    finishTask(dailyTask.taskId, dailyTask.groupId);
                }
                break;
            case R.id.btn_cancel:
            // The cancel button and the content area both act as "view details".
            case R.id.health_daily_content_layout:
                if (dailyTask != null) {
                    attributes.put("健康日历锁屏提醒", "查看详情");
                    TCAgent.onEvent(mContext, "health_daily_pop_activity_detail_check", "health_daily_pop_activity_detail_check_click", attributes);
                    EventTracker.onEvent(mContext, "health_daily_pop_activity_detail_check", "health_daily_pop_activity_detail_check_click");
                    // LINK_URL and POSTS both go to ActionUtils.handleAction. CHAT_GROUP opens
                    // nothing. Any other type, or no parsed action, opens TaskDetailWebActivity
                    // with the popup's startTime.
                    if (dailyTask.actionButton != null) {
                        if ("LINK_URL".equals(dailyTask.actionButton.actionType)) {
                            ActionUtils.handleAction(mContext, dailyTask.actionButton.actionType, dailyTask.actionButton.action);
                        } else if ("POSTS".equals(dailyTask.actionButton.actionType)) {
                            ActionUtils.handleAction(mContext, dailyTask.actionButton.actionType, dailyTask.actionButton.action);
                        }  else if ("CHAT_GROUP".equals(dailyTask.actionButton.actionType)) {
                            // 群聊不打开详情
                        } else {    // 本地
                            TaskDetailWebActivity.start(mContext, dailyTask.taskId, dailyTask.groupId, startTime, 2, 0);
                        }
                    } else {    // 本地
                        TaskDetailWebActivity.start(mContext, dailyTask.taskId, dailyTask.groupId, startTime, 2, 0);
                    }

                    AlarmUtils.clearNotification(mContext, dailyTask.id, 3);
                    // Compares the day start of the popup time with that of the tap. For example,
                    // a popup shown at 23:59 and tapped at 00:01 falls on different days, so
                    // DayStartTask is not constructed.
                    long timerStartOfStart = DateUtil.getDayStartTimer(startTime);
                    long timerStartOfCurrent = DateUtil.getDayStartTimer(System.currentTimeMillis());
                    if (timerStartOfStart == timerStartOfCurrent) {
                        new DayStartTask(HealthDailyPopActivity.this);
                    }
                    finish();
                }
                break;
            case R.id.iv_cancel_icon:
                attributes.put("健康日历锁屏提醒", "取消");
                TCAgent.onEvent(mContext, "health_daily_pop_activity_btn_cancel", "health_daily_pop_activity_btn_cancel_click", attributes);
                EventTracker.onEvent(mContext, "health_daily_pop_activity_btn_cancel", "health_daily_pop_activity_btn_cancel_click");
                finish();
                // The notification is cleared after finish() is requested; finish does not stop
                // the rest of the method.
                AlarmUtils.clearNotification(mContext, dailyTask.id, 3);
                break;
            default:
                break;
        }
    }

    /**
     * 健康任务点击完成时调用
     */
    private void finishTask(long taskId, long groupId) {
        // The loading dialog stays up until handleMessage receives any message.
        showLoadingDialog("");
        NetManager.getInstance(mContext).doFinishHealthTask(taskId, groupId, new FinishTaskCallback(this, taskId));
    }


    @Override
    public void handleMessage(Message msg) {
        // Hidden for every message code, including ones this switch ignores.
        hideLoadingDialog();
        switch (msg.what) {
            case 525:
                // Passes msg.arg1 to MsgCenterNotifier, then closes the popup.
                MsgCenterNotifier.getInstance(mContext).onTaskFinished(mContext, msg.arg1);
                finish();
                break;
            case 526:
                // Shows msg.obj as a toast only when it is present. The popup stays open, so
                // finish can be tapped again.
                if (msg.obj != null){
                    String errorMsg = (String) msg.obj;
                    LocalUtils.showToast(this, errorMsg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            // setIntent makes later getIntent calls see the new task. If parsing fails,
            // bindContent does nothing because dailyTask is null.
            setIntent(intent);
            parseIntent();
            bindContent();
        }
    }

}
