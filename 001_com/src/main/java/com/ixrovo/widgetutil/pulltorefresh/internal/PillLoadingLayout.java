package com.ixrovo.widgetutil.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.ixrovo.widgetutil.pulltorefresh.PullToRefreshBase;

/**
 * Loading layout of the PILL animation style: the label sits on a rounded pill.
 */
public class PillLoadingLayout extends LoadingLayout {

    public PillLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(Color.WHITE);
        pill.setCornerRadius(100f);
        mLabel.setBackgroundDrawable(pill);
    }
}
