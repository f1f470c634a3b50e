/*
 * Same title widget as HealthWidgetBaseTitle, differing only in the layout it inflates; binding,
 * click routing and event tracking are all inherited.
 */
package com.pingan.papd.health.homepage.widget.widgettitle;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pingan.papd.R;

public class HealthWidgetTextRestraintTitle extends  HealthWidgetBaseTitle{
    public HealthWidgetTextRestraintTitle(@NonNull Context context) {
        super(context);
    }

    public HealthWidgetTextRestraintTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthWidgetTextRestraintTitle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the base constructor through init, before this class is set up, so it returns a
     * constant.
     */
    @Override
    protected int getRootLayout(){
        return R.layout.health_base_widget_title_text_restraint;
    }
}
