/*
 * Loads one month's day entities for a PeriodMonthView on a worker thread, then fills cycle data
 * into them through PeriodCalendarManager. It shows the days first and returns early when the
 * month is already cached. Otherwise it compares the month with today's month to choose how to
 * fill cycles, then asks the view to redraw. The view is held weakly, and view calls are skipped
 * once the task is cancelled.
 */
package com.ixrovo.mensesrecord.data;

import android.content.Context;

import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.views.PeriodMonthView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class PeriodDataLoadTask extends PeriodTask {
    private Context context;
    private Calendar calendar;
    /**
     * Held weakly so a pending task does not keep a closed view alive.
     */
    private WeakReference<PeriodMonthView> viewRef;
    private List<CalendarDayEntity> dayEntities;
    private boolean forceReload;

    public PeriodDataLoadTask(PeriodMonthView view, Calendar calendar) {
        this(view, calendar, false);
    }

    public PeriodDataLoadTask(PeriodMonthView view, Calendar calendar, boolean forceReload) {
        this.viewRef = new WeakReference<>(view);
        if (view != null) {
            this.context = view.getContext();
        }
        this.calendar = calendar;
        this.forceReload = forceReload;
    }

    @Override
    public void execute() {
        if (PeriodCalendarManager.getInstance(context).hasCachedDays(calendar)) {
            // With forceReload the cached month is dropped first, so getCalendarDays below has to
            // rebuild it.
            if (forceReload) {
                PeriodCalendarManager.getInstance(context).invalidateCache(calendar);
            }
        }

        dayEntities = PeriodCalendarManager.getInstance(context).getCalendarDays(calendar);

        refreshView();

        // Checked after the view refresh, so cached days are shown without recomputing cycles.
        if (PeriodCalendarManager.getInstance(context).hasCachedDays(calendar)) {// 缓存已存在不需要重算
            return;
        }

        if (dayEntities == null) {// 空日期
            return;
        }

        PeriodBaseInfo info = PeriodCalendarManager.getInstance(context).getBaseInfo();

        if (info != null && info.isValidLastDay()) {
            Calendar today = Calendar.getInstance();
            Calendar monthStart = (Calendar) calendar.clone();
            monthStart.set(Calendar.DAY_OF_MONTH, 1);
            Calendar monthEnd = (Calendar) calendar.clone();
            monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));

            // If today's month is before the requested month, the month is in the future and goes
            // to calculateCycles. The current month goes to refreshCycles and past months go to
            // applyCycleRecords. All three receive the month's first and last day and the same
            // list the view now holds, so postInvalidateView redraws the filled entries.
            if (PeriodCalendarUtil.compareMonths(today, calendar, "<")) {
                PeriodCalendarManager.getInstance(context).calculateCycles(monthStart, monthEnd, dayEntities);
            } else if (PeriodCalendarUtil.compareMonths(today, calendar, "=")) {
                PeriodCalendarManager.getInstance(context).refreshCycles(monthStart, monthEnd, dayEntities);
            } else {
                PeriodCalendarManager.getInstance(context).applyCycleRecords(monthStart, monthEnd, dayEntities);
            }

            postInvalidateView();
        }
    }

    private void refreshView() {
        if (dayEntities != null && viewRef.get() != null) {
            if (isCancelled()) {
                return;
            }
            PeriodMonthView view = viewRef.get();
            view.setMonthDayEntities(dayEntities);
            view.postInvalidate();
        }
    }

    private void postInvalidateView() {
        if (dayEntities != null && viewRef.get() != null) {
            if (isCancelled()) {
                return;
            }
            viewRef.get().postInvalidate();
        }
    }
}
