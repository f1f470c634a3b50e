/*
 * Lays out one month as rows of seven CalendarGridDayView cells. setOffsetMonth sets the month
 * relative to now, loads the day entities from PeriodCalendarManager and builds the rows, so it
 * has to run before getYear, getMonth, getCurrentCalendar or setParentView. Each day click saves
 * the day to SelectStorage, refreshes the selection ring on all day views and then notifies the
 * OnViewItemClickListener.
 */
package com.pingan.papd.ui.views.period;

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
import com.pingan.papd.R;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.data.period.PeriodTask;
import com.pingan.papd.entity.CalendarDayEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月视图
 *
 */
public class CalendarGridMonthByWeekView extends RelativeLayout {
	private static final int WEEK_DAYS_NUM = 7;
	private Calendar mCalendar;

	private LinearLayout mCalendarMainPanel;//主面板
	private List<CalendarDayEntity> mDayEntityList = new ArrayList<CalendarDayEntity>();
	private List<CalendarGridDayView> mCalendarGridDayViews = new ArrayList<CalendarGridDayView>();

	private OnViewItemClickListener mOnViewItemClickListener;

	private PeriodTask mPeriodTask;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private View mParentView;

	public CalendarGridMonthByWeekView(Context context) {
		super(context);

		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CalendarGridMonthByWeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public CalendarGridMonthByWeekView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {
		// The layout is inflated without a parent and then added, so layout_ attributes on its
		// root are not applied and addView gives it default layout params.
		mCalendarMainPanel = (LinearLayout) inflate(getContext(), R.layout.view_calendar_month_week, null);
		addView(mCalendarMainPanel);
	}

	/**
	 * 设置默认的月偏移量
	 */
	public void setOffsetMonth(int defaultIndex) {
		// Calendar.add carries into the year; for example, an offset of -1 in January gives
		// December of the previous year.
		mCalendar = Calendar.getInstance();
		mCalendar.add(Calendar.MONTH, defaultIndex);
		
		// 加载数据
		loadMonthData();

		createCalendarMainPanel();
	}

	private void createCalendarMainPanel() {
		int monthWeekNum = getMonthWeekNum();
		mCalendarMainPanel.removeAllViews();
		for (int i = 0; i < monthWeekNum; i++) {
			LinearLayout calendatWeekGridView = createWeekContainerView();
			for (int j = 0; j < WEEK_DAYS_NUM; j++) {
				// The cell index is week * 7 + weekday; for example, row 2, column 3 reads entity
				// 17. The row layout is expected to hold seven CalendarGridDayView children in
				// order.
				CalendarDayEntity calendarDayEntity = mDayEntityList.get(i * WEEK_DAYS_NUM + j);
				
				final CalendarGridDayView dayView = (CalendarGridDayView) calendatWeekGridView.getChildAt(j);
				dayView.setCalendarDayEntity(calendarDayEntity);
				dayView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, CalendarGridMonthByWeekView.class);
						// When no listener is set, a click does nothing, not even a change of
						// selection.
						if (mOnViewItemClickListener != null) {
							CalendarDayEntity dayEntity = dayView.getCalendarDayEntity();
							// Saved first, so the refresh below runs only after SelectStorage
							// already holds the clicked day.
							CalendarDayEntity.SelectStorage.save(dayEntity);

							setViewSelected(dayView);
							mOnViewItemClickListener.onItemClick(CalendarGridMonthByWeekView.this, dayView);
						}
					}
				});
				mCalendarGridDayViews.add(dayView);
			}
			mCalendarMainPanel.addView(calendatWeekGridView);
		}

		updateView();
	}

	private void setViewSelected(View v) {
		if(!mCalendarGridDayViews.isEmpty()){
			for(CalendarGridDayView gridView : mCalendarGridDayViews){
				gridView.updateViewSelectedStatus();
			}
		}
	}

	private void doUpdateView(){
		if(!mCalendarGridDayViews.isEmpty()){
			for(CalendarGridDayView gridView : mCalendarGridDayViews){
				gridView.updateView();
			}
		}
	}

	public void updateView() {
	}
	
	/**
	 * 加载月日期数据
	 */
	private void loadMonthData(){
		// 获取月数据
		List<CalendarDayEntity> entityList = PeriodCalendarManager.getInstance(getContext()).getMonthDaysBy(mCalendar);
		// A null or empty result keeps the previous entities, and the grid is then rebuilt from
		// them.
		if (entityList != null && !entityList.isEmpty()) {
			mDayEntityList.clear();
			mDayEntityList.addAll(entityList);
		}
	}

	/**
	 * 创建一个星期的容器view
	 * @return 星期容器view
	 */
	private LinearLayout createWeekContainerView(){
		LinearLayout weekContainerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout
			.view_calendar_month_week_day_panel,null);
		return weekContainerLayout;
	}

	/**
	 * 获得月周数
	 * @return 月周数
	 */
	private int getMonthWeekNum(){
		// Uses integer division: 42 entities give 6 rows and 35 give 5, and any remainder below
		// seven is not shown.
		int monthWeekNum = mDayEntityList.size() / WEEK_DAYS_NUM;
		return monthWeekNum;
	}

	public void setParentView(View parentView) {
		mParentView = parentView;

		int monthWeekNum = getMonthWeekNum();
		// The parent must already have layout params. The height is one item height per week plus
		// a 10dp margin; for example, 6 weeks of 48px plus 10px gives 298px.
		ViewGroup.LayoutParams params = mParentView.getLayoutParams();
		params.height = (int) (getResources().getDimension(R.dimen.calendar_item_height) * monthWeekNum +
				getResources().getDimension(R.dimen.margin_10dp));
		mParentView.setLayoutParams(params);
	}

	public void onEvent() {}

	public Calendar getCurrentCalendar(){
		return mCalendar;
	}

	/**
	 * 获取当地月份年份
	 * @return 年份
	 */
	public int getYear(){
		return mCalendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		// Calendar.MONTH is zero-based, so one is added to return a value from 1 to 12.
		return mCalendar.get(Calendar.MONTH) + 1;
	}

	public void setOnViewItemClickListener(OnViewItemClickListener listener) {
		mOnViewItemClickListener = listener;
	}

	public void onUnbind() {}

	public interface OnViewItemClickListener {
		public void onItemClick(CalendarGridMonthByWeekView monthView, CalendarGridDayView dayView);
	}
}
