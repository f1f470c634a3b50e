/*
 * A LinearLayout that inflates the search_hg_tab_tips layout into itself from each of its three
 * constructors, so the tips content is present whichever constructor creates the view.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pingan.papd.search.R;

public class HealthGoldTipsView extends LinearLayout {
    public HealthGoldTipsView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HealthGoldTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HealthGoldTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing this view as root attaches the inflated content directly to it.
        LayoutInflater.from(context).inflate(R.layout.search_hg_tab_tips, this);
    }
}
