package com.pingan.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.views.viewpager2.widget.ViewPager2;

/**
 * Row of dots under a ViewPager2, one per page, the current page's dot filled. With an infinite
 * loop the pager's adapter reports many pages; the count set by setCount is then the number of
 * dots and the page index is taken modulo it. With snap on, the filled dot moves only when a page
 * is selected, not while the pages scroll.
 */
public class ViewPage2CircleIndicator extends View implements ViewPager2.OnPageChangeCallback {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager2 viewPager;
    private int currentPage;
    private int snapPage;
    private float pageOffset;
    private int scrollState;
    private boolean snap;
    private boolean infiniteLoop;
    private int count = -1;

    public ViewPage2CircleIndicator(Context context) {
        this(context, null);
    }

    public ViewPage2CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.parseColor("#cccccc"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#2dbbb1"));
    }

    public void setViewPager(ViewPager2 view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setPageChangeCallback(null);
        }
        viewPager = view;
        viewPager.setPageChangeCallback(this);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    private int getDotCount() {
        if (infiniteLoop && count >= 0) {
            return count;
        }
        if (viewPager == null) {
            return 0;
        }
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int toDot(int page, int dots) {
        if (dots <= 0) {
            return 0;
        }
        return page % dots;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = getDotCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + dots * 2 * radius + Math.max(0, dots - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dots = getDotCount();
        if (dots <= 1) {
            return;
        }
        float step = radius * 3;
        float total = dots * 2 * radius + (dots - 1) * radius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < dots; i++) {
            canvas.drawCircle(left + i * step, cy, radius, pagePaint);
        }
        int page = toDot(snap ? snapPage : currentPage, dots);
        // Past the last dot the fill does not slide off the row; it waits for the wrap to dot 0.
        float offset = snap || page == dots - 1 ? 0 : pageOffset;
        canvas.drawCircle(left + (page + offset) * step, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (snap || scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
