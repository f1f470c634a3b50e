/*
 * Lets the user set one person's period length and cycle length through number pickers, with
 * defaults of 5 and 28 days when no base info is stored. A pick only rewrites the matching
 * on-screen label, so the two labels hold the pending values. When the screen stops, the digits
 * are parsed back out of both labels and compared with the stored base info; a difference is
 * written into that info with periodSync 0, then period status is refreshed and listeners are
 * notified. A feedback row opens the help and feedback screen.
 */
package com.pingan.papd.ui.activities.period;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.callback.MensesCallBackManager;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.ui.views.timepicker.SingleItemPicker;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.MensesTools;

import java.util.regex.Pattern;

@Instrumented
public class PeriodSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Lower and upper bounds passed to SingleItemPicker.DataItem for the cycle and length pickers.
     */
    private static final int PERIOD_CYCLE_MIN = 15;
    private static final int PERIOD_CYCLE_MAX = 90;
    private static final int PERIOD_LEN_MIN = 2;
    private static final int PERIOD_LEN_MAX = 14;

    private ImageView backIcon;
    private RelativeLayout periodLengthLayout;
    private RelativeLayout periodCycleLayout;
    private RelativeLayout feedbackLayout;

    private TextView lengthText;
    private TextView cycleText;

    private PeriodBaseInfo baseInfo;
    /**
     * Scratch holder filled by isChanged with the parsed label values; only its periodLen and
     * periodCycle are read.
     */
    private PeriodBaseInfo pendingInfo;

    private long personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.period_settings_layout);
        initViews();
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            personId = intent.getLongExtra("personId", 0);
        }
        // personId is applied to the manager before this read, and again in onResume.
        PeriodCalendarManager.getInstance(this).updatePersonId(personId);
        // Read once here; when it is null, the labels keep their layout defaults.
        baseInfo = PeriodCalendarManager.getInstance(this).getPeriodBaseInfo();
        if (baseInfo != null) {
            lengthText.setText(String.format("%s%s", String.valueOf(baseInfo.periodLen),
                    getString(R.string.health_menses_record_day)));
            cycleText.setText(String.format("%s%s", String.valueOf(baseInfo.periodCycle),
                    getString(R.string.health_menses_record_day)));
        }
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.p_title_bar_left_icon);
        periodLengthLayout = (RelativeLayout) findViewById(R.id.rl_period_length);
        periodCycleLayout = (RelativeLayout) findViewById(R.id.rl_period_cycle);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_period_help_feedback);
        lengthText = (TextView) findViewById(R.id.tv_length_select);
        cycleText = (TextView) findViewById(R.id.tv_circle_select);

        backIcon.setOnClickListener(this);
        periodLengthLayout.setOnClickListener(this);
        periodCycleLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        PeriodCalendarManager.getInstance(this).updatePersonId(personId);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Saving in onStop commits changes whenever the screen leaves view, including backgrounding,
     * not only on back.
     */
    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        saveChanges();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.p_title_bar_left_icon:
                finish();
                break;
            case R.id.rl_period_cycle:
                if (baseInfo != null) {
                    showCyclePicker(baseInfo.periodCycle);
                } else {
                    showCyclePicker(28);
                }
                EventHelper.onEvent(getApplicationContext(), "pajk_hth_women_period_cycle_click", "点击设置月经周期");
                break;
            case R.id.rl_period_length:
                if (baseInfo != null) {
                    showLengthPicker(baseInfo.periodLen);
                } else {
                    showLengthPicker(5);
                }
                EventHelper.onEvent(getApplicationContext(), "pajk_hth_women_period_length_click", "点击设置月经长度");
                break;
            case R.id.rl_period_help_feedback:
                openFeedback();
                EventHelper.onEvent(getApplicationContext(), "pajk_hth_women_helpandfeedback_click", "点击帮助与反馈");
                break;
            default:
                break;
        }
    }

    private void openFeedback() {
        ExecuteSchemeUtil.startFeedback(this, 12L, getString(R.string.health_menses_record_name));
    }

    private void showCyclePicker(int num) {
        SingleItemPicker.DataItem item = new SingleItemPicker.DataItem(
                PERIOD_CYCLE_MIN,
                PERIOD_CYCLE_MAX,
                1,
                getString(R.string.health_menses_record_day));
        showPicker(item, num, MensesRecordActivity.PickerType.PERIOD_CYCLE);

    }

    private void showLengthPicker(int num) {
        SingleItemPicker.DataItem item = new SingleItemPicker.DataItem(
                PERIOD_LEN_MIN,
                PERIOD_LEN_MAX,
                1,
                getString(R.string.health_menses_record_day));
        showPicker(item, num, MensesRecordActivity.PickerType.PERIOD_LEN);
    }

    /**
     * OK only writes the value into the matching label, e.g. picking 30 in the cycle picker sets
     * cycleText to "30" plus the day unit; nothing is stored until saveChanges runs.
     */
    private void showPicker(final SingleItemPicker.DataItem dataItem, int num, final MensesRecordActivity.PickerType pickerType) {
        final LinearLayout dialogLayout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_base_single_picker_layout, null);
        final Dialog dialog = DialogUtil.createDialog(mContext, dialogLayout);
        final SingleItemPicker picker = (SingleItemPicker) dialogLayout.findViewById(R.id.tpDate);
        TextView okView = (TextView) dialogLayout.findViewById(R.id.tvOk);
        TextView cancelView = (TextView) dialogLayout.findViewById(R.id.tvCancel);
        picker.buildDada(dataItem, num);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PeriodSettingActivity.class);
                int selectNum = picker.getCurrentVal();
                if (MensesRecordActivity.PickerType.PERIOD_CYCLE == pickerType) {
                    cycleText.setText(String.format("%s%s", String.valueOf(selectNum), getString(R.string.health_menses_record_day)));
                } else if (MensesRecordActivity.PickerType.PERIOD_LEN == pickerType) {
                    lengthText.setText(String.format("%s%s", String.valueOf(selectNum), getString(R.string.health_menses_record_day)));
                }
                dialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, PeriodSettingActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Strips every non-digit from both labels and compares the result with baseInfo. For example,
     * with stored cycle 28 and length 5, labels reading 30 and 5 give a cycle mismatch, so
     * pendingInfo becomes (length 5, cycle 30) and the method returns true. An empty label returns
     * false, and a null baseInfo counts as changed.
     */
    private boolean isChanged() {
        if (cycleText != null && lengthText != null) {
            if (TextUtils.isEmpty(cycleText.getText()) || TextUtils.isEmpty(lengthText.getText())) {
                return false;
            }
            Pattern p = Pattern.compile("[^0-9]");
            String cycle = p.matcher(cycleText.getText().toString()).replaceAll("").trim();
            String length = p.matcher(lengthText.getText().toString()).replaceAll("").trim();
            if (baseInfo != null && baseInfo.periodCycle == Integer.parseInt(cycle) && baseInfo.periodLen == Integer.parseInt(length)) {
                return false;
            } else {
                if (pendingInfo == null) {
                    pendingInfo = new PeriodBaseInfo();
                }
                pendingInfo.periodLen = Integer.parseInt(length);
                pendingInfo.periodCycle = Integer.parseInt(cycle);
                return true;
            }
        }
        return false;
    }

    private void saveChanges() {
        if (isChanged()) {
            // Falls back to the manager when baseInfo was null at open; if it is still null,
            // nothing is saved, but the refresh and notification below still run.
            baseInfo = baseInfo == null ? PeriodCalendarManager.getInstance(this).getPeriodBaseInfo() : baseInfo;
            if (baseInfo != null) {
                baseInfo.periodLen = pendingInfo.periodLen;
                baseInfo.periodCycle = pendingInfo.periodCycle;
                // Marks the values as locally edited, unlike the server-sourced info that
                // PeriodMainActivity saves with periodSync 1.
                baseInfo.periodSync = 0;
                PeriodCalendarManager.getInstance(this).savePeriodBaseInfo(baseInfo);
            }
            // Recomputes period status and tells registered listeners, so other screens pick up
            // the new cycle and length.
            MensesTools.refreshPeriodStatus(mContext);
            MensesCallBackManager.notifyUpdate();
        }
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
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

}
