/*
 * Draws one month of a period calendar as a grid of seven columns, one cell per CalendarDayEntity
 * in the list given to setMonthDayEntities, and turns taps into day selections. Setting the list
 * marks a dispatch as pending and schedules a redraw. onDraw then walks the rows and columns,
 * colouring each cell by its period or ovulation state and drawing its number or today label, a
 * type label and icons. While drawing it reports today's cell to the listener and re-sends onClick
 * for the stored selection when the list is new or the stored selection differs from the static
 * dispatchedSelection. Height is the row count times the shared itemHeight, and an optional parent
 * view is resized to match.
 */
package com.ixrovo.mensesrecord.views;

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
import com.ixrovo.mensesrecord.R;
import com.ixrovo.mensesrecord.entity.CalendarDayEntity;
import com.ixrovo.mensesrecord.utils.FontTypeFaceFactory;
import com.ixrovo.mensesrecord.utils.ScreenSize;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 这个 view 有 row * 7 个 cell
 * 每个cell代表一个固定的日期
 */

@Instrumented
public class PeriodMonthView extends View {

    /**
     * Only stored and returned here; drawing and hit-testing go by entities alone.
     */
    private Calendar monthCalendar;
    /**
     * Flat row-major list where cell (row, col) is index row * 7 + col; only size / 7 full rows
     * are drawn, so a trailing partial week is ignored.
     */
    private List<CalendarDayEntity> entities;

    private Resources resources;

    private Paint textPaint;
    private Paint strokePaint;
    private Paint dayTypePaint;

    private int bgRadius;
    private int selectedRadius;

    private int textSize;

    private int todayTextSize;
    private int dayTypeTextSize;

    private Bitmap sexIcon;
    private Bitmap recordIcon;

    private ViewGroup parentView;

    /**
     * Colour resolveDayColor picks for the cell being drawn, shared by that cell's ring,
     * background disc and type label, so drawDay must resolve it before drawing any of them.
     */
    private int currentColor;
    private Typeface typeface;

    private OnDayClickListener listener;

    /**
     * Set by setMonthDayEntities and cleared after a full drawDays pass; while it is set, every
     * drawn cell goes through dispatchDayClick.
     */
    private volatile boolean dayClickPending;

    /**
     * The stored selection last handed to a listener, by a draw or a tap. Static like
     * SelectStorage, so a selection saved anew (the today button) is handed on by the month that
     * shows it.
     */
    private static CalendarDayEntity dispatchedSelection;

    /**
     * Static and rewritten from the same dimension by every init, so all month views share one
     * cell height.
     */
    private static int itemHeight;
    private int padding;

    public PeriodMonthView(Context context) {
        super(context);
        init();
    }

    public PeriodMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriodMonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setMonthCalendar(Calendar calendar) {
        this.monthCalendar = calendar;
    }

    public Calendar getMonthCalendar() {
        return monthCalendar;
    }

    /**
     * onDayShown fires on each draw of today's cell; onClick fires for taps and for the automatic
     * re-dispatch of the stored selection during drawing.
     */
    public interface OnDayClickListener {
        void onDayShown(CalendarDayEntity entity);
        void onClick(CalendarDayEntity entity);
    }

    /**
     * Every constructor runs this, so sizes, icons and paints are ready before the first measure
     * or draw. The stroke colour set here is replaced per cell in drawDay.
     */
    private void init() {
        resources = getResources();
        typeface = FontTypeFaceFactory.getTypeface(getContext(), FontTypeFaceFactory.FontTypeFace.GOTHAM_RND_MEDIUM);
        textSize = resources.getDimensionPixelSize(R.dimen.period_text_size);
        todayTextSize = resources.getDimensionPixelSize(R.dimen.period_today_text_size);
        dayTypeTextSize = resources.getDimensionPixelSize(R.dimen.period_day_type_text_size);
        itemHeight = resources.getDimensionPixelSize(R.dimen.calendar_item_height);
        padding = resources.getDimensionPixelSize(R.dimen.padding_10dp);
        bgRadius = getResources().getDimensionPixelSize(R.dimen.calendar_item_bg_radius);
        selectedRadius = getResources().getDimensionPixelSize(R.dimen.calendar_item_selected_radius);
        sexIcon = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.period_icon_sex);
        recordIcon = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.period_icon_jilu);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

        dayTypePaint = new Paint();
        dayTypePaint.setAntiAlias(true);
        dayTypePaint.setTextSize(dayTypeTextSize);
        dayTypePaint.setTextAlign(Paint.Align.CENTER);
        dayTypePaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(3);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(resources.getColor(R.color.period_text_color_ovulation_day));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Synchronized and paired with postInvalidate so it can be called off the UI thread; the
     * caller's list itself is kept, not copied.
     */
    public synchronized void setMonthDayEntities(List<CalendarDayEntity> entityList) {
        entities = entityList;
        dayClickPending = true;
        postInvalidate();
    }

    public void refresh() {
        List<CalendarDayEntity> currentList = entities;
        // A new layout pass makes onMeasure recompute the height from the current row count.
        requestLayout();
    }

    /**
     * Ignores the specs: width is the full screen width and height is itemHeight times rows, e.g.
     * 42 entities give 6 rows and, at 150 px per item, 900 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        return ScreenSize.getScreenWidth(getContext());
    }

    private int measureHeight(int measureSpec) {
        return itemHeight * getRowCount();
    }

    private int getViewHeight() {
        return getHeight();
    }

    /**
     * Integer division, e.g. a width of 1080 gives 154 px columns and leaves a 2 px strip on the
     * right outside every cell.
     */
    private int getDayColWidth() {
        return getWidth() / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDays(canvas);
    }

    private void drawDays(Canvas canvas) {
        // With no entities nothing is drawn, and a pending dispatch stays pending until a later
        // draw.
        if (entities == null || entities.isEmpty()) {
            return;
        }

        int rowCount = getRowCount();

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < 7; j++) {
                Rect dayRect = getDayRect(i, j);
                drawDay(canvas, entities.get(i * 7 + j), dayRect);
            }
        }
        // Cleared only after every cell has passed through drawDay, so any cell in that first pass
        // may dispatch.
        dayClickPending = false;
    }

    /**
     * Also used by getEntityAt, so taps map to the same cells that are drawn. Example: width 154
     * and itemHeight 150 put row 2, col 3 at (462, 300, 616, 450).
     */
    public Rect getDayRect(int row, int col) {
        int width = getDayColWidth();
        int height = PeriodMonthView.itemHeight;
        int x = col * width;
        int y = row * height;
        return new Rect(x, y, x + width, y + height);
    }

    private void drawDay(Canvas canvas, CalendarDayEntity day, Rect dayRect) {
        int centerX = dayRect.centerX();
        int centerY = dayRect.centerY();
        resolveDayColor(day);

        if (day.isStoreEntity() && day.isCurrentMonth()) {
            strokePaint.setColor(currentColor);
            // Circles are centred selectedRadius below the cell's top, so they sit in the upper
            // band of the cell; the ring marks the stored selected day, only in the current month.
            canvas.drawCircle(centerX, dayRect.top + selectedRadius, selectedRadius, strokePaint);
        }

        if (day.isPeriodDay() || day.isOvulationCycle() || day.isOvulationDay()) {
            // 处理经期背景色块
            if (day.isCurrentMonth()) {
                textPaint.setColor(currentColor);
                // Filled disc of radius bgRadius on the same centre as the ring; days outside the
                // current month draw nothing here.
                canvas.drawCircle(centerX, dayRect.top + selectedRadius, bgRadius, textPaint);
            }
        }

        // 处理排卵日
        if (day.isOvulationDay()) {
            if (day.isCurrentMonth()) {
            }
        }

        // 设置文字颜色
        textPaint.setColor(resources.getColor(day.getTextColorByType()));

        String labelDay = day.isToday() ? resources.getString(R.string.period_title_today) : String.valueOf(day.day);

        if (day.isToday()) {
            textPaint.setTextSize(todayTextSize);
            if(listener != null){
                // Called on every redraw of today's cell, not only the first.
                listener.onDayShown(day);
            }
        } else {
            textPaint.setTextSize(textSize);
        }

        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        // Centres the text within the circle band of height 2 * selectedRadius. Example: radius
        // 40, metrics top -30 and bottom 8 give (80 - 8 - 30) / 2 + 30 = 51, so the glyphs span 21
        // to 59 with their middle at 40.
        int baseLine = dayRect.top + (selectedRadius * 2 - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;
        canvas.drawText(labelDay, centerX, baseLine, textPaint);

        Paint.FontMetricsInt dayTypeMetricsInt = dayTypePaint.getFontMetricsInt();
        // The type label's top edge sits exactly at the bottom of the circle band.
        int dayTypeBaseLine = dayRect.top + selectedRadius * 2 - dayTypeMetricsInt.top;
        String dayTypeText = getDayLabel(day);
        // 处理UI显示类似【排卵日】、【经期】
        if (!TextUtils.isEmpty(dayTypeText)) {
            // currentColor is transparent outside the current month, so labels there are
            // invisible.
            dayTypePaint.setColor(currentColor);
            canvas.drawText(dayTypeText, centerX, dayTypeBaseLine, dayTypePaint);
        }

        drawIcons(canvas, day, dayRect);
        // Runs on the first draw after new entities are set or a new selection is saved, so
        // onClick also fires for the stored current-month day, or for today while nothing is
        // stored.
        if (dayClickPending || CalendarDayEntity.SelectStorage.reloadStore() != dispatchedSelection) {
            dispatchDayClick(day);
        }
    }

    /**
     * Priority is period, then ovulation day, then ovulation cycle, then normal; any day outside
     * the current month gets transparent so its disc and label vanish.
     */
    private int resolveDayColor(CalendarDayEntity day) {
        if (!day.isCurrentMonth()) {
            this.currentColor = resources.getColor(R.color.transparent);
            return currentColor;
        }

        if (day.isPeriodDay()) {
            // Period days that are in the future or predicted use the prediction colour instead of
            // the recorded one.
            if (day.isFutureDay() || day.isPrediction) {
                this.currentColor = resources.getColor(R.color.period_calendar_item_prediction_period_color);
            } else {
                this.currentColor = resources.getColor(R.color.period_calendar_item_period_color);
            }
        } else if (day.isOvulationDay()) {
            this.currentColor = resources.getColor(R.color.period_calendar_item_ovu_day_color);
        } else if (day.isOvulationCycle()) {
            this.currentColor = resources.getColor(R.color.period_calendar_item_ovu_color);
        } else {
            this.currentColor = resources.getColor(R.color.period_calendar_item_normal_color);
        }

        return this.currentColor;
    }

    /**
     * Gives a label only for OVULATION_DAY and PERIOD_START; every other type, and a null entity,
     * gives null, which drawDay skips.
     */
    private String getDayLabel(CalendarDayEntity entity) {
        if (entity == null) {
            return null;
        }
        String dayLabel = null;
        CalendarDayEntity.DayType dayType = entity.getDayType();
        switch (dayType) {
            case OVULATION_DAY:
                dayLabel = resources.getString(R.string.menses_calendar_ovu_day);
                break;
            case PERIOD_START:
                dayLabel = entity.isPrediction || entity.isFutureDay() ?
                        resources.getString(R.string.menses_calendar_predicate_period)
                        : resources.getString(R.string.menses_calendar_period);
                break;
        }
        return dayLabel;
    }

    /**
     * Icons are collected in a fixed order, sex then record, and only for current-month days.
     */
    private void drawIcons(Canvas canvas, CalendarDayEntity entity, Rect dayRect) {
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        // add sex icon
        if (entity.hasMakeLove() && entity.isCurrentMonth()) {
            bitmapList.add(sexIcon);
        }
        // add record icon
        if (entity.hasRecord() && entity.isCurrentMonth()) {
            bitmapList.add(recordIcon);
        }

        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // Each icon starts half the background radius right of centre; each further icon moves
            // down by its height minus a quarter (integer), e.g. 40 px icons at top + 10 and top +
            // 40.
            float left = dayRect.centerX() + bgRadius / 2;
            canvas.drawBitmap(bitmap, left,
                    (float) (dayRect.top + 10 + bitmap.getHeight() * i - bitmap.getHeight() / 4 * i), new Paint());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP, and returns true for every event so the view keeps receiving the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CalendarDayEntity entity = getEntityAt(event.getX(), event.getY());
            if (entity != null) {
                CalendarDayEntity.SelectStorage.save(entity);
                // Recording the just-saved selection means the draw triggered by invalidate sees
                // it unchanged and does not fire onClick a second time.
                dispatchedSelection = CalendarDayEntity.SelectStorage.reloadStore();
                invalidate();
                if (listener != null) {
                    listener.onClick(entity);
                }
            }
        }
        return true;
    }

    /**
     * Matches the stored current-month day, or today while nothing is stored. dispatchedSelection
     * is updated before the listener runs.
     */
    private void dispatchDayClick(CalendarDayEntity entity) {
        if ((entity.isCurrentMonth() && entity.isStoreEntity())
                || (!CalendarDayEntity.SelectStorage.hasStoreItem() && entity.isToday())
                ) {
            dispatchedSelection = CalendarDayEntity.SelectStorage.reloadStore();
            if (listener != null) {
                listener.onClick(entity);
            }
        }
    }

    private int getRowCount() {
        // Integer division, e.g. 35 entities give 5 rows; null gives 0.
        return entities == null ? 0 : entities.size() / 7;
    }

    /**
     * Scans every cell; since cells do not overlap, at most one matches. Points outside the grid,
     * such as the right-hand remainder strip, give null.
     */
    private CalendarDayEntity getEntityAt(float x, float y) {
        CalendarDayEntity result = null;

        if (entities == null || entities.isEmpty()) {
            return result;
        }

        int rowCount = getRowCount();
        int position = -1;

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < 7; j++) {
                Rect rect = getDayRect(i, j);
                boolean isInRect = isPointInRect(x, y, rect);
                if (isInRect) {
                    position = i * 7 + j;
                }
            }
        }

        if (position >= 0 && position < entities.size()) {
            result = entities.get(position);
        }

        // Days of adjacent months shown in the grid cannot be tapped.
        if (result != null && !result.isCurrentMonth()) {
            result = null;
        }

        return result;
    }


    /**
     * Coordinates are truncated to ints and the test is half-open, so a shared edge belongs to the
     * right or lower cell.
     */
    private boolean isPointInRect(float touchX, float touchY, Rect itemRect) {
        int x = (int) touchX;
        int y = (int) touchY;

        boolean xInRect = x >= itemRect.left && x < itemRect.right;
        boolean yInRect = y >= itemRect.top && y < itemRect.bottom;

        return xInRect && yInRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the parent's height in step whenever this view's size changes.
        updateParentHeight();
    }

    /**
     * Height is rows times item height plus a bottom margin, e.g. 6 rows at 150 px plus a 30 px
     * margin give 930; does nothing without a parent.
     */
    private void updateParentHeight() {
        if (parentView != null) {
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            float paddingBottom = getResources().getDimension(R.dimen.margin_10dp);
            layoutParams.height = (int) (itemHeight * getRowCount() + paddingBottom);
            parentView.setLayoutParams(layoutParams);
        }
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        // Sizes the parent at once, using the row count of the entities set so far.
        updateParentHeight();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }
}
