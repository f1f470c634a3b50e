/*
 * Shows a home-page card with today's menstrual-cycle state, or, when no period base info exists,
 * an empty state chosen by the user's stored gender. startLoading and the registered menses-update
 * callback both run refreshData. That method either asks MensesController for today's info or
 * reads the gender from the database off the main thread. The controller's results come back as
 * messages to handleMessage, which binds the cycle view, requests recommendations for the day
 * type, and shows the first tip and any doctor question tags. Each section lives in a ViewStub
 * inflated on first use, and dayTypeStatus, set by every displayed state, feeds the click and
 * exposure events.
 */
package com.pingan.papd.health.homepage.widget.period;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.mensesrecord.common.MensesCallBackManager;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.entity.ConHealthTipsVO;
import com.ixrovo.mensesrecord.entity.ConRecommendVO;
import com.ixrovo.mensesrecord.entity.PeriodTodayInfo;
import com.ixrovo.mensesrecord.views.MensesController;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.db.DBManager;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;
import com.pingan.papd.utils.EventUtils;
import com.pingan.papd.utils.ExecuteSchemeUtil;
import com.pingan.papd.utils.SchemeUtil;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.papd.utils.bufferevent.BufferEventManager;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click, handler-callback, home-widget and event-visibility interfaces itself, so
 * every listener and result path comes back to this one instance and its shared fields.
 */
@Instrumented
public class MenstruationRecordView extends LinearLayout implements View.OnClickListener, NoLeakHandler.HandlerCallback, HealthBaseWidgetInterface, EventUtils.EventUtilCallBack {
    /**
     * Holds what inflate returns when attaching to this view, which is this view itself; every
     * later findViewById goes through it.
     */
    private View rootView;
    /**
     * Each stub stays null until its section is first needed. A non-null stub means the section is
     * already inflated and bound, which is what stops a second inflate of the same stub.
     */
    private ViewStub contentStub;
    private ViewStub femaleStub;
    private ViewStub maleStub;
    private ViewStub noDataStub;
    private ViewStub doctorTagStub;
    /**
     * These views exist only after their stub has been inflated and the matching bind method has
     * run, which is why most uses below check for null first.
     */
    private TextView dayWeekText;
    private TextView periodText;
    private TextView periodDateText;
    private TextView periodContentText;
    private TextView tipsContentText;
    private TextView noDataText;
    private TextView useButton;
    private TextView recordNowButton;
    private TextView maleBeginUseButton;
    private TextView maleNoInterestButton;
    private TextView moreTagContentText;
    private LinearLayout periodLayout;
    private LinearLayout moreTagLayout;
    private LinearLayout contentLayout;
    private LinearLayout mainLayout;
    private RelativeLayout femaleEmptyLayout;
    private RelativeLayout noDataLayout;
    private RelativeLayout maleEmptyLayout;
    private MensesDoctorView doctorView;
    /**
     * Passed to MensesController at construction; the controller's fetch results are delivered
     * through it to handleMessage on this instance.
     */
    private NoLeakHandler handler;
    private MensesController mensesController;
    private String emptyText = "";
    private boolean isMale;
    private Context context;
    // 0:默认 1:排卵期 2:安全期（卵泡期）3:安全期（黄体期）4:月经期  5:未设置状态
    private int dayTypeStatus = 0;
    private Map<String, Object> eventParams = new HashMap<>();
    /**
     * Registered with MensesCallBackManager so that any menses data update reloads this card
     * through refreshData.
     */
    private MensesCallBackManager.IMensesUpdateView updateView = new MensesCallBackManager.IMensesUpdateView() {
        @Override
        public void onMensesUpdate() {
            refreshData();
        }
    };
    /**
     * Lets onViewVisible report the exposure event once per displayed status; resetExposure clears
     * it whenever the status changes.
     */
    private boolean exposureReported = false;

    /**
     * All three constructors do the same work: keep the context, create the handler with this view
     * as its callback, then build the views and register for updates.
     */
    public MenstruationRecordView(Context context) {
        super(context);
        this.context = context;
        handler = new NoLeakHandler(this);
        initViews(context, handler);
    }

    public MenstruationRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new NoLeakHandler(this);
        initViews(context, handler);
    }

    public MenstruationRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new NoLeakHandler(this);
        initViews(context, handler);
    }

    /**
     * Creates the controller before inflating so that the handler is wired before any load can
     * start. Only the always-present views are bound here; every other section waits for its stub.
     */
    private void initViews(Context context, Handler handler) {
        mensesController = new MensesController(context, handler);
        rootView = inflate(context, R.layout.menstruation_widget, this);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.record_main_layout);
        // Hidden until a result or an empty state decides what to show, so the card never appears
        // half-filled.
        mainLayout.setVisibility(View.GONE);

        moreTagLayout = (LinearLayout) rootView.findViewById(R.id.item_tag_more);
        moreTagContentText = (TextView) rootView.findViewById(R.id.tv_tag_more_content);
        moreTagLayout.setOnClickListener(this);

        // Registration also happens again in onAttachedToWindow, and the callback is removed in
        // onDetachedFromWindow.
        registerCallback();
    }

    /**
     * Runs once, right after the content stub is inflated. Tapping the content area opens the
     * period calendar and sends a click event carrying the current phase text.
     */
    private void bindContentViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        periodLayout = (LinearLayout) rootView.findViewById(R.id.menstruation_period_layout);
        dayWeekText = (TextView) rootView.findViewById(R.id.tv_day_week);
        periodText = (TextView) rootView.findViewById(R.id.tv_period);
        periodDateText = (TextView) rootView.findViewById(R.id.tv_period_date);
        periodContentText = (TextView) rootView.findViewById(R.id.tv_period_content);
        tipsContentText = (TextView) rootView.findViewById(R.id.tv_tips_content);

        contentLayout.setOnClickListener(this);
    }

    /**
     * Runs once after the female empty stub is inflated; the use button opens the calendar.
     */
    private void bindFemaleViews() {
        femaleEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_female_empty);
        useButton = (TextView) rootView.findViewById(R.id.btn_to_use);
        useButton.setOnClickListener(this);
    }

    /**
     * Runs once after the male empty stub is inflated and wires both the begin-use and the
     * no-interest buttons.
     */
    private void bindMaleViews() {
        maleEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_male_empty);
        maleBeginUseButton = (TextView) rootView.findViewById(R.id.tv_male_empty_begin_use);
        maleNoInterestButton = (TextView) rootView.findViewById(R.id.tv_male_empty_no_interest);
        maleBeginUseButton.setOnClickListener(this);
        maleNoInterestButton.setOnClickListener(this);
    }

    /**
     * Runs once after the no-data stub is inflated; the record-now button opens the calendar.
     */
    private void bindNoDataViews() {
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.layout_no_data);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);
        recordNowButton = (TextView) rootView.findViewById(R.id.btn_record_now);
        recordNowButton.setOnClickListener(this);
    }

    /**
     * A RemoteException is only printed, so the card still works without live updates if
     * registration fails.
     */
    private void registerCallback() {
        if (updateView == null) {
            return;
        }
        try {
            MensesCallBackManager.addCallback(updateView);
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Mirrors registerCallback, and a failure is likewise only printed.
     */
    private void unregisterCallback() {
        if (updateView == null) {
            return;
        }
        try {
            MensesCallBackManager.removeCallback(updateView);
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private void refreshData() {
        // Points the manager at the user's own period data (key 0) before reading it. The path
        // splits on whether any period base info exists at all: if it does, today's info is
        // requested; if not, the gender-based empty state is shown.
        PeriodCalendarManager.getInstance(context).setPeriodKey(0L);
        if (PeriodCalendarManager.getInstance(context.getApplicationContext()).getBaseInfo() != null) {
            requestCalendarData();
        } else {
            loadUserGender();
            // Hides any doctor tags from an earlier load so they do not stay under an empty state.
            if (doctorView != null) {
                doctorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更多身份信息更新
     *
     * @param needShow
     * @param showGender - if needShow是否显示；
     *                   需要false;
     *                   显示gender = "MALE"
     */
    private void updateMoreTag(boolean needShow, boolean showGender) {
        // Also sets isMale, and onClick reads it to choose where the tag leads. It becomes true
        // only for (false, true), the male empty state. (true, false) shows the more tip after a
        // today-info result, and (false, false) hides the tag.
        if (needShow) {
            isMale = false;
            moreTagLayout.setVisibility(View.VISIBLE);
            moreTagContentText.setText(R.string.menses_booth_title_bar_tips);
        } else {
            if (showGender) {
                isMale = true;
                moreTagContentText.setText(R.string.menses_booth_title_bar_change_gender_tips);
                moreTagLayout.setVisibility(View.VISIBLE);
            } else {
                moreTagLayout.setVisibility(View.GONE);
                isMale = false;
            }
        }
    }

    /**
     * Reads the profile on an IO thread and delivers the gender on the main thread. RxJava 2 map
     * rejects a null return, so a missing profile or gender takes the error path, and the error
     * consumer shows the female empty state.
     */
    private void loadUserGender() {
        Observable
                .just(1)
                .map(new Function<Integer, UserProfile>() {
                    @Override
                    public UserProfile apply(Integer integer) throws Exception {
                        return DBManager.findUserProfile(context);
                    }
                })
                .map(new Function<UserProfile, String>() {
                    @Override
                    public String apply(UserProfile userProfile) throws Exception {
                        return userProfile == null ? null : userProfile.gender;
                    }
                })
                .compose(RxSchedulersHelper.<String>ioMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String gender) throws Exception {
                        // Gender matching is case-insensitive, so "male" and "MALE" both choose
                        // the male layout; any other value chooses the female one.
                        showByGender(gender.equalsIgnoreCase("MALE"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showByGender(false);
                    }
                });
    }

    /**
     * Builds the empty state for a user with no base info. Whichever branch runs, it finishes by
     * hiding the no-data and content sections, setting status 5 and reporting exposure. The one
     * exception is the male early return.
     */
    private void showByGender(boolean isMale) {
        if (isMale) {
            if (maleStub == null) {
                maleStub = (ViewStub) rootView.findViewById(R.id.viewstub_male);
                maleStub.inflate();
                bindMaleViews();
            }
            // Defaults to true, so a male user sees the prompt until they tap no-interest, which
            // stores false under the same file and key.
            boolean isInterest = SharedPreferenceUtil.getBoolean(getContext(),
                    "log_status", "key_male_interest_period", true);
            // Hides the whole card and returns early, leaving dayTypeStatus unchanged and sending
            // no exposure event.
            if (!isInterest) {
                hideMainLayout();
                return;
            }

            if (maleEmptyLayout != null) {
                maleEmptyLayout.setVisibility(View.VISIBLE);
            }
            if (femaleEmptyLayout != null) {
                femaleEmptyLayout.setVisibility(View.GONE);
            }
            if (mainLayout != null) {
                mainLayout.setVisibility(View.VISIBLE);
            }
            updateMoreTag(false, true);
        } else {
            if (maleEmptyLayout != null) {
                maleEmptyLayout.setVisibility(View.GONE);
            }
            // The main layout is shown before the female stub inflates, unlike the male branch,
            // which checks the main layout for null.
            mainLayout.setVisibility(View.VISIBLE);

            if (femaleStub == null) {
                femaleStub = (ViewStub) rootView.findViewById(R.id.viewstub_female);
                femaleStub.inflate();
                bindFemaleViews();
            }
            if (femaleEmptyLayout != null) {
                femaleEmptyLayout.setVisibility(View.VISIBLE);
            }
            updateMoreTag(false, false);
        }
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        // Status 5 marks the unset state; getDayTypeText returns an empty string for it.
        dayTypeStatus = 5;
        resetExposure();
    }

    private void hideMainLayout() {
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * dayType is one of the codes chosen in handleMessage for today's phase; the result comes back
     * as a recommendation message.
     */
    private void requestPeriodData(String dayType) {
        mensesController.fetchRecommendations(dayType);
    }

    /**
     * Today's info arrives later as a handler message and is bound in handleMessage.
     */
    private void requestCalendarData() {
        mensesController.fetchTodayInfo();
    }

    /**
     * Hides every empty or no-data section, inflates the content stub on first use, then fills the
     * date range, weekday, phase label and distance text from periodInfo. Each phase branch also
     * sets dayTypeStatus and reports exposure again.
     */
    private void bindPeriodInfo(PeriodTodayInfo periodInfo) {
        if (femaleEmptyLayout != null) {
            femaleEmptyLayout.setVisibility(View.GONE);
        }

        if (maleEmptyLayout != null) {
            maleEmptyLayout.setVisibility(View.GONE);
        }

        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }

        if (contentStub == null) {
            contentStub = (ViewStub) rootView.findViewById(R.id.viewstub_content);
            contentStub.inflate();
            bindContentViews();
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);

            // 经期日期
            String sb = "";
            if (periodInfo.cycleStart != null) {
                // Month is zero-based, as the GregorianCalendar use below shows, hence the +1. For
                // example, a start of month 2, day 5 shows as 3, the month suffix, 5 and the day
                // suffix. An end date is appended after a dash.
                sb = (periodInfo.cycleStart.month + 1) + getResources().getString(R.string.health_menses_record_day_month) + periodInfo.cycleStart.day + getResources().getString(R.string.health_menses_record_day);
            }
            if (periodInfo.cycleEnd != null) {
                sb = sb + "-" + (periodInfo.cycleEnd.month + 1) + getResources().getString(R.string.health_menses_record_day_month) + periodInfo.cycleEnd.day + getResources().getString(R.string.health_menses_record_day);
            }
            if (TextUtils.isEmpty(sb)) {
                periodDateText.setText("");
            } else {
                periodDateText.setText(sb);
            }

            // 星期数
            if (periodInfo.cycleToday != null) {
                // The line shows today's day number followed by the weekday name; an out-of-range
                // week gives an empty name.
                String week = getWeekdayName(periodInfo.cycleToday.week);
                dayWeekText.setText(periodInfo.cycleToday.day + " " + week);

                // 设置周期
                if (periodInfo.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.SAFE_FOLLICLE.getCycleKey()
                        || periodInfo.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE.getCycleKey()) {
                    // Both safe phases share the label, colors and backgrounds and count down to
                    // the next period; only the stored status differs, 2 or 3.
                    periodText.setText(R.string.health_menses_record_safe_period);
                    if (periodInfo.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.SAFE_FOLLICLE.getCycleKey()) {
                        // 1:排卵期 2:安全期（卵泡期）3:安全期（黄体期）4:月经期  5:未设置状态
                        dayTypeStatus = 2;
                        resetExposure();
                    } else if (periodInfo.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE.getCycleKey()) {
                        dayTypeStatus = 3;
                        resetExposure();
                    }
                    periodDateText.setTextColor(getResources().getColor(R.color.main_tab_menses_safe_color));
                    periodLayout.setBackgroundResource(R.drawable.period_homepage_safe);
                    contentLayout.setBackgroundResource(R.drawable.period_booth_safe_type);
                    // 设置周期内容
                    SpannableStringBuilder ssb = buildDistanceText(daysBetween(periodInfo.nextPeriod, periodInfo.cycleToday), periodInfo.cycleToday);
                    periodContentText.setText(ssb);
                } else if (periodInfo.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.PERIOD.getCycleKey()) {
                    // During a period the text counts the day of the period, starting from the
                    // cycle start, instead of counting down.
                    periodText.setText(R.string.health_menses_record_menstrual_period);
                    // 1:排卵期 2:安全期（卵泡期）3:安全期（黄体期）4:月经期  5:未设置状态
                    dayTypeStatus = 4;
                    resetExposure();
                    periodDateText.setTextColor(getResources().getColor(R.color.main_tab_menses_period_color));
                    periodLayout.setBackgroundResource(R.drawable.period_homepage_men);
                    contentLayout.setBackgroundResource(R.drawable.period_booth_mens_type);
                    // 设置周期内容
                    SpannableStringBuilder ssb = buildDistanceText(daysBetweenInclusive(periodInfo.cycleToday, periodInfo.cycleStart), periodInfo.cycleToday);
                    periodContentText.setText(ssb);
                } else if (periodInfo.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.OVULATION_CYCLE.getCycleKey()) {
                    // Ovulation days count down to the next period, the same way as the safe
                    // branch, but with ovulation colors.
                    periodText.setText(R.string.health_menses_record_ovulate_period);
                    // 1:排卵期 2:安全期（卵泡期）3:安全期（黄体期）4:月经期  5:未设置状态
                    dayTypeStatus = 1;
                    resetExposure();
                    periodDateText.setTextColor(getResources().getColor(R.color.main_tab_menses_ovu_color));
                    periodLayout.setBackgroundResource(R.drawable.period_homepage_ovu);
                    contentLayout.setBackgroundResource(R.drawable.period_booth_ovu_type);
                    // 设置周期内容
                    SpannableStringBuilder ssb = buildDistanceText(daysBetween(periodInfo.nextPeriod, periodInfo.cycleToday), periodInfo.cycleToday);
                    periodContentText.setText(ssb);
                }
            } else {
                // Without today's entry every cycle text is cleared, so values from an earlier
                // load do not remain.
                dayWeekText.setText("");
                periodText.setText("");
                periodDateText.setText("");
                periodContentText.setText("");
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps week 1 to 7 onto the first to seventh entries of the weekday array; any other value
     * gives an empty string instead of an index error.
     */
    private String getWeekdayName(int weekday) {
        String[] WEEKDAYS = getResources().getStringArray(R.array.weekday);
        if (weekday >= 1 && weekday <= 7) {
            return WEEKDAYS[weekday - 1];
        }
        return "";
    }

    /**
     * Returns -1 when either date is null. For example, from the 7th back to the 5th of the same
     * month gives (7 - 5) + 1 = 3.
     */
    private int daysBetweenInclusive(CalendarDayEntity from, CalendarDayEntity to) {
        if (from == null || to == null) {
            return -1;
        }
        GregorianCalendar fromTime = new GregorianCalendar(from.year, from.month, from.day);
        GregorianCalendar toTime = new GregorianCalendar(to.year, to.month, to.day);
        return (int) ((fromTime.getTimeInMillis() - toTime.getTimeInMillis()) / (1000 * 60 * 60 * 24)) + 1;
    }

    /**
     * Whole days from to up to from, with the remainder of the millisecond difference truncated.
     * For example, next period on the 20th and today on the 7th gives 13. A null date gives -1,
     * which buildDistanceText shows as 0.
     */
    private int daysBetween(CalendarDayEntity from, CalendarDayEntity to) {
        if (from == null || to == null) {
            return -1;
        }
        GregorianCalendar fromTime = new GregorianCalendar(from.year, from.month, from.day);
        GregorianCalendar toTime = new GregorianCalendar(to.year, to.month, to.day);
        return (int) ((fromTime.getTimeInMillis() - toTime.getTimeInMillis()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Builds the phase-specific line with a gray prefix and the number plus suffix in the phase
     * color. It returns null for a null today or an unmatched phase, and TextView shows null as
     * empty text.
     */
    private SpannableStringBuilder buildDistanceText(int days, CalendarDayEntity today) {
        if (today == null) {
            return null;
        }
        // Negative counts, including the -1 for a missing date, are shown as 0.
        String num = String.valueOf(days < 0 ? 0 : days);

        String content = "";

        if ((CalendarDayEntity.DayType.SAFE_FOLLICLE.getCycleKey() == today.getDayType().getCycleKey()) || (CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE.getCycleKey() == today.getDayType().getCycleKey())) {
            content = getResources().getString(R.string.health_menses_record_distance) + num + getResources().getString(R.string.health_menses_record_day);
            // The gray span covers the text before the first occurrence of the number, and the
            // colored span runs from there to the end, so the day suffix takes the phase color
            // too.
            int start = content.indexOf(num);
            int end = start + num.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_tab_menses_safe_color)), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        } else if (CalendarDayEntity.DayType.PERIOD.getCycleKey() == today.getDayType().getCycleKey()) {
            // Predicted period days show a fixed all-gray sentence with no count. A predicted
            // first day, matched by identity against PERIOD_START, gets its own wording.
            if (today.isPrediction) {
                if (today.getDayType() == CalendarDayEntity.DayType.PERIOD_START) {
                    content = getResources().getString(R.string.menses_booth_predication_period_day_begin);
                } else {
                    content = getResources().getString(R.string.menses_booth_predication_period_day);
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssb;
            } else {
                // A recorded period day reads as a today prefix plus the inclusive day count
                // passed in from bindPeriodInfo.
                content = getResources().getString(R.string.health_menses_record_today) + num + getResources().getString(R.string.health_menses_record_day);
                int start = content.indexOf(num);
                int end = start + num.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_tab_menses_period_color)), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssb;
            }
        } else if (CalendarDayEntity.DayType.OVULATION_CYCLE.getCycleKey() == today.getDayType().getCycleKey()) {
            content = getResources().getString(R.string.health_menses_record_distance) + num + getResources().getString(R.string.health_menses_record_day);
            int start = content.indexOf(num);
            int end = start + num.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            ssb.setSpan(new ForegroundColorSpan(Color.rgb(117, 117, 117)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_tab_menses_ovu_color)), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before any handling, so it runs for every view id.
        CrashTrail.getInstance().onClickEventEnter(v, MenstruationRecordView.class);
        switch (v.getId()) {
            case R.id.tv_male_empty_begin_use:
            case R.id.btn_to_use:
                // Both begin-use buttons open the calendar; only the event name tells the female
                // empty state apart from the male one.
                if (v.getId() == R.id.btn_to_use) {
                    EventHelper.onEvent(getContext(), "pajk_hth_womencenter_begin_use_click", "未设置过数据，点击“开始使用”按钮");
                } else {
                    EventHelper.onEvent(getContext(), "pajk_hth_womencenter_man_begin_use_click", "男性用户，点击“开始使用”按钮");
                }
                PeriodCalendarManager.gotoCalendar(getContext());
                break;
            case R.id.tv_male_empty_no_interest:
                // Stores the refusal so showByGender hides the card on later loads as well, then
                // hides it right away.
                SharedPreferenceUtil.putBoolean(getContext(), "log_status",
                        "key_male_interest_period", false);
                hideMainLayout();
                EventHelper.onEvent(getContext(), "pajk_hth_womencenter_man_not_interest_click", "男性用户，点击“不感兴趣”按钮");

                break;
            case R.id.btn_record_now:
            case R.id.layout_content:
                // The content area sends the current phase text, from dayTypeStatus, with its
                // click event. The record-now button sends the source-tagged click instead.
                if (v.getId() == R.id.layout_content) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("period", getDayTypeText());
                    EventHelper.onEventWithParams(getContext(), "pajk_hth_womencenter_area_click", "女性中心内容区域点击", params);
                } else {
                    trackRevolveClick();
                }
                PeriodCalendarManager.gotoCalendar(getContext());
                break;
            case R.id.item_tag_more:
                // isMale comes from the last updateMoreTag call. The male empty state sends the
                // user to edit their profile, and every other state sends them to the calendar.
                if (isMale) {
                    ExecuteSchemeUtil.gotoMyInfo(getContext(), null, false);
                    EventHelper.onEvent(getContext(), "pajk_hth_womencenter_change_sex_click", "男性用户，点击性别错了，去改一下");
                } else {
                    PeriodCalendarManager.gotoCalendar(getContext());
                    EventHelper.onEvent(getContext(), "pajk_hth_womencenter_more_click", "女性中心模块“更多”位置点击");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // today's period info loaded
            case 4121:
                // The card and the more tag are shown even when the payload is null, in which case
                // nothing further is bound.
                mainLayout.setVisibility(View.VISIBLE);
                updateMoreTag(true, false);

                PeriodTodayInfo period = (PeriodTodayInfo) msg.obj;
                if (period == null) {
                    return;
                }
                bindPeriodInfo(period);
                if (period.cycleToday != null) {
                    String dayType = "";
                    // The period phase is matched by cycle key and the other three phases by
                    // identity. Any day type not matched leaves the code empty, so the tips are
                    // hidden without a recommendation request.
                    if (period.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.PERIOD.getCycleKey()) {
                        dayType = "MEN";
                    } else if (period.cycleToday.getDayType() == CalendarDayEntity.DayType.SAFE_FOLLICLE) {
                        dayType = "FOL";
                    } else if (period.cycleToday.getDayType() == CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE) {
                        dayType = "LUT";
                    } else if (period.cycleToday.getDayType() == CalendarDayEntity.DayType.OVULATION_CYCLE) {
                        dayType = "OVU";
                    }
                    if (TextUtils.isEmpty(dayType)) {
                        showTips(false, null);
                    } else {
                        requestPeriodData(dayType);
                    }
                }
                break;
            // recommendation loaded
            case 4113:
                // A null payload hides the tips and returns without touching the doctor tags.
                if (msg.obj == null) {
                    showTips(false, null);
                } else {
                    ConRecommendVO data = (ConRecommendVO) msg.obj;
                    if (TranslateUtil.isEmpty(data.healthTipsVOs)) {
                        showTips(false, null);
                    } else {
                        // Only the first tip is used, and a null tip or empty description hides
                        // the tip line.
                        ConHealthTipsVO tips = data.healthTipsVOs.get(0);
                        if (tips != null && !TextUtils.isEmpty(tips.tipsDesc)) {
                            showTips(true, tips.tipsDesc);
                        } else {
                            showTips(false, null);
                        }
                    }

                    // 医生问答
                    if (data.questionTagVOs != null && data.questionTagVOs.size() > 0) {
                        // The doctor stub is inflated once, and later results reuse the same view.
                        if (doctorTagStub == null) {
                            doctorTagStub = (ViewStub) rootView.findViewById(R.id.viewstub_doctor_tag);
                            doctorTagStub.inflate();
                            doctorView = (MensesDoctorView) rootView.findViewById(R.id.doctor_tag_view);
                        }
                        if (doctorView != null) {
                            doctorView.setData(data.questionTagVOs);
                            // The listener is replaced on each result. The view's zero-based index
                            // is sent as one-based, so the first tag is reported as 1.
                            doctorView.setListener(new MensesDoctorView.Listener() {
                                @Override
                                public void onClick(int index, String tagId, String tagScheme) {
                                    trackTagClick(index + 1, tagId);
                                    SchemeUtil.startScheme(null, getContext(), tagScheme);
                                }
                            });
                            doctorView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (doctorView != null) {
                            doctorView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // recommendation failed
            case 4114:
                showTips(false, null);
                break;
            // no period data recorded
            case 4128:
                // Shows the no-data prompt when no period has been recorded, hiding the more tag,
                // the empty states, the content and the doctor tags.
                updateMoreTag(false, false);
                mainLayout.setVisibility(View.VISIBLE);

                if (femaleEmptyLayout != null) {
                    femaleEmptyLayout.setVisibility(View.GONE);
                }
                if (maleEmptyLayout != null) {
                    maleEmptyLayout.setVisibility(View.GONE);
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
                // The no-data stub is inflated only on the first such message.
                if (noDataStub == null) {
                    noDataStub = (ViewStub) rootView.findViewById(R.id.viewstub_no_data);
                    noDataStub.inflate();
                    bindNoDataViews();
                }
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                if (doctorView != null) {
                    doctorView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the tip line for empty content. Otherwise it sets the text to the tips prefix followed
     * by the content, and isShowImage decides whether that text is visible.
     */
    private void showTips(boolean isShowImage, String content) {
        if (TextUtils.isEmpty(content)) {
            tipsContentText.setVisibility(View.GONE);
            return;
        } else {
            tipsContentText.setText(String.format("%s%s", getResources().getString(R.string.health_menses_record_tips), content));
        }
        if (isShowImage) {
            tipsContentText.setVisibility(View.VISIBLE);
        } else {
            tipsContentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBoothData(List<RCBooth> rcBoothList, boolean isNeedUpdateUI) {

    }

    @Override
    public void startLoading(boolean pagerV2Switch) {
        // When the flag is true this call does not load; the card then refreshes only through the
        // update callback.
        if (pagerV2Switch) {
            return;
        }
        refreshData();
    }

    @Override
    public boolean isFullVisibleRequired() {
        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Sent only from the record-now button, with the home page as source.
     */
    private void trackRevolveClick() {
        //首页经期入口点击
        Map<String, Object> params = new HashMap<>();
        params.put("source", "healthMain");
        EventHelper.onEventWithParams(context, "pajk_healthy_revolve_menstruation_click", null, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterCallback();
        super.onDetachedFromWindow();
        EventUtils.unregisterView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        registerCallback();
        super.onAttachedToWindow();
        EventUtils.registerView(this);
    }

    /**
     * Maps dayTypeStatus to its label: 2 and 3 share the safe label, and 0, 5 or any other value
     * gives an empty string.
     */
    private String getDayTypeText() {
        String dayText = "";
        switch (dayTypeStatus) {
            case 1:
                dayText = getResources().getString(R.string.health_menses_record_ovulate_period);
                break;
            case 2:
            case 3:
                dayText = getResources().getString(R.string.health_menses_record_safe_period);
                break;
            case 4:
                dayText = getResources().getString(R.string.health_menses_record_menstrual_period);
                break;
            default:
                break;
        }

        return dayText;
    }

    /**
     * Clearing the flag and then calling onViewVisible sends one exposure event with the new
     * status right away.
     */
    private void resetExposure() {
        exposureReported = false;
        onViewVisible();
    }

    /**
     * Sends the tag click only while base info exists, with the current status, the tag id as name
     * and the one-based index.
     */
    private void trackTagClick(int index, String tagType) {
        if (PeriodCalendarManager.getInstance(context.getApplicationContext()).getBaseInfo() != null) {
            EventHelper.onEventWithPairs(context, "pajk_hth_remember_menstruaion_tag_click",
                    "", new Pair<String, Object>("status", dayTypeStatus + ""), new Pair<String, Object>("name", tagType + ""),
                    new Pair<String, Object>("index", index + ""));
        }
    }

    @Override
    public void onViewVisible() {
        if (exposureReported) {
            return;
        }
        exposureReported = true;
        HashMap params = new HashMap<>();
        params.put("status", dayTypeStatus + "");
        BufferEventManager.getInstance().addEvent("pajk_hth_womencenter_area_floor_exposure", null, params);
    }
}
