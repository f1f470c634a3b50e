/*
 * Shows one startup ad as an image: childInflateView inflates the item layout, takes the first
 * creative, resolves its local file through StartupAdUtil and decodes it synchronously with
 * BitmapDecoder. The decode limit and tag margins come from setSizeConfig, which must run first,
 * since a null size leaves the view without image or tag. StartupAdsRlView calls setSizeConfig
 * with the screen size before it calls setADData.
 */
package com.ixrovo.advertmodule.util.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.advertmodule.R;
import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;
import com.ixrovo.advertmodule.util.DensityUtil;
import com.ixrovo.advertmodule.util.core.BitmapDecoder;
import com.ixrovo.advertmodule.util.core.BitmapSize;

import java.io.File;

public class StartupAdsItemView extends AdsImageView {
    private BitmapSize size;
    private boolean useMargin = false;

    public StartupAdsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StartupAdsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StartupAdsItemView(Context context) {
        super(context);
    }

    @Override
    protected View childInflateView(ADNewModel.Api_ADROUTER_AdMatched mAdResult) {
        View view = mInflater.inflate(R.layout.layout_ads_banner_vp_item, this, false);
        TextView mAdTagTV = (TextView) view.findViewById(R.id.ad_tag);
        ImageView mAdIV = (ImageView) view.findViewById(R.id.ad_iv);
        ADNewModel.Api_ADROUTER_Creative mCreative;
        // Any missing piece (no ad, no creatives, a null first creative, no ad context or no file)
        // returns the bare inflated view with no image.
        if ((mAdResult != null) && (mAdResult.creatives) != null && (mAdResult.creatives.size() >= 1)) {
            mCreative = mAdResult.creatives.get(0);

            if (mCreative == null) {
                return view;
            }

            File jpgFile = null;
            if (mADContext != null) {
                jpgFile = StartupAdUtil.getCreativeFile(mADContext, mCreative);
            }

            if (jpgFile != null) {
                if (size == null) {
                    return view;
                }

                setTagData(mAdTagTV, mCreative);
                // When set, the tag gets 5dp side and bottom margins and a negative 5dp top
                // margin; a failed cast of the layout params is swallowed so the image still
                // loads.
                if (useMargin) {
                    try {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdTagTV.getLayoutParams();
                        params.setMargins(DensityUtil.dip2px(getContext(), 5.0F), -DensityUtil.dip2px(getContext(), 5.0F), DensityUtil.dip2px(getContext(), 5.0F), DensityUtil.dip2px(getContext(), 5.0F));
                        mAdTagTV.setLayoutParams(params);
                    } catch (Exception exp) {
                        // Do nothing
                    }

                    mAdIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    mAdIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                // The decoder can return null, in which case the image view is left without a
                // bitmap.
                mAdIV.setImageBitmap(BitmapDecoder.decodeSampledBitmapFromFile(jpgFile.getAbsolutePath(), size, null));
            }
        }
        return view;
    }

    /**
     * isSplashADValid only controls the tag margins; size becomes the decode limit.
     */
    public void setSizeConfig(boolean isSplashADValid, BitmapSize size) {
        useMargin = isSplashADValid;
        this.size = size;
    }

    @Override
    protected String getBoothCode() {
        return "SP002";
    }

    @Override
    protected String getPicSize() {
        return null;
    }
}
