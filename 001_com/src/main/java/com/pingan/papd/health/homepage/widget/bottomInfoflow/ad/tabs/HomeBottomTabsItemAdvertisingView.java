/*
 * Renders one ad creative as a vertical tile: an image sized to a third of the usable row width, a
 * title and a subtitle, all inflated from a layout into this view. The parent row creates one per
 * tile and calls setData with a creative. It calls setData again when an existing tile is
 * refreshed with the same ad.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.tabs;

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

public class HomeBottomTabsItemAdvertisingView extends LinearLayout {

    private Context context;
    private View itemView;
    private ImageView image;
    private TextView title;
    private TextView content;
    private int itemWidth;
    private String imageSize;
    private int itemHeight;

    public HomeBottomTabsItemAdvertisingView(Context context) {
        this(context, null);
    }

    public HomeBottomTabsItemAdvertisingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBottomTabsItemAdvertisingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tabs_margin_horizontal);
        // itemWidth below removes both outer margins plus a margin on each side of each of the
        // three items, six item margins in total. For example, a 1080 px screen, a 30 px margin
        // and a 10 px item margin give (1080 - 60 - 60) / 3 = 320.
        int itemHorizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tabs_item_margin_horizontal);
        //设置图片宽高
        itemWidth = (screenWidth - 2 * horizontalMargin - 6 * itemHorizontalMargin) / 3;
        itemHeight = itemWidth;
        initViews();
    }

    /**
     * Must run after itemWidth is computed, because the image width is taken from it.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.view_home_bottom_tabs_item_advertising, this, true);
        // Thumbnail size string in the form NxN pixels, passed with each image URL to
        // ImageUtils.getThumbnailFullPath.
        int imageSizeInt = context.getResources().getDimensionPixelOffset(R.dimen.health_home_page_head_line_excellent_img_size);
        imageSize = imageSizeInt + "x" + imageSizeInt;
        image = (ImageView) itemView.findViewById(R.id.iv);
        // 加载之前设置图片宽
        image.getLayoutParams().width = itemWidth;
        title = (TextView) itemView.findViewById(R.id.tv_title);
        content = (TextView) itemView.findViewById(R.id.tv_content);
    }

    /**
     * Resets the title, content and image on every call, so a reused tile never keeps text or an
     * image from an earlier creative. A null creative clears both texts and shows the transparent
     * placeholder.
     */
    public void setData(ADNewModel.Api_ADROUTER_Creative creative) {
        //加载标题
        title.setText((creative == null || TextUtils.isEmpty(creative.title)) ? "" : creative.title);
        //加载内容
        content.setText((creative == null || TextUtils.isEmpty(creative.subTitle)) ? "" : creative.subTitle);
        //加载图片
        if (creative == null || creative.materials == null || creative.materials.size() <= 0 || TextUtils.isEmpty(creative.materials.get(0).url)) {
            image.setImageResource(R.color.transparent);
        } else {
            // Only the first material's URL is loaded, with the transparent color as placeholder.
            ImageLoaderUtil.loadImage(context, image, ImageUtils.getThumbnailFullPath(creative.materials.get(0).url, imageSize), R.color.transparent);
        }
    }
}
