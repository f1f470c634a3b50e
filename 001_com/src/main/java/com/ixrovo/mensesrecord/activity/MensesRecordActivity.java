/*
 * Edits one calendar day's menstrual record: period start or end, flow, pain, intercourse,
 * test-paper result, temperature, weight, symptoms and mood, plus the user's default cycle and
 * period length. onCreate binds the views. initData then copies the day's stored values into a
 * working record and a baseline record, loads the period records around the day, and calls
 * refreshStatus to pick the rows and radio choices that fit where the day falls relative to those
 * periods. Radio, value-picker and symptom callbacks write into the working record, while the
 * cycle and length pickers only change their text views. On save, the two records are compared
 * and, depending on the neighbouring periods, a period is created, shortened, extended, merged or
 * cancelled, or the day's data is stored alone, or a message dialog is shown instead; paths that
 * store data finish through finishWithResultOptions.
 */
package com.ixrovo.mensesrecord.activity;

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

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.activity.BaseActivity;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.common.MensesCallBackManager;
import com.ixrovo.mensesrecord.data.PeriodCalculateUtil;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.data.PeriodDBProvider;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.mensesrecord.utils.DialogUtil;
import com.ixrovo.mensesrecord.utils.EventHelper;
import com.ixrovo.mensesrecord.utils.MensesTools;
import com.ixrovo.mensesrecord.utils.TranslateUtil;
import com.ixrovo.mensesrecord.views.MensesController;
import com.ixrovo.mensesrecord.views.MensesPickerDialog;
import com.ixrovo.mensesrecord.views.MensesSymptomsDialog;
import com.ixrovo.mensesrecord.views.timepicker.SingleItemPicker;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Receives the day as a serialized CalendarDayEntity under "extras_calendar_record" and returns it
 * under the same key with RESULT_OK. The activity is its own click, radio-group, value-picker and
 * symptom listener, so every callback below shares the working record and the period fields.
 * Values such as flow, pain and mood are stored as display strings, and bindRecord maps them back
 * to radio buttons by comparing them with string resources.
 */
@Instrumented public class MensesRecordActivity extends BaseActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    NoLeakHandler.HandlerCallback, MensesPickerDialog.OnMensesPickerPositiveClick,
    MensesSymptomsDialog.MensesSymptomsCheckedListener {
    private static final String logTag = "MensesRecordActivity";
    private Context context;
    private RelativeLayout beginLayout;
    private RelativeLayout endLayout;
    private TextView backText;
    private TextView saveText;
    private TextView resultText;
    private TextView temperatureText;
    private TextView weightText;
    private TextView symptomsText;
    private TextView dateText;
    private LinearLayout testPaperLayout;
    private LinearLayout temperatureLayout;
    private LinearLayout weightLayout;
    private RelativeLayout symptomsLayout;
    private RadioGroup beginStatusGroup;
    private RadioButton endStartRadio;
    private RadioButton endEndRadio;
    private RadioButton beginStartRadio;
    private RadioButton beginEndRadio;
    private RadioButton happyRadio;
    private RadioButton sadRadio;
    private RadioButton normalRadio;
    private RadioButton angryRadio;
    private RadioGroup endStatusGroup;
    private RadioGroup flowGroup;
    private RadioGroup painGroup;
    private RadioGroup sexGroup;
    private RadioGroup moodGroup;
    private RelativeLayout flowLayout;
    private RelativeLayout painLayout;
    private View beginLine;
    private View flowLine;
    private View endLine;
    private View painLine;
    private TextView cycleText;
    private TextView lengthText;
    /**
     * The day being edited, read from the intent. Before saving, its mRecordKVList is replaced by
     * currentRecord, and the object is put back into the result intent.
     */
    private CalendarDayEntity calendarDay;
    /**
     * Baseline snapshot of the day as loaded. refreshStatus sets its start and end flags to the
     * same values as currentRecord's, so the comparison on save sees only what the user changed.
     */
    private MensesRecordEntity originalRecord;
    /**
     * Working copy that the radio, picker and symptom callbacks write into; it is serialized into
     * the saved entity's JSON content.
     */
    private MensesRecordEntity currentRecord;
    /**
     * Local-midnight milliseconds of the edited day, set by updateDayMillis. Every period test
     * uses exact equality or ordering against stored record dates, so matches depend on those
     * dates using the same midnight value.
     */
    private long dayTime;
    /**
     * Period record that refreshStatus and the save handler measure from its start forward:
     * dayTime is tested for being on its start, inside it, on its last day or up to five days
     * after.
     */
    private PeriodRecordEntity periodRecord;
    /**
     * Period record that the code measures as lying ahead of dayTime: its start minus dayTime
     * gives the distance used in the ten-day and fourteen-day tests.
     */
    private PeriodRecordEntity nextPeriodRecord;
    /**
     * Single field shared by every message dialog here; the anonymous listeners dismiss through
     * this field, so they close whichever dialog was assigned last.
     */
    private Dialog dialog;
    /**
     * 86,400,000 ms. The five-day and fourteen-day values are 432,000,000 and 1,209,600,000 ms;
     * all period arithmetic is done on millisecond differences against these values.
     */
    private long oneDayMillis = (24 * 60 * 60 * 1000);
    private long fiveDayMillis = 5 * oneDayMillis;
    private long fourteenDayMillis = 14 * oneDayMillis;
    /**
     * True while initData applies a stored record. Radio checks made during refreshStatus fire
     * onCheckedChanged, and this flag stops those calls from wiping flow and pain that were just
     * loaded; bindRecord clears it at its end.
     */
    private boolean loadingRecord = false;
    private NoLeakHandler handler;
    private MensesController controller;
    /**
     * Taken from the "personId" extra, with 0 if it is absent; stamped on every newly created
     * period entity.
     */
    private long personId = 0;
    /**
     * Filled by cycleChanged with the values parsed from the cycle and length texts; copied into
     * baseInfo only when save finds a difference.
     */
    private PeriodBaseInfo pendingBaseInfo;
    /**
     * User's default cycle and period length, loaded in initData. refreshStatus uses periodLen for
     * its thresholds, bindRecord shows both values, and save may overwrite them.
     */
    private PeriodBaseInfo baseInfo;

    /**
     * The handler is created before the controller because the controller is built with it. The
     * layout must be set before bindViews, and bindViews must run before initData, because
     * initData ends in refreshStatus, which touches the views.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Intent intent = getIntent();
        if (intent != null) {
            personId = intent.getLongExtra("personId", 0);
        }
        handler = new NoLeakHandler(this);
        controller = new MensesController(context, handler);
        setContentView(R.layout.menses_record_layout);
        bindViews();
        initData();
    }

    /**
     * Without the calendar day extra this returns early, so currentRecord stays null and no status
     * is drawn. When the day carries stored values, two separate copies are made, and
     * loadingRecord is raised so the radio callbacks fired during refreshStatus keep the loaded
     * flow and pain.
     */
    private void initData() {
        baseInfo = PeriodCalendarManager.getInstance(this).getBaseInfo();
        this.calendarDay =
            (CalendarDayEntity) getIntent().getSerializableExtra("extras_calendar_record");
        if (this.calendarDay == null) return;
        this.currentRecord = new MensesRecordEntity();
        this.originalRecord = new MensesRecordEntity();
        if (calendarDay.mRecordKVList != null) {
            loadingRecord = true;
            currentRecord = copyRecord(calendarDay);
            originalRecord = copyRecord(calendarDay);
            // Symptoms are added one by one to each copy, so the working list and the baseline
            // list are separate objects and edits to one do not show in the other.
            if (!TranslateUtil.isNullOrEmpty(calendarDay.mRecordKVList.symptoms)) {
                for (String ss : calendarDay.mRecordKVList.symptoms) {
                    currentRecord.symptoms.add(ss);
                    originalRecord.symptoms.add(ss);
                }
            }
        }
        // dayTime must be set before loadPeriods and refreshStatus, since both compare against it;
        // the record lookup that follows only feeds a log line.
        updateDayMillis(calendarDay);
        PajkLogger.error(logTag, "dayTime :" + new Date(dayTime));
        PeriodRecordEntity entity = PeriodCalendarManager.getInstance(context).getRecordAt(dayTime);
        if (entity != null) {
            PajkLogger.error(logTag, entity.toString());
        }
        loadPeriods(dayTime);
        refreshStatus(calendarDay);
    }

    /**
     * GregorianCalendar(year, month, day) uses the default time zone with the time fields at zero,
     * so dayTime is local midnight. The month is zero-based, as formatDate's +1 shows.
     */
    private void updateDayMillis(CalendarDayEntity day) {
        GregorianCalendar time = new GregorianCalendar(day.year, day.month, day.day);
        dayTime = time.getTimeInMillis();
    }

    /**
     * Both lookups use the same dayTime; either may return null, and refreshStatus and the save
     * handler branch on which of the two are present.
     */
    private void loadPeriods(long dayTime) {
        this.periodRecord = PeriodCalendarManager.getInstance(this).getRecordStartingAt(dayTime);
        this.nextPeriodRecord = PeriodCalendarManager.getInstance(this).getRecordEndingAt(dayTime);
        if (nextPeriodRecord == null) {
            PajkLogger.error(logTag, "nextPeriodDay is null");
        }
    }

    /**
     * Copies the scalar fields only; the symptoms list is left as the new entity's own list and
     * filled separately by initData.
     */
    private MensesRecordEntity copyRecord(CalendarDayEntity day) {
        MensesRecordEntity record = new MensesRecordEntity();
        record.mensesStart = day.mRecordKVList.mensesStart;
        record.mensesEnd = day.mRecordKVList.mensesEnd;
        record.mensesFlow = day.mRecordKVList.mensesFlow;
        record.mensesPain = day.mRecordKVList.mensesPain;
        record.mensesSex = day.mRecordKVList.mensesSex;
        record.mensesTestPaper = day.mRecordKVList.mensesTestPaper;
        record.temperature = day.mRecordKVList.temperature;
        record.weight = day.mRecordKVList.weight;
        record.mood = day.mRecordKVList.mood;
        record.isRecord = day.mRecordKVList.isRecord;
        return record;
    }

    /**
     * Only the four detail rows, back and save get click listeners here. The cycle and length
     * texts get theirs in bindRecord, and only when baseInfo exists. Every radio group reports to
     * onCheckedChanged.
     */
    private void bindViews() {
        this.testPaperLayout = (LinearLayout) findViewById(R.id.layout_test_paper);
        this.temperatureLayout = (LinearLayout) findViewById(R.id.layout_temperature);
        this.weightLayout = (LinearLayout) findViewById(R.id.layout_weight);
        this.symptomsLayout = (RelativeLayout) findViewById(R.id.layout_sys);
        this.flowLayout = ((RelativeLayout) findViewById(R.id.rl_menses_flow));
        this.painLayout = ((RelativeLayout) findViewById(R.id.rl_menses_pain));
        testPaperLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        symptomsLayout.setOnClickListener(this);
        beginLayout = ((RelativeLayout) findViewById(R.id.rl_menses_begin));
        endLayout = ((RelativeLayout) findViewById(R.id.rl_menses_end));
        beginLine = findViewById(R.id.line_menses_begin);
        endLine = findViewById(R.id.line_menses_end);
        flowLine = findViewById(R.id.line_menses_flow);
        painLine = findViewById(R.id.line_menses_pain);
        this.backText = ((TextView) findViewById(R.id.back_text));
        this.dateText = ((TextView) findViewById(R.id.tv_date));
        this.saveText = ((TextView) findViewById(R.id.save_text));
        backText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        this.resultText = ((TextView) findViewById(R.id.tv_result));
        this.temperatureText = ((TextView) findViewById(R.id.tv_temperature));
        this.weightText = ((TextView) findViewById(R.id.tv_weight));
        this.symptomsText = ((TextView) findViewById(R.id.tv_sys));
        this.beginStatusGroup = ((RadioGroup) findViewById(R.id.rg_begin_status));
        beginStatusGroup.setOnCheckedChangeListener(this);
        endStartRadio = ((RadioButton) findViewById(R.id.rb_end_status_start));
        endEndRadio = ((RadioButton) findViewById(R.id.rb_end_status_end));
        beginStartRadio = ((RadioButton) findViewById(R.id.rb_begin_status_start));
        beginEndRadio = ((RadioButton) findViewById(R.id.rb_begin_status_end));
        this.happyRadio = ((RadioButton) findViewById(R.id.rb_mood_happy));
        this.sadRadio = ((RadioButton) findViewById(R.id.rb_mood_sad));
        this.normalRadio = ((RadioButton) findViewById(R.id.rb_mood_normal));
        this.angryRadio = ((RadioButton) findViewById(R.id.rb_mood_angry));
        this.endStatusGroup = ((RadioGroup) findViewById(R.id.rg_menses_end_status));
        endStatusGroup.setOnCheckedChangeListener(this);
        this.flowGroup = ((RadioGroup) findViewById(R.id.rg_menses_flow));
        flowGroup.setOnCheckedChangeListener(this);
        this.painGroup = ((RadioGroup) findViewById(R.id.rg_menses_pain));
        painGroup.setOnCheckedChangeListener(this);
        this.sexGroup = ((RadioGroup) findViewById(R.id.rg_menses_sex));
        sexGroup.setOnCheckedChangeListener(this);
        this.moodGroup = ((RadioGroup) findViewById(R.id.rg_mood));
        moodGroup.setOnCheckedChangeListener(this);
        cycleText = (TextView) findViewById(R.id.tv_circle_select);
        lengthText = ((TextView) findViewById(R.id.tv_length_select));
    }

    /**
     * Shows the date, then chooses between the begin row (period start yes/no) and the end row
     * (period end yes/no), and whether flow and pain are shown, from where dayTime falls relative
     * to the two period records. Checking a radio fires onCheckedChanged, which updates
     * currentRecord the same way a tap would. bindRecord runs last, so the stored values are
     * applied after the start/end state is settled.
     */
    private void refreshStatus(CalendarDayEntity day) {
        if (day == null) return;
        String currentDate = formatDate(day);
        if (TextUtils.isEmpty(currentDate)) {
            dateText.setText("");
        } else {
            dateText.setText(currentDate);
        }

        if (periodRecord == null && nextPeriodRecord == null) {
            // With no period on either side, the day can only start a new period, so only the
            // begin row shows with "not started" checked.
            setBeginVisible(true);
            setFlowPainVisible(false);
            setEndVisible(false);
            resetStartEnd();
            beginStatusGroup.check(R.id.rb_begin_status_end);
            bindRecord(currentRecord);
            return;
        }

        // Default period length in days, used only in the ten-day gap test below; baseInfo must be
        // non-null on this path.
        int periodLength = baseInfo.periodLen;
        long menStart, duration = 0;

        if (periodRecord == null && nextPeriodRecord != null) {
            menStart = nextPeriodRecord.getRecordDate();
            int period = nextPeriodRecord.getPeriodLen();
            // Zero-based length: a 5-day period gives 4 days, so start + duration is the period's
            // last day.
            duration = (period - 1) * oneDayMillis;
            // For periodLen 5 the left side is 4 + 5 + 1 = 10 days. If the next period starts 10
            // or more days after this day, this branch applies; whichever of the three branches
            // runs, the day is shown as a possible new start with "not started" checked.
            if ((periodLength - 1) * oneDayMillis + fiveDayMillis + oneDayMillis <= menStart
                - dayTime) {
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                resetStartEnd();
                beginEndRadio.setChecked(true);
            } else if (menStart + duration - dayTime + oneDayMillis <= fourteenDayMillis) {
                // The next period's last day is reached within 14 days counting this day; for
                // example, a next period starting 3 days ahead with length 5 ends 7 days ahead,
                // and 7 + 1 = 8 days.
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                resetStartEnd();
                beginEndRadio.setChecked(true);
            } else {
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                resetStartEnd();
                beginEndRadio.setChecked(true);
            }
        } else if (periodRecord != null && nextPeriodRecord == null) {
            // Start and last day of the period being measured; with start on day 0 and length 5,
            // the last day is day 4.
            menStart = periodRecord.getRecordDate();
            int period = periodRecord.getPeriodLen();
            duration = (period - 1) * oneDayMillis;
            if (menStart == dayTime) {
                // On the start day both records are marked as started, so an unchanged screen
                // compares equal on save. The begin row and flow/pain are shown.
                setBeginVisible(true);
                setFlowPainVisible(true);
                setEndVisible(false);
                currentRecord.mensesStart = true;
                originalRecord.mensesStart = true;
                beginStartRadio.setChecked(true);
            } else if (menStart < dayTime && dayTime < menStart + duration) {
                // Strictly between the start and the last day (days 1 to 3 in the example): the
                // end row shows with "not ended" checked, and flow and pain stay editable.
                setBeginVisible(false);
                setEndVisible(true);
                resetStartEnd();
                endEndRadio.setChecked(true);
                setFlowPainVisible(true);
            } else if (dayTime == menStart + duration) {
                // On the last day (day 4), both records are marked as ended, and "ended" is
                // pre-checked.
                setBeginVisible(false);
                setEndVisible(true);
                currentRecord.mensesEnd = true;
                originalRecord.mensesEnd = true;
                endStartRadio.setChecked(true);
                setFlowPainVisible(true);
            } else if (menStart + duration < dayTime && dayTime
                <= menStart + duration + fiveDayMillis) {
                // Up to five days after the last day (days 5 to 9 in the example): the end row is
                // offered without flow and pain, so the period can be extended to end on this day.
                setBeginVisible(false);
                setFlowPainVisible(false);
                setEndVisible(true);
                resetStartEnd();
                endEndRadio.setChecked(true);
            } else {
                // More than five days after the last day, the day is treated as a possible new
                // start.
                setBeginVisible(true);
                setFlowPainVisible(false);
                setEndVisible(false);
                resetStartEnd();
                beginEndRadio.setChecked(true);
            }
        } else if (periodRecord != null && nextPeriodRecord != null) {
            // Same day-by-day cases as the single-period branch, with the next period's start and
            // length also read for the gap tests further down.
            menStart = periodRecord.getRecordDate();
            int period = periodRecord.getPeriodLen();
            duration = (period - 1) * oneDayMillis;
            long menStart2 = nextPeriodRecord.getRecordDate();
            int period2 = nextPeriodRecord.getPeriodLen();
            long duration2 = (period2 - 1) * oneDayMillis;
            if (menStart == dayTime) {
                setBeginVisible(true);
                setFlowPainVisible(true);
                setEndVisible(false);
                currentRecord.mensesStart = true;
                originalRecord.mensesStart = true;
                beginStartRadio.setChecked(true);
            } else if (menStart < dayTime && dayTime < menStart + duration) {
                setBeginVisible(false);
                setEndVisible(true);
                resetStartEnd();
                endEndRadio.setChecked(true);
                setFlowPainVisible(true);
            } else if (dayTime == menStart + duration) {
                setBeginVisible(false);
                setEndVisible(true);
                currentRecord.mensesEnd = true;
                originalRecord.mensesEnd = true;
                endStartRadio.setChecked(true);
                setFlowPainVisible(true);
            } else if (menStart + duration < dayTime && dayTime
                <= menStart + duration + fiveDayMillis) {
                setBeginVisible(false);
                setFlowPainVisible(false);
                setEndVisible(true);
                resetStartEnd();
                endEndRadio.setChecked(true);
            } else if (menStart + duration + fiveDayMillis < dayTime) {
                // Past the current period's five-day window, the same 10-day and 14-day tests as
                // the next-only branch are applied against the next period.
                if ((periodLength - 1) * oneDayMillis + fiveDayMillis + oneDayMillis <= menStart2
                    - dayTime) {
                    setBeginVisible(true);
                    setFlowPainVisible(false);
                    setEndVisible(false);
                    resetStartEnd();
                    beginEndRadio.setChecked(true);
                } else if (menStart2 + duration2 - dayTime + oneDayMillis <= fourteenDayMillis) {
                    setBeginVisible(true);
                    setFlowPainVisible(false);
                    setEndVisible(false);
                    resetStartEnd();
                    beginEndRadio.setChecked(true);
                } else {
                    setBeginVisible(true);
                    setFlowPainVisible(false);
                    setEndVisible(false);
                    resetStartEnd();
                    beginEndRadio.setChecked(true);
                }
            }
        }
        // Applies the stored values last. Any flow or pain radio it checks fires onCheckedChanged,
        // which writes the button text back into currentRecord.
        bindRecord(currentRecord);
    }

    /**
     * Clears the start and end flags on both records together, so they still compare equal unless
     * the user then toggles one.
     */
    private void resetStartEnd() {
        currentRecord.mensesStart = false;
        originalRecord.mensesStart = false;
        currentRecord.mensesEnd = false;
        originalRecord.mensesEnd = false;
    }

    /**
     * Stored strings are matched to radio buttons case-insensitively against string resources; a
     * value matching none leaves its group unchanged. Numeric values of zero or below show the
     * default placeholder text. A null record only resets the four text fields.
     */
    private void bindRecord(MensesRecordEntity record) {
        if (record != null) {
            if (!TextUtils.isEmpty(record.mensesFlow)) {
                if (record.mensesFlow.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_flow_little))) {
                    flowGroup.check(R.id.rb_flow_little);
                } else if (record.mensesFlow.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_flow_less))) {
                    flowGroup.check(R.id.rb_flow_less);
                } else if (record.mensesFlow.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_flow_normal))) {
                    flowGroup.check(R.id.rb_flow_normal);
                } else if (record.mensesFlow.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_flow_more))) {
                    flowGroup.check(R.id.rb_flow_more);
                } else if (record.mensesFlow.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_flow_lot))) {
                    flowGroup.check(R.id.rb_flow_lot);
                }
            }
            if (!TextUtils.isEmpty(record.mensesPain)) {
                if (record.mensesPain.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_pain_mild))) {
                    painGroup.check(R.id.rb_pain_mild);
                } else if (record.mensesPain.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_pain_moderate))) {
                    painGroup.check(R.id.rb_pain_moderate);
                } else if (record.mensesPain.equalsIgnoreCase(
                    getResources().getString(R.string.menses_record_menses_pain_serious))) {
                    painGroup.check(R.id.rb_pain_serious);
                }
            }
            // The intercourse group always receives a selection, "no" when the flag is false.
            if (record.mensesSex) {
                sexGroup.check(R.id.rb_sex_yes);
            } else {
                sexGroup.check(R.id.rb_sex_nay);
            }
            if (!TextUtils.isEmpty(record.mensesTestPaper)) {
                resultText.setText(record.mensesTestPaper);
            } else {
                resultText.setText(
                    getResources().getString(R.string.menses_record_menses_default_text));
            }
            if (record.temperature <= 0) {
                temperatureText.setText(R.string.menses_record_menses_default_text);
            } else {
                temperatureText.setText(String.valueOf(record.temperature) + "℃");
            }
            if (record.weight <= 0) {
                weightText.setText(R.string.menses_record_menses_default_text);
            } else {
                weightText.setText(String.valueOf(record.weight) + "kg");
            }
            // Symptoms are joined with a trailing space after each name; for example, two names
            // give "a b ".
            if (!TranslateUtil.isNullOrEmpty(record.symptoms)) {
                String sym = "";
                for (String string : record.symptoms) {
                    sym += string + " ";
                }
                symptomsText.setText(sym);
            } else {
                symptomsText.setText(
                    getResources().getString(R.string.menses_record_menses_default_text));
            }
            if (!TextUtils.isEmpty(record.mood)) {
                if (record.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_happy))) {
                    happyRadio.setChecked(true);
                } else if (record.mood.equalsIgnoreCase(
                    getResources().getString(R.string.menses_mood_sad))) {
                    sadRadio.setChecked(true);
                } else if (record.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_normal))) {
                    normalRadio.setChecked(true);
                } else if (record.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_angry))) {
                    angryRadio.setChecked(true);
                }
            }
        } else {
            resultText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            weightText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            temperatureText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            symptomsText.setText(getResources().getString(R.string.menses_record_menses_default_text));
        }
        // The cycle and length texts become tappable only here, so without base info their pickers
        // cannot be opened.
        if (baseInfo != null) {
            cycleText.setText(baseInfo.periodCycle + "天");
            lengthText.setText(baseInfo.periodLen + "天");
            cycleText.setOnClickListener(this);
            lengthText.setOnClickListener(this);
        }
        // Loading ends here, so from now on a "not started" or "not ended" tap clears flow and
        // pain.
        loadingRecord = false;
    }

    /**
     * Rows and their divider lines are toggled together, so the layout never shows an orphan
     * divider.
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

    private void setBeginVisible(boolean visible) {
        if (visible) {
            beginLayout.setVisibility(View.VISIBLE);
            beginLine.setVisibility(View.VISIBLE);
        } else {
            beginLayout.setVisibility(View.GONE);
            beginLine.setVisibility(View.GONE);
        }
    }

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
     * Month is zero-based and gets +1. Month and day are zero-padded to two digits, so month index
     * 2 and day 7 become "03" and "07".
     */
    private String formatDate(CalendarDayEntity day) {
        String tmpMon = "" + ((day.month + 1) < 10 ? "0" + (day.month + 1) : (day.month + 1));
        String tmpDay = "" + ((day.day) < 10 ? "0" + (day.day) : (day.day));
        return day.year + "-" + tmpMon + "-" + tmpDay;
    }

    /**
     * Detail rows open editors that write into currentRecord. Save runs the whole persistence
     * decision. The cycle and length texts open pickers that only change their own text until the
     * next save.
     */
    @Override public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
        int viewId = v.getId();
        if (viewId == R.id.layout_test_paper) {
            Intent testPaperIntent = new Intent(this, MensesTestPaperActivity.class);
            testPaperIntent.putExtra("extras_test_paper",
                currentRecord.mensesTestPaper);
            // Request code 4097 is matched in onActivityResult to receive the chosen test-paper
            // result.
            startActivityForResult(testPaperIntent, 4097);
        } else if (viewId == R.id.layout_temperature) {
            // Type 1 is returned to onValueSelected as temperature, and type 2 as weight; the
            // current value is passed so the picker starts there.
            MensesPickerDialog temperatureDialog =
                new MensesPickerDialog(context, getResources().getString(
                    R.string.menses_temperature_dialog_title),
                    1, currentRecord.temperature, this);
            temperatureDialog.show();
        } else if (viewId == R.id.layout_weight) {
            MensesPickerDialog weightDialog = new MensesPickerDialog(context,
                context.getResources().getString(R.string.menses_weight_dialog_title),
                2, currentRecord.weight, this);
            weightDialog.show();
        } else if (viewId == R.id.layout_sys) {
            // The dialog receives the current symptoms list and reports the checked entries back
            // through onSymptomsChecked.
            MensesSymptomsDialog symptomsDialog = new MensesSymptomsDialog(context,
                getResources().getString(R.string.menses_symptoms_dialog_title),
                currentRecord.symptoms, this);
            symptomsDialog.show();
        } else if (viewId == R.id.back_text) {
            finish();
        } else if (viewId == R.id.save_text) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("月经-记录页面", "保存按钮");
            EventHelper.onEventWithParams(context, "Period_Record_save", properties);
            // Default period length minus one, in milliseconds; for periodLen 5 it is 4 days, so
            // the test below needs a 10-day gap.
            long periodLength = (baseInfo.periodLen - 1) * oneDayMillis;
            int originalLen = baseInfo.periodLen;
            // Compares the texts shown against baseInfo. When they differ, the new values are
            // persisted before the record itself, so later calls to reportSaveEvent and
            // saveWithPeriodOffset read the updated periodLen.
            boolean cycleChanged = cycleChanged();
            if (cycleChanged) {
                baseInfo = baseInfo == null ?
                    PeriodCalendarManager.getInstance(this).getBaseInfo() :
                    baseInfo;
                if (baseInfo != null) {
                    baseInfo.periodLen = pendingBaseInfo.periodLen;
                    baseInfo.periodCycle = pendingBaseInfo.periodCycle;
                    PeriodCalendarManager.getInstance(this).saveBaseInfo(baseInfo);
                }
            }
            // The analytics event is sent before any branch, so it fires even when nothing else is
            // saved.
            reportSaveEvent();
            // Equality is delegated to MensesRecordEntity.equals. When the records differ,
            // isRecord is recomputed: false if every value field is empty, true if any listed
            // field changed; a change only to the start, end or intercourse flags leaves it as
            // loaded.
            if (!currentRecord.equals(originalRecord)) {
                if (isEmptyRecord(currentRecord)) {
                    currentRecord.isRecord = false;
                } else {
                    if (currentRecord.temperature != originalRecord.temperature
                        || !currentRecord.mensesFlow.equalsIgnoreCase(originalRecord.mensesFlow)
                        || !currentRecord.mensesPain.equalsIgnoreCase(originalRecord.mensesPain)
                        || !currentRecord.mensesTestPaper.equalsIgnoreCase(
                        originalRecord.mensesTestPaper)
                        || currentRecord.weight != originalRecord.weight
                        || !currentRecord.mood.equalsIgnoreCase(originalRecord.mood)
                        || !currentRecord.symptoms.equals(originalRecord.symptoms)) {
                        currentRecord.isRecord = true;
                    }
                }
            } else {
                // Record unchanged: if only the cycle or length changed, the day's entity is
                // re-saved so the caller refreshes; otherwise the day is returned with the "data
                // not update" flag and nothing is written.
                if (cycleChanged) {
                    saveRecordSynced();
                } else {
                    finishWithResultOptions(new Intent(), null, false, true);
                }
                return;
            }

            if (periodRecord == null && nextPeriodRecord == null) {//无记经期
                // No surrounding periods: a start mark creates a new period of the default length
                // beginning today, and anything else stores the day's data alone.
                if (currentRecord.mensesStart) {
                    Intent intent = new Intent();
                    saveWithPeriodOffset(intent, 0);
                    return;
                } else {
                    saveRecord();
                    return;
                }
            } else if (periodRecord != null && nextPeriodRecord == null) {//有当前记经期，没有下一个记经期
                // Only a period measured from before: its start and last day decide what a start
                // or end change means.
                long mensesStart, duration;
                mensesStart = periodRecord.getRecordDate();
                int periodLength2 = periodRecord.getPeriodLen();
                duration = (periodLength2 - 1) * oneDayMillis;

                if (currentRecord.mensesStart != originalRecord.mensesStart) {//记经期开始发生变化
                    // Unchecking the start on the period's own start day cancels the whole period.
                    // Flow and pain are cleared across its days, the day's own flow and pain are
                    // emptied, and the entity is saved with length 0 and its start flag cleared.
                    if (mensesStart == dayTime) {
                        removePeriod(periodRecord.getRecordDate(), periodRecord.getPeriodLen());
                        currentRecord.mensesFlow = "";
                        currentRecord.mensesPain = "";
                        updateIsRecord();
                        PeriodRecordEntity entity =
                            updatePeriodEntity(periodRecord, 0, 0, -1, 0);
                        finishWithResult(new Intent(), entity, true);
                        return;
                    } else if (mensesStart + duration + fiveDayMillis < dayTime) {
                        // A start mark more than five days after the last day begins a new period
                        // of the default length.
                        saveWithPeriodOffset(null, 0);
                        return;
                    }
                } else {
                    if (currentRecord.mensesEnd != originalRecord.mensesEnd) {//记经期结束发生变化
                        // An end change on the start day leaves this chain without saving or
                        // finishing.
                        if (mensesStart == dayTime) {//与开始日期相等

                        } else if (mensesStart < dayTime && dayTime < mensesStart
                            + duration) {
                            // Days left after today: with the period starting on day 100 with
                            // length 7 and today on day 103, 100 + 7 - 1 - 103 = 3.
                            int periodLenTemp = (int) (periodRecord.getRecordDate() / oneDayMillis
                                + periodRecord.getPeriodLen() - 1
                                - (int) (dayTime / oneDayMillis));
                            // Shortens the period to end today: (103 - 100) + 1 = 4 days in the
                            // example.
                            periodRecord.setPeriodLen(
                                (int) ((dayTime - periodRecord.getRecordDate()) / oneDayMillis)
                                    + 1);
                            // Clears flow and pain on the three days after the new end, from day
                            // 104 for 3 days, through the controller.
                            schedulePeriod(periodRecord.getRecordDate()
                                    + periodRecord.getPeriodLen() * oneDayMillis,
                                periodLenTemp);
                            // The shortened period is saved before saveRecordEnd marks today as
                            // the end and finishes.
                            periodRecord.setSync(0);
                            PeriodDBProvider.getInstance(context).savePeriodRecord(periodRecord);
                            saveRecordEnd();
                            return;
                        } else if (mensesStart + duration == dayTime) {// 结束当天
                            // Unchecking "ended" on the period's own last day is refused with a
                            // message dialog, and nothing is saved.
                            dialog = DialogUtil.createMessageDialog(context, null,
                                getResources().getString(R.string.menses_popup_not_today_end_text),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null, null, null);
                            dialog.show();
                            return;
                        } else if (mensesStart + duration < dayTime
                            && dayTime <= mensesStart + duration + fiveDayMillis) {
                            // Extending to a day up to five days past the end is refused if the
                            // total would exceed 14 days. With the start on day 0 and today on day
                            // 7, 7 + 1 = 8 days is allowed, giving periodLen 8.
                            if (dayTime - mensesStart + oneDayMillis > fourteenDayMillis) {
                                dialog = DialogUtil.createMessageDialog(context, null,
                                    getResources().getString(R.string.menses_popup_menses_too_long),
                                    getResources().getString(R.string.menses_popup_not_today_sure),
                                    null, null, null);
                                dialog.show();
                                return;
                            } else {
                                periodRecord.setPeriodLen(
                                    (int) ((dayTime - mensesStart) / oneDayMillis) + 1);
                                periodRecord.setSync(0);
                                PeriodDBProvider.getInstance(context).savePeriodRecord(periodRecord);
                                saveRecordEnd();
                                return;
                            }
                        }
                    } else {
                        // Neither flag changed: the same steps as saveRecord, storing the day's
                        // JSON on its existing or a new entity.
                        this.calendarDay.mRecordKVList = currentRecord;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(this.calendarDay.year, this.calendarDay.month,
                            this.calendarDay.day);
                        GregorianCalendar time = PeriodCalculateUtil.toDateOnly(calendar);
                        PeriodRecordEntity entity =
                            PeriodCalendarManager.getInstance(context).getRecordOn(time);
                        if (entity == null) {
                            entity = new PeriodRecordEntity();
                            entity.setUserId(ConfigReader.getUid());
                            entity.setPersonId(personId);
                            entity.setRecordDate(dayTime);
                        }
                        entity.setSync(0);
                        try {
                            entity.setJsonContent(currentRecord.serialize().toString());
                            PajkLogger.info(logTag,
                                "sourceData.serialize() : " + currentRecord.serialize()
                                    .toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finishWithResult(new Intent(), entity, false);
                        return;
                    }
                }
            } else if (periodRecord == null && nextPeriodRecord != null) {
                // Only a period measured as lying ahead: a start mark either begins a separate
                // period, offers to pull that period's start back to today, or is refused as too
                // long.
                long menStart2 = nextPeriodRecord.getRecordDate();
                int period2 = nextPeriodRecord.getPeriodLen();
                long duration2 = (period2 - 1) * oneDayMillis;
                if (currentRecord.mensesStart != originalRecord.mensesStart) {//修改了记经期开始
                    // Gap test: for periodLen 5, the next period must start at least 4 + 5 + 1 =
                    // 10 days after today for a separate new period.
                    if (periodLength + fiveDayMillis + oneDayMillis <= menStart2 - dayTime) {
                        saveWithPeriodOffset(null, 0);

                        return;
                    } else if (menStart2 + duration2 - dayTime + oneDayMillis
                        <= fourteenDayMillis) {
                        // If the next period's last day falls within 14 days counting today, the
                        // user is asked whether to move its start to this day; the question shows
                        // the one-based month and the day.
                        dialog = DialogUtil.createMessageDialog(context, null, "是要将月经开始时间提前到" + (calendarDay.month + 1) + "月" + calendarDay.day + "日吗？",
                            getResources().getString(R.string.menses_popup_not_today_sure),
                            getResources().getString(R.string.menses_popup_not_today_cancel),
                            new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                    MensesRecordActivity.this.calendarDay.mRecordKVList =
                                        currentRecord;
                                    // On confirm, the later record loses its start flag and is
                                    // saved first. A new period starting today is then created
                                    // that covers the gap plus the old length: a start 3 days
                                    // ahead with length 5 gives 3 + 5 = 8 days.
                                    nextPeriodRecord.setMenStart(0);
                                    nextPeriodRecord.setSync(0);
                                    PeriodDBProvider.getInstance(context)
                                        .savePeriodRecord(nextPeriodRecord);
                                    saveWithPeriodLen(new Intent(),
                                        (int) ((nextPeriodRecord.getRecordDate() - dayTime)
                                            / oneDayMillis)
                                            + nextPeriodRecord.getPeriodLen());
                                    dialog.dismiss();
                                }
                            }, null);
                        dialog.show();
                        return;
                    } else {
                        // Otherwise the merged period would exceed 14 days, so only the "too long"
                        // message is shown.
                        dialog = DialogUtil.createMessageDialog(context, null,
                            getResources().getString(R.string.menses_popup_menses_too_long),
                            getResources().getString(R.string.menses_popup_not_today_sure),
                            null, null, null);
                        dialog.show();
                        return;
                    }
                } else if (currentRecord.mensesEnd == originalRecord.mensesEnd) {
                    // No start or end change: only the day's own data is stored.
                    saveRecord();
                }
                return;
            } else {
                // Periods on both sides: the current period decides end changes, and the next
                // period limits both extension and new starts.
                long menStart = periodRecord.getRecordDate();
                int period = periodRecord.getPeriodLen();
                long duration = (period - 1) * oneDayMillis;
                long menStart2 = nextPeriodRecord.getRecordDate();
                int period2 = nextPeriodRecord.getPeriodLen();
                long duration2 = (period2 - 1) * oneDayMillis;
                //有当前记经期，有下一个记经期
                if (currentRecord.mensesStart != originalRecord.mensesStart) {//记经期开始发生变化
                    // Unchecking the start on the current period's first day cancels that period,
                    // as in the single-period branch.
                    if (menStart == dayTime) {//当前的记经期存在且设置了开始，设为取消开始
                        removePeriod(periodRecord.getRecordDate(), periodRecord.getPeriodLen());
                        currentRecord.mensesFlow = "";
                        currentRecord.mensesPain = "";
                        updateIsRecord();
                        PeriodRecordEntity entity =
                            updatePeriodEntity(periodRecord, 0, 0, -1, 0);
                        finishWithResult(new Intent(), entity, true);
                    } else if (menStart + duration + fiveDayMillis < dayTime) {
                        // not current period
                        if (periodLength + fiveDayMillis + oneDayMillis <= menStart2 - dayTime) {
                            // More than five days past the current period: a new start is handled
                            // with the same gap, merge and too-long tests as the next-only branch.
                            saveWithPeriodOffset(null, 0);
                        } else if (menStart2 + duration2 - dayTime + oneDayMillis
                            <= fourteenDayMillis) {
                            dialog = DialogUtil.createMessageDialog(context, null, "是要将月经开始时间提前到" + (calendarDay.month + 1) + "月" + calendarDay.day + "日吗？",
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                getResources().getString(R.string.menses_popup_not_today_cancel),
                                new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                        MensesRecordActivity.this.calendarDay.mRecordKVList =
                                            currentRecord;
                                        nextPeriodRecord.setMenStart(0);
                                        nextPeriodRecord.setSync(0);
                                        PeriodDBProvider.getInstance(context)
                                            .savePeriodRecord(nextPeriodRecord);
                                        saveWithPeriodLen(new Intent(),
                                            (int) ((nextPeriodRecord.getRecordDate()
                                                - dayTime) / oneDayMillis)
                                                + nextPeriodRecord.getPeriodLen());
                                        dialog.dismiss();
                                    }
                                }, null);

                            dialog.show();
                        } else {
                            dialog = DialogUtil.createMessageDialog(context, null, getResources().getString(
                                    R.string.menses_popup_menses_too_long),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null, null, null);
                            dialog.show();
                        }
                    }
                    return;
                } else if (currentRecord.mensesEnd != originalRecord.mensesEnd) {//记经期结束发生变化
                    // Ending strictly inside the current period shortens it and clears flow and
                    // pain for the remaining days, with the same arithmetic as the single-period
                    // branch.
                    if (menStart < dayTime &&
                        //  不包含menStart
                        dayTime < menStart + duration) {
                        int periodLenTemp = (int) (periodRecord.getRecordDate() / oneDayMillis
                            + periodRecord.getPeriodLen() - 1
                            - (int) (dayTime / oneDayMillis));
                        periodRecord.setPeriodLen(
                            (int) ((dayTime - periodRecord.getRecordDate()) / oneDayMillis)
                                + 1);
                        schedulePeriod(periodRecord.getRecordDate()
                                + periodRecord.getPeriodLen() * oneDayMillis,
                            periodLenTemp);
                        periodRecord.setSync(0);
                        PeriodDBProvider.getInstance(context).savePeriodRecord(periodRecord);
                        saveRecordEnd();
                        return;
                    } else if (dayTime == menStart + duration) {
                        // The last day of the current period cannot be unmarked as the end; a
                        // message is shown and nothing is saved.
                        dialog = DialogUtil.createMessageDialog(context, null, getResources().getString(
                                R.string.menses_popup_not_today_end_text),
                            getResources().getString(R.string.menses_popup_not_today_sure), null,
                            null, null);
                        dialog.show();
                        return;
                    } else if (menStart + duration < dayTime
                        && dayTime <= menStart + duration + fiveDayMillis) {
                        // Extending past the last day is refused if the next period starts within
                        // five days of today. Otherwise, it is refused if the total exceeds 14
                        // days. Only when both tests pass is the period lengthened to end today.
                        if (menStart2 - dayTime <= fiveDayMillis) {
                            dialog = DialogUtil.createMessageDialog(context, null, getResources().getString(
                                    R.string.menses_popup_menses_frequently),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null, null, null);
                            dialog.show();
                        } else if (dayTime - menStart + oneDayMillis > fourteenDayMillis) {
                            dialog = DialogUtil.createMessageDialog(context, null, getResources().getString(
                                    R.string.menses_popup_menses_too_long),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null, null, null);
                            dialog.show();
                        } else {
                            periodRecord.setPeriodLen(
                                (int) ((dayTime - menStart) / oneDayMillis) + 1);
                            periodRecord.setSync(0);
                            PeriodDBProvider.getInstance(context).savePeriodRecord(periodRecord);
                            saveRecordEnd();
                        }
                        return;
                    }
                    return;
                } else {
                    // Neither flag changed: only the day's own data is stored.
                    saveRecord();
                    return;
                }
            }
        } else if (viewId == R.id.tv_circle_select) {
            // Without base info the pickers start at 28 days for the cycle and 5 days for the
            // length.
            if (baseInfo != null) {
                showCyclePicker(baseInfo.periodCycle);
            } else {
                showCyclePicker(28);
            }
        } else if (viewId == R.id.tv_length_select) {
            if (baseInfo != null) {
                showLengthPicker(baseInfo.periodLen);
            } else {
                showLengthPicker(5);
            }
        }
    }

    /**
     * Collects the edited values as string properties for one analytics event; symptoms are joined
     * with ";" after each name. baseInfo is reloaded if it is null, and the assignment persists
     * for later steps.
     */
    protected void reportSaveEvent() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("来源", "记经期");
        properties.put("月经开始",
            currentRecord != null ? currentRecord.mensesStart ? "" + "是" : "" + "否" : "");
        properties.put("同房",
            currentRecord != null ? currentRecord.mensesSex ? "" + "是" : "" + "否" : "");
        properties.put("排卵试纸", currentRecord != null ? currentRecord.mensesTestPaper : "");
        properties.put("体温", currentRecord != null ? currentRecord.temperature + "" : "");
        properties.put("体重", currentRecord != null ? currentRecord.weight + "" : "");

        List<String> symptoms = null;
        String result = "";
        if (currentRecord != null && (symptoms = currentRecord.symptoms) != null
            && symptoms.size() > 0) {
            for (String symptom : symptoms) result += symptom + ";";
        }

        properties.put("症状", result);
        properties.put("心情", currentRecord != null ? currentRecord.mood : "");
        baseInfo = baseInfo == null ?
            PeriodCalendarManager.getInstance(this).getBaseInfo() :
            baseInfo;
        properties.put("月经长度", currentRecord != null ? baseInfo.periodLen + "" : "");
        properties.put("月经周期", currentRecord != null ? baseInfo.periodCycle + "" : "");
        EventHelper.onEventWithParams(context, "pajk_everyday_menstruate_pg_click", properties);
    }

    /**
     * Strips every non-digit from the two texts, so "28天" becomes "28", and compares the numbers
     * with baseInfo. It returns false on missing or empty texts or on a match; otherwise it stores
     * both parsed values in pendingBaseInfo and returns true.
     */
    private boolean cycleChanged() {
        if (cycleText == null || lengthText == null) return false;
        if (TextUtils.isEmpty(cycleText.getText())
            || TextUtils.isEmpty(lengthText.getText())) return false;
        String cycleTemp = cycleText.getText().toString();
        String lengthTemp = lengthText.getText().toString();
        Pattern pattern = Pattern.compile("[^0-9]");

        cycleTemp = pattern.matcher(cycleTemp).replaceAll("").trim();
        lengthTemp = pattern.matcher(lengthTemp).replaceAll("").trim();
        if (baseInfo.periodCycle == Integer.parseInt(cycleTemp)
            && baseInfo.periodLen == Integer.parseInt(lengthTemp)) {
            return false;
        }
        // pendingBaseInfo is created once and reused by later saves.
        if (pendingBaseInfo == null) pendingBaseInfo = new PeriodBaseInfo();
        pendingBaseInfo.periodLen = Integer.parseInt(lengthTemp);
        pendingBaseInfo.periodCycle = Integer.parseInt(cycleTemp);
        return true;
    }

    /**
     * Builds the picker range for the cycle from 15, 90 and a step of 1 with the day suffix,
     * starting at the given value.
     */
    private void showCyclePicker(int defaultCycle) {
        SingleItemPicker.DataItem dataItem =
            new SingleItemPicker.DataItem(15, 90, 1, "天");
        showPicker(dataItem, defaultCycle, PickerType.PERIOD_CYCLE);
    }

    /**
     * Same as the cycle picker, with 2, 14 and a step of 1 for the period length.
     */
    private void showLengthPicker(int defaultLen) {
        SingleItemPicker.DataItem dataItem =
            new SingleItemPicker.DataItem(2, 14, 1, "天");
        showPicker(dataItem, defaultLen, PickerType.PERIOD_LEN);
    }

    /**
     * Shows a bottom-sheet dialog with a single-column picker. OK writes the chosen number plus
     * the day suffix into the text view chosen by type; cancel just closes. Nothing is persisted
     * here: save later reads the text back through cycleChanged.
     */
    private void showPicker(final SingleItemPicker.DataItem dataItem, int currentVal,
        final PickerType type) {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout root =
            (LinearLayout) inflater.inflate(R.layout.view_base_single_picker_layout, null);
        final Dialog pickerDialog = DialogUtil.createBottomDialog(context, root);

        final SingleItemPicker picker = (SingleItemPicker) root.findViewById(R.id.tpDate);
        TextView tvOk = (TextView) root.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) root.findViewById(R.id.tvCancel);
        picker.setDataItem(dataItem, currentVal);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                int val = picker.getCurrentVal();
                if (PickerType.PERIOD_CYCLE == type) {
                    cycleText.setText(val + "天");
                } else if (PickerType.PERIOD_LEN == type) {
                    lengthText.setText(val + "天");
                }
                pickerDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                pickerDialog.dismiss();
            }
        });
        pickerDialog.show();
    }

    /**
     * Stores the day's values on the entity recorded for this date, or on a new one for this
     * person and date. Its JSON content is replaced with the serialized working record. It
     * finishes without asking the caller to refresh period data.
     */
    private void saveRecord() {
        this.calendarDay.mRecordKVList = currentRecord;
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.calendarDay.year, this.calendarDay.month, this.calendarDay.day);
        // Calendar.getInstance keeps the current time of day; toDateOnly is used to reduce it to
        // the date before the lookup.
        GregorianCalendar time = PeriodCalculateUtil.toDateOnly(calendar);
        PeriodRecordEntity entity =
            PeriodCalendarManager.getInstance(context).getRecordOn(time);
        if (entity == null) {
            entity = new PeriodRecordEntity();
            entity.setUserId(ConfigReader.getUid());
            entity.setPersonId(personId);
            entity.setRecordDate(dayTime);
        }
        entity.setSync(0);
        try {
            entity.setJsonContent(currentRecord.serialize().toString());
            PajkLogger.info(logTag, "sourceData.serialize() : " + currentRecord.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishWithResult(new Intent(), entity, false);
    }

    /**
     * Like saveRecord, but the lookup is by dayTime, the entity's end flag is set to 1, and the
     * result asks for a period refresh.
     */
    private void saveRecordEnd() {
        this.calendarDay.mRecordKVList = currentRecord;
        PeriodRecordEntity entity = PeriodCalendarManager.getInstance(context).getRecordAt(dayTime);
        if (entity == null) {
            entity = new PeriodRecordEntity();
            entity.setUserId(ConfigReader.getUid());
            entity.setPersonId(personId);
            entity.setRecordDate(dayTime);
        }
        entity.setMenEnd(1);
        entity.setSync(0);
        try {
            entity.setJsonContent(currentRecord.serialize().toString());
            PajkLogger.info(logTag, "sourceData.serialize() : " + currentRecord.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finishWithResult(new Intent(), entity, true);
    }

    /**
     * Used when only the default cycle or length changed. It re-saves the day's entity without
     * touching its JSON and asks the caller to refresh.
     */
    private void saveRecordSynced() {
        PeriodRecordEntity entity = PeriodCalendarManager.getInstance(context).getRecordAt(dayTime);
        if (entity == null) {
            entity = new PeriodRecordEntity();
            entity.setUserId(ConfigReader.getUid());
            entity.setPersonId(personId);
            entity.setRecordDate(dayTime);
        }
        entity.setSync(0);
        finishWithResult(new Intent(), entity, true);
    }

    /**
     * Guards the controller call: it runs only for a positive time and a positive length, so a
     * period shortened to end on its own last day clears nothing.
     */
    private void schedulePeriod(long time, int periodLength) {
        if (time > 0 && periodLength > 0) {
            controller.clearFlowAndPains(time, periodLength);
        }
    }

    /**
     * Same guard as schedulePeriod, for cancelling a whole period.
     */
    private void removePeriod(long time, int periodLength) {
        if (time > 0 && periodLength > 0) {
            controller.clearFlowAndPainsByCancel(time, periodLength);
        }
    }

    /**
     * A negative menStart or menEnd leaves that flag as it is, while the period length and sync
     * are always overwritten. For example, cancelling a period passes 0, 0, -1, 0: length 0, start
     * cleared, end untouched. The day's object also takes the working record here, so the result
     * intent carries the edits.
     */
    private PeriodRecordEntity updatePeriodEntity(PeriodRecordEntity entity, int periodLength,
        int menStart, int menEnd, int sync) {
        this.calendarDay.mRecordKVList = currentRecord;
        if (menStart >= 0) entity.setMenStart(menStart);
        if (menEnd >= 0) entity.setMenEnd(menEnd);
        entity.setPeriodLen(periodLength);
        try {
            entity.setJsonContent(currentRecord.serialize().toString());
            PajkLogger.info(logTag, "sourceData.serialize() : " + currentRecord.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entity.setSync(sync);
        return entity;
    }

    /**
     * Shortcut for the saving path of finishWithResultOptions.
     */
    private void finishWithResult(Intent intent, PeriodRecordEntity entity, boolean isPeriod) {
        finishWithResultOptions(intent, entity, isPeriod, false);
    }

    /**
     * With dataNotUpdate, nothing is written and only the day plus a "not updated" flag are
     * returned. Otherwise the entity is saved first, then the result is set with the refresh flag,
     * the record-changed helpers are notified, and the activity finishes.
     */
    private void finishWithResultOptions(Intent intent, PeriodRecordEntity entity, boolean isPeriod,
        boolean dataNotUpdate) {
        if (dataNotUpdate) {
            Intent intent1 = new Intent();
            intent1.putExtra("boolean_extras_data_not_update", true);
            intent1.putExtra("extras_calendar_record", calendarDay);
            setResult(RESULT_OK, intent1);
            finish();
        } else {
            PeriodDBProvider.getInstance(context).savePeriodRecord(entity);
            Intent intent1 = new Intent();
            intent1.putExtra("extras_calendar_record", calendarDay);
            intent1.putExtra("boolean_extras_need_refresh", isPeriod);
            setResult(RESULT_OK, intent1);
            MensesTools.onRecordChanged(context);
            MensesCallBackManager.notifyUpdate();
            finish();
        }
    }

    /**
     * Empty means no flow, pain, test paper or mood, temperature and weight at zero or below, and
     * no symptoms; the start, end and intercourse flags are ignored. A null record counts as not
     * empty.
     */
    private boolean isEmptyRecord(MensesRecordEntity record) {
        if (record == null) return false;
        return TextUtils.isEmpty(record.mensesFlow)
            && TextUtils.isEmpty(record.mensesPain)
            && TextUtils.isEmpty(record.mensesTestPaper)
            && TextUtils.isEmpty(record.mood)
            && record.temperature <= 0
            && record.weight <= 0
            && (record.symptoms == null || record.symptoms.isEmpty());
    }

    /**
     * Unlike isEmptyRecord, this ignores flow and pain, because the cancel paths that call it have
     * just cleared both.
     */
    private void updateIsRecord() {
        if (currentRecord.temperature <= 0
            && TextUtils.isEmpty(currentRecord.mensesTestPaper)
            && currentRecord.weight <= 0
            && TextUtils.isEmpty(currentRecord.mood)
            && TranslateUtil.isNullOrEmpty(currentRecord.symptoms)) {
            currentRecord.isRecord = false;
        } else {
            currentRecord.isRecord = true;
        }
    }

    /**
     * Creates a new period starting today with the default length plus the offset, marked as
     * started with the end flag left as it is, and saves it with a refresh request.
     */
    private void saveWithPeriodOffset(Intent intent, int offsetDays) {
        PeriodRecordEntity entity = new PeriodRecordEntity();
        entity.setUserId(ConfigReader.getUid());
        entity.setPersonId(personId);
        entity.setRecordDate(dayTime);
        entity =
            updatePeriodEntity(entity, baseInfo.periodLen + offsetDays, 1, -1, 0);
        finishWithResult(intent, entity, true);
    }

    /**
     * Like saveWithPeriodOffset but with an explicit length, used when a later period's start is
     * pulled back to today.
     */
    private void saveWithPeriodLen(Intent intent, int periodLen) {
        PeriodRecordEntity entity = new PeriodRecordEntity();
        entity.setUserId(ConfigReader.getUid());
        entity.setPersonId(personId);
        entity.setRecordDate(dayTime);
        entity = updatePeriodEntity(entity, periodLen, 1, -1, 0);
        finishWithResult(intent, entity, true);
    }

    /**
     * Only the test-paper screen's request code is handled. A missing or empty result leaves the
     * previous value, so the result cannot be cleared from that screen.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 4097) {
            if (data == null) return;
            String paper = data.getStringExtra("extras_test_paper");
            if (TextUtils.isEmpty(paper)) return;
            currentRecord.mensesTestPaper = paper;
            resultText.setText(paper);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call recomputes the start and zero-based duration of both periods, using 0 when a
     * record is absent. As a result, menStart == dayTime can only hold when a current period
     * exists and starts today.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        long menStart = 0;
        long berfoDuration = 0;
        if (periodRecord != null) {
            menStart = periodRecord.getRecordDate();
            berfoDuration = (periodRecord.getPeriodLen() - 1) * oneDayMillis;
        }
        long menStart2 = 0;
        long nextBerfoDuration = 0;
        if (nextPeriodRecord != null) {
            menStart2 = nextPeriodRecord.getRecordDate();
            int period2 = nextPeriodRecord.getPeriodLen();
            nextBerfoDuration = (period2 - 1) * oneDayMillis;
        }
        int groupId = group.getId();
        // "Started" marks the start and reveals flow and pain. "Not started" on a period's actual
        // start day asks for confirmation before cancelling it.
        if (groupId == R.id.rg_begin_status) {//开始
            if (checkedId == R.id.rb_begin_status_start) {
                currentRecord.mensesStart = true;
                setFlowPainVisible(true);
            } else if (checkedId == R.id.rb_begin_status_end) {
                if (menStart == dayTime) {
                    dialog = DialogUtil.createMessageDialog(context, null, getResources().getString(R.string.menses_popup_cancel_this_record),
                        getResources().getString(R.string.menses_popup_cancel_this_record_yes),
                        getResources().getString(R.string.menses_popup_cancel_this_record_no),
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                // On confirm, the start, flow and pain are cleared in memory only;
                                // save later detects the change and removes the period.
                                currentRecord.mensesStart = false;
                                currentRecord.mensesFlow = "";
                                currentRecord.mensesPain = "";
                                setFlowPainVisible(false);
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                // Declining re-checks "started", which fires this method again and
                                // restores mensesStart to true.
                                beginStartRadio.setChecked(true);
                                dialog.dismiss();
                            }
                        });
                    dialog.show();
                } else {
                    // On other days, "not started" hides flow and pain, and clears them unless a
                    // stored record is still being loaded.
                    currentRecord.mensesStart = false;
                    setFlowPainVisible(false);
                    if (!loadingRecord) {
                        currentRecord.mensesFlow = "";
                        currentRecord.mensesPain = "";
                    }
                }
            }
        } else if (groupId == R.id.rg_menses_end_status) {//结束
            // End group: "ended" marks today as the period end. "Not ended" on the period's
            // recorded last day is refused, and the dialog's button restores "ended".
            if (checkedId == R.id.rb_end_status_start) {
                currentRecord.mensesEnd = true;
                setFlowPainVisible(true);
            } else if (checkedId == R.id.rb_end_status_end) {
                if (dayTime == menStart + berfoDuration) {
                    dialog = DialogUtil.createMessageDialog(context, null,
                        getResources().getString(R.string.menses_popup_not_today_text),
                        getResources().getString(R.string.menses_popup_not_today_sure), null,
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, MensesRecordActivity.class);
                                dialog.dismiss();
                                endStartRadio.setChecked(true);
                            }
                        }, null);
                    dialog.show();
                } else {
                    // Elsewhere, "not ended" clears the end flag and hides flow and pain, clearing
                    // them unless a record is being loaded.
                    currentRecord.mensesEnd = false;
                    setFlowPainVisible(false);
                    if (!loadingRecord) {
                        currentRecord.mensesFlow = "";
                        currentRecord.mensesPain = "";
                    }
                }
            }
        } else if (groupId == R.id.rg_menses_flow) {
            // Flow and pain are stored as the checked button's visible text, which bindRecord
            // later matches against the same string resources.
            if (findViewById(checkedId) instanceof RadioButton) {
                currentRecord.mensesFlow =
                    ((RadioButton) findViewById(checkedId)).getText().toString();
            }
        } else if (groupId == R.id.rg_menses_pain) {
            if (findViewById(checkedId) instanceof RadioButton) {
                currentRecord.mensesPain =
                    ((RadioButton) findViewById(checkedId)).getText().toString();
            }
        } else if (groupId == R.id.rg_menses_sex) {
            // Intercourse is a plain yes/no flag; mood stores the string resource text for the
            // chosen button.
            if (checkedId == R.id.rb_sex_yes) {
                currentRecord.mensesSex = true;
            } else if (checkedId == R.id.rb_sex_nay) {
                currentRecord.mensesSex = false;
            }
        } else if (groupId == R.id.rg_mood) {
            if (checkedId == R.id.rb_mood_happy) {
                currentRecord.mood = getResources().getString(R.string.menses_mood_happy);
            } else if (checkedId == R.id.rb_mood_sad) {
                currentRecord.mood = getResources().getString(R.string.menses_mood_sad);
            } else if (checkedId == R.id.rb_mood_normal) {
                currentRecord.mood = getResources().getString(R.string.menses_mood_normal);
            } else if (checkedId == R.id.rb_mood_angry) {
                currentRecord.mood = getResources().getString(R.string.menses_mood_angry);
            }
        }
    }

    @Override public void handleMessage(Message msg) {
    }

    /**
     * Type codes match the ones passed in onClick: 1 is temperature in ℃, 2 is weight in kg, and
     * any other type is ignored.
     */
    @Override public void onValueSelected(int type, double value) {
        switch (type) {
            case 1: {
                temperatureText.setText(value + "℃");
                currentRecord.temperature = value;
                break;
            }
            case 2: {
                weightText.setText(value + "kg");
                currentRecord.weight = value;
                break;
            }
        }
    }

    /**
     * An empty or null list changes nothing. Otherwise the list is rebuilt from the checked
     * entries only, and the label shows their names separated by spaces.
     */
    @Override public void onSymptomsChecked(List<MensesSymptomsDialog.SymptomsEntity> entityList) {
        if (TranslateUtil.isNullOrEmpty(entityList)) return;
        if (!TranslateUtil.isNullOrEmpty(currentRecord.symptoms)) {
            currentRecord.symptoms.clear();
        }
        if (currentRecord.symptoms == null) currentRecord.symptoms = new ArrayList<>();
        String text = "";
        for (int i = 0; i < entityList.size(); i++) {
            if (entityList.get(i).checked) {
                currentRecord.symptoms.add(entityList.get(i).name);
                text += entityList.get(i).name + " ";
            }
        }
        // With nothing checked, the symptoms become a fresh empty list and the label is set to an
        // empty string rather than the placeholder text.
        if (TextUtils.isEmpty(text)) {
            currentRecord.symptoms = new ArrayList<>();
        }
        symptomsText.setText(text);
    }

    /**
     * Tells showPicker's OK handler which text view receives the chosen value.
     */
    enum PickerType {
        PERIOD_DATE, PERIOD_CYCLE, PERIOD_LEN
    }

    /**
     * Foreground and background page events are sent under the same page name, so each visit is
     * reported as a pair.
     */
    @Override protected void onResume() {
        super.onResume();
        EventHelper.onForegroundEvent(this,
            "pajk_everyday_menstruate_pg");
    }

    @Override protected void onPause() {
        super.onPause();
        EventHelper.onBackgroundEvent(this,
            "pajk_everyday_menstruate_pg");
    }
}
