/*
 * Treasure popup ad view with a fixed booth code. It inflates its own layout, loads the first
 * creative's materials, and hands the corner tag view together with that creative to setTagData.
 * It also fires a show event after each five-argument setADData.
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

public class TreasurePopView extends AdsImageView {
    public TreasurePopView(Context context) {
        super(context);
    }

    public TreasurePopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TreasurePopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        View view = mInflater.inflate(R.layout.layout_treasure_pop, this, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.pop_ad_treasure_iv);
        // The image and the corner tag both read this first creative; an empty creatives list
        // makes get(0) throw.
        ADNewModel.Api_ADROUTER_Creative creative = booth.creatives.get(0);
        displayImage(imageView, creative.materials, getPicSize());
        //右上角角标
        View tagView = view.findViewById(R.id.pop_ad_treasure_tag);
        setTagData(tagView, creative);
        return view;
    }

    @Override
    protected String getPicSize() {
        // Width and height come from separate dimensions; for example, 765 and 870 give "765x870".
        int width = getDp(R.dimen.dp_255);
        int height = getDp(R.dimen.dp_290);
        return width + "x" + height;
    }

    @Override
    protected String getBoothCode() {
        return "WR012";
    }


}
