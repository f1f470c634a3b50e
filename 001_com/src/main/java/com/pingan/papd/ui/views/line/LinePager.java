/*
 * A ViewPager subclass that adds nothing beyond its two constructors; it keeps the parent's paging
 * behaviour unchanged.
 */
package com.pingan.papd.ui.views.line;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

public class LinePager extends ViewPager {

    private ArrayList<Line> mLines;

    public LinePager(Context context) {
        // Used when built from code: forwards to the attribute constructor with no XML attributes.
        this(context, null);
    }

    public LinePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
