/*
 * Splash popup ad view with a fixed booth code whose look depends on booth.booth.style. Style 16
 * gives square corners and the full-screen picture size; style 32 gives rounded corners and the
 * normal size. A show event follows each five-argument setADData.
 */
package com.ixrovo.advertmodule.newData.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.model.ADNewModel;

public class SplashPopView extends AdsImageView {
    /**
     * Cached full-screen size string. Empty means not yet computed; it is filled on first use and
     * then reused for the life of the view.
     */
    private String fullPicSizeCache = "";

    public SplashPopView(Context context) {
        super(context);
    }

    public SplashPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched booth) {
        View view = mInflater.inflate(R.layout.layout_ads_period_pop, this, false);
        CardView cardView = (CardView) view.findViewById(R.id.pop_ad_cv);
        ImageView imageView = (ImageView) view.findViewById(R.id.pop_ad_iv);
        // The first creative is read before the style check, so an empty creatives list throws
        // even when no image would be loaded.
        ADNewModel.Api_ADROUTER_Creative creative = booth.creatives.get(0);
        // If booth.booth is null, or its style is neither 16 nor 32, no image is loaded and the
        // inflated view is returned with its layout defaults.
        if (booth.booth != null) {
            //16：全屏；32：有关闭按钮,圆角弹窗
            switch (booth.booth.style) {
                case 16:
                    //不知道怎么修改cardview的宽高
                    cardView.setRadius(0);
                    // Full-screen style uses the cached full size instead of getPicSize.
                    displayImage(imageView, creative.materials, getFullPicSize());
                    break;
                case 32:
                    cardView.setRadius(getDp(R.dimen.dp_10));
                    displayImage(imageView, creative.materials, getPicSize());
                    break;
            }
        }

        return view;
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched booth, boolean needDefault, View defaultView, RelativeLayout.LayoutParams defaultParams, int defaultImage) {

        // The base result is returned unchanged; the show event fires regardless of it.
        boolean result = super.setADData(booth, needDefault, defaultView, defaultParams, defaultImage);
        //埋点
        imageShowEvent();
        return result;
    }

    @Override
    protected String getPicSize() {
        // Popup size from two dimensions; for example, 900 and 1140 give "900x1140".
        int width = getDp(R.dimen.dp_300);
        int height = getDp(R.dimen.dp_380);
        return width + "x" + height;
    }

    @Override
    protected String getBoothCode() {
        return "SP001";
    }

    private String getFullPicSize() {
        // Computed only while the cache is empty; for example, if getDp returns 1080 and 1920, the
        // cache holds "1080x1920" and later calls skip getDp.
        if (TextUtils.isEmpty(fullPicSizeCache)) {
            int width = getDp(R.dimen.dp_360);
            int height = getDp(R.dimen.dp_640);
            fullPicSizeCache = width + "x" + height;
        }


        return fullPicSizeCache;
    }
}
