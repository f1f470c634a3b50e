/*
 * A LinearLayout whose contents come from the view_pedometer_line layout, inflated once at
 * construction. Each constructor chains down to the three-argument form, which runs init.
 */
package com.pingan.papd.ui.views.line;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.papd.R;

public class PedometerLineView extends LinearLayout {

    public PedometerLineView(Context context) {
        this(context, null);
    }

    public PedometerLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated views as children of this layout instead of
        // leaving them detached.
        inflate(getContext(), R.layout.view_pedometer_line, this);
    }
}
