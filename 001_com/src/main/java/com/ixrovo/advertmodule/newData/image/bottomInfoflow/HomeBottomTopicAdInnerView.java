/*
 * A home-feed image ad view extending AdsImageView directly, with the same auto-exposure
 * registration as the other home-feed views. Show events arrive when the service calls the
 * registered listener, not when data is bound. Its overrides pin the booth code and return null
 * for picture size and child view.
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
 * Description: 首页信息流广告-话题
 *
 */
public class HomeBottomTopicAdInnerView extends AdsImageView {

    public HomeBottomTopicAdInnerView(Context context) {
        // Delegating with this(...) means the auto-exposure registration in the three-argument
        // constructor runs for every construction path, once.
        this(context, null);
    }

    public HomeBottomTopicAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTopicAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        return "MP018";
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
