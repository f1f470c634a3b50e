/*
 * Renders a recommendation ad row: the first creative's image, title, optional subtitle and an ad
 * tag. initViews inflates the layout and computes a width cap once. setADData then fills the views
 * and sizes the subtitle to its measured text width, never wider than that cap.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;

public class LiveShowRecommendViewImpl extends RelativeLayout {


    private ImageView adImage;
    private View adTagView;
    private TextView nameText;
    private TextView descText;
    private int maxTextWidth;
    public LiveShowRecommendViewImpl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveShowRecommendViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflating with attachToRoot true returns this layout itself, so the child lookups search the
     * inflated children under it.
     */
    private void initViews(Context context) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_ads_image_ls_recommend,this,true);
        adImage = (ImageView) layoutView.findViewById(R.id.iv);
        adTagView = layoutView.findViewById(R.id.ad_tag);
        nameText = (TextView) layoutView.findViewById(R.id.tv_name);
        descText = (TextView) layoutView.findViewById(R.id.tv_des);
        //计算 最大文本宽度，以控制显示超过时的省略情况, 减去其它text和image显示占用的宽度
        maxTextWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dpToPx(context,184.0F);

    }



    /**
     * Only the first creative is used. A null or empty creative list, or a null first entry,
     * leaves every view as it was.
     */
    public void setADData(ADNewModel.Api_ADROUTER_AdMatched ad) {
        if (ad.creatives != null && ad.creatives.size() > 0 && ad.creatives.get(0) != null) {

            ADNewModel.Api_ADROUTER_Creative creative = ad.creatives.get(0);
            if (creative == null) {
                return;
            }
            ImageLoaderUtil.loadImage(getContext(),adImage
                    ,ImageUtils.getThumbnailFullPath(creative.materials.get(0).url, getPicSize())
                    , R.drawable.ground_liebiaomoren);
            nameText.setText(creative.title);

            if (!TextUtils.isEmpty(creative.subTitle)) {
                descText.setVisibility(VISIBLE);
                // Worked example with a 528 px cap: a subtitle measuring 600 px gets width 528,
                // and one measuring 200.7 px gets 200, because the cast truncates.
                float textWidth = descText.getPaint().measureText(creative.subTitle);
                ViewGroup.LayoutParams layoutParams = descText.getLayoutParams();
                // A view with no params yet gets new RelativeLayout params with wrap-content
                // height.
                if (layoutParams == null) {
                    layoutParams = new LayoutParams(textWidth > maxTextWidth ? maxTextWidth : ((int) textWidth),LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams.width = textWidth > maxTextWidth ? maxTextWidth : ((int) textWidth);
                }
                descText.setLayoutParams(layoutParams);
                descText.setText(creative.subTitle);
            } else {
                descText.setVisibility(GONE);
            }

            // The ad tag shows only when the first creative's adType is 1.
            adTagView.setVisibility(ad.creatives.get(0).adType == 1 ? VISIBLE : GONE);
        }

    }

    /**
     * Size string "WxH" in pixels for the thumbnail request; for example, "321x180" if 107 dp and
     * 60 dp convert to 321 and 180 px.
     */
    protected String getPicSize() {
        return DisplayUtil.dpToPx(getContext(), 107.0F) + "x" + DisplayUtil.dpToPx(getContext(), 60.0F);
    }

}
