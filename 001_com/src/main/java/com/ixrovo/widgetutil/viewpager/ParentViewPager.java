package com.ixrovo.widgetutil.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that holds the pages of a screen (its callers use only the ViewPager members); a page
 * that can still scroll sideways keeps the drag, as in ViewPager.
 */
public class ParentViewPager extends ViewPager {

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
