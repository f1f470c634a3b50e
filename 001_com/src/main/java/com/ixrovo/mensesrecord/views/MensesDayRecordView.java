/*
 * Shows and edits the menses record of one calendar day inside a RelativeLayout. bindDay copies
 * the day's stored values into currentRecord and originalRecord, turns the date into
 * local-midnight millis, loads the neighbouring period records and lets applyPeriodState choose
 * which start, end, flow and pain rows appear. Radio groups, picker dialogs and the symptom dialog
 * then write into currentRecord. Changing the start or end choice calls saveRecord, which compares
 * against originalRecord and then saves the day, starts, shortens, extends or cancels a period, or
 * asks through a dialog. The refreshing flag keeps radio changes made during binding from reaching
 * notifyListener.
 */
package com.ixrovo.mensesrecord.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.activity.PeriodMainNotifyInterface;
import com.ixrovo.mensesrecord.common.MensesCallBackManager;
import com.ixrovo.mensesrecord.data.MensesDayRecordController;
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
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 选中天的数据记录页面
 */
@Instrumented
public class MensesDayRecordView extends RelativeLayout implements View.OnClickListener , 
                                        RadioGroup.OnCheckedChangeListener ,NoLeakHandler.HandlerCallback, MensesPickerDialog.OnMensesPickerPositiveClick,
                                        MensesSymptomsDialog.MensesSymptomsCheckedListener{
    private static final String LOG_TAG = "MensesDayRecordView";

    // 1 day miliseconds
    private long ONE_DAY_MS = 24*60*60*1000;
    // 5 day miliseconds
    private long NEARBY_WINDOW_MS = 5*ONE_DAY_MS;
    // 14 day miliseconds
    private long MAX_MENSES_SPAN_MS = 14*ONE_DAY_MS;

    private RadioGroup moodGroup;
    /**
     * As onCheckedChanged maps them, rbBeginStatusStart marks the day as a period start and
     * rbBeginStatusEnd as not a start. Likewise rbEndStatusStart sets mensesEnd and rbEndStatusEnd
     * clears it.
     */
    private RadioButton rbEndStatusStart, rbEndStatusEnd, rbBeginStatusStart, rbBeginStatusEnd,
            rbMoodHappy, rbMoodSad, rbMoodNormal, rbMoodAngry;
    /**
     * currentRecord collects the edits, and originalRecord is the state last bound or processed.
     * saveRecord writes nothing while the two are equal, and at its end it replaces originalRecord
     * with a clone of currentRecord.
     */
    private MensesRecordEntity currentRecord,originalRecord;//经期分析场景数据
    private CalendarDayEntity calendarDay;
    private PeriodBaseInfo baseInfo;
    /**
     * True from binding a day that has stored values until showRecord finishes. While it is true,
     * switching a start or end radio off keeps the stored flow and pain instead of clearing them.
     */
    private boolean fromRecord = false;
    private Dialog dialog;
    /**
     * Local midnight of the bound day in epoch milliseconds, set by computeDayTime. Every range
     * test against the neighbouring periods compares with this value.
     */
    private long dayTimeMillis;
    /**
     * Loaded by loadPeriods. Which of the two is null selects the branch taken in
     * applyPeriodState, saveRecord and onCheckedChanged.
     */
    private PeriodRecordEntity periodBefore,periodAfter;//选中日期的前一个/下一个周期
    private PeriodMainNotifyInterface notifyListener;
    private RelativeLayout rootLayout,futureLayout,beginLayout,endLayout,sysLayout,flowLayout,painLayout;
    private LinearLayout pastLayout,testPaperLayout,temperatureLayout,weightLayout;
    private View beginLine,endLine,flowLine,painLine;
    private TextView testPaperText,temperatureText,weightText,symptomsText,futureToTodayBtn;
    private RadioGroup beginStatusGroup,endStatusGroup,flowGroup,painGroup,sexGroup;
    /**
     * Written into every new PeriodRecordEntity this view creates, next to the user id from
     * ConfigReader.
     */
    private long personId = 0;
    /**
     * Set while bindDay checks radios in code, so onCheckedChanged skips notifyListener for those
     * changes.
     */
    private boolean refreshing = false;
    /**
     * handler and controller exist only when the four-argument constructor ran. controller
     * receives the day ranges whose flow and pain are cleared when a period is shortened or
     * cancelled.
     */
    private NoLeakHandler handler;
    private MensesController controller;
    /**
     * Supplied by the four-argument constructor and used for test paper selection, the
     * back-to-today refresh and updating a saved day. Every use checks it for null.
     */
    private MensesDayRecordController recordController;

    /**
     * Layout constructor: it builds the views only. controller, handler, recordController and
     * personId keep their defaults, and no day is bound until setData is called.
     */
    public MensesDayRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MensesDayRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Creates the handler and the MensesController that receives it before building the views,
     * then binds setDay at once. No notify listener can be set yet, but the radio changes made
     * while binding a past day happen with refreshing set.
     */
    public MensesDayRecordView(Context context, CalendarDayEntity setDay, MensesDayRecordController dayController, long pid) {
        super(context);
        personId = pid;
        handler = new NoLeakHandler(this);
        controller = new MensesController(context, handler);
        recordController = dayController;
        initViews();
        bindDay(setDay);
    }

    /**
     * Both lookups use the same day millis. The results replace periodBefore and periodAfter even
     * when they are null, so neighbours from a previously bound day are not kept.
     */
    private void loadPeriods(long startMillis) {
        // get period before and after
        periodBefore = PeriodCalendarManager.getInstance(getContext()).getRecordStartingAt(startMillis);
        periodAfter = PeriodCalendarManager.getInstance(getContext()).getRecordEndingAt(startMillis);

        if (periodAfter == null) {
            PajkLogger.debug(LOG_TAG, "nextPeriodDay is null");
        }
    }

    /**
     * Copies the scalar fields of the day's stored record into a new entity and leaves symptoms
     * out. bindDay calls it twice to get two separate objects and adds the symptoms to each
     * itself.
     */
    private MensesRecordEntity copyRecord(CalendarDayEntity calendarDay) {
        MensesRecordEntity r = new MensesRecordEntity();
        r.mensesStart = calendarDay.mRecordKVList.mensesStart;
        r.mensesEnd = calendarDay.mRecordKVList.mensesEnd;
        r.mensesFlow = calendarDay.mRecordKVList.mensesFlow;
        r.mensesPain = calendarDay.mRecordKVList.mensesPain;
        r.mensesSex = calendarDay.mRecordKVList.mensesSex;
        r.mensesTestPaper = calendarDay.mRecordKVList.mensesTestPaper;
        r.temperature = calendarDay.mRecordKVList.temperature;
        r.weight = calendarDay.mRecordKVList.weight;
        r.mood = calendarDay.mRecordKVList.mood;
        r.isRecord = calendarDay.mRecordKVList.isRecord;
        return r;
    }

    /**
     * Inflates the day layout, keeps references to every row, label and radio group, and registers
     * this view as the listener for taps and radio changes. No values are filled in here.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) RelativeLayout.inflate(getContext(), R.layout.menses_day_record_layout, null);
        this.addView(rootLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //future layout content
        futureLayout = (RelativeLayout) rootLayout.findViewById(R.id.future_record_layout);
        futureToTodayBtn = (TextView) rootLayout.findViewById(R.id.tv_future_to_today_btn);
        futureToTodayBtn.setOnClickListener(this);
        //today/past layout content
        pastLayout = (LinearLayout) rootLayout.findViewById(R.id.current_past_record_layout);
        // From here on, lookups run on this view itself. They find the inflated children only
        // because rootLayout was added as a child above.
        testPaperLayout = (LinearLayout) findViewById(R.id.layout_test_paper);
        temperatureLayout = (LinearLayout) findViewById(R.id.layout_temperature);
        weightLayout = (LinearLayout) findViewById(R.id.layout_weight);
        sysLayout = (RelativeLayout) findViewById(R.id.layout_sys);
        //月经周期数据 view初始化
        flowLayout = (RelativeLayout) findViewById(R.id.rl_menses_flow);
        painLayout = (RelativeLayout) findViewById(R.id.rl_menses_pain);
        testPaperLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        sysLayout.setOnClickListener(this);
        beginLayout = (RelativeLayout) findViewById(R.id.rl_menses_begin);
        endLayout = (RelativeLayout) findViewById(R.id.rl_menses_end);
        //分割线
        beginLine = findViewById(R.id.line_menses_begin);
        endLine = findViewById(R.id.line_menses_end);
        flowLine = findViewById(R.id.line_menses_flow);
        painLine = findViewById(R.id.line_menses_pain);
        testPaperText = (TextView) findViewById(R.id.tv_result);
        temperatureText = (TextView) findViewById(R.id.tv_temperature);
        weightText = (TextView) findViewById(R.id.tv_weight);
        symptomsText = (TextView) findViewById(R.id.tv_sys);
        //是否是月经开始Group
        beginStatusGroup = (RadioGroup) findViewById(R.id.rg_begin_status);
        // Each radio group reports to onCheckedChanged. That includes changes made by check() or
        // setChecked() during binding, which is why bindDay sets refreshing and keeps both records
        // in step.
        beginStatusGroup.setOnCheckedChangeListener(this);
        rbEndStatusStart = (RadioButton) findViewById(R.id.rb_end_status_start);
        rbEndStatusEnd = (RadioButton) findViewById(R.id.rb_end_status_end);
        rbBeginStatusStart = (RadioButton) findViewById(R.id.rb_begin_status_start);
        rbBeginStatusEnd = (RadioButton) findViewById(R.id.rb_begin_status_end);
        rbMoodHappy = (RadioButton) findViewById(R.id.rb_mood_happy);
        rbMoodSad = (RadioButton) findViewById(R.id.rb_mood_sad);
        rbMoodNormal = (RadioButton) findViewById(R.id.rb_mood_normal);
        rbMoodAngry = (RadioButton) findViewById(R.id.rb_mood_angry);
        //结束月经状态Group
        endStatusGroup = (RadioGroup) findViewById(R.id.rg_menses_end_status);
        endStatusGroup.setOnCheckedChangeListener(this);
        flowGroup = (RadioGroup) findViewById(R.id.rg_menses_flow);
        flowGroup.setOnCheckedChangeListener(this);
        painGroup = (RadioGroup) findViewById(R.id.rg_menses_pain);
        painGroup.setOnCheckedChangeListener(this);
        sexGroup = (RadioGroup) findViewById(R.id.rg_menses_sex);
        sexGroup.setOnCheckedChangeListener(this);
        moodGroup = (RadioGroup) findViewById(R.id.rg_mood);
        moodGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 加载数据入口
     * @param setDay
     */
    public void setData(CalendarDayEntity setDay) {
        // Re-binds the view to another day, on the same path the four-argument constructor uses.
        bindDay(setDay);
    }

    /**
     * 设置当前Day的状态
     *
     * @param dayEntity
     */
    private void bindDay(CalendarDayEntity dayEntity) {
        // baseInfo is fetched again on each binding. Without it, or without a day, nothing else is
        // reset, although calendarDay has already been replaced.
        baseInfo = PeriodCalendarManager.getInstance(getContext()).getBaseInfo();
        calendarDay = dayEntity;
        if (calendarDay == null || baseInfo == null)
            return;

        // Future days only switch to the future layout and return before the records, day millis
        // and neighbours are rebuilt, so currentRecord keeps the values from the previous binding.
        if (calendarDay.isFutureDay()) {
            showFutureState();
            return;
        } else {
            showPastState();
        }

        // start refreshing.
        refreshing = true;

        // A day with nothing stored gets two empty records. A day with stored values gets two
        // copies, and its symptoms are added to currentRecord and originalRecord separately so
        // saveRecord can compare the lists later.
        currentRecord = new MensesRecordEntity();
        originalRecord = new MensesRecordEntity();
        // has record value.
        if (calendarDay.mRecordKVList != null) {
            fromRecord = true;
            currentRecord = copyRecord(calendarDay);
            originalRecord = copyRecord(calendarDay);
            if (!TranslateUtil.isNullOrEmpty(calendarDay.mRecordKVList.symptoms)) {
                for (String symp : calendarDay.mRecordKVList.symptoms) {
                    currentRecord.symptoms.add(symp);
                    originalRecord.symptoms.add(symp);
                }
            }
        }

        // 获取当天
        computeDayTime(calendarDay);
        PajkLogger.debug(LOG_TAG, "dayTime :" + new Date(dayTimeMillis));

        // entityToday is looked up only for the debug log.
        PeriodRecordEntity entityToday = PeriodCalendarManager.getInstance(getContext())
                .getRecordAt(dayTimeMillis);
        if (entityToday != null) {
            PajkLogger.debug(LOG_TAG, entityToday.toString());
        }

        loadPeriods(dayTimeMillis);

        //获取前一个周期和下一个周期的起始天,把当前日期划归到前一周期或者后一周期分析
        applyPeriodState(calendarDay);

        // complete refreshing.
        refreshing = false;
    }

    private void showFutureState() {
        futureLayout.setVisibility(View.VISIBLE);
        pastLayout.setVisibility(View.GONE);
    }

    private void showPastState() {
        futureLayout.setVisibility(View.GONE);
        pastLayout.setVisibility(View.VISIBLE);
    }

    //Gregorian 转 millis
    private void computeDayTime(CalendarDayEntity dayItem) {
        // Month is zero-based as in java.util.Calendar, and the time fields stay 0, so the result
        // is local midnight of the day. The dialogs add 1 to the month for display.
        dayTimeMillis = new GregorianCalendar(dayItem.year, dayItem.month, dayItem.day).getTimeInMillis();
    }

    /**
     * 根据前后周期确定该天的月经状态及显示的选项
     *
     * @param calendarDay
     */
    private void applyPeriodState(CalendarDayEntity calendarDay) {
        // calendarDay valid or not.
        if (calendarDay == null || currentRecord == null)
            return;

        // if periodBefore and periodAfter is null.
        if (periodBefore == null && periodAfter == null) {
            // With no neighbouring period, only the start row shows. The start and end flags of
            // both records are cleared, and the not-a-start option is checked before the record is
            // shown.
            toggleStartViews(true);
            toggleCycleViews(false);
            toggleEndViews(false);
            clearStartEnd();
            beginStatusGroup.check(R.id.rb_begin_status_end);
            showRecord(currentRecord);
            return;
        }

        // 默认经期长度对应的时长
        long periodDuration, cycleDuration;
        
        // Default period length as a span from first to last day: periodLen 5 gives 4 * 86,400,000
        // = 345,600,000 ms. Every span below uses the same (length - 1) days form, so start + span
        // is the period's last day.
        periodDuration = (baseInfo.periodLen - 1) * ONE_DAY_MS;
        // if periodBefore is null.
        if (periodBefore == null && periodAfter != null) {
            // 日期比较
            long periodAfterDayTime = periodAfter.getRecordDate();
            long afterPeriodDuration = (periodAfter.getPeriodLen() - 1) * ONE_DAY_MS;

            // First test: the day lies at least periodDuration + 5 days + 1 day before periodAfter
            // starts, e.g. 4 + 5 + 1 = 10 days for periodLen 5. Second test: counting from this
            // day through periodAfter's last day fits in 14 days, e.g. periodAfter starting 6 days
            // later with length 5 gives 6 + 4 + 1 = 11 days. All three outcomes show the same
            // rows, and saveRecord repeats the tests to decide what a start mark does.
            if (periodDuration + NEARBY_WINDOW_MS + ONE_DAY_MS <= periodAfterDayTime - dayTimeMillis) {
                toggleStartViews(true);
                toggleCycleViews(false);
                toggleEndViews(false);
                clearStartEnd();
                rbBeginStatusEnd.setChecked(true);
            } else {
                if (periodAfterDayTime + afterPeriodDuration - dayTimeMillis + ONE_DAY_MS <= MAX_MENSES_SPAN_MS) {
                    toggleStartViews(true);
                    toggleCycleViews(false);
                    toggleEndViews(false);
                    clearStartEnd();
                    rbBeginStatusEnd.setChecked(true);
                } else {
                    toggleStartViews(true);
                    toggleCycleViews(false);
                    toggleEndViews(false);
                    clearStartEnd();
                    rbBeginStatusEnd.setChecked(true);
                }
            }
        //Month begin status
        } else if (periodBefore != null && periodAfter == null) {
            // With S as periodBefore's first day and S + periodBeforeDuration its last day, the
            // chain places the day on the first day, strictly inside, on the last day, within 5
            // days after the last day, or anywhere else, which includes days before S.
            long periodBeforeDayTime = periodBefore.getRecordDate();
            long periodBeforeDuration = (periodBefore.getPeriodLen() - 1) * ONE_DAY_MS;
            if (periodBeforeDayTime == dayTimeMillis) {
                // 经期起始日
                toggleStartViews(true);
                toggleCycleViews(true);
                toggleEndViews(false);
                // Both records get the start flag before the radio is checked, so the write the
                // listener makes on that radio change leaves the two records matching on this
                // flag.
                currentRecord.mensesStart = true;
                originalRecord.mensesStart = true;
                rbBeginStatusStart.setChecked(true);
            } else if (periodBeforeDayTime < dayTimeMillis
                    && dayTimeMillis < periodBeforeDayTime + periodBeforeDuration) {
                // 中间
                toggleStartViews(false);
                toggleEndViews(true);
                clearStartEnd();
                rbEndStatusEnd.setChecked(true);
                toggleCycleViews(true);
            } else if (dayTimeMillis == periodBeforeDayTime + periodBeforeDuration) {
                // 结束
                toggleStartViews(false);
                toggleEndViews(true);
                // As on the first day, both records get the end flag before rbEndStatusStart is
                // checked, so the listener's write keeps them matching.
                currentRecord.mensesEnd = true;
                originalRecord.mensesEnd = true;
                rbEndStatusStart.setChecked(true);
                toggleCycleViews(true);
            } else if (periodBeforeDayTime + periodBeforeDuration < dayTimeMillis
                    && dayTimeMillis <= periodBeforeDayTime + periodBeforeDuration + NEARBY_WINDOW_MS) {
                // 增加结束时间
                toggleStartViews(false);
                toggleCycleViews(false);
                toggleEndViews(true);
                clearStartEnd();
                rbEndStatusEnd.setChecked(true);
            } else {
                // new period after 5 days of end period.
                toggleStartViews(true);
                toggleCycleViews(false);
                toggleEndViews(false);
                clearStartEnd();
                rbBeginStatusEnd.setChecked(true);
            }
        } else {
            // Same placement as the branch above, with periodAfter's start and span also read for
            // days past the 5-day window.
            long periodBeforeDayTime = periodBefore.getRecordDate();
            long periodBeforeDuration = (periodBefore.getPeriodLen() - 1) * ONE_DAY_MS;
            long nextPeriodDayTime = periodAfter.getRecordDate();
            long nextPeriodDuration = (periodAfter.getPeriodLen() - 1) * ONE_DAY_MS;
            if (periodBeforeDayTime == dayTimeMillis) {
                // 经期起始日
                toggleStartViews(true);
                toggleCycleViews(true);
                toggleEndViews(false);
                currentRecord.mensesStart = true;
                originalRecord.mensesStart = true;
                rbBeginStatusStart.setChecked(true);
            } else if (periodBeforeDayTime < dayTimeMillis
                    && dayTimeMillis < periodBeforeDayTime + periodBeforeDuration) {
                // 中间
                toggleStartViews(false);
                toggleEndViews(true);
                clearStartEnd();
                rbEndStatusEnd.setChecked(true);
                toggleCycleViews(true);
            } else if (dayTimeMillis == periodBeforeDayTime + periodBeforeDuration) {
                // 结束
                toggleStartViews(false);
                toggleEndViews(true);
                currentRecord.mensesEnd = true;
                originalRecord.mensesEnd = true;
                rbEndStatusStart.setChecked(true);
                toggleCycleViews(true);
            } else if (periodBeforeDayTime + periodBeforeDuration < dayTimeMillis
                    && dayTimeMillis <= periodBeforeDayTime + periodBeforeDuration + NEARBY_WINDOW_MS) {
                // 增加结束时间
                toggleStartViews(false);
                toggleCycleViews(false);
                toggleEndViews(true);
                clearStartEnd();
                rbEndStatusEnd.setChecked(true);
            } else if (periodBeforeDayTime + periodBeforeDuration + NEARBY_WINDOW_MS < dayTimeMillis) {
                // A day past the window is tested against periodAfter the same way as when
                // periodBefore is null. Each outcome again shows only the start row.
                if (periodDuration + NEARBY_WINDOW_MS + ONE_DAY_MS <= nextPeriodDayTime - dayTimeMillis) {
                    // new period after 5 days of end period.
                    toggleStartViews(true);
                    toggleCycleViews(false);
                    toggleEndViews(false);
                    clearStartEnd();
                    rbBeginStatusEnd.setChecked(true);
                } else {
                    if (nextPeriodDayTime + nextPeriodDuration - dayTimeMillis + ONE_DAY_MS <= MAX_MENSES_SPAN_MS) {
                        // new period after 5 days of end period.
                        toggleStartViews(true);
                        toggleCycleViews(false);
                        toggleEndViews(false);
                        clearStartEnd();
                        rbBeginStatusEnd.setChecked(true);
                    } else {
                        // new period after 5 days of end period.
                        toggleStartViews(true);
                        toggleCycleViews(false);
                        toggleEndViews(false);
                        clearStartEnd();
                        rbBeginStatusEnd.setChecked(true);
                    }
                }
            }
        }
        // get the result
        showRecord(currentRecord);
    }

    /**
     * Clears start and end on both records together so they stay equal on these flags before a
     * not-start or not-end radio is checked. originalRecord is expected to be non-null whenever
     * currentRecord is, as bindDay creates both.
     */
    private void clearStartEnd() {
        if (currentRecord == null)
            return;
        currentRecord.mensesStart = false;
        originalRecord.mensesStart = false;
        currentRecord.mensesEnd = false;
        originalRecord.mensesEnd = false;
    }

    /**
     * Pushes a record into the widgets. Stored strings are matched against the localized resource
     * strings ignoring case, and a value matching none of them leaves that group as it was. Each
     * check() here also runs onCheckedChanged, which writes the checked button's value back into
     * currentRecord.
     */
    private void showRecord(MensesRecordEntity recordObj) {
        if (recordObj != null) {
            if (!TextUtils.isEmpty(recordObj.mensesFlow)) {
                // 月经流量[少，不足，正常，偏多，量大]
                if (recordObj.mensesFlow.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_flow_little))) {
                    flowGroup.check(R.id.rb_flow_little);
                } else if (recordObj.mensesFlow.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_flow_less))) {
                    flowGroup.check(R.id.rb_flow_less);
                } else if (recordObj.mensesFlow.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_flow_normal))) {
                    flowGroup.check(R.id.rb_flow_normal);
                } else if (recordObj.mensesFlow.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_flow_more))) {
                    flowGroup.check(R.id.rb_flow_more);
                } else if (recordObj.mensesFlow.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_flow_lot))) {
                    flowGroup.check(R.id.rb_flow_lot);
                }
            } else {
                flowGroup.clearCheck();
            }

            if (!TextUtils.isEmpty(recordObj.mensesPain)) {
                // 月经疼痛[轻，中，重]
                if (recordObj.mensesPain.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_pain_mild))) {
                    painGroup.check(R.id.rb_pain_mild);
                } else if (recordObj.mensesPain.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_pain_moderate))) {
                    painGroup.check(R.id.rb_pain_moderate);
                } else if (recordObj.mensesPain.equalsIgnoreCase(getResources().
                        getString(R.string.menses_record_menses_pain_serious))) {
                    painGroup.check(R.id.rb_pain_serious);
                }
            } else {
                painGroup.clearCheck();
            }

            // Sex is never cleared: a false flag checks the no option.
            if (recordObj.mensesSex) {
                sexGroup.check(R.id.rb_sex_yes);
            } else {
                sexGroup.check(R.id.rb_sex_nay);
            }

            if (!TextUtils.isEmpty(recordObj.mensesTestPaper)) {
                testPaperText.setText(recordObj.mensesTestPaper);
            } else {
                testPaperText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            }
            // A temperature or weight of 0 or less counts as not recorded and shows the default
            // text. A temperature of 36.5 shows as 36.5℃.
            if (recordObj.temperature <= 0) {
                temperatureText.setText(R.string.menses_record_menses_default_text);
            } else {
                temperatureText.setText(String.valueOf(recordObj.temperature) + "℃");
            }
            if (recordObj.weight <= 0) {
                weightText.setText(R.string.menses_record_menses_default_text);
            } else {
                weightText.setText(String.valueOf(recordObj.weight) + "kg");
            }
            // Symptoms are joined with a space after each, e.g. A and B give "A B ".
            if (!TranslateUtil.isNullOrEmpty(recordObj.symptoms)) {
                String symptoms = "";
                for (String str : recordObj.symptoms) {
                    symptoms = symptoms + str + " ";
                }
                symptomsText.setText(symptoms);
            } else {
                symptomsText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            }

            if (!TextUtils.isEmpty(recordObj.mood)) {
                if (recordObj.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_happy))) {
                    rbMoodHappy.setChecked(true);
                } else if (recordObj.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_sad))) {
                    rbMoodSad.setChecked(true);
                } else if (recordObj.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_normal))) {
                    rbMoodNormal.setChecked(true);
                } else if (recordObj.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_angry))) {
                    rbMoodAngry.setChecked(true);
                }
            } else {
                moodGroup.clearCheck();
            }
        } else {
            //清空选项
            testPaperText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            // For a null record the text rows, mood, pain and flow are reset. The sex group and
            // the start and end radios are left as they are.
            weightText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            temperatureText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            symptomsText.setText(getResources().getString(R.string.menses_record_menses_default_text));
            moodGroup.clearCheck();
            painGroup.clearCheck();
            flowGroup.clearCheck();
        }

        // Ends the binding window for fromRecord. From here on, switching off start or end also
        // clears flow and pain.
        fromRecord = false;
    }

    /**
     * Shows or hides the flow and pain rows together with their divider lines.
     */
    private void toggleCycleViews (boolean isShow) {
        if (isShow) {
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
     * The start row and its divider line are switched together.
     */
    private void toggleStartViews(boolean isShow) {
        if (isShow) {
            beginLayout.setVisibility(View.VISIBLE);
            beginLine.setVisibility(View.VISIBLE);
        } else {
            beginLayout.setVisibility(View.GONE);
            beginLine.setVisibility(View.GONE);
        }
    }

    /**
     * The end row and its divider line are switched together.
     */
    private void toggleEndViews(boolean isShow) {
        if (isShow) {
            endLayout.setVisibility(View.VISIBLE);
            endLine.setVisibility(View.VISIBLE);
        } else {
            endLayout.setVisibility(View.GONE);
            endLine.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the record and the label without notifying the listener. With no bound record only
     * the label changes.
     */
    public void setTestPaperText(String resultStr) {
        if (null != currentRecord)
            currentRecord.mensesTestPaper = resultStr;
        testPaperText.setText(resultStr);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
        int viewId = v.getId();
        // Test paper input goes through recordController with the current value. Nothing happens
        // before a record is bound or without a controller.
        if (viewId == R.id.layout_test_paper) {
            if (null != recordController && currentRecord != null)
                recordController.selectDate(currentRecord.mensesTestPaper);
        } else if (viewId == R.id.layout_temperature) {
            if (currentRecord == null)
                return;

            // 1: 体温选择
            MensesPickerDialog pickerDialog = new MensesPickerDialog(getContext(),
                    getResources().getString(R.string.menses_temperature_dialog_title),
                    1,
                    currentRecord.temperature,
                    MensesDayRecordView.this);
            // sourceType 1 here, and 2 for weight below, comes back in onValueSelected, which uses
            // it to pick the field to update.
            pickerDialog.show();
        } else if (viewId == R.id.layout_weight) {
            if (currentRecord == null)
                return;

            // 2: 体重选择
            MensesPickerDialog pickerDialog = new MensesPickerDialog(getContext(),
                    getContext().getResources().getString(R.string.menses_weight_dialog_title),
                    2,
                    currentRecord.weight,
                    MensesDayRecordView.this);
            pickerDialog.show();
        } else if (viewId == R.id.layout_sys) {
            if (currentRecord == null)
                return;
            // The dialog receives currentRecord's own symptom list, and the result arrives in
            // onSymptomsChecked.
            MensesSymptomsDialog symptomsDialog = new MensesSymptomsDialog(getContext(),
                    getResources().getString(R.string.menses_symptoms_dialog_title),
                    currentRecord.symptoms,
                    MensesDayRecordView.this);
            symptomsDialog.show();
        } else if (viewId == R.id.tv_future_to_today_btn) {
            if (recordController != null) {
                // Asks recordController to refresh and logs the back-to-today event. Without a
                // controller the tap does nothing.
                recordController.refresh();
                EventHelper.onEventWithLabel(getContext(), "pajk_back_today", "未来日期点击返回今天");
            }
        }
    }

    /**
     * Persists what differs between currentRecord and originalRecord, choosing the action by which
     * neighbouring periods exist and which flag changed. It is public, and it is the only path
     * that writes the flow, pain, sex, mood, value and symptom edits that the listeners leave in
     * currentRecord.
     */
    public void saveRecord() {
        if (calendarDay == null || baseInfo == null || currentRecord == null)
            return;

        // 相邻周期之间的间隔
        long neighboringPeriodGap = 5*ONE_DAY_MS;

        // periodDuration is again (periodLen - 1) days. neighboringPeriodGap is the same 5 days as
        // NEARBY_WINDOW_MS.
        long periodDuration = (baseInfo.periodLen - 1) * ONE_DAY_MS;
        int baseDuration = baseInfo.periodLen;

        // check differences.
        if (currentRecord.equals(originalRecord))
            return;

        // Runs once the records differ and before any branch decides whether anything is written,
        // so an event is sent even when a dialog then stops the change.
        trackRecordEvent();

        // An empty record clears isRecord. Otherwise isRecord becomes true only when a data field
        // differs from originalRecord, so a change limited to start, end or sex leaves isRecord as
        // it was.
        if (isEmptyRecord(currentRecord)) {
            currentRecord.isRecord = false;
        } else {
            if (currentRecord.temperature != originalRecord.temperature
                    || !currentRecord.mensesFlow.equalsIgnoreCase(originalRecord.mensesFlow)
                    || !currentRecord.mensesPain.equalsIgnoreCase(originalRecord.mensesPain)
                    || !currentRecord.mensesTestPaper.equalsIgnoreCase(originalRecord.mensesTestPaper)
                    || currentRecord.weight != originalRecord.weight
                    || !currentRecord.mood.equalsIgnoreCase(originalRecord.mood)
                    || !currentRecord.symptoms.equals(originalRecord.symptoms)) {
                currentRecord.isRecord = true;
            }
        }

        // if periodBefore and periodAfter is null.
        if (periodBefore == null && periodAfter == null) {
            // With no neighbours, a start mark creates a period of baseInfo.periodLen days from
            // this day. Anything else is saved as a plain day record.
            if (currentRecord.mensesStart) {
                startNewPeriod(new Intent(), 0);
            } else {
                saveRecordEntity();
            }
        } else if (periodBefore == null && periodAfter != null) {
            // 日期比较
            long periodAfterDayTime = periodAfter.getRecordDate();
            long afterPeriodDuration = (periodAfter.getPeriodLen() - 1) * ONE_DAY_MS;

            // A changed start flag is tested as in applyPeriodState. Far enough before periodAfter
            // gives a new period, a combined span of at most 14 days offers to pull periodAfter's
            // start forward, and a longer span only shows the too-long message. A changed end flag
            // writes nothing here.
            if (currentRecord.mensesStart != originalRecord.mensesStart) {
                if (periodDuration + neighboringPeriodGap + ONE_DAY_MS <= periodAfterDayTime - dayTimeMillis) {
                    // 新的经期
                    startNewPeriod(null, 0);
                } else {
                    if (periodAfterDayTime + afterPeriodDuration - dayTimeMillis + ONE_DAY_MS <= MAX_MENSES_SPAN_MS) {
                        // 询问是否将下一次经期的开始提前到当天
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                "是要将月经开始时间提前到" + (calendarDay.month + 1) + "月" + calendarDay.day + "日吗？",
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                getResources().getString(R.string.menses_popup_not_today_cancel),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);

                                        //当前日
                                        calendarDay.mRecordKVList = currentRecord;

                                        // Confirming clears periodAfter's start mark, sets its
                                        // sync to 0 and stores it, then starts one period here
                                        // that runs to periodAfter's last day. Starting 3 days
                                        // before a 5-day period gives 3 + 5 = 8 days.
                                        periodAfter.setMenStart(0);
                                        periodAfter.setSync(0);
                                        PeriodDBProvider.getInstance(getContext()).savePeriodRecord(periodAfter);

                                        //从当天到下一周期结束生成一个新的记录
                                        int duration = (int) ((periodAfter.getRecordDate() - dayTimeMillis) / ONE_DAY_MS)
                                                + periodAfter.getPeriodLen();
                                        startPeriodWithLength(duration);

                                        dialog.dismiss();
                                    }
                                },
                                null);
                        // The choice is made later in the dialog. By then saveRecord has already
                        // replaced originalRecord, so the confirm handler works on currentRecord
                        // as it is when tapped.
                        dialog.show();
                    } else {
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                getResources().getString(R.string.menses_popup_menses_too_long),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null,
                                null,
                                null);
                        dialog.show();
                    }
                }
            } else if (currentRecord.mensesEnd == originalRecord.mensesEnd) {
                saveRecordEntity();
            }
        } else if (periodBefore != null && periodAfter == null) {
            // Month begin status
            long periodBeforeDayTime = periodBefore.getRecordDate();
            long periodBeforeDuration = (periodBefore.getPeriodLen() - 1) * ONE_DAY_MS;
            // Withdrawing the start on periodBefore's first day removes the period. Its range goes
            // to removePeriodRange, flow and pain are dropped, isRecord is recomputed from the
            // other fields, and periodBefore is stored with length 0 and start 0 while its end
            // mark is kept. Its date equals this day here, so it also receives this day's JSON. A
            // start mark more than 5 days after the last day opens a new period, and other start
            // changes write nothing.
            if (currentRecord.mensesStart != originalRecord.mensesStart) {
                if (periodBeforeDayTime == dayTimeMillis) {
                    // 周期起始->非周期起始日
                    removePeriodRange(periodBefore.getRecordDate(),periodBefore.getPeriodLen());
                    //更正该日状态
                    currentRecord.mensesFlow = "";
                    currentRecord.mensesPain = "";
                    refreshRecordFlag();
                    //非生理期
                    periodBefore = fillPeriodEntity(periodBefore,0,0,-1,0);
                    savePeriodEntity(periodBefore, true);
                } else if (periodBeforeDayTime + periodBeforeDuration + neighboringPeriodGap < dayTimeMillis) {
                    // 非经期日->生理期日
                    startNewPeriod(null, 0);
                }
            } else if (currentRecord.mensesEnd != originalRecord.mensesEnd) {
                if (periodBeforeDayTime == dayTimeMillis) {
                    // 经期起始日不处理
                } else if (periodBeforeDayTime < dayTimeMillis
                        && dayTimeMillis < periodBeforeDayTime + periodBeforeDuration) {
                    // 中间->结束
                    // 结束日之后剩余的天数
                    int duration = (int) (periodBefore.getRecordDate() / ONE_DAY_MS)
                            + periodBefore.getPeriodLen()
                            - 1 - (int) (dayTimeMillis / ONE_DAY_MS);

                    // 更新周期长
                    periodBefore.setPeriodLen((int) ((dayTimeMillis - periodBefore.getRecordDate())
                            / ONE_DAY_MS) + 1);

                    // Example: S with length 7 and the end marked at S + 3 days gives duration = 7
                    // - 1 - 3 = 3 remaining days. The new length is 3 + 1 = 4, and the 3 days from
                    // S + 4 days go to addPeriodRange. The length is set first because the range
                    // starts right after the new last day.
                    addPeriodRange(periodBefore.getRecordDate()
                            + periodBefore.getPeriodLen()*ONE_DAY_MS, duration);

                    // 0 for syncing.
                    periodBefore.setSync(0);
                    PeriodDBProvider.getInstance(getContext()).savePeriodRecord(periodBefore);
                    // The shortened period row was written just above without notifications.
                    // saveEndEntity stores this day with menEnd 1 and then notifies through
                    // savePeriodEntity.
                    saveEndEntity();
                } else if (dayTimeMillis == periodBeforeDayTime + periodBeforeDuration) {
                    // 已有结束日
                    dialog = DialogUtil.createMessageDialog(getContext(),
                            null,
                            getResources().getString(R.string.menses_popup_not_today_end_text),
                            getResources().getString(R.string.menses_popup_not_today_sure),
                            null,
                            null,
                            null);
                    dialog.show();

                } else if (periodBeforeDayTime + periodBeforeDuration < dayTimeMillis
                        && dayTimeMillis <= periodBeforeDayTime + periodBeforeDuration + neighboringPeriodGap) {
                    // Extending is capped at 14 days counted from periodBefore's first day. With
                    // length 5, an end at S + 7 days gives 7 + 1 = 8 days, which becomes the new
                    // length. With length 10, an end at S + 14 days gives 15 days and only shows
                    // the message.
                    if (dayTimeMillis - periodBeforeDayTime + ONE_DAY_MS > MAX_MENSES_SPAN_MS) {
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                getResources().getString(R.string.menses_popup_menses_too_long),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null,
                                null,
                                null);
                        dialog.show();
                    } else {
                        // 延长周期至该结束日
                        periodBefore.setPeriodLen((int) ((dayTimeMillis - periodBeforeDayTime)
                                / ONE_DAY_MS) + 1);
                        // 0 for syncing.
                        periodBefore.setSync(0);
                        PeriodDBProvider.getInstance(getContext()).savePeriodRecord(periodBefore);
                        saveEndEntity();
                    }
                }
            } else {
                // With start and end unchanged, only the day's own values are saved.
                saveRecordEntity();
            }
        } else {
            //两个不为空
            long periodBeforeDayTime = periodBefore.getRecordDate();
            long periodBeforeDuration = (periodBefore.getPeriodLen() - 1) * ONE_DAY_MS;
            long nextPeriodDayTime = periodAfter.getRecordDate();
            long nextPeriodDuration = (periodAfter.getPeriodLen() - 1) * ONE_DAY_MS;

            // Start changes follow the periodBefore-only rules. A start mark far enough after
            // periodBefore is also checked against periodAfter, with the same new-period,
            // pull-forward and too-long outcomes as when periodBefore is null.
            if (currentRecord.mensesStart != originalRecord.mensesStart) {
                if (periodBeforeDayTime == dayTimeMillis) {
                    //先移除标记
                    removePeriodRange(periodBefore.getRecordDate(),periodBefore.getPeriodLen());
                    //更正该日状态
                    currentRecord.mensesFlow = "";
                    currentRecord.mensesPain = "";
                    refreshRecordFlag();
                    //非生理期
                    periodBefore = fillPeriodEntity(periodBefore,0,0,-1,0);
                    savePeriodEntity(periodBefore, true);
                } else if (periodBeforeDayTime + periodBeforeDuration + neighboringPeriodGap < dayTimeMillis) {
                    if (periodDuration + neighboringPeriodGap + ONE_DAY_MS <= nextPeriodDayTime - dayTimeMillis) {
                        // 非经期日->生理期日
                        startNewPeriod(null, 0);
                    } else {
                        if (nextPeriodDayTime + nextPeriodDuration - dayTimeMillis + ONE_DAY_MS <= MAX_MENSES_SPAN_MS) {
                            // 询问是否将下一次经期的开始提前到当天
                            dialog = DialogUtil.createMessageDialog(getContext(),
                                    null,
                                    "是要将月经开始时间提前到" + (calendarDay.month + 1) + "月" + calendarDay.day + "日吗？",
                                    getResources().getString(R.string.menses_popup_not_today_sure),
                                    getResources().getString(R.string.menses_popup_not_today_cancel),
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);

                                            //当前日
                                            calendarDay.mRecordKVList = currentRecord;

                                            periodAfter.setMenStart(0);

                                            // 0 for syncing.
                                            periodAfter.setSync(0);
                                            PeriodDBProvider.getInstance(getContext()).savePeriodRecord(periodAfter);

                                            //从当天到下一周期结束生成一个新的记录
                                            int duration = (int) ((periodAfter.getRecordDate() - dayTimeMillis) / ONE_DAY_MS)
                                                    + periodAfter.getPeriodLen();
                                            startPeriodWithLength(duration);

                                            dialog.dismiss();
                                        }
                                    },
                                    null);
                            dialog.show();
                        } else {
                            dialog = DialogUtil.createMessageDialog(getContext(),
                                    null,
                                    getResources().getString(R.string.menses_popup_menses_too_long),
                                    getResources().getString(R.string.menses_popup_not_today_sure),
                                    null,
                                    null,
                                    null);
                            dialog.show();
                        }
                    }
                }
            } else if (currentRecord.mensesEnd != originalRecord.mensesEnd) {
                // End changes work as in the periodBefore-only case, without the first-day test
                // and with an extra check that periodAfter starts more than 5 days after the new
                // end.
                if (periodBeforeDayTime < dayTimeMillis
                        && dayTimeMillis < periodBeforeDayTime + periodBeforeDuration) {
                    // 中间->结束
                    // 结束日之后剩余的天数
                    int duration = (int) (periodBefore.getRecordDate() / ONE_DAY_MS)
                            + periodBefore.getPeriodLen()
                            - 1 - (int) (dayTimeMillis / ONE_DAY_MS);

                    // 更新周期长
                    periodBefore.setPeriodLen((int) ((dayTimeMillis - periodBefore.getRecordDate())
                            / ONE_DAY_MS) + 1);
                    addPeriodRange(periodBefore.getRecordDate()
                            + periodBefore.getPeriodLen()*ONE_DAY_MS, duration);
                    // 0 for syncing.
                    periodBefore.setSync(0);
                    PeriodDBProvider.getInstance(getContext()).savePeriodRecord(periodBefore);
                    saveEndEntity();
                } else if (dayTimeMillis == periodBeforeDayTime + periodBeforeDuration) {
                    // 已有结束日
                    dialog = DialogUtil.createMessageDialog(getContext(),
                            null,
                            getResources().getString(R.string.menses_popup_not_today_end_text),
                            getResources().getString(R.string.menses_popup_not_today_sure),
                            null,
                            null,
                            null);
                    dialog.show();

                } else if (periodBeforeDayTime + periodBeforeDuration < dayTimeMillis
                        && dayTimeMillis <= periodBeforeDayTime + periodBeforeDuration + neighboringPeriodGap) {
                    // Example: periodAfter starting 4 days after this day falls within the 5-day
                    // gap, so the end is refused with the too-frequent message before the 14-day
                    // cap is checked.
                    if (nextPeriodDayTime - dayTimeMillis <= neighboringPeriodGap) {
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                getResources().getString(R.string.menses_popup_menses_frequently),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null,
                                null,
                                null);
                        dialog.show();
                    } else if (dayTimeMillis - periodBeforeDayTime + ONE_DAY_MS > MAX_MENSES_SPAN_MS) {
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                getResources().getString(R.string.menses_popup_menses_too_long),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null,
                                null,
                                null);
                        dialog.show();
                    } else {
                        // 延长周期至该结束日
                        periodBefore.setPeriodLen((int) ((dayTimeMillis - periodBeforeDayTime)
                                / ONE_DAY_MS) + 1);
                        // 0 for syncing.
                        periodBefore.setSync(0);
                        PeriodDBProvider.getInstance(getContext()).savePeriodRecord(periodBefore);
                        saveEndEntity();
                    }
                }
            } else {
                // just for changes.
                saveRecordEntity();
            }
        }

        // Runs on every path past the equality check, including the dialog paths and those that
        // write nothing, so the next call compares against this state.
        originalRecord = currentRecord.clone();
    }

    /**
     * track record event.
     */
    protected void trackRecordEvent() {
        // Builds the parameters of one analytics event, using fixed labels as keys. With
        // currentRecord null each value is an empty string, and baseInfo is loaded from the
        // manager if none has been bound yet.
        Map<String, Object> recordParams = new HashMap<String, Object>();
        recordParams.put("来源", "记经期");
        // 组装事件参数数据 begin
        recordParams.put("月经开始", currentRecord != null ? (currentRecord.mensesStart ? "是" : "否") : "");
        recordParams.put("同房", currentRecord != null ? (currentRecord.mensesSex ? "是" : "否") : "");
        recordParams.put("排卵试纸", currentRecord != null ? currentRecord.mensesTestPaper : "");
        recordParams.put("体温", currentRecord != null ? String.valueOf(currentRecord.temperature) : "");
        recordParams.put("体重", currentRecord != null ? String.valueOf(currentRecord.weight) : "");
        String symptomsStr = "";
        if (currentRecord != null) {
            List<String> symptoms = currentRecord.symptoms;
            if (null != symptoms && symptoms.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String s : symptoms) {
                    // Symptoms are joined with ';' after each entry, e.g. A and B give "A;B;".
                    sb.append(s).append(";");
                }
                symptomsStr = sb.toString();
            }
        }
        recordParams.put("症状", symptomsStr);
        recordParams.put("心情", currentRecord != null ? currentRecord.mood : "");
        baseInfo = (baseInfo == null) ? PeriodCalendarManager.getInstance(getContext()).getBaseInfo() : baseInfo;
        recordParams.put("月经长度", currentRecord != null ? String.valueOf(baseInfo.periodLen) : "");
        recordParams.put("月经周期", currentRecord != null ? String.valueOf(baseInfo.periodCycle) : "");
        // 组装事件参数数据 end
        EventHelper.onEventWithParams(getContext(), "pajk_everyday_menstruate_pg_click", recordParams);
    }

    /**
     * 保存当天的记录数据
     */
    private void saveRecordEntity() {
        // The day entity now holds currentRecord itself, not a copy, so later edits are visible
        // through it as well.
        calendarDay.mRecordKVList = currentRecord;

        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the current time and is left
        // to toDateOnly and the lookup.
        calendar.set(calendarDay.year, calendarDay.month, calendarDay.day);
        GregorianCalendar gregorianCalendar = PeriodCalculateUtil.toDateOnly(calendar);
        PeriodRecordEntity recordEntity = PeriodCalendarManager.getInstance(getContext())
                .getRecordOn(gregorianCalendar);
        // An existing row for the day is updated in place. Otherwise a new one is created for the
        // current user and personId at the day's midnight millis.
        if (recordEntity == null) {
            recordEntity = new PeriodRecordEntity();
            recordEntity.setUserId(ConfigReader.getUid());
            recordEntity.setPersonId(personId);
            recordEntity.setRecordDate(dayTimeMillis);
        }

        recordEntity.setSync(0);

        // If serialization throws, the stack trace is printed and the row is still saved with
        // whatever JSON it held before.
        try {
            recordEntity.setJsonContent(JSONObjectInstrumentation.toString(currentRecord.serialize()));
            PajkLogger.info(LOG_TAG, "sourceData.serialize() : "
                    + JSONObjectInstrumentation.toString(currentRecord.serialize()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // invalide is false here, while every path that changes period marks passes true.
        savePeriodEntity(recordEntity, false);
    }

    /**
     * 标记周期结束
     */
    private void saveEndEntity() {
        // Looks the day up by its millis through getRecordAt, unlike the date-only lookup in
        // saveRecordEntity, then marks the row with menEnd 1.
        calendarDay.mRecordKVList = currentRecord;

        PeriodRecordEntity recordEntity = PeriodCalendarManager.getInstance(getContext())
                .getRecordAt(dayTimeMillis);
        if (recordEntity == null) {
            recordEntity = new PeriodRecordEntity();
            recordEntity.setUserId(ConfigReader.getUid());
            recordEntity.setPersonId(personId);
            recordEntity.setRecordDate(dayTimeMillis);
        }

        recordEntity.setMenEnd(1);
        recordEntity.setSync(0);

        try {
            recordEntity.setJsonContent(JSONObjectInstrumentation.toString(currentRecord.serialize()));
            PajkLogger.info(LOG_TAG, "sourceData.serialize() : "
                    + JSONObjectInstrumentation.toString(currentRecord.serialize()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        savePeriodEntity(recordEntity, true);
    }

    /**
     * 交给 controller 处理从 mensesStart 起 rang 天的记录，参数无效时不处理
     */
    private void addPeriodRange(long mensesStart, int rang) {
        if (mensesStart <= 0 || rang <= 0) return;
        // The controller receives the first day after the shortened period and the number of days
        // cut off.
        controller.clearFlowAndPains(mensesStart, rang);
    }

    /**
     * 清除从 mensesStart 起 rang 天的周期记录，参数无效时不处理
     * @param mensesStart
     * @param rang
     */
    private void removePeriodRange(long mensesStart, int rang) {
        if (mensesStart <= 0 || rang <= 0) return;
        // Called with periodBefore's own start and length when its first day stops being a start.
        controller.clearFlowAndPainsByCancel(mensesStart, rang);
    }

    // start/end 小于0时保持原值
    private PeriodRecordEntity fillPeriodEntity(PeriodRecordEntity period,int dayLen,int start,int end,int sync) {
        // Also attaches currentRecord to the bound day, so every caller updates calendarDay as a
        // side effect. dayLen is always written, but menStart and menEnd only when 0 or more, so
        // the -1 every caller passes keeps menEnd. Returns the same object it was given.
        calendarDay.mRecordKVList = currentRecord;
        if (start >= 0) {
            period.setMenStart(start);
        }
        if (end >= 0) {
            period.setMenEnd(end);
        }
        period.setPeriodLen(dayLen);
        try {
            period.setJsonContent(JSONObjectInstrumentation.toString(currentRecord.serialize()));
            PajkLogger.info(LOG_TAG, "sourceData.serialize() : "
                    + JSONObjectInstrumentation.toString(currentRecord.serialize()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        period.setSync(sync);
        return period;
    }

    private void savePeriodEntity(PeriodRecordEntity recordEntity, boolean invalide) {
        // Writes the row, then lets recordController update the day with the invalide flag, then
        // informs MensesTools and MensesCallBackManager. The direct database writes elsewhere in
        // this class are each followed by a call that ends here.
        PeriodDBProvider.getInstance(getContext()).savePeriodRecord(recordEntity);

        if (recordController != null) {
            recordController.setDayRecord(calendarDay, invalide);
        }

        MensesTools.onRecordChanged(getContext());

        MensesCallBackManager.notifyUpdate();
    }

    /**
     * Is empty record or not.
     *
     * @param record
     * @return
     */
    private boolean isEmptyRecord(MensesRecordEntity record) {
        // A null record is reported as not empty. Start, end and sex are ignored, so a record
        // holding only mensesSex true counts as empty and saveRecord sets isRecord false.
        if (record == null)
            return false;

        if (TextUtils.isEmpty(record.mensesFlow)
                && TextUtils.isEmpty(record.mensesPain)
                && TextUtils.isEmpty(record.mensesTestPaper)
                && TextUtils.isEmpty(record.mood)
                && record.temperature <= 0
                && record.weight <= 0
                && (!(record.symptoms != null && !record.symptoms.isEmpty()))) {
            return true;
        }

        return false;
    }

    /**
     * Recomputes isRecord after flow and pain were cleared, from the remaining fields only. Flow,
     * pain, start, end and sex are not counted.
     */
    private void refreshRecordFlag() {
        if (currentRecord == null)
            return;
        //设置标志，看是否还有记录
        if (currentRecord.temperature > 0
                || !TextUtils.isEmpty(currentRecord.mensesTestPaper)
                || currentRecord.weight > 0
                || !TextUtils.isEmpty(currentRecord.mood)
                || !TranslateUtil.isNullOrEmpty(currentRecord.symptoms)) {
            currentRecord.isRecord = true;
         } else {
            currentRecord.isRecord = false;
        }
    }

    /**
     * The new row starts at this day with menStart 1, sync 0, length baseInfo.periodLen + addLen
     * and this day's JSON from fillPeriodEntity. Each call in this class passes 0 for addLen.
     */
    private void startNewPeriod(Intent intent, int addLen) {
        PeriodRecordEntity recordEntity = new PeriodRecordEntity();
        recordEntity.setUserId(ConfigReader.getUid());
        recordEntity.setPersonId(personId);
        recordEntity.setRecordDate(dayTimeMillis);
        savePeriodEntity(fillPeriodEntity(recordEntity, baseInfo.periodLen + addLen,
                1, -1, 0), true);
    }

    /**
     * Same as startNewPeriod with the length given. It is used when a period is pulled forward to
     * run through the next one's last day.
     */
    private void startPeriodWithLength(int periodLen) {
        PeriodRecordEntity recordEntity = new PeriodRecordEntity();
        recordEntity.setUserId(ConfigReader.getUid());
        recordEntity.setPersonId(personId);
        recordEntity.setRecordDate(dayTimeMillis);
        savePeriodEntity(fillPeriodEntity(recordEntity, periodLen,
                1,-1, 0), true);
    }

    /**
     * Messages on the handler passed to MensesController arrive here and are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Nothing happens before a past day has been bound, including the listener call at the
        // end.
        if (currentRecord == null)
            return;

        // With no periodBefore both values stay 0, so the tests below against its first and last
        // day do not match the bound day.
        long periodBeforeDayTime = 0, periodBeforeDuration = 0;
        if (periodBefore != null) {
            periodBeforeDayTime = periodBefore.getRecordDate();
            periodBeforeDuration = (periodBefore.getPeriodLen() - 1) * ONE_DAY_MS;
        }

        long nextPeriodDayTime = 0, nextPeriodDuration = 0;
        if (periodAfter != null) {
            nextPeriodDayTime = periodAfter.getRecordDate();
            nextPeriodDuration = (periodAfter.getPeriodLen() - 1) * ONE_DAY_MS;
        }

        int groupId = group.getId();
        if (groupId == R.id.rg_begin_status) {
            if (checkedId == R.id.rb_begin_status_start) {
                // Checking start sets the flag, shows flow and pain and saves at once. During
                // binding this also runs, with both records already holding the flag.
                if (rbBeginStatusStart.isChecked()) {
                    currentRecord.mensesStart = true;
                    toggleCycleViews(true);
                    saveRecord();
                }
            } else if (checkedId == R.id.rb_begin_status_end) {
                if (rbBeginStatusEnd.isChecked()) {
                    // Unchecking start on periodBefore's first day asks first. Yes clears start,
                    // flow and pain and saves, which removes the period in saveRecord. No
                    // re-checks the start option, which runs this listener again through the start
                    // branch.
                    if (periodBeforeDayTime == dayTimeMillis) {
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                getResources().getString(R.string.menses_popup_cancel_this_record),
                                getResources().getString(R.string.menses_popup_cancel_this_record_yes),
                                getResources().getString(R.string.menses_popup_cancel_this_record_no),
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                        if (currentRecord == null) {
                                            return;
                                        }
                                        currentRecord.mensesStart = false;
                                        currentRecord.mensesFlow = "";
                                        currentRecord.mensesPain = "";
                                        toggleCycleViews(false);
                                        dialog.dismiss();

                                        // new period for day is canceled.
                                        saveRecord();
                                    }
                                },
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                        rbBeginStatusStart.setChecked(true);
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    } else {
                        // Elsewhere the flag is dropped directly. Flow and pain are cleared only
                        // after binding, while fromRecord is false, so stored values survive the
                        // radio changes bindDay makes.
                        currentRecord.mensesStart = false;
                        toggleCycleViews(false);
                        //清空流量和疼痛
                        if (!fromRecord) {
                            currentRecord.mensesFlow = "";
                            currentRecord.mensesPain = "";
                        }
                        saveRecord();
                    }
                }
            }
        } else if (groupId == R.id.rg_menses_end_status) {
            if (checkedId == R.id.rb_end_status_start) {
                // Checking end sets mensesEnd and saves. saveRecord decides whether that shortens
                // or extends periodBefore.
                if (rbEndStatusStart.isChecked()) {
                    currentRecord.mensesEnd = true;
                    toggleCycleViews(true);
                    saveRecord();
                }
            } else if (checkedId == R.id.rb_end_status_end) {
                if (rbEndStatusEnd.isChecked()) {
                    // Unchecking end on periodBefore's last day is refused: the dialog's listener
                    // dismisses it and re-checks rbEndStatusStart.
                    if (dayTimeMillis == periodBeforeDayTime + periodBeforeDuration) {
                        dialog = DialogUtil.createMessageDialog(getContext(),
                                null,
                                getResources().getString(R.string.menses_popup_not_today_text),
                                getResources().getString(R.string.menses_popup_not_today_sure),
                                null,
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                        dialog.dismiss();
                                        rbEndStatusStart.setChecked(true);
                                    }
                                },
                                null);
                        dialog.show();
                    } else {
                        currentRecord.mensesEnd = false;
                        toggleCycleViews(false);
                        //清空流量和疼痛
                        if (!fromRecord) {
                            currentRecord.mensesFlow = "";
                            currentRecord.mensesPain = "";
                        }
                        saveRecord();
                    }
                }
            }
        } else if (groupId == R.id.rg_menses_flow) {
            // Flow and pain store the checked button's text, which showRecord later matches
            // against the resource strings ignoring case. Nothing is saved here, and the value
            // waits in currentRecord for the next saveRecord.
            View view = findViewById(checkedId);
            if (view instanceof RadioButton) {
                RadioButton rb = (RadioButton) view;
                if (rb.isChecked()) {
                    if (currentRecord == null)
                        return;
                    currentRecord.mensesFlow = rb.getText().toString();
                }
            }
        } else if (groupId == R.id.rg_menses_pain) {
            View view = findViewById(checkedId);
            if (view instanceof RadioButton) {
                RadioButton rb = (RadioButton) view;
                if (rb.isChecked()) {
                    if (currentRecord == null)
                        return;
                    currentRecord.mensesPain = rb.getText().toString();
                }
            }
        } else if (groupId == R.id.rg_menses_sex) {
            if (checkedId == R.id.rb_sex_yes) {
                View view = findViewById(checkedId);
                if (view instanceof RadioButton) {
                    RadioButton rb = (RadioButton) view;
                    if (rb.isChecked()) {
                        if (currentRecord == null)
                            return;
                        currentRecord.mensesSex = true;
                    }
                }
            } else if (checkedId == R.id.rb_sex_nay) {
                View view = findViewById(checkedId);
                if (view instanceof RadioButton) {
                    RadioButton rb = (RadioButton) view;
                    if (rb.isChecked()) {
                        if (currentRecord == null)
                            return;
                        currentRecord.mensesSex = false;
                    }
                }
            }
        } else if (groupId == R.id.rg_mood) {
            // Mood stores the resource string of the chosen option, the same strings showRecord
            // compares against. Sex and mood edits also wait in currentRecord until saveRecord
            // runs.
            if (checkedId == R.id.rb_mood_happy) {
                if (rbMoodHappy.isChecked()) {
                    if (currentRecord == null)
                        return;
                    currentRecord.mood = getResources().getString(R.string.menses_mood_happy);
                }
            } else if (checkedId == R.id.rb_mood_sad) {
                if (rbMoodSad.isChecked()) {
                    if (currentRecord == null)
                        return;
                    currentRecord.mood = getResources().getString(R.string.menses_mood_sad);
                }
            } else if (checkedId == R.id.rb_mood_normal) {
                if (rbMoodNormal.isChecked()) {
                    if (currentRecord == null)
                        return;
                    currentRecord.mood = getResources().getString(R.string.menses_mood_normal);
                }
            } else if (checkedId == R.id.rb_mood_angry) {
                if (rbMoodAngry.isChecked()) {
                    if (currentRecord == null)
                        return;
                    currentRecord.mood = getResources().getString(R.string.menses_mood_angry);
                }
            }
        }

        // notifyListener is dereferenced without a check, so it must be set before the user can
        // change anything. Changes made during binding skip it through refreshing.
        if (!refreshing) {
            notifyListener.onPeriodChanged();
        }
    }

    @Override
    public void onValueSelected(int sourceType, double pickedValue) {
        // The label is updated even without a bound record, and only the source types 1 and 2 from
        // onClick change a field. Picking 36.5 for type 1 shows 36.5℃ and sets temperature, and
        // nothing is saved until saveRecord.
        switch (sourceType) {
        case 1:
            // 体温
            temperatureText.setText(pickedValue+"℃");
            if (currentRecord == null)
                return;
            currentRecord.temperature = pickedValue;
            break;
        case 2:
            // 体重
            weightText.setText(pickedValue+"kg");
            if (currentRecord == null)
                return;
            currentRecord.weight = pickedValue;
            break;

        default:
            break;
        }

        // Unlike onCheckedChanged, this notifies regardless of refreshing and also for an unknown
        // source type.
        notifyListener.onPeriodChanged();
    }

    @Override
    public void onSymptomsChecked(List<MensesSymptomsDialog.SymptomsEntity> selectWords) {
        if (currentRecord == null)
            return;

        // An empty or null selection list leaves the stored symptoms and the label unchanged.
        if (TranslateUtil.isNullOrEmpty(selectWords)) {
            return;
        }

        if (!TranslateUtil.isNullOrEmpty(currentRecord.symptoms)) {
            currentRecord.symptoms.clear();
        }

        // A null symptom list is replaced so the adds below have a list to fill.
        if (currentRecord.symptoms == null) {
            currentRecord.symptoms = new ArrayList<String>();
        }

        // Only checked entries are kept: A and B checked give the list [A, B] and the label "A B
        // ". With none checked, the list is replaced by a new empty one and the label becomes an
        // empty string rather than the default text.
        String temp = "";
        for (int i = 0; i < selectWords.size(); i++) {
            if (selectWords.get(i).checked) {
                currentRecord.symptoms.add(selectWords.get(i).name);
                temp = temp + selectWords.get(i).name + " ";
            }
        }

        if (TextUtils.isEmpty(temp)) {
            currentRecord.symptoms = new ArrayList<String>();
        }
        symptomsText.setText(temp);
        notifyListener.onPeriodChanged();
    }

    /**
     * Must be called before user input reaches onCheckedChanged, onValueSelected or
     * onSymptomsChecked, each of which calls the listener.
     */
    public void setPeriodMainNotifyInterface(PeriodMainNotifyInterface notifyInterface) {
        this.notifyListener = notifyInterface;
    }

}
