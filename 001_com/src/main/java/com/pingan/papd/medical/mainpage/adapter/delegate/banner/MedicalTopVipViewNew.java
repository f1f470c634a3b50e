/*
 * Configures the ad banner base view for one booth: it starts on code MP011, reports a fixed scale
 * value and a fixed time value of 4000 to the superclass, and lets callers switch booths.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.banner.AdsBannerView;

public class MedicalTopVipViewNew extends AdsBannerView {

    private String boothCode = "MP011";
    public MedicalTopVipViewNew(Context context) {
        super(context);
        initVipView();
    }

    public MedicalTopVipViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVipView();
    }

    public MedicalTopVipViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVipView();
    }

    private void initVipView() {
    }


    @Override
    protected Float getScaleValue() {
        return 4.1666665F;
    }


    @Override
    public String getBoothCode() {
        // Falls back to MP011 if the field is null, so callers never get null.
        return boothCode == null ? "MP011" : boothCode;
    }

    @Override
    public void startLoading(OnADResultListener onADResultListener) {
        super.startLoading(onADResultListener);
    }

    @Override
    public void changeBoothCode(String boothCode) {
        // Empty or null codes are ignored, leaving both the stored code and the superclass
        // unchanged; otherwise the field is updated before the superclass is told.
        if (TextUtils.isEmpty(boothCode)) return;
        this.boothCode = boothCode;
        super.changeBoothCode(boothCode);
    }

    @Override
    protected int getTime() {
        return 4000;
    }
}
