package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;
import com.pingan.papd.health.homepage.PullToRefreshHealthHome;

/**
 * List of the info flow inside the home page's outer list. While its top is still below the sticky
 * line (stickyY, from the top of the outer list) it does not scroll up, so the outer list scrolls
 * first. Once visible to the user it hands its scroll events to the outer list's listeners, which
 * tell it apart by its class.
 */
public class PtrInnerRecyclerView extends PullToRefreshHealthHome.PtrCoreRecyclerView {
    private int stickyY;

    public PtrInnerRecyclerView(Context context) {
        super(context);
    }

    public PtrInnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrInnerRecyclerView(Context context, AttributeSet attrs, PullToRefreshBase<PullToRefreshHealthHome.PtrCoreRecyclerView> pullToRefresh) {
        super(context, attrs, pullToRefresh);
    }

    public void setStickyY(int stickyY) {
        this.stickyY = stickyY;
    }

    /**
     * Called when the tab holding this list is shown: from now on the outer list's scroll listeners
     * also get this list's scroll events.
     */
    public void onVisibleToUser() {
        PullToRefreshHealthHome.PtrCoreRecyclerView outer = findOuterList();
        if (outer == null) {
            return;
        }
        clearScrollListeners();
        addScrollListeners(outer.getRvScrollListeners());
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0 && getTopInOuterList() > stickyY) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    private int getTopInOuterList() {
        PullToRefreshHealthHome.PtrCoreRecyclerView outer = findOuterList();
        if (outer == null) {
            return 0;
        }
        int[] mine = new int[2];
        int[] outers = new int[2];
        getLocationOnScreen(mine);
        outer.getLocationOnScreen(outers);
        return mine[1] - outers[1];
    }

    private PullToRefreshHealthHome.PtrCoreRecyclerView findOuterList() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof PullToRefreshHealthHome.PtrCoreRecyclerView && !(parent instanceof PtrInnerRecyclerView)) {
                return (PullToRefreshHealthHome.PtrCoreRecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
