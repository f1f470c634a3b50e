package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Banner at the top of the search results, booth "SE001".
 */
public class SearchTopView extends AdsBannerView {

    public SearchTopView(Context context) {
        this(context, null);
    }

    public SearchTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "SE001";
    }
}
