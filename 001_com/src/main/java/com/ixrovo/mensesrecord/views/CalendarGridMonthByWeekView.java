/*
 * Month grid built week by week: setOffsetMonth fixes a month relative to now, loads its day
 * entities from PeriodCalendarManager and rebuilds one row of seven CalendarGridDayView per week.
 * A day tap, when a listener is set, stores that day in CalendarDayEntity.SelectStorage, redraws
 * the ring on every day view and then reports the tapped view. setParentView, getYear and getMonth
 * depend on the state setOffsetMonth leaves, so it must be called first.
 */
package com.ixrovo.mensesrecord.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.data.PeriodCalendarManager;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This Class show day by week;
 */
public class CalendarGridMonthByWeekView extends RelativeLayout {

    private LinearLayout weekContainer;

    private List<CalendarDayEntity> dayEntities = new ArrayList<>();

    private List<CalendarGridDayView> dayViews = new ArrayList<>();

    private OnViewItemClickListener itemClickListener;

    /**
     * Null until setOffsetMonth runs; getYear and getMonth read it.
     */
    private Calendar currentCalendar;

    private View parentView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CalendarGridMonthByWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContainer();

    }

    public CalendarGridMonthByWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initContainer() {
        weekContainer = (LinearLayout) inflate(getContext(), R.layout.view_calendar_month_week, null);
        addView(weekContainer);
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setOffsetMonth(int monthOffset) {
        // Offsets count from today's month: -1 is last month, 2 is two months ahead.
        currentCalendar = Calendar.getInstance();
        currentCalendar.add(Calendar.MONTH, monthOffset);

        loadDayEntities();
        buildWeeks();
    }

    // 构建周面板
    private void buildWeeks() {
        int weekNum = getMonthWeekNum();

        // 移除所有
        weekContainer.removeAllViews();

        for (int i = 0; i < weekNum; i++) {
            LinearLayout weekLayout = createWeekRow();
            for (int n = 0; n < 7; n++) {
                // Row i, column n maps to entity i*7+n, so row 1 column 3 reads entity 10.
                CalendarDayEntity calendarDayEntity = dayEntities.get(i * 7 + n);
                // The week row layout must hold seven CalendarGridDayView children in order.
                final CalendarGridDayView dayView = ((CalendarGridDayView) weekLayout.getChildAt(n));
                dayView.setCalendarDayEntity(calendarDayEntity);

                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CalendarGridMonthByWeekView.class);
                        if (itemClickListener != null) {
                            // Saving and ring redraws happen only when a listener is set; with no
                            // listener a tap is just logged.
                            CalendarDayEntity.SelectStorage.save(dayView.getCalendarDayEntity());

                            setViewSelected(dayView);
                            itemClickListener.onItemClick(CalendarGridMonthByWeekView.this, dayView);
                        }
                    }
                });
                dayViews.add(dayView);
            }
            weekContainer.addView(weekLayout);
        }
        onDataChanged();
    }

    /**
     * This method is to notify that data is changed.
     */
    public void onDataChanged() {

    }

    private void setViewSelected(View view) {
        if (!dayViews.isEmpty()) {
            // Ignores which view was tapped and redraws every tracked day view's ring from its own
            // entity.
            for (CalendarGridDayView dayView : dayViews) {
                dayView.updateRing();
            }
        }
    }

    private void loadDayEntities() {
        // 加载日视图数据
        List<CalendarDayEntity> entities = PeriodCalendarManager.getInstance(getContext()).
                getCalendarDays(currentCalendar);
        // A null or empty result keeps the previously loaded days.
        if (entities != null && !entities.isEmpty()) {
            dayEntities.clear();
            dayEntities.addAll(entities);
        }
    }

    //create a week row for dayView.
    private LinearLayout createWeekRow() {
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_calendar_month_week_day_panel, null);
    }

    private int getMonthWeekNum() {
        // Integer division: 42 entities give 6 rows, while 40 would give 5 rows and leave the last
        // 5 entities unused.
        return dayEntities.size() / 7;
    }

    public void setParentView(View view) {
        this.parentView = view;
        int weekNum = getMonthWeekNum();
        float size = getResources().getDimension(R.dimen.calendar_item_height);
        ViewGroup.LayoutParams params = parentView.getLayoutParams();
        // Height is rows times calendar_item_height plus margin_10dp; with a 100px item height and
        // 6 rows that is 600px plus the margin. parentView must already have layout params.
        params.height = (int) (weekNum * size + getResources().getDimension(R.dimen.margin_10dp));
        parentView.setLayoutParams(params);
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    public int getYear() {
        return currentCalendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar.MONTH is zero-based, so January is returned as 1.
        return currentCalendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Click listener.
     */
    public interface OnViewItemClickListener {
        public void onItemClick(CalendarGridMonthByWeekView view, CalendarGridDayView selectedView);
    }

    public void setOnViewItemClickListener(OnViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
