/*
 * Draws a horizontal timeline chart of TimeRecord entries, one bar per record on its own row above
 * the x axis, and reports which bar was tapped. A caller loads the list with setHistogramInfoList.
 * onDraw then draws the axes, the bars and the x-axis ticks, in that order. Bars and ticks share
 * one scale from ratio(), which spreads the whole span of the records over the usable width. Each
 * drawn bar's Rect is kept in mRectList so that onTouchEvent can hit-test taps against the last
 * drawn frame.
 */
package com.ixrovo.hm.sdk.android.util.monitor.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistogramView extends View {

    private static final String TAG = "HistogramView";

    // 坐标轴的颜色
    private int mAxisColor = Color.parseColor("#A4A4A4");
    // 坐标轴的宽度
    private int mAxisWidth = 4;
    // X轴的文字颜色
    private int mXAxisTxtColor = Color.parseColor("#ff000000");
    // Y轴文字的颜色
    private int mYAxisTxtColor = Color.parseColor("#ff000000");
    // 文字size
    private float mTxtSize = sp2px(10);
    // 接口柱状图颜色
    private int mApiColor = Color.parseColor("#3F51B5");
    // 缓存柱状图颜色
    private int mCacheColor = Color.parseColor("#33AC95");


    /**
     * mBarPressEnable only decides whether a tap on a bar repaints the view.
     */
    private int mBarPressColor = Color.parseColor("#ff0000");
    private boolean mBarPressEnable = false;


    /**
     * The caller's list is kept by reference, and drawing sorts it in place, so the caller sees
     * its order change.
     */
    private List<TimeRecord> mDataList;// 数据
    private Point mOriginPoint;//原点

    private View.OnClickListener mListener;

    private onViewClick mViewClick;

    /**
     * Holds the bars from the latest drawXRects pass only; onTouchEvent matches taps against it.
     */
    private List<Rect> mRectList = new ArrayList<>();// 柱状图区域集合

    private Paint rectPaint;

    // 画笔
    private Paint axisPaint;// 坐标轴画笔
    private Paint txtXPaint;// 文字画笔
    private Paint txtYPaint; // 文字画笔


    // 间隔和柱状图高度，单位:dp
    private int mDividerWidth = 15;
    /**
     * Row height of each bar in dp; drawXRect receives it as itemHeight, and mDividerWidth is the
     * dp gap between rows.
     */
    private int mItemWidth = 30;

    // 每个刻度的宽度
    private int MARK_X = 100;

    /**
     * Set to the index of the last tapped bar.
     */
    private int clickIndex = -1;

    /**
     * Bar left edges are measured from this record's start time. It is taken from the first record
     * of the sorted list that is drawn.
     */
    private TimeRecord mOriginTimeRecord; // 原点的时间记录


    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxis(canvas);
    }

    /**
     * All four constructors call this, so the paints exist before the first onDraw.
     */
    private void init() {
        //初始化画笔
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(mAxisWidth);
        axisPaint.setColor(mAxisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);

        txtXPaint = new Paint();
        txtXPaint.setColor(mXAxisTxtColor);
        txtXPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        txtXPaint.setAntiAlias(true);
        // X labels are centred on their tick. Y text is right-aligned so it would end at the axis.
        txtXPaint.setTextAlign(Paint.Align.CENTER);
        txtXPaint.setTextSize(mTxtSize);

        txtYPaint = new Paint();
        txtYPaint.setColor(mYAxisTxtColor);
        txtYPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        txtYPaint.setAntiAlias(true);
        txtYPaint.setTextAlign(Paint.Align.RIGHT);
        txtYPaint.setTextSize(mTxtSize);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setTextSize(sp2px(15));
    }


    /**
     * Width and height are read on every draw, so the layout follows size changes without any
     * cached geometry.
     */
    private void drawAxis(Canvas canvas) {
        //计算各种位置信息
        int w = getWidth();
        int h = getHeight();
        //原点的点坐标
        mOriginPoint = new Point(0 + getPaddingLeft(), h - calculateFontSizeHeight(13));
        Log.d(TAG, "drawAxis: mOriginPoint=" + mOriginPoint);
        //画x轴
        canvas.drawLine(mOriginPoint.x, mOriginPoint.y, w - getPaddingRight(), mOriginPoint.y, axisPaint);

        //画y轴
        canvas.drawLine(mOriginPoint.x, 0 + getPaddingTop(), mOriginPoint.x, mOriginPoint.y, axisPaint);

        // Bars are drawn before the ticks, so the tick lines are painted over any bar that reaches
        // the axis.
        drawXRects(canvas);

        drawXMarks(canvas);
    }

    /**
     * 画矩形、画矩形内的文字
     * @param canvas
     */
    private void drawXRects(Canvas canvas) {
        int size = (mDataList == null ? 0 : mDataList.size());
        if (size < 1) {
            PajkLogger.info(TAG, "drawXRects: mDataList size is 0!");
            return;
        }

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(sp2px(13));
        // Sorting here and again in ratio() keeps the first drawn record, which becomes
        // mOriginTimeRecord, the same one ratio() measured from.
        Collections.sort(mDataList);
        float ratio = ratio(); // 比率
        Log.d(TAG, "drawXRects: ratio=" + ratio);

        // The rect list and the origin record are reset so that a redraw with new data does not
        // keep stale hit areas.
        mRectList.clear();
        mOriginTimeRecord = null;
        for (int i = 0; i < size; i++) {//画矩形
            TimeRecord timeRecord = mDataList.get(i);
            if (timeRecord == null) continue;
            int rectW = (int) (timeRecord.getEndTimes() - timeRecord.getStartTimes());

            Log.d(TAG, "drawXRects: length=" + rectW + ", desc=" + timeRecord.getDesc());

            // Records with no positive duration are skipped. Their index i is still used for row
            // placement, so they leave an empty row.
            if (rectW < 1) {
                // 记录耗时小于1ms，说明时间记录异常
                PajkLogger.info(TAG, "drawXRects: i=" + i + ", timeRecord=" + (timeRecord == null ? 0 : timeRecord.toString()));
                continue;
            }

            // Only the first drawable record becomes the origin. Later bars are offset from its
            // start time.
            if (mOriginTimeRecord == null) {
                mOriginTimeRecord = timeRecord;
            }

            Rect rect = drawXRect(canvas, i, mDividerWidth, timeRecord, mItemWidth, ratio);
            mRectList.add(rect);

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // The baseline is moved so the text's vertical centre meets the bar's centre. For a
            // bar from top 100 to bottom 145 with font top -12 and bottom 3, the baseline is (245
            // - 3 + 12) / 2 = 127.
            int dy = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(timeRecord.getDesc()+"(" + rectW + ")", rect.centerX(), dy, paint);

        }

    }

    /**
     * Builds the bar for one record in pixels. Its length is the duration divided by ratio. Its
     * left edge is the start offset from mOriginTimeRecord divided by ratio. Row xIndex is stacked
     * upward from the axis. Returns null when the duration is below 1.
     */
    private Rect drawXRect(Canvas canvas, int xIndex, int divider, TimeRecord timeRecord, int itemHeight, float ratio) {
        int rectW = (int) (timeRecord.getEndTimes() - timeRecord.getStartTimes());

        if (rectW < 1) {
            // 记录耗时小于1ms，说明时间记录异常
            PajkLogger.info(TAG, "drawXRect: timeRecord=" + timeRecord);
            return null;
        }

        rectW = (int) (rectW / ratio);
        rectPaint.setColor(timeRecord.isCache() ? mCacheColor : mApiColor);
        Rect rect = new Rect();
        rect.left = mOriginPoint.x + (int) ((timeRecord.getStartTimes() - mOriginTimeRecord.getStartTimes()) / ratio) ;
        // Row 0's top sits (15 + 30) dp above the axis and its bottom sits 15 dp above it. Row 1
        // goes 45 dp higher, and so on.
        rect.top = mOriginPoint.y - dp2px((divider + itemHeight) * (xIndex + 1));
        rect.bottom = rect.top + dp2px(itemHeight);
        rect.right = rect.left + rectW;
        canvas.drawRect(rect, rectPaint);
        return rect;
    }

    /**
     * Labels share the tick x position, (xMark + 1) * itemWidth from the origin, so no label is
     * drawn at the origin itself.
     */
    private void drawXText(Canvas canvas, int xMark, String txt, int itemWidth) {
        int x = mOriginPoint.x + (xMark + 1) * (itemWidth);
        int y = getHeight();
        canvas.drawText(txt, x, y, txtXPaint);
    }

    /**
     * tickW is in dp; the tick is a short vertical line rising from the x axis.
     */
    private void drawXMark(Canvas canvas, int xMark, int itemWidth, int tickW) {
        int startX = mOriginPoint.x + (xMark + 1) * (itemWidth);
        int startY = mOriginPoint.y - dp2px(tickW);
        int stopX = startX;
        int stopY = mOriginPoint.y;
        canvas.drawLine(startX, startY, stopX, stopY, axisPaint);
    }

    private void drawXMarks(Canvas canvas) {

        // The tick count is the padded width divided by MARK_X. For 1080 px with no padding, that
        // gives 10 ticks at 100, 200, ... 1000 px.
        int mark = (getWidth() - getPaddingLeft() - getPaddingRight()) / MARK_X;
        float ratio = ratio();
        Log.d(TAG, "drawXMarks: ratio=" + ratio);
        for (int i = 0; i < mark; i++) {
            // Each label turns a pixel distance back into elapsed time. With ratio 3 the labels
            // read 300, 600, 900 and so on.
            String text = ((int) (MARK_X * (i + 1) * ratio) + "");
            drawXMark(canvas, i, MARK_X, 3);
            drawXText(canvas, i, text, MARK_X);
        }

    }


    /**
     * 单位替换
     */
    private int dp2px(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel rather than truncating. At
        // density 2.75, 15dp gives 41.75, which becomes 41.
        return (int) (dp * scale + 0.5f);
    }

    private int sp2px(int sp) {
        final float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }


    /**
     * 计算字体的高度
     */
    private int calculateFontSizeHeight(int textSize) {
        return sp2px(textSize);
    }


    /**
     * Callback for bar taps. It gets the bar's index and the whole data list.
     */
    public interface onViewClick {
        public void onClick(int index, List<TimeRecord> list);
    }

    /**
     * 提供外部接口来装载数据
     * @param list
     */
    public void setHistogramInfoList(List<TimeRecord> list){
        mDataList = list;
    }

    /**
     * 控制宽高, 默认高是屏幕的0.7 宽度是全屏
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算控件的宽和高
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // The default size is the full display width and 70% of the display height. On a 1080 x
        // 1920 display that is 1080 x 1344. It is used only when the parent does not fix a size.
        int mWidth = display.getWidth();
        int mHeight = (int) (display.getHeight() * 0.7f);

        int desireWidth = mWidth;
        int desireHeight = mHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desireWidth, widthSize);
        } else {
            //Be whatever you want
            width = desireWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desireHeight, heightSize);
        } else {
            //Be whatever you want
            height = desireHeight;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * 每像素对应的耗时比率
     * @return
     */
    private float ratio() {
        int size = (mDataList == null ? 0 : mDataList.size());
        if (size < 1) {
            PajkLogger.info(TAG, "ratio: mDataList size is 0!");
            return 1f;
        }
        Collections.sort(mDataList);
        int interval;
        if (size == 1) {
            TimeRecord start = mDataList.get(0);
            interval = (int) (start.getEndTimes() - start.getStartTimes());
        } else {
            TimeRecord start = mDataList.get(0);
            TimeRecord end = mDataList.get(size - 1);
            interval = (int) (end.getEndTimes() - start.getStartTimes());
        }

        // MARK_X is subtracted so the longest bar stops one tick spacing short of the right
        // padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight() - MARK_X * 1; //减去右边的边距
        if (width > interval) {
            return 1f;
        } else {
            Log.d(TAG, "ratio: interval=" + interval + ", width=" + width);
            if (interval % width == 0) {
                return interval / width;
            } else {
                return interval / width + 1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int absX = (int) event.getRawX();
        int absY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                for (int i = 0; i < mRectList.size(); i++) {
                    Rect rect = mRectList.get(i);
                    // Edges count as inside. If bars overlap, each one containing the point fires
                    // the callback, in list order.
                    if (rect.right >= x && x >= rect.left && rect.top <= y && rect.bottom >= y) {
                        if (mViewClick != null) {
                            mViewClick.onClick(i, mDataList);
                            clickIndex = i;
                            if (mBarPressEnable) {
                                postInvalidate();
                            }
                        }
                    }
                }

                // Adding getLeft and getTop turns view-local coordinates into parent coordinates.
                // This checks that the finger was lifted inside the view's bounds before the plain
                // click listener runs.
                if (x + getLeft() < getRight() && y + getTop() < getBottom()) {
                    if (mListener != null)
                        mListener.onClick(this);
                }
            }
            break;
        }

        return true;
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.mListener = l;
    }

    public void setOnViewClick(onViewClick viewClick) {
        this.mViewClick = viewClick;
    }

}
