/*
 * Lets the user turn a daily calendar reminder on or off. onCreate binds the views, then reads the
 * current default reminder through LocalCalendarUtil and styles the page from it. Tapping the
 * switch asks LocalCalendarUtil to add or remove the reminder. Its listener either restyles the
 * page or puts the switch back and shows the error, and EventHelper logs both the tap and the
 * outcome. Each lifecycle method wraps the base class call with ActivityInfo tracing calls.
 */
package com.ixrovo.pedometer.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.pedometer.R;
import com.ixrovo.pedometer.model.CalendarEvent;
import com.ixrovo.pedometer.utils.LocalCalendarUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@Instrumented
public class MoneyReminderSettingActivity extends BaseActivity {
    /**
     * The view references are filled by initViews and stay null until onCreate has run it, so no
     * listener or styling method may run before that.
     */
    ImageView backButton;
    Switch reminderSwitch;
    RadioGroup repeatGroup;
    RadioButton everydayButton;
    TextView remindLabel;
    TextView hourText;
    TextView colonText;
    TextView minuteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_reminder_setting_page_layout);
        initViews();
        // This must come after initViews, because showReminderTime restyles the views that
        // initViews binds.
        loadReminderEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.im_back_id);
        reminderSwitch = (Switch) findViewById(R.id.sw_money_reminder_open_id);
        repeatGroup = (RadioGroup) findViewById(R.id.rg_money_reminder_repeat_id);
        everydayButton = (RadioButton) findViewById(R.id.rb_money_reminder_repeat_everyday_id);
        everydayButton.setClickable(false); // can't canceled
        remindLabel = (TextView) findViewById(R.id.tv_money_reminder_time_id);
        hourText = (TextView) findViewById(R.id.tv_money_reminder_time_hour_id);
        colonText = (TextView) findViewById(R.id.tv_money_reminder_time_symbol_id);
        minuteText = (TextView) findViewById(R.id.tv_money_reminder_time_minute_id);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MoneyReminderSettingActivity.class);
                onBackPressed();
            }
        });

        // A click listener is used rather than a change listener, so the setChecked calls in the
        // callbacks below do not start another add or remove.
        reminderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MoneyReminderSettingActivity.class);
                HashMap<String, Object> par = new HashMap<>();
                // 点击后的状态 1：打开  0：关闭
                par.put("status", reminderSwitch.isChecked() ? 1 : 0);
                EventHelper.onEvent(MoneyReminderSettingActivity.this, "pajk_calendar_remind_get_money_switch_click", par);
                // By the time onClick runs, the Switch has already flipped, so isChecked is the
                // state the user asked for: checked adds the reminder and unchecked removes it.
                if (reminderSwitch.isChecked()) {
                    LocalCalendarUtil.addDefaultReminder(MoneyReminderSettingActivity.this,
                            new LocalCalendarUtil.EventListener() {
                                @Override
                                public void onResult(boolean success) {
                                    // 设置边框、开关、重复、时间的样式
                                    setReminderEnabled(success);

                                    // 开启/关闭后的状态 1：成功 0：失败
                                    HashMap<String, Object> par = new HashMap<>();
                                    par.put("status", 1);
                                    // This open-state event records the result of the add request,
                                    // separately from the click event logged before the request.
                                    EventHelper.onEvent(MoneyReminderSettingActivity.this, "pajk_calendar_remind_option_open_state_click", par);
                                }

                                @Override
                                public void onResult(boolean needRetry, int errCode, String errMsg) {
                                    // On failure the switch goes back to off. The rest of the page
                                    // keeps the style that setReminderEnabled last applied.
                                    showReminderFailed(errCode, errMsg);
                                    reminderSwitch.setChecked(false);
                                    // 开启/关闭后的状态 1：成功 0：失败
                                    HashMap<String, Object> par = new HashMap<>();
                                    par.put("status", 0);
                                    EventHelper.onEvent(MoneyReminderSettingActivity.this, "pajk_calendar_remind_option_open_state_click", par);
                                }
                            });
                } else {
                    // Removal mirrors the add path. It logs the close-state event instead, and on
                    // failure it turns the switch back on.
                    LocalCalendarUtil.removeDefaultReminder(MoneyReminderSettingActivity.this,
                            new LocalCalendarUtil.EventListener() {
                                @Override
                                public void onResult(boolean success) {
                                    // 设置边框、开关、重复、时间的样式
                                    setReminderEnabled(success);

                                    // 开启/关闭后的状态 1：成功 0：失败
                                    HashMap<String, Object> par = new HashMap<>();
                                    par.put("status", 1);
                                    EventHelper.onEvent(MoneyReminderSettingActivity.this, "pajk_calendar_remind_option_close_state_click", par);
                                }

                                @Override
                                public void onResult(boolean needRetry, int errCode, String errMsg) {
                                    showReminderFailed(errCode, errMsg);
                                    reminderSwitch.setChecked(true);
                                    // 开启/关闭后的状态 1：成功 0：失败
                                    HashMap<String, Object> par = new HashMap<>();
                                    par.put("status", 0);
                                    EventHelper.onEvent(MoneyReminderSettingActivity.this, "pajk_calendar_remind_option_close_state_click", par);
                                }
                            });
                }
            }
        });
    }

    private void loadReminderEvent() {
        // A null result means there is no default reminder, and showReminderTime shows that as the
        // disabled state.
        CalendarEvent reminderEvent = LocalCalendarUtil.getDefaultReminder(this);
        showReminderTime(reminderEvent);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // pv
        EventHelper.onEventWithLabel(this, "pajk_calendar_remind_get_money_load", "日历领钱提醒页-页面加载");
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * The switch, the repeat selection and all the colours are set in one place so they always
     * agree. Enabled selects the everyday option, and disabled clears the group.
     */
    private void setReminderEnabled(boolean enabled) {
        if (enabled) {
            reminderSwitch.setChecked(true);
            // 每天切换过来
            repeatGroup.check(R.id.rb_money_reminder_repeat_everyday_id);
            everydayButton.setTextColor(getResources().getColor(R.color.money_reminder_open_text_color_333333));
            remindLabel.setTextColor(getResources().getColor(R.color.money_reminder_open_text_color_333333));
            hourText.setBackgroundResource(R.drawable.money_reminder_time_open_bg);
            minuteText.setBackgroundResource(R.drawable.money_reminder_time_open_bg);
            colonText.setTextColor(getResources().getColor(R.color.money_reminder_open_text_color_666666));
        } else {
            reminderSwitch.setChecked(false);
            // RadioGroup.check with -1 clears the selection, so no repeat option is shown as
            // chosen while the reminder is off.
            repeatGroup.check(-1);
            everydayButton.setTextColor(getResources().getColor(R.color.money_reminder_close_text_color_999999));
            remindLabel.setTextColor(getResources().getColor(R.color.money_reminder_close_text_color_999999));
            hourText.setBackgroundResource(R.drawable.money_remind_time_close_bg);
            minuteText.setBackgroundResource(R.drawable.money_remind_time_close_bg);
            colonText.setTextColor(getResources().getColor(R.color.money_reminder_close_text_color_E0E0E0));
        }
    }

    /**
     * Whether the page is enabled depends only on whether an event exists. Its time is shown
     * separately.
     */
    private void showReminderTime(CalendarEvent calendarEvent) {
        boolean enabled = null != calendarEvent;
        setReminderEnabled(enabled);

        if (calendarEvent != null) {
            // 时间
            if (calendarEvent.beginTime == 0 || calendarEvent.beginTime == -1) {
                // A beginTime of 0 or -1 is treated as unset and falls back to the same 10:00
                // default used when there is no event.
                hourText.setText("10");
                minuteText.setText("00");
            } else {
                // beginTime is read as epoch milliseconds in the device's default time zone. For a
                // local start of 9:05, %02d pads the fields to "09" and "05".
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(calendarEvent.beginTime));
                hourText.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                minuteText.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
            }
        }else{
            // 时间
            hourText.setText("10");
            minuteText.setText("00");
        }
    }

    private void showReminderFailed(int code, String errMsg) {
        // A null or empty message is neither logged nor shown. In that case the only visible sign
        // of failure is the switch being put back.
        if (!TextUtils.isEmpty(errMsg)) {
            PajkLogger.log("[setReminderFailed]code:" + code + "; errMsg:" + errMsg);
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The tracer is told about the finish only after the base class has finished the activity.
        ActivityInfo.finishActivity(getClass().getName());
    }

    /**
     * For BoneServerLib
     */

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(MoneyReminderSettingActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(MoneyReminderSettingActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported to the tracer after the base class has stopped the activity.
        ActivityInfo.stopActivity();
    }
}
