package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Top banner of the health home page, booth "MP009".
 */
public class HealthHomeTopView2 extends AdsBannerView {

    public HealthHomeTopView2(Context context) {
        this(context, null);
    }

    public HealthHomeTopView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthHomeTopView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP009";
    }
}
