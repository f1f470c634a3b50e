/*
 * Abstract ad image view used by the top-ad activity. childInflateView inflates a pop layout and
 * loads the first creative's first material according to the booth style. The five-argument
 * setADData adds an image-show event after the base class binds the data. Subclasses supply the
 * booth code.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.moduleglide.GlideUtil;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.transformation.BorderRadiusTransform;
import com.pingan.papd.R;

public abstract class TopBannerView extends AdsImageView {

    private ImageView imageView;
    private View tagView;
    private String picSize;

    public TopBannerView(Context context) {
        super(context);
    }

    @Override
    public boolean setADData(ADNewModel.Api_ADROUTER_AdMatched ad, boolean firstPage, View stopView, RelativeLayout.LayoutParams stopViewLayout, int adCount) {
        // The show event is sent whatever the base call returns, including false.
        boolean result = super.setADData(ad, firstPage, stopView, stopViewLayout, adCount);
        imageShowEvent();
        return result;
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched ad) {
        View view = mInflater.inflate(R.layout.ad_image_layout_pop, TopBannerView.this, false);
        imageView = (ImageView) view.findViewById(R.id.pop_ad_iv);
        tagView = view.findViewById(R.id.pop_ad_tag);
        // Full-screen size of 360 by 640 dp in pixels; for example, "1080x1920" if each dp
        // converts to 3 px.
        picSize = DisplayUtil.dpToPx(mADContext, 360.0F) + "x" + DisplayUtil.dpToPx(mADContext, 640.0F);

        ADNewModel.Api_ADROUTER_Creative creative = ad.creatives.get(0);
        // Style 16 loads through the placeholder helper at the full-screen size. Style 32 loads at
        // getPicSize, with corners rounded to a 10 dp radius and the transformed image cached on
        // disk. Any other style returns the view with no image loaded and no tag set.
        if (ad.booth.style == 16) {
            String url = ImageUtils.getThumbnailFullPath(creative.materials.get(0).url, picSize);
            GlideUtil.loadWithPlaceholder(mADContext, imageView, url, R.drawable.ad_full_screen_default_bg);
            setTagData(tagView, creative);
        } else if (ad.booth.style == 32) {
            int radius =  DisplayUtil.dpToPx(mADContext, 10.0F);
            String url = ImageUtils.getThumbnailFullPath(creative.materials.get(0).url, getPicSize());
            BorderRadiusTransform transform = new BorderRadiusTransform(mADContext,radius);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform (transform)
                    .placeholder (R.drawable.ad_half_screen_default_bg);
            GlideUtil.loadWithOptions(mADContext, imageView, url, options);
            setTagData(tagView, creative);
        }
        return view;
    }
    /**
     * Half-screen size of 290 by 370 dp in pixels, used only by the style 32 branch.
     */
    @Override
    protected String getPicSize() {
        return DisplayUtil.dpToPx(mADContext, 290.0F) + "x" + DisplayUtil.dpToPx(mADContext, 370.0F);
    }

}
