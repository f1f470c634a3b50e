/*
 * Pop-up image ad for booth code "JQ003", built on AdsImageView. childInflateView inflates the pop
 * layout, loads the first creative's materials at the size from getPicSize, and sets the ad tag
 * from that creative.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

public class PeriodPopView extends AdsImageView {
    private ImageView popImage;
    private View tagView;
    public PeriodPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assumes the ad has at least one creative. The default image is set after the image request
     * has been made.
     */
    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View adView = mInflater.inflate(R.layout.pop_layout_period_ad, PeriodPopView.this, false);
        popImage = (ImageView) adView.findViewById(R.id.pop_ad_period_iv);
        tagView = adView.findViewById(R.id.pop_ad_period_tag);
        displayImage(popImage, ad.creatives.get(0).materials, getPicSize());
        setTagData(tagView,ad.creatives.get(0));
        setItemDefaultImg(R.drawable.ad_half_screen_default_bg);

        return adView;
    }

    /**
     * 300 by 380 dp converted to pixels, joined as "WxH".
     */
    @Override
    protected String getPicSize() {

        return DisplayUtil.dpToPx(mADContext, 300.0F) + "x" + DisplayUtil.dpToPx(mADContext, 380.0F);
    }

    @Override
    protected String getBoothCode() {
        return "JQ003";
    }
}
