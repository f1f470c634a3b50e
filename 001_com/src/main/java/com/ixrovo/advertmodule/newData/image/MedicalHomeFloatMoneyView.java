/*
 * Floating ad image view using the same single-image layout and square size as
 * HealthHomeFloatMoneyView; only the booth code differs. It loads the first creative's materials
 * and fires a show event after each five-argument setADData.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

public class MedicalHomeFloatMoneyView extends AdsImageView {
    public MedicalHomeFloatMoneyView(Context context) {
        super(context);
    }

    public MedicalHomeFloatMoneyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MedicalHomeFloatMoneyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getPicSize() {
        // Square size string from one dimension; for example, 195 gives "195x195".
        int width = getDp(R.dimen.dp_65);
        return width + "x" + width;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView, RelativeLayout.LayoutParams defaultParams, int defaultImage) {
        // The base result is returned unchanged; imageShowEvent runs whether or not binding
        // succeeded.
        boolean result = super.setADData(booth, needDefault, defaultView, defaultParams, defaultImage);
        //埋点
        imageShowEvent();
        return result;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        View view = mInflater.inflate(R.layout.layout_ads_image_hh_get_money, this, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        // Only the first creative is used; an empty creatives list makes get(0) throw.
        java.util.List<ADNewModel.Api_ADROUTER_Material> url = booth.creatives.get(0).materials;
        displayImage(imageView, url, getPicSize());
        return view;
    }

    @Override
    protected String getBoothCode() {
        return "MP014";
    }
}
