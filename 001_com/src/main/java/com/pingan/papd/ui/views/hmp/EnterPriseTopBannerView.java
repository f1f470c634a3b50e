package com.pingan.papd.ui.views.hmp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;

/**
 * Top banner of the medical main page for enterprise users: the page's top banner booth (as
 * MedicalTopVipViewNew) in the ad banner. It hides itself when no ad comes back, shows itself when
 * one does, and tells the listener each time.
 */
public class EnterPriseTopBannerView extends AdsBannerView {

    public interface OnViewVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }

    private OnViewVisibleChangeListener visibleChangeListener;

    public EnterPriseTopBannerView(Context context) {
        this(context, null);
    }

    public EnterPriseTopBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterPriseTopBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBoothCode() {
        return "MP011";
    }

    public void setOnViewVisibleChangeListener(OnViewVisibleChangeListener listener) {
        visibleChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibleChangeListener != null) {
            visibleChangeListener.onVisibleChange(visibility == VISIBLE);
        }
    }

    /**
     * Starts the banner's turning (page shown).
     */
    public void startHandle() {
        startWork();
    }

    /**
     * Stops the banner's turning (page hidden).
     */
    public void stopHandle() {
        stopWork();
    }
}
