package com.pingan.views.indicator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.pingan.views.viewpager2.widget.ViewPager2;

/**
 * Row of dots under a ViewPager2, one per page, the current page's dot filled. With an infinite
 * loop the pager's adapter reports many pages; the count set by setCount is then the number of
 * dots and the page index is taken modulo it. With snap on, the filled dot moves only when a page
 * is selected, not while the pages scroll.
 */
public class ViewPage2CircleIndicator extends CirclePageIndicator implements ViewPager2.OnPageChangeCallback {

    private ViewPager2 viewPager2;

    public ViewPage2CircleIndicator(Context context) {
        super(context);
    }

    public ViewPage2CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager2 view) {
        if (viewPager2 == view) {
            return;
        }
        if (viewPager2 != null) {
            viewPager2.setPageChangeCallback(null);
        }
        viewPager2 = view;
        viewPager2.setPageChangeCallback(this);
        invalidate();
    }

    @Override
    protected int getDotCount() {
        int dots = super.getDotCount();
        if (dots > 0 || viewPager2 == null) {
            return dots;
        }
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
