/*
 * Generic ad image view whose booth code is set from outside rather than fixed in code. Its
 * constructor registers it with the auto exposure service, so each exposure callback calls
 * imageShowEvent. It supplies no child layout and no picture size of its own.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;

public class AdCommonImageView extends AdsImageView {
    /**
     * Booth code supplied through setBoothCode; it stays null until then, and getBoothCode
     * replaces null with a placeholder.
     */
    private String boothCode;

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        return null;
    }


    /**
     * Chains through the two- and three-argument constructors, so exposure registration runs
     * exactly once whichever constructor is used.
     */
    public AdCommonImageView(Context context) {
        this(context, null);
    }

    public AdCommonImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AdCommonImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //曝光时上报展示事件
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        });

    }

    public void setBoothCode(String boothCode) {
        this.boothCode = boothCode;

        //记录boothCode
        changeBoothCode(boothCode);
    }

    @Override
    protected String getBoothCode() {
        // If the code is read before setBoothCode is called, it falls back to "UNKNOWN" and an
        // error is logged; the placeholder is stored, so later reads log nothing until a new code
        // is set.
        if (boothCode == null) {
            boothCode = "UNKNOWN";
            PajkLogger.error("ads", "AdCommonImageView !!!no code!!!");
        }
        return boothCode;
    }

    @Override
    protected String getPicSize() {
        return null;
    }

}
