package com.ixrovo.advertmodule.newData.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.base.BaseAdsBannerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.support.logger.PajkLogger;

/**
 * Banner booth whose booth code is set by the caller (ADUtils.getBannerView) or fixed by a
 * subclass.
 */
public class AdsBannerView extends BaseAdsBannerView {
    private String boothCode;

    public AdsBannerView(Context context) {
        this(context, null);
    }

    public AdsBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBoothCode(String boothCode) {
        this.boothCode = boothCode;
        changeBoothCode(boothCode);
    }

    @Override
    protected String getBoothCode() {
        if (boothCode == null) {
            boothCode = "UNKNOWN";
            PajkLogger.error("ads", "AdsBannerView !!!no code!!!");
        }
        return boothCode;
    }

    @Override
    public void changeBoothCode(String bootCode) {
        super.changeBoothCode(bootCode);
    }

    @Override
    public boolean setADData(@Nullable ADNewModel.Api_ADROUTER_AdMatched model, boolean bAd) {
        return super.setADData(model, bAd);
    }

    @Override
    public void startLoading() {
        super.startLoading();
    }

    @Override
    public void startLoading(OnADResultListener listener) {
        super.startLoading(listener);
    }

    @Override
    public void setItemDefaultImg(int imageId) {
        super.setItemDefaultImg(imageId);
    }

    @Override
    public void startWork() {
        super.startWork();
    }

    @Override
    public void stopWork() {
        super.stopWork();
    }
}
