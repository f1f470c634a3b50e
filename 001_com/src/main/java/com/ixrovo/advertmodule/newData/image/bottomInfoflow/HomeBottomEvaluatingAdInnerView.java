/*
 * Another thin subclass of HomeBottomTabsAdInnerView that only fixes the booth code. Its three
 * constructors pass straight through, so the parent's single auto-exposure registration still runs
 * once per instance.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Description: 首页信息流广告-测评
 *
 */
public class HomeBottomEvaluatingAdInnerView extends HomeBottomTabsAdInnerView {
    public HomeBottomEvaluatingAdInnerView(Context context) {
        super(context);
    }

    public HomeBottomEvaluatingAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomEvaluatingAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP022";
    }

}
