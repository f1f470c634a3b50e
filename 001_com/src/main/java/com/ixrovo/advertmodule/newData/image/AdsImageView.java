/*
 * Abstract middle layer between BaseAdsImageView and the concrete ad views in this package. Each
 * method declared here only calls the same method on super, so loading, event reporting, click
 * handling and data binding behave exactly as the base class defines them. Subclasses extend this
 * type to supply a booth code, a picture size string and, optionally, a child view. Several of
 * them also override the five-argument setADData to fire a show event after binding.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.base.BaseAdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

public abstract class AdsImageView extends BaseAdsImageView {
    public AdsImageView(Context context) {
        super(context);
    }

    public AdsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both startLoading forms forward unchanged; the second one passes the caller's result
     * listener straight through to the base class.
     */
    @Override
    public void startLoading() {
        super.startLoading();
    }

    @Override
    public void startLoading(OnADResultListener onADResultListener) {
        super.startLoading(onADResultListener);
    }

    /**
     * The show, click and base click events forward unchanged, so subclasses calling
     * imageShowEvent reach the base implementation.
     */
    @Override
    public void imageShowEvent() {
        super.imageShowEvent();
    }

    @Override
    public void imageClickEvent() {
        super.imageClickEvent();
    }

    @Override
    public void baseClick() {
        super.baseClick();
    }

    @Override
    public void setItemDefaultImg(int resId) {
        super.setItemDefaultImg(resId);
    }

    /**
     * Each setADData overload forwards its arguments unchanged and returns whatever boolean the
     * base class returns.
     */
    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault) {
        return super.setADData(booth, needDefault);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView) {
        return super.setADData(booth, needDefault, defaultView);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView, RelativeLayout.LayoutParams defaultParams) {
        return super.setADData(booth, needDefault, defaultView, defaultParams);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView, RelativeLayout.LayoutParams defaultParams, int defaultImage) {
        return super.setADData(booth, needDefault, defaultView, defaultParams, defaultImage);
    }

    /**
     * Forwards the booth and the fallback image resource id unchanged, returning the base result.
     */
    @Override
    public boolean updateData(ADNewModel.Api_ADROUTER_AdMatched booth, int defaultImage) {
        return super.updateData(booth, defaultImage);
    }

    @Override
    public View getImplView() {
        return super.getImplView();
    }
}
