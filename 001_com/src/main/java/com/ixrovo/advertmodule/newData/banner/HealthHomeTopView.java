package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Top banner of the health home page, booth "MP009".
 */
public class HealthHomeTopView extends AdsBannerView {

    public HealthHomeTopView(Context context) {
        this(context, null);
    }

    public HealthHomeTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthHomeTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP009";
    }
}
