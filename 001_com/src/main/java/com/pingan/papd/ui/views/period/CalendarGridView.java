/*
 * Hosts a ViewPager of PeriodMonthView pages, one per month. Page mDefaultIndex is the current
 * month, and every other page is offset by its distance from it. Each page's data is loaded
 * through PeriodTaskPool with a PeriodDataLoadTask. Live pages are tracked in monthViewMap by
 * their Calendar, so updateMonthView can reload them. Day clicks and today-state changes from a
 * page, and changes of the primary page, go to one OnViewListener together with the page they came
 * from.
 */
package com.pingan.papd.ui.views.period;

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
import com.pingan.papd.R;
import com.pingan.papd.data.period.PeriodCalculateUtil;
import com.pingan.papd.data.period.PeriodCalendarUtil;
import com.pingan.papd.data.period.PeriodDataLoadTask;
import com.pingan.papd.data.period.PeriodTaskPool;
import com.pingan.papd.entity.CalendarDayEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 经期日历View
 *
 */
public class CalendarGridView extends RelativeLayout {
	private ViewPager mViewPager;
	private MonthWeekAdapter mMonthWeekAdapter;
	/**
	 * Holds only the pages that exist between instantiateItem and destroyItem, keyed by the
	 * Calendar given to each page.
	 */
	private Map<Calendar, PeriodMonthView> monthViewMap = new HashMap<>();

	private OnViewListener mOnViewListener;
	
	private int mDefaultIndex = 0;
	
	public CalendarGridView(Context context) {
		super(context);
		
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}
	
	public CalendarGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView(){
		View rootView = inflate(getContext(), R.layout.period_calendar_grid_view, this);
		mViewPager = (ViewPager) ViewUtil.findView(rootView, R.id.month_week_view_pager);
		// getMaxOffMonth past months come before the current month, so the current month sits at
		// this page index.
		mDefaultIndex = PeriodCalculateUtil.getMaxOffMonth();
		mMonthWeekAdapter = new MonthWeekAdapter();
		mViewPager.setAdapter(mMonthWeekAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				CrashTrail.getInstance().onPageSelectedEnter(position, CalendarGridView.class);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		// Starts with a cleared selection, then stores a freshly constructed CalendarDayEntity as
		// the selected day and moves to the current month.
		CalendarDayEntity.SelectStorage.clear();
		mTodayEntity = new CalendarDayEntity();
		setTodayMonth();
	}

	public void notifyDataChange(){
	}
	
	/**
	 * 更新月视图
	 * @param dayEntity 当前日期实体
	 * @param isForceUpdate 是否强制重新加载数据
	 */
	public void updateMonthView(CalendarDayEntity dayEntity, boolean isForceUpdate){
		if(mMonthWeekAdapter != null && dayEntity != null){
			PeriodMonthView monthView = mMonthWeekAdapter.getPrimaryItem();
			Calendar curCalendar = Calendar.getInstance();
			// curCalendar keeps the current time of day; only its year, month and day fields are
			// replaced with the entity's values.
			curCalendar.set(dayEntity.year, dayEntity.month, dayEntity.day);
			
			if(isForceUpdate){
				// The primary page is always reloaded. The loop then reloads every other live page
				// whose month differs from the given day's month and skips pages in that month.
				PeriodTaskPool.execute(new PeriodDataLoadTask(monthView, curCalendar, true));
				
				for(Iterator<Calendar> it = monthViewMap.keySet().iterator(); it.hasNext(); ){
					Calendar calendar = it.next();
					if(!PeriodCalendarUtil.compareMonth(curCalendar, calendar, "=")){
						PeriodTaskPool.execute(new PeriodDataLoadTask(monthViewMap.get(calendar), calendar, true));
					}
				}
			} else if (monthView != null){
				// Without a forced reload, the primary page only redraws.
				monthView.invalidate();
			}
		}
	}
	
	private CalendarDayEntity mTodayEntity;
	
	public void setTodayMonth(){
		CalendarDayEntity.SelectStorage.save(mTodayEntity);
		
		// 重置当前项
		if (mViewPager.getCurrentItem() != mDefaultIndex) {
			// Moving the pager leads it to call setPrimaryItem, which refreshes the newly shown
			// page.
			mViewPager.setCurrentItem(mDefaultIndex);
		} else {
			// The pager is already on the current month, so the visible page is only redrawn to
			// pick up the stored selection.
			PeriodMonthView monthView = mMonthWeekAdapter.getPrimaryItem();
			if (monthView != null) {
				monthView.invalidate();
			}
		}
	}
	
	public void setOnViewListener(OnViewListener listener){
		mOnViewListener = listener;
	}

	public void setCurrentPage(int currentItem) {
		if(mViewPager != null && mViewPager.getAdapter() != null){
			mViewPager.setCurrentItem(currentItem);
		}
	}
	
	public static final int CURRENT_PAGE_ERROR = -1;

	public int getCurrentPage() {
		if(mViewPager != null && mViewPager.getAdapter() != null){
			return mViewPager.getCurrentItem();
		} else {
			// Returns -1 when the pager or its adapter is missing, so callers must check the value
			// before using it as a page index.
			return CURRENT_PAGE_ERROR;
		}
	}

	private class MonthWeekAdapter extends PagerAdapter {
		private int mCurrentPos;

		private PeriodMonthView mCurrentMonthView;

		@Override
		public int getCount() {
			// 当前月之前getMaxOffMonth()个月 ~ 当前月之后11个月
			int count = 12 + PeriodCalculateUtil.getMaxOffMonth();
			// With getMaxOffMonth of 6 this gives 18 pages: positions 0 to 5 are the six past
			// months, 6 is the current month and 7 to 17 are the next eleven.
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final PeriodMonthView monthView = new PeriodMonthView(getContext());
			Calendar calendar = Calendar.getInstance();
			// Each page's month is its position minus mDefaultIndex; for example, position 0 with
			// mDefaultIndex 6 is six months ago. The Calendar also keeps today's day and time.
			calendar.add(Calendar.MONTH, position - mDefaultIndex);
			monthView.setMonthCalendar(calendar);
			
			// Data loads in a pool task, so the page is returned and shown before its data
			// arrives.
			PeriodTaskPool.execute(new PeriodDataLoadTask(monthView, calendar));

			monthView.setOnDayClickListener(new PeriodMonthView.OnDayClickListener() {
				@Override
				public void onClick(CalendarDayEntity entity) {
					if (mOnViewListener != null) {
						mOnViewListener.onItemClick(monthView, entity);
					}
				}

				@Override
				public void onTodayStateChange(CalendarDayEntity entity) {
					if (mOnViewListener != null) {
						mOnViewListener.onTodayStateChange(monthView, entity);
					}
				}
			});
			container.addView(monthView);

			// destroyItem removes this entry through monthView.getMonthCalendar(), so that call
			// must yield a key equal to this calendar.
			monthViewMap.put(calendar, monthView);

			return monthView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			PeriodMonthView monthView = (PeriodMonthView) object;
			monthViewMap.remove(monthView.getMonthCalendar());
			container.removeView((View) object);
		}
		
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
								   Object object) {
			// The pager calls this repeatedly for the same page, so the work runs only when the
			// position changes. mCurrentPos starts at 0, and getPrimaryItem returns null until
			// this block has run.
			if (mCurrentPos != position) {
				mCurrentMonthView = (PeriodMonthView) object;
				mCurrentPos = position;
				
				// The page is given the pager as its parent view and refreshed before the listener
				// is told of the change.
				mCurrentMonthView.setParentView(mViewPager);
				mCurrentMonthView.notifyDataChange();

				if (mOnViewListener != null) {
					mOnViewListener.onItemChange(mCurrentMonthView);
				}
			}
		}

		public PeriodMonthView getPrimaryItem() {
			return mCurrentMonthView;
		}
	}
	
	public interface OnViewListener{
		public void onTodayStateChange(PeriodMonthView monthView, CalendarDayEntity todayEntity);
		public void onItemClick(PeriodMonthView monthView, CalendarDayEntity itemEntity);
		public void onItemChange(PeriodMonthView monthView);
	}
}
