/*
 * Search page ad view with a fixed booth code and no child layout or picture size. Its constructor
 * registers with the auto exposure service using the plain two-argument form, so each exposure
 * callback calls imageShowEvent.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.healthmodulebridge.ExposureInterface.AutoExposureListener;
import com.ixrovo.healthmodulebridge.ServiceManager;

/**
 * 新搜索页
 */
public class SearchDrugView extends AdsImageView {
    /**
     * Chains through the longer constructors, so exposure registration happens exactly once per
     * instance.
     */
    public SearchDrugView(Context context) {
        this(context, null);
    }

    public SearchDrugView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDrugView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ServiceManager.get().getAutoExposureService().register(this, new AutoExposureListener() {
            @Override
            public void event() {
                imageShowEvent();
            }
        });

    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        return "SE010";
    }

    @Override
    protected String getPicSize() {
        return null;
    }

}
