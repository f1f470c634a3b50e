/*
 * A home-feed image ad view that extends AdsImageView directly and wires itself to the
 * auto-exposure service during construction, the same way HomeBottomTabsAdInnerView does. Show
 * events come from that service's callback, not from data binding. Only the booth code differs
 * from its sibling views, with picture size and child view left null.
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
 * Description: 首页信息流广告-专题
 *
 */
public class HomeBottomSubjectAdInnerView extends AdsImageView {
    public HomeBottomSubjectAdInnerView(Context context) {
        // Chaining through this(...) funnels every construction path into the three-argument
        // constructor, so the listener is registered once per view.
        this(context, null);
    }

    public HomeBottomSubjectAdInnerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomSubjectAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration happens after super(...) returns. The listener does nothing but call the
        // inherited imageShowEvent.
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, true);
    }

    @Override
    protected String getBoothCode() {
        return "MP020";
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
