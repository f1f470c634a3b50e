/*
 * Ad item view with a fixed booth code and no child layout or picture size. Its constructor
 * registers with the auto exposure service, passing two extra boolean flags, so each exposure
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

public class HealthManagerItemView extends AdsImageView {
    /**
     * Both shorter constructors chain to the three-argument one, so exposure registration happens
     * exactly once per instance.
     */
    public HealthManagerItemView(Context context) {
        this(context, null);

    }

    public HealthManagerItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HealthManagerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ServiceManager.get().getAutoExposureService().register(this,new AutoExposureListener(){
            @Override
            public void event() {
                imageShowEvent();
            }
        }, true, false);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        return null;
    }

    @Override
    protected String getBoothCode() {
        return "MP024";
    }

    @Override
    protected String getPicSize() {
        return null;

    }

}
