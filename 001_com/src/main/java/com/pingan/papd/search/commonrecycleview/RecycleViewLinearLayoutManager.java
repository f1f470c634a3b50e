package com.pingan.papd.search.commonrecycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixrovo.support.logger.PajkLogger;

/**
 * The linear layout of the search result lists, made for its RecyclerView. In mode 1 a layout
 * pass that meets a list changed under it (the result lists are refilled from several callbacks
 * while a layout is pending) is logged and dropped instead of ending the app; the next layout
 * shows the new list.
 */
public class RecycleViewLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "RecycleViewLinearLayoutManager";

    private int mode;

    public RecycleViewLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mode != 1) {
            super.onLayoutChildren(recycler, state);
            return;
        }
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            PajkLogger.error(TAG, "onLayoutChildren()--->: " + e.toString());
        }
    }
}
