/*
 * Shared base for the home-feed ad views that extend it. Each instance registers itself with the
 * auto-exposure service at construction, and the listener calls the inherited imageShowEvent. It
 * fixes picture size and child view to null and stays abstract, leaving getBoothCode to subclasses
 * such as the boutique, course and evaluating views.
 */
package com.ixrovo.advertmodule.newData.image.bottomInfoflow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * Description: 首页信息流广告 公用逻辑
 *
 */
public abstract class HomeBottomTabsAdInnerView extends AdsImageView {

    public HomeBottomTabsAdInnerView(Context context) {
        // Both shorter constructors chain to the three-argument one, so every subclass constructor
        // reaches the single registration below.
        this(context, null);
    }

    public HomeBottomTabsAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTabsAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, true);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched data) {
        return null;
    }

    @Override
    protected String getPicSize() {
        return null;
    }
}
