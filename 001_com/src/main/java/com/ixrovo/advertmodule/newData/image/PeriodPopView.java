/*
 * Deprecated popup ad view. It inflates a card layout, rounds the card corners by one dimension,
 * and loads the first creative's materials into the card image at a square size.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

@Deprecated
public class PeriodPopView extends AdsImageView {
    public PeriodPopView(Context context) {
        super(context);
    }

    public PeriodPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        View view = mInflater.inflate(R.layout.layout_ads_period_pop, this, false);
        // The corner radius comes from a dimension and is applied to the card before the image
        // load starts.
        int radius = getDp(R.dimen.dp_10);
        CardView cardView = (CardView) view.findViewById(R.id.pop_ad_cv);
        cardView.setRadius(radius);
        ImageView imageView = (ImageView) view.findViewById(R.id.pop_ad_iv);
        // Only the first creative is used; an empty creatives list makes get(0) throw.
        java.util.List<ADNewModel.Api_ADROUTER_Material> url = booth.creatives.get(0).materials;
        displayImage(imageView, url, getPicSize());
        return view;
    }

    @Override
    protected String getPicSize() {
        // Width and height read the same dimension, so the string is always square; for example,
        // 900 gives "900x900".
        int width = getDp(R.dimen.dp_300);
        int height =  getDp(R.dimen.dp_300);
        return width + "x" + height;
    }

    @Override
    protected String getBoothCode() {
        return "JQ003";
    }
}
