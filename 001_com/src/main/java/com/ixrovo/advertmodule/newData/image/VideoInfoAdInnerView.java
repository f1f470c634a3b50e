/*
 * An image ad view for one fixed booth. Unlike the home-feed views here, it registers no
 * auto-exposure listener. Instead it calls the inherited imageShowEvent right after every
 * setADData or updateData call. Each override leaves the real work to AdsImageView and only adds
 * that event or returns fixed values.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * Description: 健康视频页-信息流广告
 *
 */
public class VideoInfoAdInnerView extends AdsImageView {

    public VideoInfoAdInnerView(Context context) {
        super(context);
    }

    public VideoInfoAdInnerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoInfoAdInnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "TT074";
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched data, boolean isCircularImage, View placeHolder, RelativeLayout.LayoutParams params, int radius) {
        // The event fires whether or not the superclass reports success, so a failed bind is still
        // followed by imageShowEvent.
        boolean isSetSuccess = super.setADData(data, isCircularImage, placeHolder, params, radius);
        imageShowEvent();
        return isSetSuccess;
    }

    @Override
    public boolean updateData(ADNewModel.Api_ADROUTER_AdMatched data, int radius) {
        boolean isSetSuccess = super.updateData(data, radius);
        imageShowEvent();
        return isSetSuccess;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched data) {
        return null;
    }

    @Override
    protected String getPicSize() {
        // A fixed size string, where the home-feed views in these files return null instead.
        return "200x54";
    }
}
