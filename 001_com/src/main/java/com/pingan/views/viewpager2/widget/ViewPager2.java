package com.pingan.views.viewpager2.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A horizontal pager built on a RecyclerView: every item view fills the pager and a
 * PagerSnapHelper stops each scroll on a whole page. One OnPageChangeCallback receives the
 * scroll offsets, the scroll states (0 idle, 1 dragging, 2 settling, as in ViewPager) and each
 * newly selected page.
 */
public class ViewPager2 extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE;
    public static final int SCROLL_STATE_DRAGGING = RecyclerView.SCROLL_STATE_DRAGGING;
    public static final int SCROLL_STATE_SETTLING = RecyclerView.SCROLL_STATE_SETTLING;

    /** Farther jumps than this many pages are not animated page by page. */
    private static final int MAX_SMOOTH_SCROLL_PAGES = 3;

    public interface OnPageChangeCallback {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper;
    private OnPageChangeCallback callback;
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean fakeDragging;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new PageScrollListener());
        addView(recyclerView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The item is clamped to the adapter's range. A change is reported to the callback at once;
     * the page then scrolls into place.
     */
    private void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        int previous = currentItem;
        currentItem = item;
        if (previous != item && callback != null) {
            callback.onPageSelected(item);
        }
        if (!smoothScroll || Math.abs(item - previous) > MAX_SMOOTH_SCROLL_PAGES) {
            recyclerView.scrollToPosition(item);
            if (callback != null) {
                callback.onPageScrolled(item, 0f, 0);
            }
        } else {
            recyclerView.smoothScrollToPosition(item);
        }
    }

    /** Only one callback is held; null removes it. */
    public void setPageChangeCallback(OnPageChangeCallback callback) {
        this.callback = callback;
    }

    public boolean isFakeDragging() {
        return fakeDragging;
    }

    /** Refused while the user drags the pages. */
    public boolean beginFakeDrag() {
        if (fakeDragging || scrollState == SCROLL_STATE_DRAGGING) {
            return false;
        }
        recyclerView.stopScroll();
        fakeDragging = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        return true;
    }

    /** A positive offset drags the pages to the right, towards the previous page. */
    public boolean fakeDragBy(float offsetPxFloat) {
        if (!fakeDragging) {
            return false;
        }
        recyclerView.scrollBy(-Math.round(offsetPxFloat), 0);
        return true;
    }

    /** Lets the pages settle on the nearest whole page. */
    public boolean endFakeDrag() {
        if (!fakeDragging) {
            return false;
        }
        fakeDragging = false;
        View snapView = snapHelper.findSnapView(layoutManager);
        int[] distance = snapView == null ? null : snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        } else {
            setScrollState(SCROLL_STATE_IDLE);
            pageSettled();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = recyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = recyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = recyclerView.getMeasuredWidth();
        int height = recyclerView.getMeasuredHeight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        recyclerView.layout(left, top, left + width, top + height);
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (callback != null) {
            callback.onPageScrollStateChanged(state);
        }
    }

    /** Reports the page that the pages came to rest on when it is a new one. */
    private void pageSettled() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        if (position != RecyclerView.NO_POSITION && position != currentItem) {
            currentItem = position;
            if (callback != null) {
                callback.onPageSelected(position);
            }
        }
    }

    private void dispatchScrolled() {
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        View view = layoutManager.findViewByPosition(position);
        int pageWidth = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        if (view == null || pageWidth <= 0) {
            return;
        }
        int offsetPixels = recyclerView.getPaddingLeft() - view.getLeft();
        if (callback != null) {
            callback.onPageScrolled(position, offsetPixels / (float) pageWidth, offsetPixels);
        }
    }

    private class PageScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (fakeDragging && newState == SCROLL_STATE_IDLE) {
                return;
            }
            setScrollState(newState);
            if (newState == SCROLL_STATE_IDLE) {
                pageSettled();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            dispatchScrolled();
        }
    }
}
