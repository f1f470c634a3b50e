/*
 * A home-feed ad view that inherits all its behavior from HomeBottomTabsAdInnerView, including the
 * exposure registration in that constructor chain, and only supplies its own booth code. Each
 * constructor forwards to the parent constructor of the same arity.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Description: 首页信息流广告-精品推荐
 *
 */
public class HomeBottomBoutiqueAdInnerView extends HomeBottomTabsAdInnerView {

    public HomeBottomBoutiqueAdInnerView(Context context) {
        super(context);
    }

    public HomeBottomBoutiqueAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBottomBoutiqueAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP021";
    }
}
