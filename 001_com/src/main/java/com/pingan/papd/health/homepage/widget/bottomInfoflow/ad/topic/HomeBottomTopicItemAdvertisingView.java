/*
 * Renders one topic ad creative as a single fixed-size row with an image, a title, a subtitle and
 * a jump label. The row is inflated from a layout and added as this view's only child. setData
 * fills it from a creative, falling back to a default image and a default jump string when the
 * creative lacks them.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.topic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;

public class HomeBottomTopicItemAdvertisingView extends LinearLayout {

    private String imageSize;
    private ImageView image;
    private TextView title;
    private TextView content;
    private TextView jumpText;
    private int screenWidth;
    private int height;
    private Context context;

    public HomeBottomTopicItemAdvertisingView(Context context) {
        this(context, null);
    }

    public HomeBottomTopicItemAdvertisingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTopicItemAdvertisingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor. It computes the thumbnail size string, the row width and the
     * row height before inflating.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        int imageSizeInt = getContext().getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tab_topic_img_size);
        imageSize = imageSizeInt + "x" + imageSizeInt;
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        height = getContext().getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tab_topic_height);

        // attachToRoot is false, so itemView is the layout root itself. It is added below with an
        // explicit size instead of the layout's own params.
        View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.view_home_bottom_recomend_tab_topic, this, false);
        image = (ImageView) itemView.findViewById(R.id.iv_bottom_topic);
        title = (TextView) itemView.findViewById(R.id.tv_title_bottom_topic);
        content = (TextView) itemView.findViewById(R.id.tv_content_bottom_topic);
        jumpText = (TextView) itemView.findViewById(R.id.tv_jump_bottom_topic);

        // The row is as wide as the screen and as tall as the topic height dimension.
        addView(itemView, new LayoutParams(screenWidth, height));
    }


    /**
     * Unlike the tabs item, the title and subtitle are set as given, with no empty checks.
     */
    public void setData(ADNewModel.Api_ADROUTER_Creative creative) {
        // A null creative leaves whatever the row showed before.
        if (creative == null) {
            return;
        }
        // Only the first material's URL is used. The default square image serves as placeholder,
        // and also as the fallback when no URL exists.
        if (creative.materials != null && creative.materials.size() > 0 && !TextUtils.isEmpty(creative.materials.get(0).url)) {
            ImageLoaderUtil.loadImage(context, image, ImageUtils.getThumbnailFullPath(creative.materials.get(0).url, imageSize), R.drawable.default_square_img);
        } else {
            image.setImageResource(R.drawable.default_square_img);
        }
        title.setText(creative.title);
        content.setText(creative.subTitle);
        // Falls back to a fixed string resource when there is no ext or its extraTitle is empty.
        if (creative.ext != null && !TextUtils.isEmpty(creative.ext.extraTitle)) {
            jumpText.setText(creative.ext.extraTitle);
        } else {
            jumpText.setText(R.string.home_bottom_recommend_tab_topic_tv_jump);
        }
    }

    /**
     * The only direct child is the inflated row, and it gets the same visibility before this view.
     */
    @Override
    public void setVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }
}
