/*
 * Lets the user edit one calendar day's cycle entry (start and end toggles, flow, pain, sex,
 * ovulation test result, temperature, weight, symptoms, mood) and the base cycle and period
 * lengths, then stores the result and returns it to the caller. onCreate reads the day from the
 * intent, looks up the nearest period records before and after it, and refreshPeriodState chooses
 * which toggles and rows to show from where the day falls relative to those periods. Input from
 * onCheckedChanged, the picker and symptom dialog callbacks and onActivityResult is written into
 * the working entry mensesRecord, while originalMensesRecord keeps the loaded snapshot. On save
 * the two are compared, a write path is picked by the same before/after position rules, and each
 * write path ends in finishWithResult, which persists the row, sets the result intent and closes
 * the page.
 */
package com.pingan.papd.ui.activities.period;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.MensesRecordEntity;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.activity.BaseActivity;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.callback.MensesCallBackManager;
import com.pingan.papd.data.period.PeriodCalculateUtil;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.data.period.PeriodDBProvider;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.entity.PeriodRecordEntity;
import com.pingan.papd.health.homepage.widget.period.MensesController;
import com.pingan.papd.ui.views.period.MensesPickerDialog;
import com.pingan.papd.ui.views.period.MensesSymptomsDialog;
import com.pingan.papd.ui.views.timepicker.SingleItemPicker;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.MensesTools;
import com.pingan.papd.utils.TranslateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * The activity is its own click, radio-group, handler, value-picker and symptom-dialog listener,
 * so all user input arrives through the callback methods further down and lands in the same shared
 * fields.
 */
@Instrumented
public class MensesRecordActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, NoLeakHandler.HandlerCallback,
        MensesPickerDialog.OnMensesPickerPositiveClick, MensesSymptomsDialog.MensesSymptomsCheckedListener {
    private static final String LOG_TAG = MensesRecordActivity.class.getSimpleName();
    /**
     * One day in milliseconds, 86,400,000. All date arithmetic compares offsets between midnight
     * timestamps, so a period of length n runs (n - 1) * DAY_MILLIS from its first day to its
     * last; a 5-day period starting on day S ends on S + 4.
     */
    private long DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Five days, 432,000,000 ms: the grace window after a period's last day in which the end can
     * still be moved later; past it, a tap on start counts as a new period.
     */
    private long FIVE_DAYS_MILLIS = DAY_MILLIS * 5;
    /**
     * Fourteen days, 1,209,600,000 ms: the longest span a period may reach when its end is moved
     * later or when a new start is merged into the next period.
     */
    private long FOURTEEN_DAYS_MILLIS = DAY_MILLIS * 14;
    /**
     * Created before MensesController because the controller takes it in its constructor.
     */
    private NoLeakHandler handler;
    /**
     * Working copy of the day's entry; every input callback writes into it and the save paths
     * serialize it to JSON.
     */
    private MensesRecordEntity mensesRecord;
    /**
     * Snapshot of the entry as loaded, plus any start or end flag set by refreshPeriodState. Save
     * compares it with mensesRecord to tell whether anything changed and which toggle was flipped.
     */
    private MensesRecordEntity originalMensesRecord;
    private LinearLayout testPaperLayout;
    private LinearLayout temperatureLayout;
    private LinearLayout weightLayout;
    private RelativeLayout symptomsLayout;
    private View beginLine;
    private View endLine;
    private RelativeLayout beginLayout;
    private RelativeLayout endLayout;
    private TextView backText;
    private TextView saveText;
    private TextView testPaperText;
    private TextView temperatureText;
    private TextView weightText;
    private TextView symptomsText;
    private TextView dateText;
    private RadioGroup beginStatusGroup;
    private RadioGroup endStatusGroup;
    private RadioGroup flowGroup;
    private RadioGroup painGroup;
    private RadioGroup sexGroup;
    private RadioGroup moodGroup;
    private RadioButton rbEndStatusStart;
    private RadioButton rbEndStatusEnd;
    private RadioButton rbBeginStatusStart;
    private RadioButton rbBeginStatusEnd;
    private RadioButton rbMoodHappy;
    private RadioButton rbMoodSad;
    private RadioButton rbMoodNormal;
    private RadioButton rbMoodAngry;
    /**
     * Day passed in under extras_calendar_record. Its mRecordKVList is replaced by the working
     * entry on the save paths, and the object is sent back in the result intent.
     */
    private CalendarDayEntity calendarDay;
    private Context context;
    /**
     * Latest confirmation dialog. The anonymous listeners read this field to dismiss it, so it is
     * assigned before show is called.
     */
    private Dialog dialog;
    private RelativeLayout flowLayout;
    private RelativeLayout painLayout;
    private View flowLine;
    private View painLine;
    /**
     * Nearest period record at or before this day, or null. It may start on this very day, which
     * the equality tests in refreshPeriodState, save and onCheckedChanged treat as a case of their
     * own.
     */
    private PeriodRecordEntity previousPeriodRecord;
    /**
     * Nearest later period record, or null; used to stop a new start from running into it or to
     * offer a merge with it.
     */
    private PeriodRecordEntity nextPeriodRecord;
    private TextView cycleText;// 月经周期
    private TextView lengthText;// 经期长度
    private PeriodBaseInfo periodBaseInfo;// 月经基础数据
    /**
     * Holds the cycle and length parsed back from the text views. checkBaseInfoChanged fills it
     * only when they differ from periodBaseInfo, and save copies it into periodBaseInfo.
     */
    private PeriodBaseInfo editedBaseInfo;

    /**
     * Tells showPicker which text view receives the confirmed value.
     */
    enum PickerType {
        PERIOD_DATE,
        PERIOD_CYCLE,
        PERIOD_LEN
    }

    /**
     * 该条记录所在天的时间
     */
    private long dayTimeMillis;
    /**
     * True while the initial state is applied to a day that already has an entry. The programmatic
     * radio checks in refreshPeriodState reach onCheckedChanged, and this flag stops them from
     * wiping the loaded flow and pain; showRecord resets it so later user taps do clear them.
     */
    private boolean prefilled = false;
    /**
     * Used only to clear flow and pain from days that fall out of a period when it is shortened or
     * cancelled.
     */
    private MensesController mensesController;
    /**
     * 记录所属人员ID
     */
    private long personId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the whole setup so the start trace covers layout inflation and
        // data loading.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Kept as a field because dialogs, pickers and the data singletons below all take a
        // Context.
        context = this;

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves personId at 0; the value is stamped on every row this page
            // creates.
            personId = intent.getLongExtra("personId", 0);
        }

        handler = new NoLeakHandler(this);
        // Built once here; only scheduleReminders and cancelReminders use it.
        mensesController = new MensesController(context, handler);

        // The layout and initViews must come before loadRecordData, since refreshPeriodState and
        // showRecord write straight into the views and fire their listeners.
        setContentView(R.layout.menses_record_layout);
        initViews();
        loadRecordData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Loads base info and the day, seeds the working and snapshot entries, then finds the
     * neighbouring periods and applies the UI state. Without a day in the intent it returns early,
     * so mensesRecord stays null and the views keep their layout defaults.
     */
    private void loadRecordData() {
        periodBaseInfo = PeriodCalendarManager.getInstance(this).getPeriodBaseInfo();
        calendarDay = (CalendarDayEntity) getIntent().getSerializableExtra(
                "extras_calendar_record");
        if (calendarDay == null) {
            return;
        }

        // Both entries start empty, so a day without stored data is edited from a blank entry and
        // the snapshot still compares against it.
        mensesRecord = new MensesRecordEntity();
        originalMensesRecord = new MensesRecordEntity();
        if (calendarDay.mRecordKVList != null) {
            prefilled = true;
            // Two separate copies are made so edits to the working entry never change the
            // snapshot; the symptoms are then added to each one element by element for the same
            // reason.
            mensesRecord = copyRecord(calendarDay);
            originalMensesRecord = copyRecord(calendarDay);
            if (!TranslateUtil.isEmpty(calendarDay.mRecordKVList.symptoms)) {
                for (String symptom : calendarDay.mRecordKVList.symptoms) {
                    mensesRecord.symptoms.add(symptom);
                    originalMensesRecord.symptoms.add(symptom);
                }
            }
        }

        // dayTimeMillis must be set before loadPeriodDays, which queries by it.
        updateDayTime(calendarDay);
        PajkLogger.debug(LOG_TAG, "dayTime :" + new Date(dayTimeMillis));
        // This lookup only feeds the debug log; the period state comes from loadPeriodDays.
        PeriodRecordEntity record = PeriodCalendarManager.getInstance(context)
                .getPeriodRecordEntityByTime(dayTimeMillis);
        if (record != null) {
            PajkLogger.debug(LOG_TAG, record.toString());
        }
        loadPeriodDays(dayTimeMillis);
        // Runs last because its branches read previousPeriodRecord, nextPeriodRecord,
        // dayTimeMillis and periodBaseInfo, all set above.
        refreshPeriodState(calendarDay);
    }

    /**
     * GregorianCalendar with year, zero-based month and day gives midnight in the default time
     * zone, which is what the equality tests against stored period dates compare with.
     */
    private void updateDayTime(CalendarDayEntity calendarDayEntity) {
        GregorianCalendar recordDate = new GregorianCalendar(calendarDayEntity.year, calendarDayEntity.month, calendarDayEntity.day);
        this.dayTimeMillis = recordDate.getTimeInMillis();
    }

    /**
     * Either or both results may be null, and the four combinations choose the branches in
     * refreshPeriodState and in the save handler.
     */
    private void loadPeriodDays(long dayTimeMillis) {
        previousPeriodRecord = PeriodCalendarManager.getInstance(this).getPreviousPeriodDay(dayTimeMillis);
        nextPeriodRecord = PeriodCalendarManager.getInstance(this).getNextPeriodDay(dayTimeMillis);
        if (nextPeriodRecord == null) {
            PajkLogger.debug(LOG_TAG, "nextPeriodDay is null");
        }
    }

    /**
     * Copies the scalar fields of the stored entry into a new entity; symptoms are left out here
     * and added by the caller so each copy gets its own list.
     */
    private MensesRecordEntity copyRecord(CalendarDayEntity calendarDay) {
        MensesRecordEntity mensesRecordEntity = new MensesRecordEntity();
        mensesRecordEntity.mensesStart = calendarDay.mRecordKVList.mensesStart;
        mensesRecordEntity.mensesEnd = calendarDay.mRecordKVList.mensesEnd;
        mensesRecordEntity.mensesFlow = calendarDay.mRecordKVList.mensesFlow;
        mensesRecordEntity.mensesPain = calendarDay.mRecordKVList.mensesPain;
        mensesRecordEntity.mensesSex = calendarDay.mRecordKVList.mensesSex;
        mensesRecordEntity.mensesTestPaper = calendarDay.mRecordKVList.mensesTestPaper;
        mensesRecordEntity.temperature = calendarDay.mRecordKVList.temperature;
        mensesRecordEntity.weight = calendarDay.mRecordKVList.weight;
        mensesRecordEntity.mood = calendarDay.mRecordKVList.mood;
        mensesRecordEntity.isRecord = calendarDay.mRecordKVList.isRecord;
        return mensesRecordEntity;
    }

    /**
     * Binds views and registers listeners. The radio listeners are attached before any group is
     * checked, so the checks made later by refreshPeriodState and showRecord also run through
     * onCheckedChanged.
     */
    private void initViews() {
        testPaperLayout = (LinearLayout)findViewById(R.id.layout_test_paper);
        temperatureLayout = (LinearLayout)findViewById(R.id.layout_temperature);
        weightLayout = (LinearLayout)findViewById(R.id.layout_weight);
        symptomsLayout = (RelativeLayout)findViewById(R.id.layout_sys);
        flowLayout = (RelativeLayout)findViewById(R.id.rl_menses_flow);
        painLayout = (RelativeLayout)findViewById(R.id.rl_menses_pain);
        testPaperLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        symptomsLayout.setOnClickListener(this);

        beginLayout = (RelativeLayout)findViewById(R.id.rl_menses_begin);
        endLayout = (RelativeLayout)findViewById(R.id.rl_menses_end);
        beginLine = findViewById(R.id.line_menses_begin);
        endLine = findViewById(R.id.line_menses_end);
        flowLine = findViewById(R.id.line_menses_flow);
        painLine = findViewById(R.id.line_menses_pain);
        backText = (TextView)findViewById(R.id.back_text);
        dateText = (TextView)findViewById(R.id.tv_date);
        saveText = (TextView)findViewById(R.id.save_text);
        backText.setOnClickListener(this);
        saveText.setOnClickListener(this);

        testPaperText = (TextView)findViewById(R.id.tv_result);
        temperatureText = (TextView)findViewById(R.id.tv_temperature);
        weightText = (TextView)findViewById(R.id.tv_weight);
        symptomsText = (TextView)findViewById(R.id.tv_sys);

        beginStatusGroup = (RadioGroup)findViewById(R.id.rg_begin_status);
        beginStatusGroup.setOnCheckedChangeListener(this);
        rbEndStatusStart = (RadioButton)findViewById(R.id.rb_end_status_start);
        rbEndStatusEnd = (RadioButton)findViewById(R.id.rb_end_status_end);
        rbBeginStatusStart = (RadioButton)findViewById(R.id.rb_begin_status_start);
        rbBeginStatusEnd = (RadioButton)findViewById(R.id.rb_begin_status_end);
        rbMoodHappy = (RadioButton)findViewById(R.id.rb_mood_happy);
        rbMoodSad = (RadioButton)findViewById(R.id.rb_mood_sad);
        rbMoodNormal = (RadioButton)findViewById(R.id.rb_mood_normal);
        rbMoodAngry = (RadioButton)findViewById(R.id.rb_mood_angry);
        endStatusGroup = (RadioGroup)findViewById(R.id.rg_menses_end_status);
        endStatusGroup.setOnCheckedChangeListener(this);

        flowGroup = (RadioGroup)findViewById(R.id.rg_menses_flow);
        flowGroup.setOnCheckedChangeListener(this);
        painGroup = (RadioGroup)findViewById(R.id.rg_menses_pain);
        painGroup.setOnCheckedChangeListener(this);
        sexGroup = (RadioGroup)findViewById(R.id.rg_menses_sex);
        sexGroup.setOnCheckedChangeListener(this);

        moodGroup = (RadioGroup)findViewById(R.id.rg_mood);
        moodGroup.setOnCheckedChangeListener(this);
        cycleText = (TextView) findViewById(R.id.tv_circle_select);
        lengthText = (TextView) findViewById(R.id.tv_length_select);
    }

    /**
     * Decides which of the begin toggle, end toggle and flow/pain rows are visible and which
     * toggle state is preset, from the day's position relative to the neighbouring periods, then
     * shows the entry. When a case marks the day as a start or end, both entries get the flag, so
     * save sees a toggle change only if the user flips it.
     */
    private void refreshPeriodState(CalendarDayEntity calendarDay) {
        if (calendarDay == null) {
            return;
        }
        // 日历时间
        String dateStr = formatDate(calendarDay);
        // formatDate always returns a non-empty year-month-day string for a non-null day, so the
        // empty branch is a guard only.
        if (TextUtils.isEmpty(dateStr)) {
            dateText.setText("");
        } else {
            dateText.setText(dateStr);
        }

        // With no periods at all, the day can only be a possible start, so the begin toggle is
        // preset to not started and nothing else is offered.
        if (previousPeriodRecord == null && nextPeriodRecord == null) {
            setBeginVisible(true);
            setFlowPainVisible(false);
            setEndVisible(false);
            clearRecordFlags();
            beginStatusGroup.check(R.id.rb_begin_status_end);
            showRecord(mensesRecord);
            return;
        }

        // Projected first-to-last-day span of a period starting on this day, using the current
        // base length; periodLen 5 gives 4 days.
        long curDuration = (periodBaseInfo.periodLen - 1) * DAY_MILLIS;
        if (previousPeriodRecord == null && nextPeriodRecord != null) { // 之前没有经期记录
            long nextPeriodStartDate = nextPeriodRecord.getRecordDate();
            long nextPeriodDuration = (nextPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
            // A new period fits before the next one only if its projected days plus a five-day gap
            // fit in between: with periodLen 5 the next start must be at least 4 + 5 + 1 = 10 days
            // after this day.
            if (curDuration + FIVE_DAYS_MILLIS + DAY_MILLIS <= nextPeriodStartDate - dayTimeMillis) {
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                clearRecordFlags();
                rbBeginStatusEnd.setChecked(true);
            } else if (nextPeriodStartDate + nextPeriodDuration - dayTimeMillis + DAY_MILLIS <= FOURTEEN_DAYS_MILLIS) {
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                clearRecordFlags();
                rbBeginStatusEnd.setChecked(true);
            } else {
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                clearRecordFlags();
                rbBeginStatusEnd.setChecked(true);
            }
        } else if (previousPeriodRecord != null && nextPeriodRecord == null) { // 只有上一次经期记录
            // Examples below use a previous period starting on day S with length 5, so its last
            // day is S + 4 and its grace window runs to S + 9.
            long previousPeriodStartDate = previousPeriodRecord.getRecordDate();
            long previousPeriodDuration = (previousPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
            // The day is the previous period's start: start is preset on and flow and pain are
            // shown.
            if (previousPeriodStartDate == dayTimeMillis) {
                setBeginVisible(true);
                setFlowPainVisible(true);
                setEndVisible(false);
                mensesRecord.mensesStart = true;
                originalMensesRecord.mensesStart = true;
                rbBeginStatusStart.setChecked(true);
            } else if (previousPeriodStartDate < dayTimeMillis && dayTimeMillis < previousPeriodStartDate + previousPeriodDuration) {
                // Strictly inside the period (S + 1 to S + 3): the end toggle is shown as not
                // ended, so the user can end the period early on this day.
                setBeginVisible(false);
                setEndVisible(true);
                clearRecordFlags();
                rbEndStatusEnd.setChecked(true);
                setFlowPainVisible(true);
            } else if (previousPeriodStartDate + previousPeriodDuration == dayTimeMillis) {
                // The day is the last day S + 4: the end toggle is preset to ended and the flag
                // goes into both entries.
                setBeginVisible(false);
                setEndVisible(true);
                mensesRecord.mensesEnd = true;
                originalMensesRecord.mensesEnd = true;
                rbEndStatusStart.setChecked(true);
                setFlowPainVisible(true);
                // 修正月经记录结束
            } else if (previousPeriodStartDate + previousPeriodDuration < dayTimeMillis
                    && dayTimeMillis <= previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS) {
                // Within five days after the last day (S + 5 to S + 9): the end toggle is offered
                // so the end can be moved later, with flow and pain hidden until it is switched
                // on.
                setBeginVisible(false);
                setFlowPainVisible(false);
                setEndVisible(true);
                clearRecordFlags();
                rbEndStatusEnd.setChecked(true);
            } else {
                // More than five days after the previous period, and no later period exists, so
                // the day is offered as a possible new start.
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                clearRecordFlags();
                rbBeginStatusEnd.setChecked(true);
            }
        } else { // 中间补填数据的情况
            // With both neighbours, the previous-period cases are the same as in the branch above;
            // only days more than five days past its end go on to the next-period tests.
            long previousPeriodStartDate = previousPeriodRecord.getRecordDate();
            long previousPeriodDuration = (previousPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
            long nextPeriodStartDate = nextPeriodRecord.getRecordDate();
            long nextPeriodDuration = (nextPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
            if (previousPeriodStartDate == dayTimeMillis) {
                setBeginVisible(true);
                setFlowPainVisible(true);
                setEndVisible(false);
                mensesRecord.mensesStart = true;
                originalMensesRecord.mensesStart = true;
                rbBeginStatusStart.setChecked(true);
            } else if (previousPeriodStartDate < dayTimeMillis && dayTimeMillis < previousPeriodStartDate + previousPeriodDuration) {
                setBeginVisible(false);
                setEndVisible(true);
                clearRecordFlags();
                rbEndStatusEnd.setChecked(true);
                setFlowPainVisible(true);
            } else if (previousPeriodStartDate + previousPeriodDuration == dayTimeMillis) {
                setBeginVisible(false);
                setEndVisible(true);
                mensesRecord.mensesEnd = true;
                originalMensesRecord.mensesEnd = true;
                rbEndStatusStart.setChecked(true);
                setFlowPainVisible(true);
                // 修正月经记录结束
            } else if (previousPeriodStartDate + previousPeriodDuration < dayTimeMillis
                    && dayTimeMillis <= previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS) {
                // 修正月经结束，记录为修正结束
                setBeginVisible(false);
                setFlowPainVisible(false);
                setEndVisible(true);
                clearRecordFlags();
                rbEndStatusEnd.setChecked(true);
            } else if (previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS < dayTimeMillis) {
                // 距上一次经期结束超过5天
                if (curDuration + FIVE_DAYS_MILLIS + DAY_MILLIS <= nextPeriodStartDate - dayTimeMillis) {
                    // Same three next-period tests as when there is no previous period, each
                    // presetting the begin toggle to not started.
                    setBeginVisible(true);
                    setFlowPainVisible(false);
                    setEndVisible(false);
                    clearRecordFlags();
                    rbBeginStatusEnd.setChecked(true);
                } else if (nextPeriodStartDate + nextPeriodDuration - dayTimeMillis + DAY_MILLIS <= FOURTEEN_DAYS_MILLIS) {
                    setBeginVisible(true);
                    setFlowPainVisible(false);
                    setEndVisible(false);
                    clearRecordFlags();
                    rbBeginStatusEnd.setChecked(true);
                } else {
                    setBeginVisible(true);
                    setFlowPainVisible(false);
                    setEndVisible(false);
                    clearRecordFlags();
                    rbBeginStatusEnd.setChecked(true);
                }
            }
        }
        // Runs for every case with at least one neighbour, after the flags are settled, so the
        // saved detail values are pushed into the views last.
        showRecord(mensesRecord);
    }

    /**
     * Clears start and end in both entries together, so the snapshot still matches the working
     * copy and save reports no toggle change.
     */
    private void clearRecordFlags() {
        mensesRecord.mensesStart = false;
        originalMensesRecord.mensesStart = false;
        mensesRecord.mensesEnd = false;
        originalMensesRecord.mensesEnd = false;
    }

    /**
     * Pushes an entry into the views. Flow, pain and mood are stored as label text, so they are
     * matched back to radio buttons by case-insensitive comparison with the same string resources;
     * a value that matches none leaves its group as it was. Checking a group here fires
     * onCheckedChanged, which writes the same value back.
     */
    private void showRecord(MensesRecordEntity mensesRecord) {
        if (mensesRecord != null) {
            if (!TextUtils.isEmpty(mensesRecord.mensesFlow)) {
                if (mensesRecord.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_little))) {
                    flowGroup.check(R.id.rb_flow_little);
                } else if (mensesRecord.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_less))) {
                    flowGroup.check(R.id.rb_flow_less);
                } else if (mensesRecord.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_normal))) {
                    flowGroup.check(R.id.rb_flow_normal);
                } else if (mensesRecord.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_more))) {
                    flowGroup.check(R.id.rb_flow_more);
                } else if (mensesRecord.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_lot))) {
                    flowGroup.check(R.id.rb_flow_lot);
                }
            }

            if (!TextUtils.isEmpty(mensesRecord.mensesPain)) {
                if (mensesRecord.mensesPain.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_pain_mild))) {
                    painGroup.check(R.id.rb_pain_mild);
                } else if (mensesRecord.mensesPain.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_pain_moderate))) {
                    painGroup.check(R.id.rb_pain_moderate);
                } else if (mensesRecord.mensesPain.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_pain_serious))) {
                    painGroup.check(R.id.rb_pain_serious);
                }
            }

            // Sex has no unset state: false always checks the no button.
            if (mensesRecord.mensesSex) {
                sexGroup.check(R.id.rb_sex_yes);
            } else {
                sexGroup.check(R.id.rb_sex_nay);
            }

            if (!TextUtils.isEmpty(mensesRecord.mensesTestPaper)) {
                testPaperText.setText(mensesRecord.mensesTestPaper);
            } else {
                testPaperText
                        .setText(getResources().getString(R.string.menses_record_menses_default_text));
            }

            // Temperature and weight at or below zero mean not recorded and show the placeholder;
            // any positive value is shown with its unit.
            if (mensesRecord.temperature <= 0) {
                temperatureText.setText(R.string.menses_record_menses_default_text);
            } else {
                temperatureText.setText(String.valueOf(mensesRecord.temperature) + "℃");
            }

            if (mensesRecord.weight <= 0) {
                weightText.setText(R.string.menses_record_menses_default_text);
            } else {
                weightText.setText(String.valueOf(mensesRecord.weight) + "kg");
            }

            // Each symptom is followed by one space, so two items A and B show as "A B ".
            if (!TranslateUtil.isEmpty(mensesRecord.symptoms)) {
                String symptoms = "";
                Iterator iterator = mensesRecord.symptoms.iterator();
                while (iterator.hasNext()) {
                    String symptom = (String)iterator.next();
                    symptoms += (symptom + " ");
                }
                symptomsText.setText(symptoms);
            } else {
                symptomsText.setText(getResources().getString(
                        R.string.menses_record_menses_default_text));
            }

            if (!TextUtils.isEmpty(mensesRecord.mood)) {
                if (mensesRecord.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_happy))) {
                    rbMoodHappy.setChecked(true);
                } else if (mensesRecord.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_sad))) {
                    rbMoodSad.setChecked(true);
                } else if (mensesRecord.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_normal))) {
                    rbMoodNormal.setChecked(true);
                } else if (mensesRecord.mood
                        .equalsIgnoreCase(getResources().getString(R.string.menses_mood_angry))) {
                    rbMoodAngry.setChecked(true);
                }
            }
        } else {
            // With no entry only the text rows get placeholders; the radio groups keep their
            // layout defaults.
            testPaperText
                    .setText(getResources().getString(R.string.menses_record_menses_default_text));
            weightText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            temperatureText
                    .setText(getResources().getString(R.string.menses_record_menses_default_text));
            symptomsText.setText(getResources().getString(R.string.menses_record_menses_default_text));
        }
        // The cycle and length rows become clickable only when base info was loaded, since their
        // pickers start from its values.
        if (periodBaseInfo != null) {
            cycleText.setText(String.format("%s%s", String.valueOf(periodBaseInfo.periodCycle),
                    getString(R.string.health_menses_record_day)));
            lengthText.setText(String.format("%s%s", String.valueOf(periodBaseInfo.periodLen),
                    getString(R.string.health_menses_record_day)));
            cycleText.setOnClickListener(this);
            lengthText.setOnClickListener(this);
        }

        // The initial display is finished; from here on toggle changes come from the user, so
        // onCheckedChanged may clear flow and pain.
        prefilled = false;
    }

    /**
     * Shows or hides the flow and pain rows with their divider lines; hiding does not clear the
     * stored values.
     */
    private void setFlowPainVisible(boolean visible) {
        if (visible) {
            flowLayout.setVisibility(View.VISIBLE);
            painLayout.setVisibility(View.VISIBLE);
            flowLine.setVisibility(View.VISIBLE);
            painLine.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
            painLayout.setVisibility(View.GONE);
            flowLine.setVisibility(View.GONE);
            painLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the begin toggle row with its divider.
     */
    private void setBeginVisible(boolean visible) {
        if (visible) {
            beginLayout.setVisibility(View.VISIBLE);
            beginLine.setVisibility(View.VISIBLE);
        } else {
            beginLayout.setVisibility(View.GONE);
            beginLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the end toggle row with its divider.
     */
    private void setEndVisible(boolean visible) {
        if (visible) {
            endLayout.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.VISIBLE);
        } else {
            endLayout.setVisibility(View.GONE);
            endLine.setVisibility(View.GONE);
        }
    }

    /**
     * Builds year-MM-dd, turning the zero-based month into 1 to 12 and padding month and day to
     * two digits; month 8 and day 3 give "09" and "03".
     */
    private String formatDate(CalendarDayEntity calendarDay) {
        String month;
        String day;
        if (calendarDay.month + 1 < 10) {
            month = "0" + String.valueOf(calendarDay.month + 1);
        } else {
            month = String.valueOf(calendarDay.month + 1);
        }

        if (calendarDay.day < 10) {
            day = "0" + String.valueOf(calendarDay.day);
        } else {
            day = String.valueOf(calendarDay.day);
        }

        return calendarDay.year + "-" + month + "-" + day;
    }

    /**
     * Dispatches taps by view id. The test paper row opens another activity for a result,
     * temperature, weight and symptoms open dialogs that call back into this activity, cycle and
     * length open the number picker, and save runs the write logic.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.back_text:
                finish();
                break;
            case R.id.layout_test_paper:
                Intent intent = new Intent(this, MensesTestPaperActivity.class);
                intent.putExtra("extras_test_paper",
                        mensesRecord.mensesTestPaper);
                // 4097 is the request code onActivityResult checks for the returned test paper
                // value.
                startActivityForResult(intent, 4097);
                break;
            case R.id.layout_weight: {
                // Picker type 2 means weight; onPickerBtnClick routes the chosen value by the same
                // number.
                MensesPickerDialog weightPickerDialog = new MensesPickerDialog(context, context
                        .getResources().getString(R.string.menses_weight_dialog_title),
                        2, mensesRecord.weight, this);
                weightPickerDialog.show();
            }
                break;
            case R.id.layout_temperature: {
                // Picker type 1 means temperature.
                MensesPickerDialog temperaturePickerDialog = new MensesPickerDialog(context,
                        getResources().getString(R.string.menses_temperature_dialog_title),
                        1, mensesRecord.temperature, this);
                temperaturePickerDialog.show();
            }
                break;
            case R.id.layout_sys:
                // The current symptoms are passed in; the selection comes back through
                // onSymptomsChecked.
                MensesSymptomsDialog symptomsDialog = new MensesSymptomsDialog(context,
                        getResources().getString(R.string.menses_symptoms_dialog_title),
                        mensesRecord.symptoms, this);
                symptomsDialog.show();
                break;
            case R.id.save_text:
                // Analytics event for the save tap, sent before any change test.
                Map<String, Object> map = new HashMap<>();
                map.put("月经-记录页面", "保存按钮");
                EventHelper.onEvent(context, "Period_Record_save", map);
                // Computed from the length in effect before any edited base info is applied below,
                // so the start tests use the old length.
                long curDuration = (periodBaseInfo.periodLen - 1) * DAY_MILLIS;
                int oldPeriodLen = periodBaseInfo.periodLen;
                // Base info is saved first and on its own, so a changed cycle or length is kept
                // even when a later dialog stops the day entry from being saved.
                boolean isBaseInfoChanged = checkBaseInfoChanged();
                if (isBaseInfoChanged) {
                    periodBaseInfo = periodBaseInfo == null ? PeriodCalendarManager.getInstance(this).getPeriodBaseInfo() : periodBaseInfo;
                    if (periodBaseInfo != null) {
                        periodBaseInfo.periodLen = editedBaseInfo.periodLen;
                        periodBaseInfo.periodCycle = editedBaseInfo.periodCycle;
                        PeriodCalendarManager.getInstance(this).savePeriodBaseInfo(periodBaseInfo);
                    }
                }
                reportPageEvent();
                // The branches below run only when the entry differs from the snapshot by its
                // equals; a base-info-only change still closes through saveDayOnly, and no change
                // at all closes without writing.
                if (!mensesRecord.equals(originalMensesRecord)) {
                    if (isRecordEmpty(mensesRecord)) {
                        // An entry with no detail values is marked as not recorded; if only the
                        // toggles changed, isRecord keeps its loaded value; a change in any detail
                        // field marks it recorded.
                        mensesRecord.isRecord = false;
                    } else if (mensesRecord.temperature == originalMensesRecord.temperature
                            && mensesRecord.mensesFlow.equalsIgnoreCase(originalMensesRecord.mensesFlow)
                            && mensesRecord.mensesPain.equalsIgnoreCase(originalMensesRecord.mensesPain)
                            && mensesRecord.mensesTestPaper.equalsIgnoreCase(originalMensesRecord.mensesTestPaper)
                            && mensesRecord.weight == originalMensesRecord.weight
                            && mensesRecord.mood.equalsIgnoreCase(originalMensesRecord.mood)
                            && mensesRecord.symptoms.equals(originalMensesRecord.symptoms)) {
                    } else {
                        mensesRecord.isRecord = true;
                    }
                    if (previousPeriodRecord == null && nextPeriodRecord == null) { // 前后都没有经期
                        // With no periods around, turning start on creates a period of the base
                        // length; any other change is saved as a plain day entry.
                        if (mensesRecord.mensesStart) {
                            saveWithPeriodLen(new Intent(), 0);
                        } else {
                            saveRecord();
                        }
                    } else if (previousPeriodRecord != null && nextPeriodRecord == null) { // 只有上一次经期
                        long previousPeriodStartDate = previousPeriodRecord.getRecordDate();
                        long previousPeriodDuration = (previousPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
                        // Start toggle changed: on the previous period's start day it cancels that
                        // period; more than five days after its end it starts a new one with the
                        // base length; on any other day nothing is written and the page stays
                        // open.
                        if (mensesRecord.mensesStart != originalMensesRecord.mensesStart) { // 开始Toggle状态发生了变化
                            if (previousPeriodStartDate == dayTimeMillis) { // 取消当前经期记录
                                // Cancelling the period that starts on this day: flow and pain are
                                // cleared from its days, the entry loses flow and pain, and the
                                // period row is rewritten with length 0 and start 0 while its end
                                // flag stays as stored.
                                cancelReminders((previousPeriodRecord.getRecordDate()),
                                        previousPeriodRecord.getPeriodLen());
                                mensesRecord.mensesFlow = "";
                                mensesRecord.mensesPain = "";
                                // isRecord is recomputed from the remaining fields, since flow and
                                // pain were just emptied.
                                updateIsRecord();
                                previousPeriodRecord = fillPeriodEntity(previousPeriodRecord, 0, 0, -1, 0);
                                finishWithEntity(new Intent(), previousPeriodRecord, true);
                            } else if (previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS < dayTimeMillis) {
                                // 如果上一次月经结束至今晚于5天，则视为新开始下一次经期
                                saveWithPeriodLen(null, 0);
                            }
                        } else if (mensesRecord.mensesEnd != originalMensesRecord.mensesEnd) { // 结束Toggle状态发生了变化
                            // End toggle changed: the outcome depends on where the day sits in or
                            // after the previous period.
                            if (previousPeriodStartDate == dayTimeMillis) {
                                // 保护，正常情况不应该出现，因为不应该在开始日开放结束Toggle
                            } else if (previousPeriodStartDate < dayTimeMillis && dayTimeMillis < previousPeriodStartDate + previousPeriodDuration) {
                                // 修正提醒
                                int orignalReminderEmptyPeriodLen = (int)(previousPeriodRecord.getRecordDate() / DAY_MILLIS)
                                        + previousPeriodRecord.getPeriodLen() - 1 - (int)(dayTimeMillis / DAY_MILLIS);
                                // Ending early, e.g. start on day 100 with length 7 and ending on
                                // day 103: the old trailing days are 100 + 7 - 1 - 103 = 3 and the
                                // new length is 103 - 100 + 1 = 4.
                                int realPeriodLen = (int)((dayTimeMillis - previousPeriodRecord.getRecordDate()) / DAY_MILLIS) + 1;
                                previousPeriodRecord.setPeriodLen(realPeriodLen);

                                // Clears flow and pain from the days cut off: start plus 4 days is
                                // day 104, for 3 days, so days 104 to 106.
                                scheduleReminders(
                                        previousPeriodRecord.getRecordDate()
                                                + previousPeriodRecord.getPeriodLen() * DAY_MILLIS,
                                        orignalReminderEmptyPeriodLen);

                                // The shortened period row is written here; saveEndRecord then
                                // writes the day's own row with its end flag and closes the page.
                                previousPeriodRecord.setSync(0);
                                PeriodDBProvider.getInstance(context).savePeriodRecordEntity(previousPeriodRecord);
                                saveEndRecord();
                            } else if (previousPeriodStartDate + previousPeriodDuration == dayTimeMillis) {
                                // Switching the end on the existing last day changes nothing, so
                                // the user only gets an explanatory dialog and the page stays
                                // open.
                                dialog = DialogUtil.createDialog(context, null,
                                        getResources().getString(R.string.menses_popup_not_today_end_text),
                                        getResources().getString(R.string.menses_popup_not_today_sure),
                                        null, null, null);
                                dialog.show();
                            } else if (previousPeriodStartDate + previousPeriodDuration < dayTimeMillis
                                    && dayTimeMillis <= previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS) {
                                // 修正月经结束
                                // 不能超过14天
                                if (dayTimeMillis - previousPeriodStartDate + DAY_MILLIS > FOURTEEN_DAYS_MILLIS) {
                                    // The new length, start to this day inclusive, may not exceed
                                    // 14 days: with a start on day 0, ending on day 13 gives 14
                                    // and is allowed, ending on day 14 gives 15 and is refused.
                                    dialog = DialogUtil.createDialog(context, null,
                                            getResources().getString(R.string.menses_popup_menses_too_long),
                                            getResources().getString(R.string.menses_popup_not_today_sure),
                                            null, null, null);
                                    dialog.show();
                                    return;
                                }

                                // The length grows to the days from start to this day inclusive;
                                // unlike the early-end branch, no flow or pain is cleared.
                                int realPeriodLen = (int)((dayTimeMillis - previousPeriodStartDate) / DAY_MILLIS) + 1;
                                previousPeriodRecord.setPeriodLen(realPeriodLen);
                                PeriodDBProvider.getInstance(context).savePeriodRecordEntity(previousPeriodRecord);
                                saveEndRecord();
                            }
                        } else { // 仅仅更新流量等内容
                            // Same save as saveRecord; a newly created row also gets personId.
                            calendarDay.mRecordKVList = mensesRecord;
                            // The row is looked up by the day's year, month and day through
                            // PeriodCalculateUtil.convertCalendar, while a new row still stores
                            // the midnight dayTimeMillis.
                            Calendar c = Calendar.getInstance();
                            c.set(calendarDay.year, calendarDay.month, calendarDay.day);
                            GregorianCalendar recordDate = PeriodCalculateUtil.convertCalendar(c);
                            PeriodRecordEntity db = PeriodCalendarManager.getInstance(context).getPeriodRecordEntity(
                                    recordDate);
                            if (db == null) {
                                db = new PeriodRecordEntity();
                                db.setUserId(ConfigReader.getUid());
                                db.setPersonId(personId);
                                db.setRecordDate(dayTimeMillis);
                            }
                            db.setSync(0);
                            // A JSON failure is only logged; the row is still saved with whatever
                            // content it already had.
                            try {
                                db.setJsonContent(mensesRecord.serialize().toString());
                                PajkLogger.info(LOG_TAG,
                                        "sourceData.serialize() : " + mensesRecord.serialize().toString());
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            // No refresh is requested since no period boundary moved.
                            finishWithEntity(new Intent(), db, false);
                        }
                    } else if (previousPeriodRecord == null && nextPeriodRecord != null) {
                        long nextPeriodStartDate = nextPeriodRecord.getRecordDate();
                        long nextPeriodDuration = (nextPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
                        // With only a later period, a new start either becomes a new period,
                        // merges into the next one after confirmation, or is refused as too long,
                        // using the same thresholds as refreshPeriodState.
                        if (mensesRecord.mensesStart != originalMensesRecord.mensesStart) { // 开始Toggle状态发生了变化
                            if (curDuration + FIVE_DAYS_MILLIS + DAY_MILLIS <= nextPeriodStartDate - dayTimeMillis) {
                                saveWithPeriodLen(null, 0);
                            } else if (nextPeriodStartDate + nextPeriodDuration - dayTimeMillis + DAY_MILLIS <= FOURTEEN_DAYS_MILLIS) {
                                // Merge prompt; the message names this day's month, converted to 1
                                // to 12, and its day.
                                dialog = DialogUtil.createDialog(context, null, getString(R.string.health_menses_record_day_start) + (calendarDay.month + 1) + getString(R.string.health_menses_record_day_month) + calendarDay.day + getString(R.string.health_menses_record_day_day),
                                        getResources().getString(R.string.menses_popup_not_today_sure),
                                        getResources().getString(R.string.menses_popup_not_today_cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                                calendarDay.mRecordKVList = mensesRecord;
                                                // On confirm the next period loses its start flag
                                                // and a new period starts on this day, covering
                                                // through the next period's last day: 3 days before
                                                // a 5-day period gives 3 + 5 = 8 days.
                                                nextPeriodRecord.setMenStart(0);
                                                nextPeriodRecord.setSync(0);
                                                PeriodDBProvider.getInstance(context).savePeriodRecordEntity(nextPeriodRecord);
                                                saveWithDuration(new Intent(), (int)((nextPeriodRecord.getRecordDate() - dayTimeMillis) / DAY_MILLIS)
                                                        + nextPeriodRecord.getPeriodLen());
                                                dialog.dismiss();
                                            }
                                        }, null);
                                dialog.show();
                            } else {
                                dialog = DialogUtil.createDialog(context, null,
                                        getResources().getString(R.string.menses_popup_menses_too_long),
                                        getResources().getString(R.string.menses_popup_not_today_sure),
                                        null, null, null);
                                dialog.show();
                            }
                        } else if (mensesRecord.mensesEnd != originalMensesRecord.mensesEnd) { // 结束Toggle状态发生了变化
                            // 不做处理
                        } else { // 仅仅更新流量等内容
                            // Only detail values changed, so the day row is saved without touching
                            // any period.
                            saveRecord();
                        }
                    } else { // 前后都有经期
                        // With both neighbours, starts and ends must respect the previous period's
                        // window and also stay clear of the next period.
                        long previousPeriodStartDate = previousPeriodRecord.getRecordDate();
                        long previousPeriodDuration = (previousPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
                        long nextPeriodStartDate = nextPeriodRecord.getRecordDate();
                        long nextPeriodDuration = (nextPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
                        // The start cases match the previous-only branch, except that a new start
                        // more than five days after the previous end also goes through the
                        // next-period fit, merge and too-long tests.
                        if (mensesRecord.mensesStart != originalMensesRecord.mensesStart) { // 开始Toggle状态发生了变化
                            if (previousPeriodStartDate == dayTimeMillis) { // 取消当前经期记录
                                cancelReminders((previousPeriodRecord.getRecordDate()),
                                        previousPeriodRecord.getPeriodLen());
                                mensesRecord.mensesFlow = "";
                                mensesRecord.mensesPain = "";
                                updateIsRecord();
                                previousPeriodRecord = fillPeriodEntity(previousPeriodRecord, 0, 0, -1, 0);
                                finishWithEntity(new Intent(), previousPeriodRecord, true);
                            } else if (previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS < dayTimeMillis) {
                                // 如果上一次月经结束至今晚于5天，则视为新开始下一次经期
                                if (curDuration + FIVE_DAYS_MILLIS + DAY_MILLIS <= nextPeriodStartDate - dayTimeMillis) {
                                    saveWithPeriodLen(null, 0);
                                } else if (nextPeriodStartDate + nextPeriodDuration - dayTimeMillis + DAY_MILLIS <= FOURTEEN_DAYS_MILLIS) {
                                    dialog = DialogUtil
                                            .createDialog(context,
                                                    null,
                                                    getString(R.string.health_menses_record_day_start) + (calendarDay.month + 1) + getString(R.string.health_menses_record_day_month) + calendarDay.day + getString(R.string.health_menses_record_day_day),
                                                    getResources().getString(
                                                            R.string.menses_popup_not_today_sure),
                                                    getResources().getString(
                                                            R.string.menses_popup_not_today_cancel),
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                                            calendarDay.mRecordKVList = mensesRecord;
                                                            nextPeriodRecord.setMenStart(0);
                                                            nextPeriodRecord.setSync(0);
                                                            PeriodDBProvider.getInstance(context).savePeriodRecordEntity(nextPeriodRecord);
                                                            saveWithDuration(new Intent(), (int)((nextPeriodRecord.getRecordDate() - dayTimeMillis) / DAY_MILLIS)
                                                                    + nextPeriodRecord.getPeriodLen());
                                                            dialog.dismiss();
                                                        }
                                                    }, null);
                                    dialog.show();
                                } else {
                                    dialog = DialogUtil.createDialog(context, null, getResources().getString(R.string.menses_popup_menses_too_long), getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                                    dialog.show();
                                }
                            }
                        } else if (mensesRecord.mensesEnd != originalMensesRecord.mensesEnd) { // 结束Toggle状态发生了变化
                            // Ending early inside the previous period: same length and flow/pain
                            // arithmetic as in the previous-only branch.
                            if (previousPeriodStartDate < dayTimeMillis && dayTimeMillis < previousPeriodStartDate + previousPeriodDuration) {
                                // 修正提醒
                                int orignalReminderEmptyPeriodLen = (int)(previousPeriodRecord.getRecordDate() / DAY_MILLIS)
                                        + previousPeriodRecord.getPeriodLen() - 1 - (int)(dayTimeMillis / DAY_MILLIS);
                                int realPeriodLen = (int)((dayTimeMillis - previousPeriodRecord.getRecordDate()) / DAY_MILLIS) + 1;
                                previousPeriodRecord.setPeriodLen(realPeriodLen);

                                scheduleReminders(
                                        previousPeriodRecord.getRecordDate()
                                                + previousPeriodRecord.getPeriodLen() * DAY_MILLIS,
                                        orignalReminderEmptyPeriodLen);
                                previousPeriodRecord.setSync(0);
                                PeriodDBProvider.getInstance(context).savePeriodRecordEntity(previousPeriodRecord);
                                saveEndRecord();
                            } else if (previousPeriodStartDate + previousPeriodDuration == dayTimeMillis) {
                                // Switching the end on the existing last day only shows an
                                // explanatory dialog.
                                dialog = DialogUtil
                                        .createDialog(context,
                                                null,
                                                getResources().getString(
                                                        R.string.menses_popup_not_today_end_text),
                                                getResources().getString(
                                                        R.string.menses_popup_not_today_sure), null,
                                                null, null);
                                dialog.show();
                            } else if (previousPeriodStartDate + previousPeriodDuration < dayTimeMillis
                                    && dayTimeMillis <= previousPeriodStartDate + previousPeriodDuration + FIVE_DAYS_MILLIS) {
                                // 修正月经结束，不能跟下一次经期重叠
                                if (nextPeriodStartDate - dayTimeMillis <= FIVE_DAYS_MILLIS) {
                                    // Moving the end later is refused when the next period would
                                    // start within five days of this day, e.g. a next start 4 days
                                    // after it.
                                    dialog = DialogUtil
                                            .createDialog(context,
                                                    null,
                                                    getResources()
                                                            .getString(
                                                                    R.string.menses_popup_menses_frequently),
                                                    getResources().getString(
                                                            R.string.menses_popup_not_today_sure),
                                                    null, null, null);
                                    dialog.show();
                                    return;
                                }

                                // 不能超过14天
                                if (dayTimeMillis - previousPeriodStartDate + DAY_MILLIS > FOURTEEN_DAYS_MILLIS) {
                                    // The same 14-day limit as in the previous-only branch applies
                                    // after the overlap test.
                                    dialog = DialogUtil
                                            .createDialog(context,
                                                    null,
                                                    getResources().getString(
                                                            R.string.menses_popup_menses_too_long),
                                                    getResources().getString(
                                                            R.string.menses_popup_not_today_sure),
                                                    null, null, null);
                                    dialog.show();
                                    return;
                                }

                                // Length from the previous start to this day inclusive; the period
                                // row and then the day row with its end flag are saved.
                                int realPeriodLen = (int)((dayTimeMillis - previousPeriodStartDate) / DAY_MILLIS) + 1;
                                previousPeriodRecord.setPeriodLen(realPeriodLen);
                                PeriodDBProvider.getInstance(context).savePeriodRecordEntity(previousPeriodRecord);
                                saveEndRecord();
                            }
                        } else { // 仅仅更新流量等内容
                            saveRecord();
                        }

                    }
                } else if (isBaseInfoChanged) {
                    // Only base info changed: the day row is saved as is and a refresh is
                    // requested.
                    saveDayOnly();
                } else {
                    // Nothing changed: the page closes with the not-updated flag and no row is
                    // written.
                    finishWithResult(new Intent(), null, false, true);
                }
                break;
            case R.id.tv_circle_select:
                if (periodBaseInfo != null) {
                    // 28 and 5 are the picker start values used when no base info was loaded.
                    showCyclePicker(periodBaseInfo.periodCycle);
                } else {
                    showCyclePicker(28);
                }
                break;
            case R.id.tv_length_select:
                if (periodBaseInfo != null) {
                    showLengthPicker(periodBaseInfo.periodLen);
                } else {
                    showLengthPicker(5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the page analytics event with the entry's values; booleans become yes or no strings
     * and symptoms are each followed by ';'. Base info is loaded here if the field is still null.
     */
    protected void reportPageEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("来源", "记经期");
        params.put("月经开始", mensesRecord != null ? (mensesRecord.mensesStart ? "是" : "否") : "");
        params.put("同房", mensesRecord != null ? (mensesRecord.mensesSex ? "是" : "否") : "");
        params.put("排卵试纸", mensesRecord != null ? mensesRecord.mensesTestPaper : "");
        params.put("体温", mensesRecord != null ? String.valueOf(mensesRecord.temperature) : "");
        params.put("体重", mensesRecord != null ? String.valueOf(mensesRecord.weight) : "");
        String symptoms = "";
        if (mensesRecord != null) {
            List<String> symptomsList = mensesRecord.symptoms;
            if (symptomsList != null && symptomsList.size() > 0) {
                for (String symptom : symptomsList) {
                    symptoms += (symptom + ";");
                }
            }
        }
        params.put("症状", symptoms);
        params.put("心情", mensesRecord != null ? mensesRecord.mood : "");
        periodBaseInfo = periodBaseInfo == null ? PeriodCalendarManager.getInstance(this).getPeriodBaseInfo() : periodBaseInfo;
        // On the save path this reports periodBaseInfo after any edited values were copied into
        // it.
        params.put("月经长度", mensesRecord != null ? String.valueOf(periodBaseInfo.periodLen) : "");
        params.put("月经周期", mensesRecord != null ? String.valueOf(periodBaseInfo.periodCycle) : "");
        EventHelper.onEvent(context, "pajk_everyday_menstruate_pg_click", null, params);
    }

    /**
     * Reads the edited values back from the two text views by removing every non-digit, so "28"
     * followed by the day suffix becomes 28. Returns false when a view is missing or empty or both
     * numbers equal the stored ones; otherwise stores them in editedBaseInfo and returns true.
     */
    private boolean checkBaseInfoChanged() {
        if (cycleText == null || lengthText == null || TextUtils.isEmpty(cycleText.getText()) || TextUtils.isEmpty(lengthText.getText())) {
            return false;
        }
        Pattern pattern = Pattern.compile("[^0-9]");
        String cycleTextInfo = pattern.matcher(cycleText.getText().toString()).replaceAll("").trim();
        String lengthTextInfo = pattern.matcher(lengthText.getText().toString()).replaceAll("").trim();
        if (periodBaseInfo.periodCycle == Integer.parseInt(cycleTextInfo) && periodBaseInfo.periodLen == Integer.parseInt(lengthTextInfo)) {
            return false;
        }
        if (editedBaseInfo == null) {
            editedBaseInfo = new PeriodBaseInfo();
        }
        editedBaseInfo.periodLen = Integer.parseInt(lengthTextInfo);
        editedBaseInfo.periodCycle = Integer.parseInt(cycleTextInfo);
        return true;
    }

    /**
     * The cycle picker is built with 15, 90 and 1 and the day unit; a chosen value only changes
     * cycleText, and nothing is stored until save.
     */
    private void showCyclePicker(int curVal) {
        SingleItemPicker.DataItem item = new SingleItemPicker.DataItem(15,
                90, 1, getString(R.string.health_menses_record_day));
        showPicker(item, curVal, PickerType.PERIOD_CYCLE);
    }

    /**
     * The length picker is built with 2, 14 and 1 and the day unit; as with the cycle, only
     * lengthText changes here.
     */
    private void showLengthPicker(int curVal) {
        SingleItemPicker.DataItem item = new SingleItemPicker.DataItem(2,
                14, 1, getString(R.string.health_menses_record_day));
        showPicker(item, curVal, PickerType.PERIOD_LEN);
    }

    /**
     * Inflates the picker into its own dialog; the local final dialog shadows the field, so these
     * listeners dismiss their own dialog. OK writes the value as number plus day suffix, the
     * format checkBaseInfoChanged parses back.
     */
    private void showPicker(SingleItemPicker.DataItem item, int curVal, final PickerType pickerType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.view_base_single_picker_layout, null);
        final Dialog dialog = DialogUtil.createDialog(context, layout);

        final SingleItemPicker picker = (SingleItemPicker)layout.findViewById(R.id.tpDate);
        TextView tvOk = (TextView)layout.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView)layout.findViewById(R.id.tvCancel);

        picker.buildDada(item, curVal);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                int selectVal = picker.getCurrentVal();
                if (PickerType.PERIOD_CYCLE == pickerType) {
                    cycleText.setText(String.format("%s%s", String.valueOf(selectVal), getString(R.string.health_menses_record_day)));
                } else if (PickerType.PERIOD_LEN == pickerType) {
                    lengthText.setText(String.format("%s%s", String.valueOf(selectVal), getString(R.string.health_menses_record_day)));
                }
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes the working entry as JSON into the day's row, reusing a row found by date or creating
     * one with user, person and midnight date; no refresh is requested since no period boundary
     * changed.
     */
    private void saveRecord() {
        calendarDay.mRecordKVList = mensesRecord;
        Calendar c = Calendar.getInstance();
        c.set(calendarDay.year, calendarDay.month, calendarDay.day);
        GregorianCalendar recordDate = PeriodCalculateUtil.convertCalendar(c);
        PeriodRecordEntity db = PeriodCalendarManager.getInstance(context).getPeriodRecordEntity(
                recordDate);
        // As in the other save paths, a new row here gets personId.
        if (db == null) {
            db = new PeriodRecordEntity();
            db.setUserId(ConfigReader.getUid());
            db.setPersonId(personId);
            db.setRecordDate(dayTimeMillis);
        }
        db.setSync(0);
        try {
            db.setJsonContent(mensesRecord.serialize().toString());
            PajkLogger.info(LOG_TAG, "sourceData.serialize() : " + mensesRecord.serialize().toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        finishWithEntity(new Intent(), db, false);
    }

    /**
     * Like saveRecord, but finds the row by dayTimeMillis, sets its end flag to 1 and asks the
     * caller to refresh.
     */
    private void saveEndRecord() {
        calendarDay.mRecordKVList = mensesRecord;
        PeriodRecordEntity db = PeriodCalendarManager.getInstance(context).getPeriodRecordEntityByTime(
                dayTimeMillis);
        if (db == null) {
            db = new PeriodRecordEntity();
            db.setUserId(ConfigReader.getUid());
            db.setPersonId(personId);
            db.setRecordDate(dayTimeMillis);
        }
        db.setMenEnd(1);
        db.setSync(0);
        try {
            db.setJsonContent(mensesRecord.serialize().toString());
            PajkLogger.info(LOG_TAG, "sourceData.serialize() : " + mensesRecord.serialize().toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        finishWithEntity(new Intent(), db, true);
    }

    /**
     * Saves the day's row without changing its content and asks for a refresh; used when only base
     * info changed.
     */
    private void saveDayOnly() {
        PeriodRecordEntity db = PeriodCalendarManager.getInstance(context).getPeriodRecordEntityByTime(
                dayTimeMillis);
        if (db == null) {
            db = new PeriodRecordEntity();
            db.setUserId(ConfigReader.getUid());
            db.setPersonId(personId);
            db.setRecordDate(dayTimeMillis);
        }
        db.setSync(0);
        finishWithEntity(new Intent(), db, true);
    }

    /**
     * Zero or negative input does nothing. When ending early inside a period the day lies before
     * the last day, so at least one trailing day is cleared.
     */
    private void scheduleReminders(long startTime, int emptyPeriodLen) {
        if (startTime <= 0 || emptyPeriodLen <= 0) {
            return;
        }

        mensesController.clearFlowAndPains(startTime, emptyPeriodLen);
    }

    /**
     * Same guards as scheduleReminders, but uses the cancel variant over the whole cancelled
     * period.
     */
    private void cancelReminders(long startTime, int emptyPeriodLen) {
        if (startTime <= 0 || emptyPeriodLen <= 0) {
            return;
        }

        mensesController.clearFlowAndPainsByCancel(startTime, emptyPeriodLen);
    }

    /**
     * Fills a period row from the working entry. A negative menStart or menEnd leaves that flag as
     * stored; periodLen and sync are always set. It also stores mensesRecord in calendarDay, so
     * the result intent carries the edited entry.
     */
    private PeriodRecordEntity fillPeriodEntity(PeriodRecordEntity period, int periodLen, int menStart,
                                                int menEnd, int sync) {
        calendarDay.mRecordKVList = mensesRecord;
        if (menStart >= 0) {
            period.setMenStart(menStart);
        }
        if (menEnd >= 0) {
            period.setMenEnd(menEnd);
        }
        period.setPeriodLen(periodLen);
        try {
            period.setJsonContent(mensesRecord.serialize().toString());
            PajkLogger.info(LOG_TAG, "sourceData.serialize() : " + mensesRecord.serialize().toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        period.setSync(sync);
        return period;
    }

    /**
     * Every entity save goes through here with onlyDayChanged false.
     */
    private void finishWithEntity(Intent returnIntent, PeriodRecordEntity entity, boolean needRefresh) {
        finishWithResult(returnIntent, entity, needRefresh, false);
    }

    /**
     * Single exit for the save paths. With onlyDayChanged nothing is written and the result
     * carries the not-update flag; otherwise the entity is saved, the result carries the day and
     * the refresh flag, and change listeners are told before closing. Both cases return RESULT_OK.
     */
    private void finishWithResult(Intent returnIntent, PeriodRecordEntity entity, boolean needRefresh, boolean onlyDayChanged) {
        if (onlyDayChanged) {
            Intent dayChangedIntent = new Intent();
            dayChangedIntent.putExtra("boolean_extras_data_not_update", true);
            dayChangedIntent.putExtra("extras_calendar_record", calendarDay);
            setResult(RESULT_OK, dayChangedIntent);
            finish();
            return;
        }
        PeriodDBProvider.getInstance(context).savePeriodRecordEntity(entity);
        Intent intent = new Intent();
        intent.putExtra("extras_calendar_record", calendarDay);
        intent.putExtra("boolean_extras_need_refresh", needRefresh);
        setResult(RESULT_OK, intent);
        MensesTools.onRecordChanged(context);
        MensesCallBackManager.notifyUpdate();
        finish();
    }

    /**
     * True only when every detail field is unset; start, end and sex are not considered. A null
     * entity counts as not empty.
     */
    private boolean isRecordEmpty(MensesRecordEntity entity) {
        if (entity == null) {
            return false;
        }
        return TextUtils.isEmpty(entity.mensesFlow) && TextUtils.isEmpty(entity.mensesPain)
                && TextUtils.isEmpty(entity.mensesTestPaper) && TextUtils.isEmpty(entity.mood)
                && entity.temperature <= 0 && entity.weight <= 0 && (entity.symptoms == null || entity.symptoms.isEmpty());
    }

    /**
     * Same emptiness test as isRecordEmpty without flow and pain, for the cancel paths that have
     * just cleared those two.
     */
    private void updateIsRecord() {
        if (mensesRecord.temperature <= 0 && TextUtils.isEmpty(mensesRecord.mensesTestPaper)
                && mensesRecord.weight <= 0 && TextUtils.isEmpty(mensesRecord.mood)
                && TranslateUtil.isEmpty(mensesRecord.symptoms)) {
            mensesRecord.isRecord = false;
        } else {
            mensesRecord.isRecord = true;
        }
    }

    /**
     * Builds a new period row starting on this day with start flag 1 and length base length plus
     * the offset; every caller passes offset 0.
     */
    private void saveWithPeriodLen(Intent intent, int periodLenOffset) {
        PeriodRecordEntity db = new PeriodRecordEntity();
        db.setUserId(ConfigReader.getUid());
        db.setPersonId(personId);
        db.setRecordDate(dayTimeMillis);
        finishWithEntity(intent, fillPeriodEntity(db, periodBaseInfo.periodLen + periodLenOffset, 1, -1, 0), true);
    }

    /**
     * Same as saveWithPeriodLen but with an explicit length, used when a new start is merged into
     * the next period.
     */
    private void saveWithDuration(Intent intent, int newDuration) {
        PeriodRecordEntity db = new PeriodRecordEntity();
        db.setUserId(ConfigReader.getUid());
        db.setPersonId(personId);
        db.setRecordDate(dayTimeMillis);
        finishWithEntity(intent, fillPeriodEntity(db, newDuration, 1, -1, 0), true);
    }

    /**
     * Accepts only an OK result for request 4097; other results go to the superclass. A missing or
     * empty test paper value leaves the current one and its text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || requestCode != 4097) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (data == null) {
            return;
        }
        String testPaper = data.getStringExtra("extras_test_paper");
        if (TextUtils.isEmpty(testPaper)) {
            return;
        }
        // Only the working entry and its text change here; the value is stored when save runs.
        mensesRecord.mensesTestPaper = testPaper;
        testPaperText.setText(testPaper);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Runs for user taps and for the programmatic checks in refreshPeriodState and showRecord.
     * Bounds stay 0 when a neighbour is missing, so the start-day and last-day equality tests only
     * match a day at time 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId) {
        long previousPeriodStartDate = 0;
        long previousPeriodDuration = 0;
        long nextPeriodStartDate = 0;
        long nextPeriodDuration = 0;
        if (previousPeriodRecord != null) {
            previousPeriodStartDate = previousPeriodRecord.getRecordDate();
            previousPeriodDuration = (previousPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
        }
        if (nextPeriodRecord != null) {
            nextPeriodStartDate = nextPeriodRecord.getRecordDate();
            nextPeriodDuration = (nextPeriodRecord.getPeriodLen() - 1) * DAY_MILLIS;
        }

        switch (group.getId()) {
            case R.id.rg_begin_status:
                switch (checkedId) {
                    case R.id.rb_begin_status_end:
                        /**
                         * 判断，如果这次选中结束的一天正好是上次开始的一天，则在进行操作
                         */
                        if (previousPeriodStartDate == dayTimeMillis) {
                            // Unticking start on the day the previous period begins asks for
                            // confirmation: yes clears start, flow and pain; no re-ticks start,
                            // which calls back here with rb_begin_status_start.
                            dialog = DialogUtil
                                    .createDialog(context,
                                            null,
                                            getResources().getString(
                                                    R.string.menses_popup_cancel_this_record),
                                            getResources().getString(R.string.menses_popup_cancel_this_record_yes),
                                            getResources().getString(R.string.menses_popup_cancel_this_record_no), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                                    mensesRecord.mensesStart = false;
                                                    mensesRecord.mensesFlow = "";
                                                    mensesRecord.mensesPain = "";
                                                    setFlowPainVisible(false);
                                                    dialog.dismiss();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                                    rbBeginStatusStart.setChecked(true);
                                                    dialog.dismiss();
                                                }
                                            });
                            dialog.show();
                        } else {
                            // On any other day start is simply cleared; flow and pain survive only
                            // during the initial prefilled display.
                            mensesRecord.mensesStart = false;
                            setFlowPainVisible(false);

                            // 新开始
                            if (!prefilled) {
                                mensesRecord.mensesFlow = "";
                                mensesRecord.mensesPain = "";
                            }
                        }
                        break;
                    case R.id.rb_begin_status_start:
                        // Ticking start shows flow and pain but does not bring back values cleared
                        // earlier.
                        mensesRecord.mensesStart = true;
                        setFlowPainVisible(true);
                        break;
                }
                break;
            case R.id.rg_menses_end_status:
                switch (checkedId) {
                    case R.id.rb_end_status_end:
                        /**
                         * 判断：当天是否正好是上次经期的结束日
                         */
                        if (dayTimeMillis == previousPeriodStartDate + previousPeriodDuration) {
                            // Unticking end on the previous period's last day is not allowed: the
                            // dialog's listener dismisses it and re-ticks end.
                            dialog = DialogUtil
                                    .createDialog(context,
                                            null,
                                            getResources().getString(
                                                    R.string.menses_popup_not_today_text),
                                            getResources().getString(
                                                    R.string.menses_popup_not_today_sure), null,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                                    dialog.dismiss();
                                                    rbEndStatusStart.setChecked(true);
                                                }
                                            }, null);
                            dialog.show();
                        } else {
                            // On other days end is cleared and flow and pain hidden; as with
                            // start, they are emptied only after the initial display.
                            mensesRecord.mensesEnd = false;
                            setFlowPainVisible(false);
                            // 新结束
                            if (!prefilled) {
                                mensesRecord.mensesFlow = "";
                                mensesRecord.mensesPain = "";
                            }
                        }
                        break;
                    case R.id.rb_end_status_start:
                        // Ticking end shows flow and pain so they can be recorded for this day.
                        mensesRecord.mensesEnd = true;
                        setFlowPainVisible(true);
                        break;
                }
                break;
            case R.id.rg_menses_flow:
                // Flow and pain keep the checked button's label text, which showRecord later
                // matches against string resources. The instanceof test skips ids that are not
                // radio buttons, such as -1 when a group is cleared.
                if (findViewById(checkedId) instanceof RadioButton) {
                    mensesRecord.mensesFlow = ((RadioButton)findViewById(checkedId)).getText()
                            .toString();
                }
                break;
            case R.id.rg_menses_pain:
                if (findViewById(checkedId) instanceof RadioButton) {
                    mensesRecord.mensesPain = ((RadioButton)findViewById(checkedId)).getText()
                            .toString();
                }
                break;
            case R.id.rg_menses_sex:
                switch (checkedId) {
                    case R.id.rb_sex_nay:
                        mensesRecord.mensesSex = false;
                        break;
                    case R.id.rb_sex_yes:
                        mensesRecord.mensesSex = true;
                        break;
                }
                break;

            case R.id.rg_mood:
                switch (checkedId) {
                    case R.id.rb_mood_angry:
                        // Mood stores the resource string itself, the same text showRecord
                        // compares against.
                        mensesRecord.mood = getResources().getString(R.string.menses_mood_angry);
                        break;

                    case R.id.rb_mood_happy:
                        mensesRecord.mood = getResources().getString(R.string.menses_mood_happy);
                        break;

                    case R.id.rb_mood_normal:
                        mensesRecord.mood = getResources().getString(R.string.menses_mood_normal);
                        break;

                    case R.id.rb_mood_sad:
                        mensesRecord.mood = getResources().getString(R.string.menses_mood_sad);
                        break;

                }
                break;
        }
    }

    /**
     * Type 1 is temperature and 2 weight, matching the dialogs opened in onClick; the double is
     * printed as Java formats it, so 36.5 shows as "36.5℃".
     */
    @Override
    public void onPickerBtnClick(int pickerType, double selectValue) {

        switch (pickerType) {
            case 1:
                temperatureText.setText(selectValue + "℃");
                mensesRecord.temperature = selectValue;
                break;
            case 2:
                weightText.setText(selectValue + "kg");
                mensesRecord.weight = selectValue;
                break;
        }
    }

    /**
     * A null or empty list leaves the current symptoms as they are. Otherwise the list is rebuilt
     * from the checked entries; with none checked it becomes a new empty list and the text view is
     * set to an empty string rather than the placeholder.
     */
    @Override
    public void onSymptomsChecked(List<MensesSymptomsDialog.SymptomsEntity> symptomsEntities) {
        if (TranslateUtil.isEmpty(symptomsEntities)) {
            return;
        }

        if (!TranslateUtil.isEmpty(mensesRecord.symptoms)) {
            mensesRecord.symptoms.clear();
        }

        if (mensesRecord.symptoms == null) {
            mensesRecord.symptoms = new ArrayList<String>();
        }

        String symptoms = "";
        // Entries are added in dialog order, and each name in the text is followed by one space,
        // as in showRecord.
        for (int i = 0; i < symptomsEntities.size(); i++) {
            if (symptomsEntities.get(i).isCheck) {
                mensesRecord.symptoms.add(symptomsEntities.get(i).name);
                symptoms += (symptomsEntities.get(i).name + " ");
            }
        }

        if (TextUtils.isEmpty(symptoms)) {
            mensesRecord.symptoms = new ArrayList<String>();
        }
        symptomsText.setText(symptoms);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Page start and end analytics are paired in onResume and onPause under the same page key.
        EventHelper.onPageStart(this, "pajk_everyday_menstruate_pg");
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        EventHelper.onPageEnd(this, "pajk_everyday_menstruate_pg");
    }

    /**
     * Back and every write path close through this override, which also records the finish for
     * tracing.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
