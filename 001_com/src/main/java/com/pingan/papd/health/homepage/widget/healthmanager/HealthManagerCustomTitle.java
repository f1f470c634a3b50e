/*
 * Gives the bold widget title base class its own layout resource. The constructors pass straight
 * through, so the rest of the title behaviour, including setTitleData, comes from the base class.
 */
package com.pingan.papd.health.homepage.widget.healthmanager;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.widgettitle.HealthWidgetBoldBaseTitle;

/**
 * Interpretation:  健康管家自定义title
 */
public class HealthManagerCustomTitle extends HealthWidgetBoldBaseTitle {
    public HealthManagerCustomTitle(@NonNull Context context) {
        super(context);
    }

    public HealthManagerCustomTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HealthManagerCustomTitle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRootLayout() {
        return R.layout.health_manager_custom_title;
    }
}
