/*
 * An image ad view for one home-feed booth that reports a show event through the shared
 * auto-exposure service rather than on each data bind. It repeats the registration done in
 * HomeBottomTabsAdInnerView but extends AdsImageView directly. It returns its own booth code and
 * null for both picture size and child view.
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
 * Description: 首页信息流广告-头条
 *
 */
public class HomeBottomHeadlineAdInnerView extends AdsImageView {


    public HomeBottomHeadlineAdInnerView(Context context) {
        // The one- and two-argument constructors chain through this(...), so the registration in
        // the three-argument constructor runs exactly once per instance, whichever constructor is
        // used.
        this(context, null);
    }

    public HomeBottomHeadlineAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomHeadlineAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, true);
    }

    @Override
    protected String getBoothCode() {
        return "MP013";
    }

    @Override
    protected String getPicSize() {
        return null;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched data) {
        return null;
    }

}
