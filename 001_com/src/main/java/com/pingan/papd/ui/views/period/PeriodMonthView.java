/*
 * Draws one month as a grid of day cells, seven per row, from a list of CalendarDayEntity taken in
 * row-major order, and turns a finished tap into a selection. Measuring takes the screen width and
 * a height of row count times a shared row height. Drawing walks each cell: it first picks a
 * background color into shared state, then paints circles, the day label, a type caption and mark
 * icons. Drawing also reports today and the stored day to the OnDayClickListener. A tap maps back
 * to a cell, is saved through CalendarDayEntity.SelectStorage and triggers a redraw, and an
 * optional parent view is resized to fit the rows.
 */
package com.pingan.papd.ui.views.period;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.utils.FontTypeFaceFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 经期月份显示时的View
 *
 */
@Instrumented
public class PeriodMonthView extends View {

    // 字体画笔
    private Paint mPaint;
    /**
     * Paint for the small caption under the day number; its color is reset for each cell.
     */
    private Paint mDayTypeTextPaint;
    // 选中的天画笔
    private Paint mSelectDayPaint;
    private Resources mResources;
    private OnDayClickListener mListener;
    private Calendar mMonthCalendar;
    private Typeface mTypeface;
    private int mTextSize;
    private int mTodayTextSize;
    private int mDayTypeTextSize;
    /**
     * Color chosen by getBgCircleColorByType for the cell being drawn and read by the later draw
     * steps of that same cell, so it must be set before them.
     */
    private int mBgCircleColor;
    /**
     * Static, so every instance shares one row height, and each initView overwrites it with the
     * same dimension value.
     */
    private static int mRowHeight;
    private int mPadding;
    private int mPeriodDayBGRadius;
    private int mSelectedDayBGRadius;
    private Bitmap mMakeLoveIcon;
    private Bitmap mRecordIcon;
    /**
     * Day cells in row-major order, seven per row; the row count is the size divided by seven.
     */
    private List<CalendarDayEntity> mDayEntities;
    private ViewGroup mParentView;
    private static final int MONTH_WEEK_ROW_NUM = 6;
    private static final int DEFAULT_DAY_COL_NUM = 7;

    public PeriodMonthView(Context context) {
        super(context);
        initView();
    }

    public PeriodMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PeriodMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setMonthCalendar(Calendar monthCalendar) {
        mMonthCalendar = monthCalendar;
    }

    public Calendar getMonthCalendar(){
        return mMonthCalendar;
    }

    public void reUseView(){
        requestLayout();
    }

    /**
     * Loads sizes, the font, both icons and the three paints once per construction; the measure,
     * draw and touch code all rely on these being set.
     */
    private void initView(){
        mResources = getResources();
        mTypeface = FontTypeFaceFactory.getTypeface(getContext(), FontTypeFaceFactory.FontTypeFace.GOTHAM_RND_MEDIUM);
        mTextSize = mResources.getDimensionPixelSize(R.dimen.period_text_size);
        mTodayTextSize = mResources.getDimensionPixelSize(R.dimen.period_today_text_size);
        mDayTypeTextSize = mResources.getDimensionPixelSize(R.dimen.period_day_type_text_size);
        mRowHeight = mResources.getDimensionPixelSize(R.dimen.calendar_item_height);
        mPadding = mResources.getDimensionPixelSize(R.dimen.padding_10dp);
        mPeriodDayBGRadius = getResources().getDimensionPixelSize(R.dimen.calendar_item_bg_radius);
        mSelectedDayBGRadius = getResources().getDimensionPixelSize(R.dimen.calendar_item_selected_radius);
        mMakeLoveIcon = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.period_icon_sex);
        mRecordIcon = BitmapFactoryInstrumentation.decodeResource(mResources, R.drawable.period_icon_jilu);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);

        mDayTypeTextPaint = new Paint();
        mDayTypeTextPaint.setAntiAlias(true);
        mDayTypeTextPaint.setTextSize(mDayTypeTextSize);
        mDayTypeTextPaint.setTextAlign(Paint.Align.CENTER);
        mDayTypeTextPaint.setStyle(Paint.Style.FILL);

        mSelectDayPaint = new Paint();
        // The stroke width matters because this paint draws the outline ring of the selected day;
        // the color set below is replaced for each cell.
        mSelectDayPaint.setStrokeWidth(3);
        mSelectDayPaint.setAntiAlias(true);
        mSelectDayPaint.setColor(mResources.getColor(R.color.period_text_color_ovulation_day));
        mSelectDayPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 设置当月的 {@link CalendarDayEntity}
     * @param dayEntities
     */
    public synchronized void setMonthDayEntities(List<CalendarDayEntity> dayEntities){
        // Only schedules a redraw, which postInvalidate allows from any thread; the measured
        // height follows the list size, so a new row count also needs a layout pass such as
        // notifyDataChange requests.
        mDayEntities = dayEntities;
        postInvalidate();
    }

    /**
     * 通知UI更新
     */
    public void notifyDataChange(){
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the parent's constraints never change this size.
        setMeasuredDimension(getWidthMeasure(widthMeasureSpec), getHeightMeasure(heightMeasureSpec));
    }

    private int getWidthMeasure(int widthMeasureSpec){
        // Always the full screen width.
        return DisplayUtil.getScreenWidth(getContext());
    }

    private int getHeightMeasure(int heightMeasureSpec){
        // Rows times row height; for example 42 entities give 6 rows, and with no entities the
        // height is 0.
        return mRowHeight * calculateRowNum();
    }

    private int getViewHeight(){
        return getHeight();
    }

    private int getDayColWidth(){
        // Integer division: a 1080 px width gives 154 px columns, leaving 2 px unused at the
        // right.
        return getWidth() / DEFAULT_DAY_COL_NUM;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawDays(canvas);
    }

    private int getDayX(int dayOfWeek){
        int dayColWidth = getDayColWidth();
        // Center x of a 1-based column: with 154 px columns, dayOfWeek 3 gives 2*154+77 = 385.
        return (dayOfWeek - 1) * dayColWidth + dayColWidth / 2;
    }

    private int getDayY(int weekIndex){
        // Center y of a 1-based row, following the same pattern with the row height.
        return (weekIndex - 1) * mRowHeight + mRowHeight / 2;
    }

    /**
     * 绘制月份当中的天
     * @param canvas
     */
    private void onDrawDays(Canvas canvas){
        // Nothing is drawn until entities are set.
        if (mDayEntities == null || mDayEntities.isEmpty()) {
            return;
        }
        // Because the row count comes from integer division, the index never exceeds rowNum*7-1,
        // which stays below the list size; a trailing partial row (40 entities give 5 rows) is not
        // drawn.
        int rowNum = calculateRowNum();
        for (int rowIndex = 0; rowIndex < rowNum; rowIndex++){
            for (int colIndex = 0; colIndex < DEFAULT_DAY_COL_NUM; colIndex++){
                 Rect rect = getDayRect(rowIndex, colIndex);
                //首先获取当前天所在的位置
                int index = rowIndex * DEFAULT_DAY_COL_NUM + colIndex;
                onDrawDayByEntity(canvas, mDayEntities.get(index), rect);
            }
        }
    }

    /**
     * Cell bounds for a 0-based row and column; drawing and hit testing both use it, so the tap
     * map matches what is drawn.
     */
    public Rect getDayRect(int rowIndex, int colIndex){
        int dayColWidth = getDayColWidth();
        int rowHeight = mRowHeight;
        int x = colIndex * dayColWidth;
        int y = rowIndex * rowHeight;
        return new Rect(x, y, x + dayColWidth, y + rowHeight);
    }
    /**
     * 根据天类型，绘制天View
     * @param canvas
     * @param entity
     * @param rect
     */
    private void onDrawDayByEntity(Canvas canvas, CalendarDayEntity entity, Rect rect){
        // 需要根据类型来确定背景圆圈的颜色
        int centerX = rect.centerX();
        // Called for its side effect of setting mBgCircleColor, which the circles and caption
        // below read.
        getBgCircleColorByType(entity);
        String text = "";
        // 绘制被选中的天的背景
        if (entity.isStoreEntity() && entity.isCurrentMonth()){
            mSelectDayPaint.setColor(mBgCircleColor);
            canvas.drawCircle(centerX, rect.top + mSelectedDayBGRadius, mSelectedDayBGRadius, mSelectDayPaint);

        }
        // 需要绘制颜色
        if ((entity.isPeriodDay() || entity.isOvulationCycle() || entity.isOvulationDay()) && entity.isCurrentMonth()){
            mPaint.setColor(mBgCircleColor);
            canvas.drawCircle(centerX, rect.top + mSelectedDayBGRadius, mPeriodDayBGRadius, mPaint);
        }
        // 设置文字颜色
        mPaint.setColor(mResources.getColor(entity.getTextColorByType()));
        // 绘制天数
        if (entity.isToday()){
            // Today shows a label string in a larger size instead of the number, and the listener
            // hears about it on every draw of this cell.
            text = mResources.getString(R.string.period_title_today);
            mPaint.setTextSize(mTodayTextSize);
            if (mListener != null){
                mListener.onTodayStateChange(entity);
            }
        } else {
            text = String.valueOf(entity.day);
            // The shared paint's size must be reset here because an earlier today cell may have
            // enlarged it.
            mPaint.setTextSize(mTextSize);
        }
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // Centers the text in a box twice the selected radius tall, measured from the cell top:
        // with radius 40, top -30 and bottom 8, the offset is (80-38)/2 + 30 = 51.
        int baseline = rect.top + (mSelectedDayBGRadius * 2 - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, centerX, baseline, mPaint);
        // 绘制详细类型
        Paint.FontMetricsInt dayTypeFontMetric = mDayTypeTextPaint.getFontMetricsInt();
        // Puts the caption's top edge at the bottom of that box, directly under the circle.
        int dayTypeBaseLine = rect.top + mSelectedDayBGRadius * 2 - dayTypeFontMetric.top;
        text = getDayTypeText(entity);
        // getDayTypeText returns null for types other than period start and ovulation day, so
        // those cells get no caption.
        if (!TextUtils.isEmpty(text)){
           mDayTypeTextPaint.setColor(mBgCircleColor);
           canvas.drawText(text, centerX, dayTypeBaseLine, mDayTypeTextPaint);
        }
        onDrawDayMarkIcon(canvas, entity, rect);
        // Runs after drawing, so every redraw may call the listener's onClick again for the
        // selected or today cell.
        performToDayInfo(entity);
    }

    private int  getBgCircleColorByType(CalendarDayEntity entity){
        // Days outside the month get a transparent color, so any circle or caption drawn for them
        // is invisible.
        if (!entity.isCurrentMonth()){
            mBgCircleColor = mResources.getColor(R.color.transparent);
            return mBgCircleColor;
        }
        // Period beats ovulation day, which beats ovulation cycle; a future or predicted period
        // day uses the prediction color.
        if (entity.isPeriodDay()){
            if (entity.isFutureDay() || entity.isPrediction) {
                mBgCircleColor = mResources.getColor(R.color.period_calendar_item_prediction_period_color);
            } else {
                mBgCircleColor = mResources.getColor(R.color.period_calendar_item_period_color);
            }
        } else if (entity.isOvulationDay()){
            mBgCircleColor = mResources.getColor(R.color.period_calendar_item_ovu_day_color);
        } else if (entity.isOvulationCycle()){
            mBgCircleColor = mResources.getColor(R.color.period_calendar_item_ovu_color);
        } else {
            mBgCircleColor = mResources.getColor(R.color.period_calendar_item_normal_color);
        }
        return mBgCircleColor;
    }

    /**
     * 返回当前天的类型，包括 经期开始，预测，排卵
     * @param entity
     * @return
     */
    private String getDayTypeText(CalendarDayEntity entity){
        if (entity == null){
            return null;
        }
        String text = null;
        CalendarDayEntity.DayType dayType = entity.getDayType();
        // Only two types yield text; every other case leaves it null.
        switch (dayType){
            case PERIOD_START: // 经期第一天
                // Predicted or future period starts use the prediction wording.
                text = entity.isPrediction || entity.isFutureDay()? mResources.getString(R.string.menses_calendar_predicate_period) : mResources.getString(R.string.menses_calendar_period);
                break;
            case OVULATION_DAY:
                text = mResources.getString(R.string.menses_calendar_ovu_day);
                break;
        }
        return text;
    }
    /**
     * 绘制特殊图标,性爱的天，或者记录的天
     * @param canvas
     * @param rect
     */
    private void onDrawDayMarkIcon(Canvas canvas, CalendarDayEntity entity, Rect rect){
        // Icons are collected in a fixed order, love mark first and record second, and only for
        // days in this month.
        List<Bitmap> iconSet = new ArrayList<>();
        if (entity.hasMakeLove() && entity.isCurrentMonth()){
            iconSet.add(mMakeLoveIcon);
        }
        if (entity.hasRecord() && entity.isCurrentMonth()){
            iconSet.add(mRecordIcon);
        }
        int size = iconSet.size();
        for (int index = 0 ; index < size; index++){
            Bitmap icon = iconSet.get(index);
            // Icons sit to the right of center by half the period circle radius.
            int x = rect.centerX() + mPeriodDayBGRadius / 2;
            // Each later icon moves down by its height minus a quarter: with 40 px icons the
            // second sits at top+10+40-10 = top+40, overlapping the first by 10 px.
            int y = rect.top + 10 + icon.getHeight() * index - icon.getHeight() / 4 * index ;
            canvas.drawBitmap(icon,x, y, new Paint());
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is acted on, but returning true below for every action keeps the down
        // event consumed so that the up arrives here.
        if (event.getAction() == MotionEvent.ACTION_UP){
            // 计算当前点击了哪一个天，落在了哪一个区域
            float x = event.getX();
            float y = event.getY();
            CalendarDayEntity entity = getDayEntityFromLocation(x, y);
            if (entity != null){
                // 更新所有View
                CalendarDayEntity.SelectStorage.save(entity);
                invalidate();
                if (mListener != null){
                    mListener.onClick(entity);
                }
            }
        }
        return true;
    }

    /**
     * 通知最新的天的经期信息
     * @param entity
     */
    private void performToDayInfo(CalendarDayEntity entity){
        // 1. 当前月份的天，且为已选中的天
        // 2. 或者没有选中项，且为今天
        if ((entity.isCurrentMonth() && entity.isStoreEntity())
                 || (!CalendarDayEntity.SelectStorage.hasStoreItem() && entity.isToday())){
             if (mListener != null){
                 mListener.onClick(entity);
             }
        }
    }
    private int calculateRowNum(){
        // 计算当前View一共有多少行
        return mDayEntities == null ? 0 : mDayEntities.size() / DEFAULT_DAY_COL_NUM;
    }

    private CalendarDayEntity getDayEntityFromLocation(float x, float y){
        CalendarDayEntity entity = null;
        // 首先需要找到点击了哪一个区域
        if (mDayEntities != null && !mDayEntities.isEmpty()){
            int rowNum = calculateRowNum();
            int index = -1;
            // Scans every cell; since cells don't overlap, at most one matches, and index stays -1
            // when the point lies below the last row or past the rightmost column.
            for (int rowIndex = 0; rowIndex < rowNum; rowIndex++){
                for (int colIndex = 0; colIndex < DEFAULT_DAY_COL_NUM; colIndex++){
                     Rect rect = getDayRect(rowIndex, colIndex);
                     if (isInLocation(x, y, rect)){
                         index = rowIndex * DEFAULT_DAY_COL_NUM + colIndex;
                     }
                }
            }
            if (index >= 0 && index < mDayEntities.size()){
                entity = mDayEntities.get(index);
            }
        }
        // Taps on leading or trailing days from other months are ignored.
        if (entity != null && !entity.isCurrentMonth()){
            // 如果不是当月的天，则不能做任何操作
            return null;
        }
        return entity;
    }
    /**
     * 判断给定坐标是否在某个区域内
     * @param x
     * @param y
     * @param rect
     * @return
     */
    private boolean isInLocation(float x, float y, Rect rect){
        // Truncates to whole pixels; right and bottom edges are exclusive, so two neighboring
        // cells never both match.
        int realX = (int) x;
        int realY = (int) y;
        boolean flag1 = realX >= rect.left && realX < rect.right;
        boolean flag2 = realY >= rect.top && realY < rect.bottom;
        return flag1 && flag2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateViewSize();
    }

    private void updateViewSize(){
        if (mParentView != null) {
            ViewGroup.LayoutParams params = mParentView.getLayoutParams();
            // Parent height is the grid height plus a 10dp margin, recomputed whenever this view's
            // size changes or a parent is attached.
            params.height = (int) (mRowHeight * calculateRowNum() + getResources().getDimension(
                    R.dimen.margin_10dp));
            mParentView.setLayoutParams(params);
        }
    }

    public void setParentView(ViewGroup parentView){
        mParentView = parentView;
        // Applies the size at once in case this view is already laid out.
        updateViewSize();
    }

    public void setOnDayClickListener(OnDayClickListener listener){
        mListener = listener;
    }

    /**
     * onClick fires on taps and also during drawing for the selected or today cell;
     * onTodayStateChange fires whenever the today cell is drawn.
     */
    public interface OnDayClickListener {
        void onClick(CalendarDayEntity entity);
        void onTodayStateChange(CalendarDayEntity entity);
    }
}
