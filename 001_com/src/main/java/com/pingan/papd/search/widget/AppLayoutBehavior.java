/*
 * Extends the AppBarLayout behavior to stop a nested fling once the scrolling child can no longer
 * move. The stock behavior then handles the scroll as usual.
 */
package com.pingan.papd.search.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AppLayoutBehavior extends AppBarLayout.Behavior{
    
    public AppLayoutBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The scrolling target must be a RecyclerView; any other view makes this cast throw
        // ClassCastException.
        RecyclerView scrollView = (RecyclerView) target;
        // During a non-touch fling step, nothing was consumed vertically but some distance was
        // left unconsumed. Stopping the non-touch nested scroll here ends that fling.
        if (dyConsumed == 0 && (dyUnconsumed < 0 || dyUnconsumed > 0) && type == ViewCompat.TYPE_NON_TOUCH) {
            scrollView.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }


}
