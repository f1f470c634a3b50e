/*
 * Renders one calendar day from a CalendarDayEntity. setCalendarDayEntity stores the entity, and
 * updateView writes the day number, today flag, text color, background, mark icons and selection
 * ring from it. The mark icons live in a ViewStub that is inflated only the first time a marked
 * day is shown. The month view also calls updateViewSelectedStatus on its own after a click, so
 * the ring can change without redrawing the rest.
 */
package com.pingan.papd.ui.views.period;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.androidtools.ViewUtil;
import com.pingan.papd.R;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.utils.FontTypeFaceFactory;

/**
 * 日历中单天的view
 *
 */
public class CalendarGridDayView extends RelativeLayout {
	private TextView mDayTextView;//日期view
	private Typeface mTypeface;

	private TextView mTodayTag;//日历-当前日期小旗子

	public enum DayType {
		;
	}

	private CalendarDayEntity mCalendarDayEntity;

	private View day_content_panel;
	private View day_content_bg_panel;

	//day状态标识符
	private RelativeLayout mMarkView;// 标记view容器
	private ViewStub mMarkViewStub;
	private ImageView mOvulationView;//排卵
	private ImageView mMLView;//同房
	private ImageView mRecordView;//记录

	private int mMarginTop;

	public CalendarGridDayView(Context context) {
		super(context);
		
		initView();
	}

	public CalendarGridDayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CalendarGridDayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView();
	}
	
	private void initView(){
		// The factory may return null, in which case the TextView keeps its default typeface.
		mTypeface = FontTypeFaceFactory.getTypeface(getContext(), FontTypeFaceFactory.FontTypeFace.GOTHAM_RND_MEDIUM);

		View rootView = inflate(getContext(), R.layout.view_period_calender_day_layout, this);
		mMarkViewStub = (ViewStub) rootView.findViewById(R.id.day_mark);
		mDayTextView = (TextView) ViewUtil.findView(rootView, R.id.day_content);
		day_content_bg_panel = ViewUtil.findView(rootView, R.id.day_content_bg_panel);
		day_content_panel = ViewUtil.findView(rootView, R.id.day_content_panel);

		if (mTypeface != null) {
			mDayTextView.setTypeface(mTypeface);
		}

		mTodayTag = (TextView) ViewUtil.findView(rootView, R.id.today_mark);
		// A dimension in pixels, truncated to int; it is the vertical step between stacked mark
		// icons.
		mMarginTop = (int) (getResources().getDimension(R.dimen.margin_8dp));
	}
	
	public void setCalendarDayEntity(CalendarDayEntity dayEntity){
		mCalendarDayEntity = dayEntity;
		updateView();
	}
	
	public CalendarDayEntity getCalendarDayEntity(){
		return mCalendarDayEntity;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void updateView() {
		// Nothing is drawn until an entity is set. setDayTextColor, setDayBackground and
		// setDayMarks read mCalendarDayEntity without their own null check and rely on this guard.
		if (mCalendarDayEntity != null) {
			mDayTextView.setText(String.valueOf(mCalendarDayEntity.day));

			if (mCalendarDayEntity.isToday()) {
				mTodayTag.setVisibility(VISIBLE);
			} else {
				mTodayTag.setVisibility(GONE);
			}

			// 设置日期文本颜色
			setDayTextColor();

			// 设置日期view背景
			setDayBackground();

			// 设置日期view标记
			setDayMarks();

			updateViewSelectedStatus();
		}
	}

	/**
	 * 设置日期文本颜色
	 */
	private void setDayTextColor(){
		mDayTextView.setTextColor(getResources().getColor(mCalendarDayEntity.getTextColorByType()));
	}

	/**
	 * 设置日期view背景
	 */
    @TargetApi(16)
	private void setDayBackground(){
		// Positive values are used as drawable resource ids. Zero or less clears the background,
		// so a background from a previous entity does not remain; setBackground needs API 16,
		// which the annotation declares.
		int backgroundRes = mCalendarDayEntity.getTextBackgroundByType();
		if (backgroundRes > 0) {
			day_content_panel.setBackgroundResource(backgroundRes);
		} else {
			day_content_panel.setBackground(null);
		}
	}

	/**
	 * 设置日期view标记
	 */
	private void setDayMarks(){
		// 设置标识符
		if (mCalendarDayEntity.isMarked()) {
			// A ViewStub can be inflated only once, so the inflated layout and its three icons are
			// cached and reused for later marked days.
			if (mMarkView == null) {
				mMarkView = (RelativeLayout) mMarkViewStub.inflate();
				mOvulationView = (ImageView) ViewUtil.findView(mMarkView, R.id.ov_mark);
				mMLView = (ImageView) ViewUtil.findView(mMarkView, R.id.ml_mark);
				mRecordView = (ImageView) ViewUtil.findView(mMarkView, R.id.record_mark);
			}
			mMarkView.setVisibility(VISIBLE);

			mOvulationView.setVisibility(mCalendarDayEntity.isOvulationDay() ? VISIBLE : GONE);
			mMLView.setVisibility(mCalendarDayEntity.hasMakeLove() ? VISIBLE : GONE);
			mRecordView.setVisibility(mCalendarDayEntity.hasRecord() ? VISIBLE : GONE);

			// 可见的标记依次按mMarginTop递增topMargin
			int offsetIndex = 0;
			// Every child of the mark layout is cast to ImageView. For example, with the first
			// child hidden and the other two visible, the second gets top margin 0 and the third
			// gets mMarginTop, so visible icons stack without gaps.
			for(int i = 0; i < mMarkView.getChildCount(); i++){
				ImageView view = (ImageView) mMarkView.getChildAt(i);
				if(view.getVisibility() == View.VISIBLE){
					LayoutParams params = (LayoutParams) view.getLayoutParams();
					params.setMargins(0, mMarginTop * offsetIndex, 0, 0);// 设置topMargin
					offsetIndex++;
				}
			}
		} else if (mMarkView != null) {
			// If no marked day has been shown yet, the stub was never inflated and there is
			// nothing to hide.
			mMarkView.setVisibility(GONE);
		}
	}
	
	/**
	 * 更新日历选中状态
	 */
	@TargetApi(16)
	public void updateViewSelectedStatus(){
		// The ring depends on the entity being in the displayed month and on isStoreEntity.
		// CalendarGridMonthByWeekView saves the clicked day to SelectStorage and then calls this
		// method on every day view.
		boolean isToday = (mCalendarDayEntity != null && mCalendarDayEntity.isCurrentMonth() && mCalendarDayEntity
				.isStoreEntity());
		
		if(isToday){
			day_content_bg_panel.setBackgroundResource(R.drawable.period_calendar_pink_ring_bg);
		} else {
			day_content_bg_panel.setBackground(null);
		}
	}
}
