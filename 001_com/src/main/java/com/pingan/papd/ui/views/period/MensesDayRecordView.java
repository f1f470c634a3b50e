/*
 * Shows and edits one calendar day's menstrual-cycle record: start and end flags, flow, pain, sex,
 * ovulation test result, temperature, weight, symptoms and mood. initData loads the day, fetches
 * the cycle records before and after it, and updateViews picks which start, end and flow/pain rows
 * to show from where the day falls against those cycles. User edits go into sourceData, while
 * argumentData keeps the last loaded or saved copy. onSave compares the two and then writes the
 * day record, starts, shortens, lengthens or cancels a cycle, or shows a warning dialog. Start and
 * end radio changes call onSave at once; most other edits only update sourceData and notify the
 * host.
 */
package com.pingan.papd.ui.views.period;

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
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.MensesRecordEntity;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.callback.MensesCallBackManager;
import com.pingan.papd.data.period.MensesDayRecordController;
import com.pingan.papd.data.period.PeriodCalculateUtil;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.data.period.PeriodDBProvider;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.entity.PeriodRecordEntity;
import com.pingan.papd.health.homepage.widget.period.MensesController;
import com.pingan.papd.ui.activities.period.PeriodMainNotifyInterface;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.MensesTools;
import com.pingan.papd.utils.TranslateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 月经日记录View
 */
@Instrumented
public class MensesDayRecordView extends RelativeLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, NoLeakHandler.HandlerCallback,
        MensesPickerDialog.OnMensesPickerPositiveClick, MensesSymptomsDialog.MensesSymptomsCheckedListener {
    private static final String TAG = MensesDayRecordView.class.getSimpleName();

    /**
     * Created with mUiHandler only by the data constructor. It is used to clear stored flow and
     * pain over a run of days when a cycle is shortened or cancelled.
     */
    private MensesController mMensesController;

    /**
     * Handler that takes this view as its callback and is also passed to MensesController;
     * handleMessage below ignores every message.
     */
    private NoLeakHandler mUiHandler;

    private MensesDayRecordController mMensesDayRecordController; // 月经日记录逻辑控制器

    /**
     * 86,400,000 ms. Every day offset in this view is a multiple of this, and day counts are taken
     * by dividing millisecond gaps by it.
     */
    private long defDayInMill = 24 * 3600 * 1000;// 一天代表的毫秒数

    /**
     * Five days (432,000,000 ms). After a cycle's last day, this is the window in which marking an
     * end still extends that cycle. It is also the minimum gap to the next start before a warning
     * that cycles are too frequent.
     */
    private long def5 = 5 * defDayInMill;

    /**
     * Fourteen days (1,209,600,000 ms), the longest span the save logic accepts for a cycle before
     * it warns that the period is too long.
     */
    private long def14 = 14 * defDayInMill;

    private RelativeLayout mRootView;

    /**
     * Panel shown instead of the record rows when the day lies in the future; its button jumps
     * back to today.
     */
    private RelativeLayout future_record_layout;
    private TextView tv_future_to_today_btn;

    private LinearLayout current_past_record_layout;
    private LinearLayout layout_test_paper;// 排卵试纸布局
    private LinearLayout layout_temperature;// 体温布局
    private LinearLayout layout_weight;// 体重布局
    private RelativeLayout layout_sys;// 症状布局

    private RelativeLayout rl_menses_flow;
    private RelativeLayout rl_menses_pain;

    private RelativeLayout rl_menses_begin;
    private RelativeLayout rl_menses_end;
    private View line_menses_begin;
    private View line_menses_end;
    private View line_menses_flow;
    private View line_menses_pain;

    private TextView tv_result;
    private TextView tv_temperature;// 体温文字
    private TextView tv_weight;
    private TextView tv_sys;

    private RadioGroup rg_begin_status;// 开始状态
    private RadioGroup rg_menses_end_status;// 结束状态
    private RadioGroup rg_menses_flow;// 流量值
    private RadioGroup rg_menses_pain;// 疼痛
    private RadioGroup rg_menses_sex;// 同房

    private RadioGroup rg_mood;// 心情
    private RadioButton rb_end_status_start;
    private RadioButton rb_end_status_end;
    private RadioButton rb_begin_status_start;
    private RadioButton rb_begin_status_end;

    private RadioButton rb_mood_happy;
    private RadioButton rb_mood_sad;
    private RadioButton rb_mood_normal;
    private RadioButton rb_mood_angry;

    /**
     * Holds the most recent warning or confirm dialog so that its button callbacks can dismiss it.
     * Each new dialog replaces this reference.
     */
    private Dialog warningDialog;

    /**
     * Day currently shown; onSave and the save helpers write sourceData back into its
     * mRecordKVList.
     */
    private CalendarDayEntity mCalendarDayEntity;

    /**
     * Live copy written by the radio, picker and symptom callbacks. It stays null until the first
     * past or current day is loaded, and the handlers return early while it is null.
     */
    private MensesRecordEntity sourceData;

    /**
     * Baseline from the last load or save. onSave treats any difference from sourceData as an
     * edit.
     */
    private MensesRecordEntity argumentData;

    // 上一周期和下一周期月经首日
    private PeriodRecordEntity previousPeriodDay;
    /**
     * Either neighbour may be null. The branching in updateViews, onSave and onCheckedChanged is
     * split on which of the two exist.
     */
    private PeriodRecordEntity nextPeriodDay;

    /**
     * Local midnight of the shown day in epoch milliseconds, set by initDayTime. It is compared
     * with record dates using ==, so those must be the same midnight values for the equality
     * branches to match.
     */
    private long dayTime;

    /**
     * The user's default period length and cycle, loaded in initData; periodLen sets the default
     * span of a newly created cycle.
     */
    private PeriodBaseInfo mPeriodBaseInfo;

    /**
     * True while initData applies a day that already has a record. The begin and end handlers then
     * keep the stored flow and pain instead of blanking them, and initShowViews resets the flag to
     * false once the initial radio state is in place.
     */
    private boolean isFirstChecked = false;

    /**
     * Person the new records are tied to, together with the current user id from ConfigReader.
     */
    private long mPersonId = 0;

    /**
     * Host callback invoked after user-driven changes. setPeriodMainNotifyInterface has to be
     * called before any user change reaches the callbacks that use it.
     */
    private PeriodMainNotifyInterface mPeriodMainNotifyInterface;

    /*
     * 是否是设置数据 (为true时非用户操作引起值变化，checkedListener事件做屏蔽处理)
     */
    private boolean isSetData = false;

    /**
     * Layout-inflation constructor. It only builds the view tree, so the handler, MensesController
     * and record controller stay null and no day is loaded.
     */
    public MensesDayRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Same as the three-argument layout constructor: views are built but no data or controllers
     * are set up.
     */
    public MensesDayRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Constructor used to show one day. It creates the handler and MensesController, keeps the
     * shared record controller, builds the views, then loads the day. initView must run first
     * because initData writes into the views it finds.
     */
    public MensesDayRecordView(Context context, CalendarDayEntity calendarDayEntity,
            MensesDayRecordController mMensesDayRecordController, long personId) {
        super(context);
        mPersonId = personId;

        mUiHandler = new NoLeakHandler(this);

        mMensesController = new MensesController(context, mUiHandler);
        this.mMensesDayRecordController = mMensesDayRecordController;

        initView();
        initData(calendarDayEntity);
    }

    /**
     * 获取上一个月经周期第一天记录、下一个月经周期第一天记录
     */
    private void getPreviousAndNextPeriodData(long mDayTime) {
        // Asks the calendar manager for the cycle records around mDayTime. The branches that
        // compare the previous start with dayTime expect a cycle beginning on this very day to
        // come back as previousPeriodDay.
        previousPeriodDay = PeriodCalendarManager.getInstance(getContext())
                .getPreviousPeriodDay(mDayTime);
        nextPeriodDay = PeriodCalendarManager.getInstance(getContext())
                .getNextPeriodDay(mDayTime);
        if (nextPeriodDay == null) {
            PajkLogger.log(TAG, "nextPeriodDay is null");
        }
    }

    /**
     * 整理已有记录数据
     *
     * @param calendarDayEntity
     * @return
     */
    private MensesRecordEntity initHistoryData(CalendarDayEntity calendarDayEntity) {
        // Copies the stored record's scalar fields into a fresh entity. Symptoms are left out
        // here; initData copies them into each copy separately, so sourceData and argumentData do
        // not share one list.
        MensesRecordEntity mre = new MensesRecordEntity();
        mre.mensesStart = calendarDayEntity.mRecordKVList.mensesStart;
        mre.mensesEnd = calendarDayEntity.mRecordKVList.mensesEnd;
        mre.mensesFlow = calendarDayEntity.mRecordKVList.mensesFlow;
        mre.mensesPain = calendarDayEntity.mRecordKVList.mensesPain;
        mre.mensesSex = calendarDayEntity.mRecordKVList.mensesSex;
        mre.mensesTestPaper = calendarDayEntity.mRecordKVList.mensesTestPaper;
        mre.temperature = calendarDayEntity.mRecordKVList.temperature;
        mre.weight = calendarDayEntity.mRecordKVList.weight;
        mre.mood = calendarDayEntity.mRecordKVList.mood;
        mre.isRecord = calendarDayEntity.mRecordKVList.isRecord;

        return mre;
    }

    /**
     * Inflates the fixed layout and adds it full width, then looks up every row and registers this
     * view as the click and check-change listener. The later lookups use this view's own
     * findViewById, which reaches the children of mRootView once it has been added.
     */
    private void initView() {
        mRootView = (RelativeLayout) View.inflate(getContext(),
                R.layout.menses_day_record_layout, null);
        addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        future_record_layout = (RelativeLayout) mRootView.findViewById(R.id.future_record_layout);
        tv_future_to_today_btn = (TextView) mRootView.findViewById(R.id.tv_future_to_today_btn);
        tv_future_to_today_btn.setOnClickListener(this);

        current_past_record_layout = (LinearLayout) mRootView
                .findViewById(R.id.current_past_record_layout);

        // 排卵布局
        layout_test_paper = (LinearLayout) findViewById(R.id.layout_test_paper);
        // 体温布局
        layout_temperature = (LinearLayout) findViewById(R.id.layout_temperature);
        // 体重布局
        layout_weight = (LinearLayout) findViewById(R.id.layout_weight);
        // 症状布局
        layout_sys = (RelativeLayout) findViewById(R.id.layout_sys);
        // 流量布局
        rl_menses_flow = (RelativeLayout) findViewById(R.id.rl_menses_flow);
        // 疼痛布局
        rl_menses_pain = (RelativeLayout) findViewById(R.id.rl_menses_pain);

        // The ovulation paper, temperature, weight and symptom rows are tap targets handled in
        // onClick, which opens the matching editor.
        layout_test_paper.setOnClickListener(this);
        layout_temperature.setOnClickListener(this);
        layout_weight.setOnClickListener(this);
        layout_sys.setOnClickListener(this);

        rl_menses_begin = (RelativeLayout) findViewById(R.id.rl_menses_begin);
        rl_menses_end = (RelativeLayout) findViewById(R.id.rl_menses_end);
        // 开始分割线
        line_menses_begin = findViewById(R.id.line_menses_begin);
        // 结束分割线
        line_menses_end = findViewById(R.id.line_menses_end);
        // 流量分割线
        line_menses_flow = findViewById(R.id.line_menses_flow);
        // 疼痛分割线
        line_menses_pain = findViewById(R.id.line_menses_pain);

        // 排卵结果
        tv_result = (TextView) findViewById(R.id.tv_result);
        // 体温
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        // 体重
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        // 症状
        tv_sys = (TextView) findViewById(R.id.tv_sys);
        // 月经开始
        rg_begin_status = (RadioGroup) findViewById(R.id.rg_begin_status);
        // Every radio group reports to onCheckedChanged, including checks made in code by
        // updateViews and initShowViews. isSetData and isFirstChecked let the handler tell those
        // apart from user taps.
        rg_begin_status.setOnCheckedChangeListener(this);
        // 月经结束
        rb_end_status_start = (RadioButton) findViewById(R.id.rb_end_status_start);
        rb_end_status_end = (RadioButton) findViewById(R.id.rb_end_status_end);

        rb_begin_status_start = (RadioButton) findViewById(R.id.rb_begin_status_start);
        rb_begin_status_end = (RadioButton) findViewById(R.id.rb_begin_status_end);

        rb_mood_happy = (RadioButton) findViewById(R.id.rb_mood_happy);
        rb_mood_sad = (RadioButton) findViewById(R.id.rb_mood_sad);
        rb_mood_normal = (RadioButton) findViewById(R.id.rb_mood_normal);
        rb_mood_angry = (RadioButton) findViewById(R.id.rb_mood_angry);

        // 结束
        rg_menses_end_status = (RadioGroup) findViewById(R.id.rg_menses_end_status);
        rg_menses_end_status.setOnCheckedChangeListener(this);
        // 流量
        rg_menses_flow = (RadioGroup) findViewById(R.id.rg_menses_flow);
        rg_menses_flow.setOnCheckedChangeListener(this);
        // 疼痛
        rg_menses_pain = (RadioGroup) findViewById(R.id.rg_menses_pain);
        rg_menses_pain.setOnCheckedChangeListener(this);
        // 同房
        rg_menses_sex = (RadioGroup) findViewById(R.id.rg_menses_sex);
        rg_menses_sex.setOnCheckedChangeListener(this);

        rg_mood = (RadioGroup) findViewById(R.id.rg_mood);
        rg_mood.setOnCheckedChangeListener(this);
    }

    /**
     * Reloads the view for another day along the same path the constructor uses for its first
     * load.
     */
    public void setData(CalendarDayEntity calendarDayEntity) {
        initData(calendarDayEntity);
    }

    /**
     * Loads one day. It fetches base info, resets both record copies from the stored record,
     * computes dayTime, finds the neighbouring cycles and refreshes every row, with isSetData
     * raised so that the check changes made on the way do not notify the host.
     */
    private void initData(CalendarDayEntity day) {
        mPeriodBaseInfo = PeriodCalendarManager.getInstance(getContext()).getPeriodBaseInfo();
        this.mCalendarDayEntity = day;
        // Both the day and the base info are needed; if either is missing, the view keeps whatever
        // it showed before.
        if (mCalendarDayEntity == null || mPeriodBaseInfo == null) {
            return;
        }
        // 未来日期
        if (mCalendarDayEntity.isFutureDay()) {
            // Future days only get the back-to-today panel. The method returns before isSetData is
            // raised and before sourceData is replaced, so the previous day's copies stay in
            // memory.
            showFutureView();
            return;
        } else {
            showPastAndCurrentView();
        }

        // Raised for the rest of the load so that the check changes made by updateViews and
        // initShowViews skip the host notification; it is lowered again at the end.
        isSetData = true;

        // Fresh empty copies for a day without a record; a day with a record replaces both with
        // separate copies of it below.
        sourceData = new MensesRecordEntity();
        argumentData = new MensesRecordEntity();

        // 已有记录整理
        if (mCalendarDayEntity.mRecordKVList != null) {
            // Set so that the begin/end listener, fired while updateViews checks buttons, leaves
            // the stored flow and pain in place.
            isFirstChecked = true;
            sourceData = initHistoryData(mCalendarDayEntity);
            argumentData = initHistoryData(mCalendarDayEntity);

            if (!TranslateUtil.isEmpty(mCalendarDayEntity.mRecordKVList.symptoms)) {
                for (String str : mCalendarDayEntity.mRecordKVList.symptoms) {
                    sourceData.symptoms.add(str);
                    argumentData.symptoms.add(str);
                }
            }
        }

        // 设置历史下标
        initDayTime(mCalendarDayEntity);

        // dayTime must be computed before the neighbouring cycles are fetched and before
        // updateViews, because both measure everything from it. The record fetched just below is
        // only logged.
        PajkLogger.log(TAG, "dayTime :" + new Date(dayTime));
        PeriodRecordEntity recordEntity = PeriodCalendarManager.getInstance(getContext()).
                getPeriodRecordEntityByTime(dayTime);
        if (recordEntity != null) {
            PajkLogger.log(TAG, recordEntity.toString());
        }

        // 获取上一个月经首日记录和下一个月经首日记录
        getPreviousAndNextPeriodData(dayTime);
        // 更新界面显示
        updateViews(mCalendarDayEntity);

        // Lowered once all code-driven checks are done, so later changes count as user edits and
        // notify the host.
        isSetData = false;
    }

    private void showFutureView() {
        // Future days hide the record rows entirely; showPastAndCurrentView does the reverse.
        future_record_layout.setVisibility(View.VISIBLE);
        current_past_record_layout.setVisibility(View.GONE);
    }

    private void showPastAndCurrentView() {
        future_record_layout.setVisibility(View.GONE);
        current_past_record_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置历史下标
     */
    private void initDayTime(CalendarDayEntity day) {
        // Calendar months are zero-based here, which matches the dialogs adding 1 to month for
        // display. The time fields default to zero, so dayTime is local midnight of that day.
        GregorianCalendar gc = new GregorianCalendar(day.year, day.month, day.day);
        dayTime = gc.getTimeInMillis();
    }

    /**
     * Chooses which of the begin, end and flow/pain rows to show, and which begin/end button to
     * check, from where dayTime falls relative to the neighbouring cycles. It then fills the
     * remaining rows from sourceData. A check here can fire onCheckedChanged and so onSave, which
     * is why each branch first gives sourceData and argumentData the same start/end values.
     */
    private void updateViews(final CalendarDayEntity cd) {
        if (cd == null || sourceData == null) {
            return;
        }

        // 如果上一周期和下一周期都没有记录 则不显示流量/疼痛界面 只显示开始界面
        if (previousPeriodDay == null && nextPeriodDay == null) {
            // No cycle on record on either side, so the day can only be marked as a new start; the
            // begin row shows with the not-started button.
            showBeginView(true);
            showFlowPainView(false);
            showEndView(false);
            setBeginAndEnd();
            rg_begin_status.check(R.id.rb_begin_status_end);
            // 初始化展示记录值
            initShowViews(sourceData);
            return;
        }

        // Default span from first to last day of a cycle: a periodLen of 5 gives 4 days, that is
        // 345,600,000 ms.
        long menesDefaultSpan = ((mPeriodBaseInfo.periodLen - 1) * defDayInMill);// 用户设定的月经长度转化成毫秒数

        // Only a later cycle exists. All three outcomes below show just the begin row with the
        // not-started button checked; onSave is where the same conditions lead to different
        // actions.
        if (previousPeriodDay == null && nextPeriodDay != null) {
            long nextRecordTime = nextPeriodDay.getRecordDate();
            long nextPeriodLen = (nextPeriodDay.getPeriodLen() - 1) * defDayInMill;

            // Example: periodLen 5 and the next cycle 12 days ahead gives 4 + 5 + 1 = 10 days ≤
            // 12, so a full default cycle plus the five-day window fits before the next start.
            if ((menesDefaultSpan + def5 + defDayInMill) <= nextRecordTime
                    - dayTime) {
                showBeginView(true);
                showFlowPainView(false);
                showEndView(false);
                setBeginAndEnd();
                rb_begin_status_end.setChecked(true);
            } else if ((nextRecordTime + nextPeriodLen) - dayTime
                    + defDayInMill <= def14) {
                showBeginView(true);
                showFlowPainView(false);
                showEndView(false);
                setBeginAndEnd();
                rb_begin_status_end.setChecked(true);
            } else {
                showBeginView(true);
                showFlowPainView(false);
                showEndView(false);
                setBeginAndEnd();
                rb_begin_status_end.setChecked(true);
            }
        } else if (previousPeriodDay != null && nextPeriodDay == null) {
            // Only an earlier cycle exists. With start P and last day L = P + (len − 1) days, the
            // windows are: P itself, strictly between P and L, L, the five days after L, and
            // anything later.
            long preRecordTime = previousPeriodDay.getRecordDate();
            long prePeriodLen = (previousPeriodDay.getPeriodLen() - 1) * defDayInMill;

            // The day is the recorded first day. The start flag is set in both copies so that the
            // check below is not counted as an edit, and flow and pain stay visible.
            if (preRecordTime == dayTime) {
                showBeginView(true);
                showFlowPainView(true);
                showEndView(false);
                sourceData.mensesStart = true;
                argumentData.mensesStart = true;
                rb_begin_status_start.setChecked(true);
            } else if (preRecordTime < dayTime && dayTime < (preRecordTime + prePeriodLen)) {
                // Inside the previous cycle before its last day: the end row is offered with the
                // not-ended button checked, and flow and pain remain visible.
                showBeginView(false);
                showEndView(true);
                setBeginAndEnd();
                rb_end_status_end.setChecked(true);
                showFlowPainView(true);
            } else if (dayTime == (preRecordTime + prePeriodLen)) {
                // Last day of the previous cycle: the end flag is set in both copies, and
                // rb_end_status_start, the button that sets mensesEnd true, is checked.
                showBeginView(false);
                showEndView(true);
                sourceData.mensesEnd = true;
                argumentData.mensesEnd = true;
                rb_end_status_start.setChecked(true);
                showFlowPainView(true);
            } else if (((preRecordTime + prePeriodLen) < dayTime)
                    && (dayTime <= (preRecordTime + prePeriodLen + def5))) {
                // Example: start P with periodLen 5 gives L = P+4, so days P+5 to P+9 land here.
                // Only the end row shows, so the user can extend the earlier cycle up to this day.
                showBeginView(false);
                showFlowPainView(false);
                showEndView(true);
                setBeginAndEnd();
                rb_end_status_end.setChecked(true);
            } else {
                // Past the five-day window, the day is offered as a possible new start.
                showBeginView(true);
                showFlowPainView(false);
                showEndView(false);
                setBeginAndEnd();
                rb_begin_status_end.setChecked(true);
            }
        } else {
            // Both neighbours exist. The first four windows repeat the earlier-cycle-only case,
            // and days past the five-day window fall through to the same next-cycle tests as the
            // later-only case.
            long preRecordTime = previousPeriodDay.getRecordDate();
            long prePeriodLen = (previousPeriodDay.getPeriodLen() - 1) * defDayInMill;

            long nextRecordTime = nextPeriodDay.getRecordDate();
            long nextPeriodLen = (nextPeriodDay.getPeriodLen() - 1) * defDayInMill;

            if (preRecordTime == dayTime) {
                showBeginView(true);
                showFlowPainView(true);
                showEndView(false);
                sourceData.mensesStart = true;
                argumentData.mensesStart = true;
                rb_begin_status_start.setChecked(true);
            } else if (preRecordTime < dayTime && dayTime < (preRecordTime + prePeriodLen)) {
                showBeginView(false);
                showEndView(true);
                setBeginAndEnd();
                rb_end_status_end.setChecked(true);
                showFlowPainView(true);
            } else if (dayTime == (preRecordTime + prePeriodLen)) {
                showBeginView(false);
                showEndView(true);
                sourceData.mensesEnd = true;
                argumentData.mensesEnd = true;
                rb_end_status_start.setChecked(true);
                showFlowPainView(true);
            } else if (((preRecordTime + prePeriodLen) < dayTime)
                    && (dayTime <= (preRecordTime + prePeriodLen + def5))) {
                showBeginView(false);
                showFlowPainView(false);
                showEndView(true);
                setBeginAndEnd();
                rb_end_status_end.setChecked(true);
            } else if ((preRecordTime + prePeriodLen + def5) < dayTime) {

                // Same room test as the later-only case; all three outcomes show only the begin
                // row with the not-started button.
                if ((menesDefaultSpan + def5 + defDayInMill) <= nextRecordTime
                        - dayTime) {
                    showBeginView(true);
                    showFlowPainView(false);
                    showEndView(false);
                    setBeginAndEnd();
                    rb_begin_status_end.setChecked(true);
                } else if ((nextRecordTime + nextPeriodLen) - dayTime
                        + defDayInMill <= def14) {
                    showBeginView(true);
                    showFlowPainView(false);
                    showEndView(false);
                    setBeginAndEnd();
                    rb_begin_status_end.setChecked(true);
                } else {
                    showBeginView(true);
                    showFlowPainView(false);
                    showEndView(false);
                    setBeginAndEnd();
                    rb_begin_status_end.setChecked(true);
                }
            }
        }
        // 初始化展示记录值
        initShowViews(sourceData);
    }

    //先把状态归0
    private void setBeginAndEnd() {
        // Clears start and end in both copies so that the begin/end check that follows is not seen
        // as an edit. initData creates argumentData together with sourceData, so the single null
        // check covers both.
        if (sourceData == null) {
            return;
        }
        sourceData.mensesStart = false;
        argumentData.mensesStart = false;

        sourceData.mensesEnd = false;
        argumentData.mensesEnd = false;
    }

    /**
     * 展示时间段日记录
     */
    private void initShowViews(final MensesRecordEntity cd) {
        // 展示设置
        if (cd != null) {
            // Stored strings are mapped back to buttons by comparing them, ignoring case, with the
            // same string resources. A value matching none of them leaves the group's earlier
            // selection, while an empty value clears the group.
            if (!TextUtils.isEmpty(cd.mensesFlow)) {
                if (cd.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_little))) {
                    rg_menses_flow.check(R.id.rb_flow_little);
                } else if (cd.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_less))) {
                    rg_menses_flow.check(R.id.rb_flow_less);
                } else if (cd.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_normal))) {
                    rg_menses_flow.check(R.id.rb_flow_normal);
                } else if (cd.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_more))) {
                    rg_menses_flow.check(R.id.rb_flow_more);
                } else if (cd.mensesFlow.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_flow_lot))) {
                    rg_menses_flow.check(R.id.rb_flow_lot);
                }
            } else {
                rg_menses_flow.clearCheck();
            }

            if (!TextUtils.isEmpty(cd.mensesPain)) {
                if (cd.mensesPain.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_pain_mild))) {
                    rg_menses_pain.check(R.id.rb_pain_mild);
                } else if (cd.mensesPain.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_pain_moderate))) {
                    rg_menses_pain.check(R.id.rb_pain_moderate);
                } else if (cd.mensesPain.equalsIgnoreCase(getResources().getString(
                        R.string.menses_record_menses_pain_serious))) {
                    rg_menses_pain.check(R.id.rb_pain_serious);
                }
            } else {
                rg_menses_pain.clearCheck();
            }

            // Sex is a plain boolean, so one of its two buttons is always checked; there is no
            // unset state.
            if (cd.mensesSex) {
                rg_menses_sex.check(R.id.rb_sex_yes);
            } else {
                rg_menses_sex.check(R.id.rb_sex_nay);
            }

            if (!TextUtils.isEmpty(cd.mensesTestPaper)) {
                tv_result.setText(cd.mensesTestPaper);
            } else {
                tv_result.setText(getResources().getString(
                        R.string.menses_record_menses_default_text));
            }

            // Zero or a negative value means not recorded, for both temperature and weight, and
            // shows the default text.
            if (cd.temperature <= 0) {
                tv_temperature.setText(R.string.menses_record_menses_default_text);
            } else {
                tv_temperature.setText(String.valueOf(cd.temperature) + "℃");
            }

            if (cd.weight <= 0) {
                tv_weight.setText(R.string.menses_record_menses_default_text);
            } else {
                tv_weight.setText(String.valueOf(cd.weight) + "kg");
            }

            // Each symptom is followed by one space, so two entries "a" and "b" give "a b ".
            if (!TranslateUtil.isEmpty(cd.symptoms)) {
                String symptoms = "";
                for (String str : cd.symptoms) {
                    symptoms += str + " ";
                }
                tv_sys.setText(symptoms);
            } else {
                tv_sys.setText(getResources().getString(R.string.menses_record_menses_default_text));
            }

            if (!TextUtils.isEmpty(cd.mood)) {
                if (cd.mood.equalsIgnoreCase(getResources().getString(R.string.menses_mood_happy))) {
                    rb_mood_happy.setChecked(true);
                } else if (cd.mood.equalsIgnoreCase(getResources().getString(
                        R.string.menses_mood_sad))) {
                    rb_mood_sad.setChecked(true);
                } else if (cd.mood.equalsIgnoreCase(getResources().getString(
                        R.string.menses_mood_normal))) {
                    rb_mood_normal.setChecked(true);
                } else if (cd.mood.equalsIgnoreCase(getResources().getString(
                        R.string.menses_mood_angry))) {
                    rb_mood_angry.setChecked(true);
                }
            } else {
                rg_mood.clearCheck();
            }
        } else {
            // Without a record object, every text falls back to the default and the flow, pain and
            // mood groups are cleared. The begin, end and sex groups keep their current state.
            tv_result.setText(getResources().getString(R.string.menses_record_menses_default_text));
            tv_weight.setText(getResources().getString(R.string.menses_record_menses_default_text));
            tv_temperature.setText(getResources().getString(
                    R.string.menses_record_menses_default_text));
            tv_sys.setText(getResources().getString(R.string.menses_record_menses_default_text));
            rg_mood.clearCheck();
            rg_menses_pain.clearCheck();
            rg_menses_flow.clearCheck();
        }

        // Reset only after the initial begin/end checks have fired, so that later user changes to
        // begin or end blank flow and pain.
        isFirstChecked = false;
    }

    /**
     * 是否显示流量疼痛界面
     */
    private void showFlowPainView(boolean isShow) {
        // The flow and pain rows change visibility together with their dividers; the begin and end
        // helpers below follow the same pattern.
        if (isShow) {
            rl_menses_flow.setVisibility(View.VISIBLE);
            rl_menses_pain.setVisibility(View.VISIBLE);

            line_menses_flow.setVisibility(View.VISIBLE);
            line_menses_pain.setVisibility(View.VISIBLE);
        } else {
            rl_menses_flow.setVisibility(View.GONE);
            rl_menses_pain.setVisibility(View.GONE);

            line_menses_flow.setVisibility(View.GONE);
            line_menses_pain.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示月经开始界面
     */
    private void showBeginView(boolean isShow) {
        if (isShow) {
            rl_menses_begin.setVisibility(View.VISIBLE);
            line_menses_begin.setVisibility(View.VISIBLE);
        } else {
            rl_menses_begin.setVisibility(View.GONE);
            line_menses_begin.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示月经结束界面
     */
    private void showEndView(boolean isShow) {
        if (isShow) {
            rl_menses_end.setVisibility(View.VISIBLE);
            line_menses_end.setVisibility(View.VISIBLE);
        } else {
            rl_menses_end.setVisibility(View.GONE);
            line_menses_end.setVisibility(View.GONE);
        }
    }

    /**
     * 更新排卵试纸结果
     */
    public void updateMensesTestPaper(String result) {
        // Entry point for an ovulation-paper result coming back from its page. It updates
        // sourceData and the label but neither saves nor notifies the host, so the value is stored
        // only when onSave next runs.
        if (sourceData != null) {
            sourceData.mensesTestPaper = result;
        }
        tv_result.setText(result);
    }

    /**
     * Required by the handler callback interface; nothing posted to mUiHandler is acted on here.
     */
    @Override
    public void handleMessage(Message msg) {
    }

    /**
     * Each detail row opens an editor that reports back through onPickerBtnClick or
     * onSymptomsChecked. Every editor path needs sourceData because the dialogs are seeded from
     * it.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
        switch (v.getId()) {
        // The test-paper page is opened with the current result, and its answer returns through
        // updateMensesTestPaper.
        case R.id.layout_test_paper:
            // 跳转到排卵试纸页面
            if (mMensesDayRecordController != null && sourceData != null) {
                mMensesDayRecordController.gotoTestPaperActivity(sourceData.mensesTestPaper);
            }
            break;
        case R.id.layout_temperature:
            if (sourceData == null) {
                return;
            }
            // 体温
            useTemperaturePickerNumber();
            break;
        case R.id.layout_weight:
            if (sourceData == null) {
                return;
            }

            useWeightPickerNumber();
            break;
        case R.id.layout_sys:
            if (sourceData == null) {
                return;
            }

            useSymptomsCheckBox();
            break;
        // Button on the future-day panel: it asks the record controller to jump back to today and
        // logs an analytics event.
        case R.id.tv_future_to_today_btn:
            if (mMensesDayRecordController != null) {
                //跳转回今天
                mMensesDayRecordController.gotoToday();
                EventHelper.onEvent(getContext(), "pajk_back_today", "未来日期点击返回今天");
            }
            break;
        default:
            break;
        }
    }

    /**
     * Public save, also called by the begin/end radio handlers. Nothing happens unless sourceData
     * differs from argumentData. The branch then depends on which neighbouring cycles exist and on
     * whether start, end or only other fields changed. Afterwards argumentData becomes a clone of
     * sourceData, even on branches that only showed a dialog or wrote nothing.
     */
    public void onSave() {
        if (mCalendarDayEntity == null || mPeriodBaseInfo == null || sourceData == null) {
            return;
        }
        // (periodLen − 1) days, the same default span updateViews uses, for the
        // room-before-next-cycle test.
        long menesDefaultSpan = ((mPeriodBaseInfo.periodLen - 1) * defDayInMill);
        int periodLen = mPeriodBaseInfo.periodLen;

        // 判断是否有修改
        if (!sourceData.equals(argumentData)) {
            //统计
            doAnalyse();
            //判断有修改 是否都是空数据 不设为有信息
            if (this.propertyIsEmpty(sourceData)) {
                // isRecord becomes false when all free fields are empty. Otherwise it is set true
                // only if one of those fields differs from the baseline, so a change to start, end
                // or sex alone keeps the stored isRecord.
                sourceData.isRecord = !true;
            } else {
                //不是空数据的情况下 如果有改动,设为有记录
                if ((sourceData.temperature != argumentData.temperature)
                        || !sourceData.mensesFlow.equalsIgnoreCase(argumentData.mensesFlow)
                        || !sourceData.mensesPain.equalsIgnoreCase(argumentData.mensesPain)
                        || !sourceData.mensesTestPaper.equalsIgnoreCase(argumentData.mensesTestPaper)
                        || (sourceData.weight != argumentData.weight)
                        || !sourceData.mood.equalsIgnoreCase(argumentData.mood)
                        || !sourceData.symptoms.equals(argumentData.symptoms)) {
                    sourceData.isRecord = true;
                }
            }

            //上一次大姨妈为空 下一次为空
            if (previousPeriodDay == null && nextPeriodDay == null) {
                //月经开始则新增月经
                if (sourceData.mensesStart) {
                    // No cycles on record: marking a start creates a default-length cycle
                    // beginning on this day.
                    createNewMenses(new Intent(), 0);
                } else {
                    // Any other change with no cycles around just writes the day record.
                    saveRecordData();
                }
            }
            //上一次大姨妈 下一次为空
            else if (previousPeriodDay != null && nextPeriodDay == null) {
                // Only an earlier cycle exists. A start change cancels that cycle or begins a new
                // one, an end change shortens or extends it, and other edits write the day record.
                long preRecordTime = previousPeriodDay.getRecordDate();
                long prePeriodLen = (previousPeriodDay.getPeriodLen() - 1) * defDayInMill;

                //这个是改当前界面的开始
                if (sourceData.mensesStart != argumentData.mensesStart) {
                    //如果是当前天重新编辑开始 就意味着要回退
                    if (preRecordTime == dayTime) {
                        // Unmarking the recorded first day cancels the cycle. Flow and pain are
                        // cleared over its days and isRecord is recomputed. The cycle entity is
                        // rewritten with periodLen 0, menStart 0, menEnd untouched and sync 0,
                        // then the calendar is reloaded.
                        clearMensesFlowAndPainsByCancel(previousPeriodDay.getRecordDate(),
                                previousPeriodDay.getPeriodLen());
                        sourceData.mensesFlow = "";
                        sourceData.mensesPain = "";
                        setIsReload();
                        previousPeriodDay = instanceLocalData(previousPeriodDay, 0, 0, -1, 0);
                        saveLocalData(previousPeriodDay, true);
                    } else {
                        //如果上一次大姨妈+时长+5<当前时间 就新建新的大姨妈
                        if ((preRecordTime + prePeriodLen + def5) < dayTime) {
                            // A start more than five days after the previous last day begins a new
                            // default-length cycle. A start inside the previous cycle or its
                            // window writes nothing.
                            createNewMenses(null, 0);
                        }
                    }
                }
                //这个是修改当前界面的结束
                else if (sourceData.mensesEnd != argumentData.mensesEnd) {
                    //不是第一天结束
                    if (preRecordTime != dayTime) {
                        //如果第一次大姨妈<当前时间<第一次大姨妈+时长  就是中途结束大姨妈
                        if (preRecordTime < dayTime && dayTime < (preRecordTime + prePeriodLen)) {
                            // Ending early: clearLength counts the days after dayTime up to the
                            // old last day. Example: start P, periodLen 7, dayTime P+3 gives
                            // clearLength = 7 − 1 − 3 = 3 and a new periodLen of 3 + 1 = 4.
                            // Clearing then starts at P+4 and runs for 3 days.
                            int clearLength = (int) (previousPeriodDay.getRecordDate() / defDayInMill
                                    + previousPeriodDay.getPeriodLen() - 1 - dayTime / defDayInMill);
                            //新的时长往前退回
                            previousPeriodDay.setPeriodLen((int) ((dayTime - previousPeriodDay
                                    .getRecordDate()) / defDayInMill) + 1);
                            //还原新的时长外的流量和疼痛
                            clearMensesFlowAndPains(previousPeriodDay.getRecordDate()
                                    + previousPeriodDay.getPeriodLen() * defDayInMill, clearLength);
                            // Every record this view writes gets sync 0.
                            previousPeriodDay.setSync(0);

                            PeriodDBProvider.getInstance(getContext()).savePeriodRecordEntity(
                                    previousPeriodDay);

                            // Marks this day's record with the end flag and reloads the calendar.
                            saveLoseData();
                        } else if (dayTime == (preRecordTime + prePeriodLen)) {
                            //如果当前时间就是结束的那天
                            warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                    .getResources().getString(R.string.menses_popup_not_today_end_text), this
                                    .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                            warningDialog.show();
                        } else {
                            //如果当前时间 超过上一次的大姨妈结束日期 同时在前5天以内 判断输入时长是否过长 此时要往上一次大姨妈 改长度
                            if (((preRecordTime + prePeriodLen) < dayTime)
                                    && (dayTime <= (preRecordTime + prePeriodLen + def5))) {
                                //当前时间-上一次的大姨妈开始时间 判断输入天数是否过长 如果过长 就提示一下 否则 就改月经周期长度
                                if ((dayTime - preRecordTime) + defDayInMill > def14) {
                                    // Ending within five days after the last day lengthens the
                                    // previous cycle to reach this day, unless it would exceed 14
                                    // days. Example: start P and dayTime P+13 gives 14 days and is
                                    // saved with periodLen 14; P+14 gives 15 days and only shows
                                    // the warning.
                                    warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                            .getResources().getString(R.string.menses_popup_menses_too_long), this
                                            .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                                    warningDialog.show();
                                } else {
                                    previousPeriodDay.setPeriodLen((int) ((dayTime - preRecordTime) / defDayInMill)
                                            + 1);
                                    PeriodDBProvider.getInstance(getContext()).savePeriodRecordEntity(
                                            previousPeriodDay);

                                    saveLoseData();
                                }
                            }
                        }
                    }
                } else {
                    //直接更新原数据
                    mCalendarDayEntity.mRecordKVList = sourceData;

                    // Neither flag changed, so this follows the same steps as saveRecordData. It
                    // finds or creates this day's record, stores sourceData as JSON and saves
                    // without a full calendar reload.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(mCalendarDayEntity.year, mCalendarDayEntity.month,
                            mCalendarDayEntity.day);

                    GregorianCalendar recordCal = PeriodCalculateUtil.convertCalendar(calendar);
                    PeriodRecordEntity recordEntity = PeriodCalendarManager.getInstance(getContext())
                            .getPeriodRecordEntity(recordCal);

                    // No stored record for the day, so a new one is tied to the current user, this
                    // person and dayTime.
                    if (recordEntity == null) {
                        recordEntity = new PeriodRecordEntity();
                        recordEntity.setUserId(ConfigReader.getUid());
                        recordEntity.setPersonId(mPersonId);
                        recordEntity.setRecordDate(dayTime);
                    }
                    recordEntity.setSync(0);
                    try {
                        recordEntity.setJsonContent(sourceData.serialize().toString());
                        PajkLogger.logDebug(TAG,
                                "sourceData.serialize() : " + sourceData.serialize().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    saveLocalData(recordEntity, false);
                }

            }
            //上一次大姨妈为空 下一次不为空
            else if (previousPeriodDay == null && nextPeriodDay != null) {
                // Only a later cycle exists. A start change either creates a new cycle, offers to
                // merge with the next one, or warns.
                long nextRecordTime = nextPeriodDay.getRecordDate();
                long nextPeriodLen = (nextPeriodDay.getPeriodLen() - 1) * defDayInMill;

                //改开始
                if (sourceData.mensesStart != argumentData.mensesStart) {
                    //如果默认时长+5+一天<=下一次大姨妈-当前时间 就新建大姨妈
                    if ((menesDefaultSpan + def5 + defDayInMill) <= nextRecordTime - dayTime) {
                        // There is room for a full default cycle plus the five-day window before
                        // the next start, so a new default-length cycle starts here.
                        createNewMenses(null, 0);
                    } else {
                        //如果下一次大姨妈+时长-当前时间+1 <= 14 就提示是否是月经周期第一天
                        if ((nextRecordTime + nextPeriodLen) - dayTime + defDayInMill <= def14) {
                            // The next cycle ends within 14 days of today, counting both ends, so
                            // the user is offered a merge. Example: next starts 3 days later with
                            // periodLen 5 and ends 7 days later; 7 + 1 = 8 ≤ 14. Confirming
                            // creates an 8-day cycle from today.
                            warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                    .getResources().getString(R.string.health_menses_record_day_start)
                                            + (mCalendarDayEntity.month + 1)
                                            + this.getResources().getString(R.string.health_menses_record_day_month)
                                            + mCalendarDayEntity.day
                                            + this.getResources().getString(R.string.health_menses_record_day_day), this
                                            .getResources().getString(R.string.menses_popup_not_today_sure), this
                                            .getResources().getString(R.string.menses_popup_not_today_cancel),
                                    new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                            // Runs later, on confirm, and reads the fields as they
                                            // are then rather than as they were when the dialog
                                            // was built.
                                            mCalendarDayEntity.mRecordKVList = sourceData;
                                            nextPeriodDay.setMenStart(0);
                                            nextPeriodDay.setSync(0);

                                            // The next cycle's record keeps its date and length
                                            // but loses its start flag; the cycle created below
                                            // runs from today to that cycle's old last day.
                                            PeriodDBProvider.getInstance(getContext())
                                                    .savePeriodRecordEntity(nextPeriodDay);
                                            createNewMensesByLength((int) ((nextPeriodDay
                                                    .getRecordDate() - dayTime) / defDayInMill)
                                                    + nextPeriodDay.getPeriodLen());

                                            warningDialog.dismiss();
                                        }
                                    }, null);
                            warningDialog.show();

                        } else {
                            // 否则，并不修改更新本地下次月经开始记录,提示正常周期过长，你确定是月经周期第一天？
                            warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                    .getResources().getString(R.string.menses_popup_menses_too_long), this
                                    .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                            // Too far from the next cycle for either option: only a warning is
                            // shown and nothing is written.
                            warningDialog.show();
                        }
                    }
                }
                //结束未改
                else if (sourceData.mensesEnd == argumentData.mensesEnd) {
                    // The day record is written only when the end flag did not change either; a
                    // changed end flag on this branch writes nothing.
                    saveRecordData();
                }
            }
            //上一次大姨妈不为空 下一次不为空
            else {
                // Both neighbours exist. This combines the earlier-cycle rules for the first day
                // and the end window with the later-cycle tests for new starts.
                long preRecordTime = previousPeriodDay.getRecordDate();
                long prePeriodLen = (previousPeriodDay.getPeriodLen() - 1) * defDayInMill;

                long nextRecordTime = nextPeriodDay.getRecordDate();
                long nextPeriodLen = (nextPeriodDay.getPeriodLen() - 1) * defDayInMill;

                //改开始
                if (sourceData.mensesStart != argumentData.mensesStart) {
                    //如果当前时间等于上一次大姨妈
                    if (preRecordTime == dayTime) {
                        // Unmarking the recorded first day cancels that cycle, exactly as in the
                        // earlier-cycle-only branch.
                        clearMensesFlowAndPainsByCancel(previousPeriodDay.getRecordDate(),
                                previousPeriodDay.getPeriodLen());
                        sourceData.mensesFlow = "";
                        sourceData.mensesPain = "";
                        setIsReload();
                        previousPeriodDay = instanceLocalData(previousPeriodDay, 0, 0, -1, 0);
                        saveLocalData(previousPeriodDay, true);
                        //如果上一次大姨妈+时长+5<当前时间
                    } else if ((preRecordTime + prePeriodLen + def5) < dayTime) {
                        //如果默认时长+5+一天<=下一次大姨妈-当前时间就新建大姨妈
                        if ((menesDefaultSpan + def5 + defDayInMill) <= nextRecordTime
                                - dayTime) {
                            // Past the previous cycle's five-day window, the same next-cycle tests
                            // decide between a new cycle, the merge prompt and a warning. A start
                            // change inside the previous cycle or its window writes nothing.
                            createNewMenses(null, 0);
                        } else {
                            //如果下一次大姨妈+时长-当前时间+1 <= 14就提示是否是月经周期第一天
                            if (nextRecordTime + nextPeriodLen - dayTime + defDayInMill <= def14) {
                                warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                        .getResources().getString(R.string.health_menses_record_day_start)
                                                + (mCalendarDayEntity.month + 1)
                                                + this.getResources().getString(R.string.health_menses_record_day_month)
                                                + mCalendarDayEntity.day
                                                + this.getResources().getString(R.string.health_menses_record_day_day), this
                                                .getResources().getString(R.string.menses_popup_not_today_sure), this
                                                .getResources().getString(R.string.menses_popup_not_today_cancel),
                                        new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                                mCalendarDayEntity.mRecordKVList = sourceData;
                                                nextPeriodDay.setMenStart(0);
                                                nextPeriodDay.setSync(0);

                                                PeriodDBProvider.getInstance(getContext())
                                                        .savePeriodRecordEntity(nextPeriodDay);
                                                createNewMensesByLength((int) ((nextPeriodDay
                                                        .getRecordDate() - dayTime) / defDayInMill)
                                                        + nextPeriodDay.getPeriodLen());

                                                warningDialog.dismiss();
                                            }
                                        }, null);
                                warningDialog.show();

                            } else {
                                // 否则，并不修改更新本地下次月经开始记录,提示正常周期过长，你确定是月经周期第一天？
                                warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                        .getResources().getString(R.string.menses_popup_menses_too_long), this
                                        .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                                warningDialog.show();
                            }
                        }
                    }
                }
                //改结束
                else if (sourceData.mensesEnd != argumentData.mensesEnd) {
                    //第一次大姨妈<当前时间<第一次大姨妈+时长   表示是改到当前结束
                    if (preRecordTime < dayTime && dayTime < (preRecordTime + prePeriodLen)) {
                        // Ending early inside the previous cycle: this shortens it and clears the
                        // trimmed days, using the same arithmetic as the earlier-cycle-only
                        // branch.
                        int clearLength = (int) (previousPeriodDay.getRecordDate() / defDayInMill
                                + previousPeriodDay.getPeriodLen() - 1 - dayTime / defDayInMill);

                        previousPeriodDay.setPeriodLen((int) ((dayTime - previousPeriodDay
                                .getRecordDate()) / defDayInMill) + 1);

                        clearMensesFlowAndPains(previousPeriodDay.getRecordDate()
                                + previousPeriodDay.getPeriodLen() * defDayInMill, clearLength);

                        previousPeriodDay.setSync(0);

                        PeriodDBProvider.getInstance(getContext()).savePeriodRecordEntity(
                                previousPeriodDay);
                        saveLoseData();

                    } else if (dayTime == (preRecordTime + prePeriodLen)) {
                        //如果当前时间就是第一次大姨妈开始+时长 就提示这是第一次月经结束
                        warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                .getResources().getString(R.string.menses_popup_not_today_end_text), this
                                .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                        // On the previous cycle's last day, a change of the end flag only shows a
                        // dialog.
                        warningDialog.show();
                        //如果第一次大姨妈 + 时长 < 当前时间 && 上次大姨妈+时长+5>=当前时间 表示是小小程度的前移第一次大姨妈
                    } else if (((preRecordTime + prePeriodLen) < dayTime)
                            && (dayTime <= (preRecordTime + prePeriodLen + def5))) {
                        //如果下一次大姨妈时间-当前时间<=5 提示大姨妈过于频繁
                        if ((nextRecordTime - dayTime) <= def5) {
                            // Extending the previous cycle is refused when the next cycle starts
                            // five days or fewer after this day. Example: next start 4 days away
                            // gives 4 ≤ 5, so a frequency warning is shown.
                            warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                    .getResources().getString(R.string.menses_popup_menses_frequently), this
                                    .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                            warningDialog.show();
                        } else {
                            //如果当前时间-上前面的大姨妈开始时间 过长
                            if ((dayTime - preRecordTime) + defDayInMill > def14) {
                                // The 14-day cap applies as in the earlier-cycle-only branch
                                // before the previous cycle is lengthened to end on this day.
                                warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                        .getResources().getString(R.string.menses_popup_menses_too_long), this
                                        .getResources().getString(R.string.menses_popup_not_today_sure), null, null, null);
                                warningDialog.show();
                            } else {
                                previousPeriodDay.setPeriodLen((int) ((dayTime - preRecordTime) / defDayInMill) + 1);
                                PeriodDBProvider.getInstance(getContext()).savePeriodRecordEntity(
                                        previousPeriodDay);
                                saveLoseData();
                            }
                        }
                    }
                } else {// 直接更新本地原始数据
                    // No start or end change, so the day record is written directly.
                    saveRecordData();
                }
            }
            // 将sourceData的当前值备份到argumentData
            argumentData = sourceData.clone();
        }
    }

    /**
     * 补充数据到Map中并统计
     */
    protected void doAnalyse() {
        // Builds one analytics event from sourceData and base info. Each value falls back to an
        // empty string when sourceData is null, and each symptom is followed by a ';'.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("来源", "记经期");
        map.put("月经开始", sourceData != null ? (sourceData.mensesStart ? "是" : "否") : "");
        map.put("同房", sourceData != null ? (sourceData.mensesSex ? "是" : "否") : "");
        map.put("排卵试纸", sourceData != null ? sourceData.mensesTestPaper : "");
        map.put("体温", sourceData != null ? String.valueOf(sourceData.temperature) : "");
        map.put("体重", sourceData != null ? String.valueOf(sourceData.weight) : "");
        String symptoms = "";
        if (sourceData != null) {
            List<String> sy = sourceData.symptoms;
            if (sy != null && sy.size() > 0) {
                for (String item : sy) {
                    symptoms += item + ";";
                }
            }
        }
        map.put("症状", symptoms);
        map.put("心情", sourceData != null ? sourceData.mood : "");
        // Base info is fetched from the calendar manager if this view has none yet.
        mPeriodBaseInfo = mPeriodBaseInfo != null ? mPeriodBaseInfo : PeriodCalendarManager
                .getInstance(getContext()).getPeriodBaseInfo();
        map.put("月经长度", sourceData != null ? String.valueOf(mPeriodBaseInfo.periodLen) : "");
        map.put("月经周期", sourceData != null ? String.valueOf(mPeriodBaseInfo.periodCycle) : "");
        EventHelper.onEventWithParams(getContext(), "pajk_everyday_menstruate_pg_click",
                null, map);
    }

    /**
     * 保存月经记录
     */
    private void saveRecordData() {
        // 直接更新原数据
        mCalendarDayEntity.mRecordKVList = sourceData;

        // The calendar entity now holds sourceData itself, not a copy. Calendar.getInstance keeps
        // the current time of day in fields that set() leaves alone; the lookup goes through
        // PeriodCalculateUtil.convertCalendar, while a newly created record is keyed by dayTime.
        Calendar calendar = Calendar.getInstance();
        calendar.set(mCalendarDayEntity.year, mCalendarDayEntity.month, mCalendarDayEntity.day);

        GregorianCalendar recordCal = PeriodCalculateUtil.convertCalendar(calendar);
        PeriodRecordEntity recordEntity = PeriodCalendarManager.getInstance(getContext()).getPeriodRecordEntity(
                recordCal);

        // When no record exists for the day, a new one is created for the current user and person,
        // dated dayTime.
        if (recordEntity == null) {
            recordEntity = new PeriodRecordEntity();
            recordEntity.setUserId(ConfigReader.getUid());
            recordEntity.setPersonId(mPersonId);
            recordEntity.setRecordDate(dayTime);
        }
        recordEntity.setSync(0);
        try {
            recordEntity.setJsonContent(sourceData.serialize().toString());
            PajkLogger.logDebug(TAG, "sourceData.serialize() : " + sourceData.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isReload false: the day's values change but the cycle layout does not.
        saveLocalData(recordEntity, false);
    }

    /**
     * 保存月经终止记录
     */
    private void saveLoseData() {
        // Writes this day's record as a cycle end. Unlike saveRecordData, it looks the record up
        // by dayTime directly, sets menEnd 1 and saves with a calendar reload because the cycle
        // length has just changed.
        mCalendarDayEntity.mRecordKVList = sourceData;

        PeriodRecordEntity recordEntity = PeriodCalendarManager.getInstance(getContext())
                .getPeriodRecordEntityByTime(dayTime);

        if (recordEntity == null) {
            recordEntity = new PeriodRecordEntity();
            recordEntity.setUserId(ConfigReader.getUid());
            recordEntity.setPersonId(mPersonId);
            recordEntity.setRecordDate(dayTime);
        }
        recordEntity.setMenEnd(1);
        recordEntity.setSync(0);
        try {
            recordEntity.setJsonContent(sourceData.serialize().toString());
            PajkLogger.logDebug(TAG, "sourceData.serialize() : " + sourceData.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reload true so that the calendar redraws the changed cycle length.
        saveLocalData(recordEntity, true);
    }

    /**
     * 根据更改的周期长度清除流量和疼痛
     */
    private void clearMensesFlowAndPains(long startTime, int length) {
        // Skips a missing start or an empty range; for example, a clearLength of 0 makes no call.
        if (startTime <= 0 || length <= 0) {
            return;
        }
        mMensesController.clearFlowAndPains(startTime, length);
    }

    /**
     * 根据更改的周期长度清除流量和疼痛
     */
    private void clearMensesFlowAndPainsByCancel(long startTime, int length) {
        // Called with the cycle's own start and length when its first day is unmarked, so the
        // whole cycle is cleared.
        if (startTime <= 0 || length <= 0) {
            return;
        }
        mMensesController.clearFlowAndPainsByCancel(startTime, length);
    }

    /**
     * 设置月经周期记录的开始状态和结束状态
     */
    private PeriodRecordEntity instanceLocalData(PeriodRecordEntity entity, int periodLen, int menStart,
            int menEnd, int sync) {
        // Applies cycle-level fields to entity and stores sourceData as its JSON. A negative
        // menStart or menEnd leaves that flag unchanged, while periodLen and sync are always
        // overwritten. It also points the calendar entity at sourceData. On a JSONException the
        // trace is printed and the entity keeps its earlier JSON.
        mCalendarDayEntity.mRecordKVList = sourceData;
        if (menStart >= 0) {
            entity.setMenStart(menStart);
        }
        if (menEnd >= 0) {
            entity.setMenEnd(menEnd);
        }
        entity.setPeriodLen(periodLen);
        try {
            entity.setJsonContent(sourceData.serialize().toString());
            PajkLogger.logDebug(TAG, "sourceData.serialize() : " + sourceData.serialize().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entity.setSync(sync);
        return entity;
    }

    private void saveLocalData(PeriodRecordEntity entity, boolean isReload) {
        // Common end point of every write: persist the entity, refresh the calendar through the
        // record controller, then broadcast the change through MensesTools and
        // MensesCallBackManager.
        PeriodDBProvider.getInstance(getContext()).savePeriodRecordEntity(entity);

        if (mMensesDayRecordController != null) {
            // isReload is passed through so that the controller can choose a full reload when a
            // cycle changed, or a single-day refresh otherwise.
            mMensesDayRecordController.updateCalendarView(mCalendarDayEntity, isReload);
        }

        MensesTools.notifyRecordChanged(getContext());
        MensesCallBackManager.notifyUpdate();
    }

    /**
     * 判断sourceData所有字段是否都是空
     * @param entity
     * @return  是true 否false
     */
    private boolean propertyIsEmpty(MensesRecordEntity entity) {
        // A null entity counts as not empty.
        if (entity == null) {
            return false;
        }

        // Flow, pain, test paper and mood must be null or empty, temperature and weight ≤ 0, and
        // symptoms null or empty. Start, end and sex are not considered.
        boolean empty = TextUtils.isEmpty(entity.mensesFlow) &&
                TextUtils.isEmpty(entity.mensesPain) &&
                TextUtils.isEmpty(entity.mensesTestPaper) &&
                TextUtils.isEmpty(entity.mood) &&
                entity.temperature <= 0 &&
                entity.weight <= 0 &&
                (entity.symptoms == null || entity.symptoms.isEmpty());
        return empty;
    }

    private void setIsReload() {
        // Recomputes isRecord after a cycle is cancelled: false when temperature, test paper,
        // weight, mood and symptoms are all unset, true otherwise. Flow and pain are not checked
        // because the callers have just blanked them.
        if (sourceData == null) {
            return;
        }

        if (sourceData.temperature <= 0 && TextUtils.isEmpty(sourceData.mensesTestPaper)
                && sourceData.weight <= 0 && TextUtils.isEmpty(sourceData.mood)
                && TranslateUtil.isEmpty(sourceData.symptoms)) {
            sourceData.isRecord = false;
        } else {
            sourceData.isRecord = true;
        }
    }

    /**
     * 生成一个新的月经周期
     */
    private void createNewMenses(Intent data, int index) {
        // Creates a cycle that starts at dayTime, with length periodLen + index, start flag 1 and
        // the end flag untouched. It saves with a calendar reload; the callers shown pass index 0.
        PeriodRecordEntity recordEntity = new PeriodRecordEntity();
        recordEntity.setUserId(ConfigReader.getUid());
        recordEntity.setPersonId(mPersonId);
        recordEntity.setRecordDate(dayTime);

        recordEntity = instanceLocalData(recordEntity, (mPeriodBaseInfo.periodLen + index), 1, -1, 0);

        saveLocalData(recordEntity, true);
    }

    /**
     * 生成一个新的月经周期
     */
    private void createNewMensesByLength(int length) {
        // Same as createNewMenses but with an explicit length, used when a new start absorbs the
        // next cycle.
        PeriodRecordEntity recordEntity = new PeriodRecordEntity();
        recordEntity.setUserId(ConfigReader.getUid());
        recordEntity.setPersonId(mPersonId);
        recordEntity.setRecordDate(dayTime);

        recordEntity = instanceLocalData(recordEntity, length, 1, -1, 0);

        saveLocalData(recordEntity, true);
    }

    private void useSymptomsCheckBox() {

        // The symptom dialog is seeded with the current list and reports back through
        // onSymptomsChecked.
        MensesSymptomsDialog dialog = new MensesSymptomsDialog(getContext(), this.getResources()
                .getString(R.string.menses_symptoms_dialog_title), sourceData.symptoms, this);
        dialog.show();
    }

    private void useTemperaturePickerNumber() {

        // Type 1 marks temperature; onPickerBtnClick switches on the same value.
        MensesPickerDialog dialog = new MensesPickerDialog(getContext(), this.getResources().getString(
                R.string.menses_temperature_dialog_title), 1,
                sourceData.temperature, this);
        dialog.show();
    }

    private void useWeightPickerNumber() {

        // Type 2 marks weight for the same switch in onPickerBtnClick.
        MensesPickerDialog dialog = new MensesPickerDialog(getContext(), this.getContext().
                getResources().getString(R.string.menses_weight_dialog_title),
                2, sourceData.weight,
                this);
        dialog.show();
    }

    /**
     * Handles every radio group. Begin and end changes update their flag, show or hide flow and
     * pain, and save at once. Flow, pain, sex and mood only update sourceData, to be stored by the
     * next onSave. The host is then notified unless the change came from initData.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (sourceData == null) {
            return;
        }

        // Missing neighbours leave these bounds at zero, so the comparisons with dayTime below do
        // not match for days after 1970.
        long preRecordTime = 0;
        long prePeriodLen = 0;

        if (previousPeriodDay != null) {
            preRecordTime = previousPeriodDay.getRecordDate();
            prePeriodLen = (previousPeriodDay.getPeriodLen() - 1) * defDayInMill;
        }

        long nextRecordTime = 0;
        long nextPeriodLen = 0;
        if (nextPeriodDay != null) {
            nextRecordTime = nextPeriodDay.getRecordDate();
            nextPeriodLen = (nextPeriodDay.getPeriodLen() - 1) * defDayInMill;
        }

        switch (group.getId()) {
        // 月经开始状态,先把状态恢复初始,然后再判断
        case R.id.rg_begin_status:
            switch (checkedId) {
            case R.id.rb_begin_status_end:
                if (rb_begin_status_end.isChecked()) {

                    if (preRecordTime == dayTime) {

                        // Unmarking the recorded first day asks for confirmation. Yes clears
                        // start, flow and pain and saves, which cancels the cycle in onSave. No
                        // re-checks the start button, which re-enters this handler and calls
                        // onSave with start true.
                        warningDialog = DialogUtil
                                .createDialog(this.getContext(),
                                        null,
                                        this.getResources().getString(R.string.menses_popup_cancel_this_record),
                                        this.getResources().getString(R.string.menses_popup_cancel_this_record_yes),
                                       this.getResources().getString(R.string.menses_popup_cancel_this_record_no),
                                        new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                                if (sourceData == null) {
                                                    return;
                                                }
                                                sourceData.mensesStart = false;

                                                sourceData.mensesFlow = "";
                                                sourceData.mensesPain = "";
                                                showFlowPainView(false);

                                                warningDialog.dismiss();
                                                onSave();
                                            }
                                        }, new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                                rb_begin_status_start.setChecked(true);
                                                warningDialog.dismiss();
                                            }
                                        });

                        warningDialog.show();

                    } else {
                        // On load, isFirstChecked keeps the stored flow and pain; on a user tap
                        // they are blanked along with the start flag.
                        sourceData.mensesStart = false;
                        showFlowPainView(false);
                        // 是否是第一次勾选
                        if (!isFirstChecked) {
                            sourceData.mensesFlow = "";
                            sourceData.mensesPain = "";
                        }
                        onSave();
                    }
                }
                break;
            case R.id.rb_begin_status_start:
                if (rb_begin_status_start.isChecked()) {
                    // Marking a start shows flow and pain and saves at once; onSave decides
                    // whether this creates a cycle, offers a merge or warns.
                    sourceData.mensesStart = true;
                    showFlowPainView(true);
                    onSave();
                }
                break;

            default:
                break;
            }
            break;
        // 月经结束状态
        case R.id.rg_menses_end_status:
            switch (checkedId) {
            case R.id.rb_end_status_end:
                if (rb_end_status_end.isChecked()) {

                    // On the previous cycle's last day, not-ended is refused. The dialog's button
                    // puts the ended button back, which fires this handler again with mensesEnd
                    // true.
                    if (dayTime == (preRecordTime + prePeriodLen)) {
                        warningDialog = DialogUtil.createDialog(this.getContext(), null, this
                                .getResources().getString(R.string.menses_popup_not_today_text), this
                                .getResources().getString(R.string.menses_popup_not_today_sure), null, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, MensesDayRecordView.class);
                                warningDialog.dismiss();
                                rb_end_status_start.setChecked(true);
                            }
                        }, null);
                        warningDialog.show();
                    } else {
                        // Not ended on any other day clears the end flag, hides flow and pain, and
                        // saves; at load time the stored flow and pain are kept.
                        sourceData.mensesEnd = false;

                        showFlowPainView(false);

                        // 是否是第一次勾选
                        if (!isFirstChecked) {
                            sourceData.mensesFlow = "";
                            sourceData.mensesPain = "";
                        }

                        onSave();
                    }
                }
                break;
            case R.id.rb_end_status_start:
                if (rb_end_status_start.isChecked()) {
                    // rb_end_status_start is the button that sets mensesEnd true; onSave then
                    // shortens or extends the earlier cycle to end here.
                    sourceData.mensesEnd = true;
                    showFlowPainView(true);
                    onSave();
                }
                break;
            default:
                break;
            }
            break;
        case R.id.rg_menses_flow:

            // Flow and pain store the checked button's label. initShowViews can restore a value
            // only if that label equals one of the string resources it compares against.
            View flow = findViewById(checkedId);
            if (flow instanceof RadioButton) {
                RadioButton rb = (RadioButton) flow;
                if (rb.isChecked()) {
                    if (sourceData == null) {
                        return;
                    }
                    sourceData.mensesFlow = rb.getText().toString();
                }
            }
            break;
        case R.id.rg_menses_pain:
            // Same label-based storage as flow.
            View pain = findViewById(checkedId);
            if (pain instanceof RadioButton) {
                RadioButton rb = (RadioButton) pain;
                if (rb.isChecked()) {
                    if (sourceData == null) {
                        return;
                    }
                    sourceData.mensesPain = rb.getText().toString();
                }
            }
            break;
        case R.id.rg_menses_sex:
            switch (checkedId) {
            case R.id.rb_sex_yes:
                View sexyes = findViewById(checkedId);
                if (sexyes instanceof RadioButton) {
                    RadioButton rb = (RadioButton) sexyes;
                    if (rb.isChecked()) {
                        if (sourceData == null) {
                            return;
                        }
                        sourceData.mensesSex = true;
                    }
                }
                break;
            case R.id.rb_sex_nay:
                View sexnay = findViewById(checkedId);
                if (sexnay instanceof RadioButton) {
                    RadioButton rb = (RadioButton) sexnay;
                    if (rb.isChecked()) {
                        if (sourceData == null) {
                            return;
                        }
                        sourceData.mensesSex = false;
                    }
                }
                break;
            default:
                break;
            }
            break;
        case R.id.rg_mood:
            // Mood stores the resource string itself, the same string initShowViews compares
            // against when it restores the selection.
            switch (checkedId) {
            case R.id.rb_mood_happy:
                if (rb_mood_happy.isChecked()) {
                    if (sourceData == null) {
                        return;
                    }
                    sourceData.mood = getResources().getString(R.string.menses_mood_happy);
                }
                break;
            case R.id.rb_mood_sad:
                if (rb_mood_sad.isChecked()) {
                    if (sourceData == null) {
                        return;
                    }
                    sourceData.mood = getResources().getString(R.string.menses_mood_sad);
                }
                break;
            case R.id.rb_mood_normal:
                if (rb_mood_normal.isChecked()) {
                    if (sourceData == null) {
                        return;
                    }
                    sourceData.mood = getResources().getString(R.string.menses_mood_normal);
                }
                break;
            case R.id.rb_mood_angry:
                if (rb_mood_angry.isChecked()) {
                    if (sourceData == null) {
                        return;
                    }
                    sourceData.mood = getResources().getString(R.string.menses_mood_angry);
                }
                break;
            default:
                break;
            }
        default:
            break;
        }
        // 非设置数据时，选项改变后通知
        if (!isSetData) {
            // isSetData is raised only during initData, so the checks made in code there do not
            // notify the host.
            mPeriodMainNotifyInterface.notifyTreasureCheck();
        }
    }

    /**
     * Picker result: the label updates first, then the value goes into sourceData. Nothing is
     * saved here, so the value reaches storage on the next onSave.
     */
    @Override
    public void onPickerBtnClick(int type, double value) {
        switch (type) {
        case 1:    //体温
            tv_temperature.setText(value + "℃");
            if (sourceData == null) {
                return;
            }
            sourceData.temperature = value;
            break;
        case 2:    //体重
            tv_weight.setText(value + "kg");
            if (sourceData == null) {
                return;
            }
            sourceData.weight = value;
            break;
        default:
            break;
        }
        mPeriodMainNotifyInterface.notifyTreasureCheck();
    }

    /**
     * A null or empty list returns without any change. Otherwise the stored list is rebuilt from
     * the checked entries in dialog order.
     */
    @Override
    public void onSymptomsChecked(List<MensesSymptomsDialog.SymptomsEntity> entiySymptoms) {

        if (sourceData == null) {
            return;
        }

        if (TranslateUtil.isEmpty(entiySymptoms)) {
            return;
        }

        // The existing list is emptied in place before it is refilled; a null list is replaced by
        // a new one just below.
        if (!TranslateUtil.isEmpty(sourceData.symptoms)) {
            sourceData.symptoms.clear();
        }

        if (sourceData.symptoms == null) {
            sourceData.symptoms = new ArrayList<String>();
        }

        String symptoms = "";
        for (int i = 0; i < entiySymptoms.size(); i++) {
            if (entiySymptoms.get(i).isCheck) {
                sourceData.symptoms.add(entiySymptoms.get(i).name);
                symptoms += entiySymptoms.get(i).name + " ";
            }
        }
        // If nothing was checked, the list becomes a new empty one and the label is blank rather
        // than showing the default text.
        if (TextUtils.isEmpty(symptoms)) {
            sourceData.symptoms = new ArrayList<String>();
        }

        tv_sys.setText(symptoms);
        mPeriodMainNotifyInterface.notifyTreasureCheck();
    }

    /**
     * Host callback used by onCheckedChanged, onPickerBtnClick and onSymptomsChecked; it must be
     * set before the user can change anything.
     */
    public void setPeriodMainNotifyInterface(PeriodMainNotifyInterface mPeriodMainNotifyInterface) {
        this.mPeriodMainNotifyInterface = mPeriodMainNotifyInterface;
    }

}
