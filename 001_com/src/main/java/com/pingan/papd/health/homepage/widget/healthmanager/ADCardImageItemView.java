/*
 * Inflates a layout holding one scaling image and loads the first material image of an ad creative
 * into it as a thumbnail. The thumbnail size string is built once at construction from a square
 * dimension resource. setData falls back to a transparent image when the creative has no usable
 * URL. scaleImage lets a parent set the image's aspect ratio and then keep configuring the
 * returned image view.
 */
package com.pingan.papd.health.homepage.widget.healthmanager;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.views.image.ScalingImageViewV2;

/**
 * Interpretation: 广告卡片中的单张图片项
 */

public class ADCardImageItemView extends LinearLayout {
    private Context context;
    private ScalingImageViewV2 imageView;
    private String thumbnailSize;
    private View rootView;

    public ADCardImageItemView(Context context) {
        this(context, null);
    }

    public ADCardImageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADCardImageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_home_manager_item, this, true);
        int size = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_health_manager_item_width);
        // A dimension of 150px gives "150x150", which is passed to the thumbnail path helper with
        // the material URL.
        thumbnailSize = size + "x" + size;
        imageView = (ScalingImageViewV2) rootView.findViewById(R.id.iv_item);
    }

    public void setData(ADNewModel.Api_ADROUTER_Creative card) {
        // A null creative, no materials or an empty first URL all clear the image, so a rebound
        // view shows nothing instead of its previous picture.
        if (card == null || card.materials == null || card.materials.size() <= 0 || TextUtils.isEmpty(card.materials.get(0).url)) {
            imageView.setImageResource(R.color.transparent);
        } else {
            ImageLoaderUtil.loadImage(context, imageView,
                    ImageUtils.getThumbnailFullPath(card.materials.get(0).url, thumbnailSize), R.color.transparent);
        }
    }

    /**
     * Returns the result of setRatio, or null when the image view was not found in the layout, so
     * callers that chain on the result depend on that lookup.
     */
    public ScalingImageViewV2 scaleImage(float ratioX, float ratioY) {
        if (imageView != null)
            return imageView.setRatio(ratioX, ratioY);
        return null;
    }
}
