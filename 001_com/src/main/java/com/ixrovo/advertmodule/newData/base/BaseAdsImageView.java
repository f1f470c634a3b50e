package com.ixrovo.advertmodule.newData.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * A booth that shows the first creative of its matched ad in a view the subclass builds
 * (childInflateView). Without an ad it shows the caller's default view, or hides itself. Show and
 * click reports go through the base's event model; the caller decides when to send them.
 */
public abstract class BaseAdsImageView extends BaseAdsView {

    /** holds the creative's view or the default view; created by initView() during construction */
    private RelativeLayout mFrame;
    private View mImplView;
    private ADNewModel.Api_ADROUTER_AdMatched mBooth;

    public BaseAdsImageView(Context context) {
        super(context);
    }

    public BaseAdsImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdsImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the view of the booth's creative; null when the booth has nothing to show.
     */
    protected abstract View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth);

    /**
     * The picture size ("WxH") asked of the image service, or null for the original size.
     */
    protected abstract String getPicSize();

    @Override
    protected View initView() {
        mFrame = new RelativeLayout(getContext());
        mFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return mFrame;
    }

    @Override
    public void startLoading() {
        super.startLoading();
    }

    @Override
    public void startLoading(OnADResultListener onADResultListener) {
        super.startLoading(onADResultListener);
    }

    /**
     * Reports that the first creative was shown.
     */
    public void imageShowEvent() {
        ADNewModel.Api_ADROUTER_Creative creative = getItemFrame();
        if (creative != null) {
            baseShowEvent(creative, 0);
        }
    }

    /**
     * Reports a click on the first creative; baseClick() then opens its landing page.
     */
    public void imageClickEvent() {
        ADNewModel.Api_ADROUTER_Creative creative = getItemFrame();
        if (creative != null) {
            baseClickEvent(creative, 0);
        }
    }

    @Override
    public void baseClick() {
        super.baseClick();
    }

    @Override
    public void setItemDefaultImg(int resId) {
        super.setItemDefaultImg(resId);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault) {
        return setADData(booth, needDefault, null);
    }

    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView) {
        return setADData(booth, needDefault, defaultView, null);
    }

    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView,
                             RelativeLayout.LayoutParams defaultParams) {
        return setADData(booth, needDefault, defaultView, defaultParams, 0);
    }

    /**
     * Shows the booth's creative; returns whether an ad is shown. Without one, a default view
     * (when needDefault and one is given) takes its place, else the booth is hidden.
     */
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView,
                             RelativeLayout.LayoutParams defaultParams, int defaultImage) {
        if (defaultImage != 0) {
            setItemDefaultImg(defaultImage);
        }
        mFrame.removeAllViews();
        mImplView = null;
        mBooth = null;
        if (booth != null && booth.booth != null && booth.creatives != null && booth.creatives.size() > 0) {
            mBooth = booth;
            mImplView = childInflateView(booth);
        }
        if (mImplView != null) {
            mFrame.addView(mImplView);
            setVisibility(VISIBLE);
            return true;
        }
        if (needDefault && defaultView != null) {
            if (defaultView.getParent() instanceof ViewGroup) {
                ((ViewGroup) defaultView.getParent()).removeView(defaultView);
            }
            if (defaultParams != null) {
                mFrame.addView(defaultView, defaultParams);
            } else {
                mFrame.addView(defaultView);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        return false;
    }

    /**
     * Shows new data in place of the current one, keeping the default view rules.
     */
    public boolean updateData(ADNewModel.Api_ADROUTER_AdMatched booth, int defaultImage) {
        return setADData(booth, false, null, null, defaultImage);
    }

    /**
     * The creative's view now shown, or null.
     */
    public View getImplView() {
        return mImplView;
    }

    /**
     * The creative now shown (the first of the booth), or null.
     */
    public ADNewModel.Api_ADROUTER_Creative getItemFrame() {
        if (mBooth == null || mBooth.creatives == null || mBooth.creatives.isEmpty()) {
            return null;
        }
        return mBooth.creatives.get(0);
    }
}
