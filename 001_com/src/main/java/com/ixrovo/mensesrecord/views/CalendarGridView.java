/*
 * Pages through months with a ViewPager, one PeriodMonthView per page, where page todayPosition is
 * the current month and each other page is offset from it by its distance in months.
 * MonthWeekAdapter creates each page's view, starts its data load on PeriodTaskPool, forwards day
 * events to the OnViewListener and keeps monthViews in step as pages are created and destroyed.
 * selectDay and refreshCurrent use the adapter's current view and that map to reload or redraw
 * months, and refreshCurrent stores the selected day in CalendarDayEntity.SelectStorage.
 */
package com.ixrovo.mensesrecord.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.androidtools.ViewUtil;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.data.PeriodCalculateUtil;
import com.ixrovo.mensesrecord.data.PeriodCalendarUtil;
import com.ixrovo.mensesrecord.data.PeriodDataLoadTask;
import com.ixrovo.mensesrecord.data.PeriodTaskPool;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This Class show day by month items;
 */
public class CalendarGridView extends RelativeLayout {
    /**
     * Pager index of the current month, taken from PeriodCalculateUtil.currentMonthIndex.
     */
    private int todayPosition = 0;
    private CalendarDayEntity selectedDay;

    private ViewPager pager;
    private OnViewListener viewListener;
    private MonthWeekAdapter adapter;

    /**
     * Live month pages keyed by their Calendar, added in instantiateItem and removed in
     * destroyItem; selectDay walks it to reload months.
     */
    private Map<Calendar, PeriodMonthView> monthViews = new HashMap<Calendar, PeriodMonthView>();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CalendarGridView(Context context, AttributeSet attributeSet, int arg) {
        super(context, attributeSet, arg);
        initPager();
    }

    public CalendarGridView(Context context) {
        super(context);
        initPager();
    }

    public CalendarGridView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void selectDay(CalendarDayEntity day, boolean fullUpdate) {
        if (adapter == null || day == null) {
            return;
        }

        PeriodMonthView currentView = adapter.getCurrentView();
        Calendar cal = Calendar.getInstance();
        // day.month goes straight into Calendar.set, whose month field is zero-based; the time of
        // day stays that of now.
        cal.set(day.year, day.month, day.day);

        //update selected current month.
        if (fullUpdate) {
            // A full update reloads the current page first, then every other cached month that
            // compareMonths does not treat as equal to the selected day's month.
            PeriodTaskPool.execute(new PeriodDataLoadTask(currentView, cal, true));

            Set<Calendar> calendars = monthViews.keySet();
            //update
            for (Calendar key : calendars) {
                if (!PeriodCalendarUtil.compareMonths(cal, key, "=")) {
                    PeriodTaskPool.execute(new PeriodDataLoadTask(monthViews.get(key), key, true));
                }
            }
        } else {
            // Without a full update the current page is only redrawn and no data is reloaded.
            if (currentView != null) {
                currentView.invalidate();
            }
        }
    }

    private void initPager() {
        View rootView = inflate(getContext(), R.layout.period_calendar_grid_view, this);
        pager = (ViewPager) ViewUtil.findView(rootView, R.id.month_week_view_pager);

        todayPosition = PeriodCalculateUtil.currentMonthIndex();

        adapter = new MonthWeekAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // WelvilioMethodOverride 用于获取控件事件的执行信息
                CrashTrail.getInstance().onPageSelectedEnter(position, CalendarGridView.class);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The stored selection is cleared and replaced with a fresh empty entity, which
        // refreshCurrent then saves.
        CalendarDayEntity.SelectStorage.clear();
        selectedDay = new CalendarDayEntity();
        refreshCurrent();
    }

    public void refreshCurrent() {
        CalendarDayEntity.SelectStorage.save(selectedDay);
        // Moving the pager back to today lets setPrimaryItem refresh the new page; when it is
        // already there, the current view is just redrawn.
        if (pager.getCurrentItem() != todayPosition) {
            pager.setCurrentItem(todayPosition);
        } else {
            PeriodMonthView view = adapter.getCurrentView();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void setOnViewListener(OnViewListener listener) {
        this.viewListener = listener;
    }

    private class MonthWeekAdapter extends PagerAdapter {
        /**
         * Starts at -1 so the first setPrimaryItem call always counts as a change.
         */
        private int currentPosition = -1;
        private PeriodMonthView currentView;

        @Override
        public int getCount() {
            // Pages run from currentMonthIndex months back to 11 months ahead: with an index of 24
            // there are 36 pages, page 0 is 24 months ago and page 35 is 11 months ahead.
            return PeriodCalculateUtil.currentMonthIndex() + 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PeriodMonthView view = new PeriodMonthView(getContext());
            Calendar calendar = Calendar.getInstance();
            // Each page's month is today's month shifted by the page's distance from
            // todayPosition.
            calendar.add(Calendar.MONTH, (position - todayPosition));
            view.setMonthCalendar(calendar);
            // The month's data loads through PeriodTaskPool rather than inside this call.
            PeriodTaskPool.execute(new PeriodDataLoadTask(view, calendar));
            view.setOnDayClickListener(new PeriodMonthView.OnDayClickListener() {
                @Override
                public void onClick(CalendarDayEntity dayEntity) {
                    if (viewListener != null) {
                        viewListener.onDayClick(view, dayEntity);
                    }
                }

                @Override
                public void onDayShown(CalendarDayEntity day) {
                    if (viewListener != null) {
                        // onDayShown events are reported through onDayLongClick.
                        viewListener.onDayLongClick(view, day);
                    }
                }
            });

            container.addView(view);
            monthViews.put(calendar, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PeriodMonthView view = (PeriodMonthView) object;
            // Removes the entry under the view's own month calendar, so monthViews holds only live
            // pages.
            monthViews.remove(view.getMonthCalendar());
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this repeatedly for the same page; the position check limits
            // resizing, refresh and onMonthSelected to real changes of the primary page.
            if (currentPosition != position) {
                currentView = (PeriodMonthView) object;
                currentPosition = position;

                currentView.setParentView(pager);
                currentView.refresh();

                if (viewListener != null) {
                    viewListener.onMonthSelected(currentView);
                }
            }
        }

        public PeriodMonthView getCurrentView() {
            return currentView;
        }
    }

    public interface OnViewListener {

        public void onMonthSelected(PeriodMonthView monthView);

        public void onDayClick(PeriodMonthView parent, CalendarDayEntity entity);

        public void onDayLongClick(PeriodMonthView parent, CalendarDayEntity entity);
    }


    public void setCurrentPage(int index) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.setCurrentItem(index);
    }

    public int getCurrentPage() {
        // -1 means the pager or its adapter is not set.
        if (pager == null || pager.getAdapter() == null) {
            return -1;
        }
        return pager.getCurrentItem();
    }
}
