/*
 * Loads one month's day cells for a calendar view and, when the month was not already cached, adds
 * period predictions before redrawing. onExecute hands the list from PeriodCalendarManager to the
 * view right away. It then runs one of three prediction calls, chosen by comparing the month with
 * the current month, and asks the view to redraw. Both view updates are skipped once the task is
 * cancelled or the view is gone.
 */
package com.pingan.papd.data.period;

import android.content.Context;

import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.ui.views.period.PeriodMonthView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * 经期记录完整更新日历任务
 */
public class PeriodDataLoadTask extends PeriodTask {

    /**
     * Held weakly so a queued task does not keep a closed month view from being collected; every
     * use rechecks get() for null.
     */
    private WeakReference<PeriodMonthView> mView;
    private List<CalendarDayEntity> mCalendarDayEntityList;
    private Calendar mCalendar;
    private Context mContext;
    /**
     * When true, an existing cache entry for the month is dropped first so the month is rebuilt
     * rather than reused.
     */
    private boolean reLoaded;


    public PeriodDataLoadTask(PeriodMonthView view, Calendar calendar) {
        this(view, calendar, false);
    }

    public PeriodDataLoadTask(PeriodMonthView view, Calendar calendar, boolean reLoaded) {
        mView = new WeakReference<>(view);
        if (view != null) {
            mContext = view.getContext();
        }
        mCalendar = calendar;
        this.reLoaded = reLoaded;
    }

    @Override
    public void onExecute() {
        if (PeriodCalendarManager.getInstance(mContext).hasCacheData(mCalendar) && reLoaded) {
            PeriodCalendarManager.getInstance(mContext).removeCache(mCalendar);
        }

        mCalendarDayEntityList =
                PeriodCalendarManager.getInstance(mContext).getMonthDaysBy(mCalendar);

        onDayEntitiesLoaded();

        // A month still found in the cache after loading is treated as already predicted, so the
        // stages below run only for a freshly built list.
        if (PeriodCalendarManager.getInstance(mContext).hasCacheData(mCalendar)) {
            return;
        }

        if (mCalendarDayEntityList == null) {
            return;
        }

        PeriodBaseInfo baseInfo =
                PeriodCalendarManager.getInstance(mContext).getPeriodBaseInfo();

        // Predictions need a recorded last start day (lastStartDay > 0); without one the plain
        // list stays as drawn.
        if (baseInfo == null || !baseInfo.isValidLastDay()) {
            return;
        }

        Calendar now = Calendar.getInstance();
        // Clones leave mCalendar untouched; for a 30-day month this gives day 1 to day 30 via
        // getActualMaximum.
        Calendar calendarStart = (Calendar) mCalendar.clone();
        calendarStart.set(Calendar.DATE, 1);
        Calendar calendarEnd = (Calendar) mCalendar.clone();
        calendarEnd.set(Calendar.DATE, calendarEnd.getActualMaximum(Calendar.DATE));

        // The "<", "=" and fallback branches select future, current-month or past prediction
        // according to PeriodCalendarUtil.compareMonth of now against the shown month.
        if (PeriodCalendarUtil.compareMonth(now, mCalendar, "<")) {
            PeriodCalendarManager.getInstance(mContext)
                    .predictFuturePeriod(calendarStart, calendarEnd, mCalendarDayEntityList);
        } else if (PeriodCalendarUtil.compareMonth(now, mCalendar, "=")) {
            PeriodCalendarManager.getInstance(mContext)
                    .predictCurrentMonthPeriod(calendarStart, calendarEnd, mCalendarDayEntityList);
        } else {
            PeriodCalendarManager.getInstance(mContext)
                    .predictPastMonthPeriodAndPeriodKVData(calendarStart, calendarEnd,
                            mCalendarDayEntityList);
        }

        onDayEntitiesUpdated();
    }

    private void onDayEntitiesLoaded() {
        if (mCalendarDayEntityList != null && mView.get() != null) {
            if (isCancel()) return;
            PeriodMonthView view = mView.get();
            view.setMonthDayEntities(mCalendarDayEntityList);
            view.postInvalidate();
        }
    }

    /**
     * Only requests a redraw; no list is passed to the view here.
     */
    private void onDayEntitiesUpdated() {
        if (mCalendarDayEntityList != null && mView.get() != null) {
            if (isCancel()) return;
            mView.get().postInvalidate();
        }
    }
}
