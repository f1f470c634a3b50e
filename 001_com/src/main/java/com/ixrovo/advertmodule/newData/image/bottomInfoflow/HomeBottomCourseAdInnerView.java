/*
 * A home-feed ad view whose only difference from its HomeBottomTabsAdInnerView parent is the booth
 * code it returns. Exposure registration, picture size and child view all come from that parent,
 * reached through matching constructors.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Description: 首页信息流广告-课程
 *
 */
public class HomeBottomCourseAdInnerView extends HomeBottomTabsAdInnerView {
    public HomeBottomCourseAdInnerView(Context context) {
        super(context);
    }

    public HomeBottomCourseAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomCourseAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP023";
    }

}
