/*
 * Floating image ad with a fixed booth code. It inflates a single-image layout and loads the first
 * creative's materials at a width-by-height size. It calls imageShowEvent after each five-argument
 * setADData.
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

public class LiveShowFloatView extends AdsImageView {
    public LiveShowFloatView(Context context) {
        super(context);
    }

    public LiveShowFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveShowFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView, RelativeLayout.LayoutParams defaultParams, int defaultImage) {
        // The base result is returned unchanged; the show event fires even when binding reports
        // failure.
        boolean result = super.setADData(booth, needDefault, defaultView, defaultParams, defaultImage);
        //埋点
        imageShowEvent();
        return result;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        View view = mInflater.inflate(R.layout.layout_ads_image_ls_float, this, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        // Only the first creative's materials are loaded; an empty creatives list makes get(0)
        // throw.
        java.util.List<ADNewModel.Api_ADROUTER_Material> url = booth.creatives.get(0).materials;
        displayImage(imageView, url, getPicSize());
        return view;
    }

    @Override
    protected String getPicSize() {
        // Width and height come from separate dimensions; for example, 225 and 300 give "225x300".
        int width = getDp(R.dimen.dp_75);
        int height = getDp(R.dimen.dp_100);
        return width + "x" + height;
    }

    @Override
    protected String getBoothCode() {
        return "LV020";
    }
}
