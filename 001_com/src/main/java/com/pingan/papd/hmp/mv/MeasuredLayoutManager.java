/*
 * LinearLayoutManager whose extra constructor sizes the RecyclerView to a header view: the header
 * is measured unconstrained and its height is written into the RecyclerView's LayoutParams.
 */
package com.pingan.papd.hmp.mv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MeasuredLayoutManager extends LinearLayoutManager {

    public MeasuredLayoutManager(Context context) {
        super(context);
    }

    public MeasuredLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MeasuredLayoutManager(Context context, int orientation, boolean reverseLayout, View header, RecyclerView recyclerView) {
        this(context, orientation, reverseLayout);

        header.measure(0, 0);
        // recyclerView must already have LayoutParams; that object is changed in place.
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = header.getMeasuredHeight();
    }
}
