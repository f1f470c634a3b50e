/*
 * An image ad view for one more home-feed booth, built directly on AdsImageView. Its
 * three-argument constructor registers the view with the auto-exposure service, and that service's
 * callback triggers imageShowEvent. The remaining overrides return a fixed booth code and null for
 * picture size and child view, matching the other home-feed views in these files.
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
 * Description: 首页信息流广告-专题TITLE
 *
 */
public class HomeBottomSubjectTitleAdInnerView extends AdsImageView {
    public HomeBottomSubjectTitleAdInnerView(Context context) {
        // Both shorter constructors delegate with this(...) so the registration below is reached
        // on every path and only once.
        this(context, null);
    }

    public HomeBottomSubjectTitleAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectTitleAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        return "MP019";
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
