/*
 * Shows one search-result ad in headline style with three thumbnails, a title and a meta line.
 * Each constructor calls initViews, which inflates the layout into this frame and looks up the
 * title, the three image views, the content text and the labels row. setData caches the entity and
 * booth from a Wrapper_Ads_Data and then calls bindData. bindData fills every view from the cached
 * entity and does nothing while that entity is null.
 */
package com.pingan.papd.search.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;
import com.pingan.papd.search.androidutils.CustomTextUtils;
import com.pingan.papd.search.androidutils.ExTextUtils;
import com.pingan.papd.search.androidutils.SearchDataUtil;
import com.pingan.papd.search.entity.Api_SKYDIVE_AdNativeResponseBooth;
import com.pingan.papd.search.entity.Api_SKYDIVE_InfoAndVideoEntity;
import com.pingan.papd.search.entity.Wrapper_Ads_Data;

public class AdsForHeadlineThreeImageView extends FrameLayout {

    int sideMargin;
    int imageGap;
    private Context context;
    private TextView titleView;
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private TextView contentView;
    private LinearLayout labelsLayout;
    private Api_SKYDIVE_InfoAndVideoEntity entity;
    Api_SKYDIVE_AdNativeResponseBooth responseBooth;
    int screenWidth;

    public AdsForHeadlineThreeImageView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AdsForHeadlineThreeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdsForHeadlineThreeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children belong to this frame and the findViewById
        // lookups below can find them. Those lookups must come after this line.
        layoutInflater.inflate(R.layout.view_search_result_headline_item2,this,true);
        this.context = context;
        screenWidth = DisplayUtil.getScreenWidth(context);
        sideMargin = DisplayUtil.dpToPx(context,15f);
        // 10dp here, unlike the 8dp image gap used by the single-image headline view.
        imageGap = DisplayUtil.dpToPx(context,10f);

        titleView = (TextView) findViewById(R.id.tv_title);
        imageOne = (ImageView) findViewById(R.id.iv_one);
        imageTwo = (ImageView) findViewById(R.id.iv_two);
        imageThree = (ImageView) findViewById(R.id.iv_three);
        contentView = (TextView) findViewById(R.id.tv_headline_content);
        labelsLayout = (LinearLayout) findViewById(R.id.ll_ads_labels);
        // Visible by default. bindData hides the row unless the ad type is 1.
        labelsLayout.setVisibility(VISIBLE);
    }

    /**
     * arg must not be null, because its fields are read without a check. Both cached fields are
     * replaced before the redraw.
     */
    public void setData(Wrapper_Ads_Data arg) {
        entity = arg.infoAndVideoEntity;
        responseBooth = arg.responseBooth;
        bindData();
    }

    public void bindData() {
        if (entity == null) {
            return;
        }

        // An empty title is written as "" so that text from an earlier bind does not remain.
        if (!ExTextUtils.isEmptyOrNull(entity.title)) {
            titleView.setText(entity.title);
        } else {
            titleView.setText("");
        }

        // The loop runs over every URL, but only indices 0, 1 and 2 map to the three image views,
        // and any later URLs are ignored. With two URLs, imageOne and imageTwo are loaded and
        // imageThree keeps whatever it last showed. Only a null or empty list resets all three
        // views.
        if (entity.images != null && entity.images.size() > 0) {
            if (entity.images.size() >= 1) {
                // At each of the three positions, an empty URL sets the ground_liebiaomoren
                // drawable directly instead of loading. A non-empty URL is loaded as the thumbnail
                // path built for size 200x140.
                for (int i = 0; i < entity.images.size(); i ++) {
                    if (i == 0) {
                        if (!ExTextUtils.isEmptyOrNull(entity.images.get(0))) {
                            ImageLoaderUtil.loadImage(context, imageOne, ImageUtils.getThumbnailFullPath(entity.images.get(0), "200x140"), R.drawable.ground_liebiaomoren);
                        } else {
                            imageOne.setImageResource(R.drawable.ground_liebiaomoren);
                        }
                    }
                    if (i == 1) {
                        if (!ExTextUtils.isEmptyOrNull(entity.images.get(1))) {
                            ImageLoaderUtil.loadImage(context, imageTwo, ImageUtils.getThumbnailFullPath(entity.images.get(1), "200x140"), R.drawable.ground_liebiaomoren);
                        } else {
                            imageTwo.setImageResource(R.drawable.ground_liebiaomoren);
                        }
                    }
                    if (i == 2) {
                        if (!ExTextUtils.isEmptyOrNull(entity.images.get(2))) {
                            ImageLoaderUtil.loadImage(context, imageThree, ImageUtils.getThumbnailFullPath(entity.images.get(2), "200x140"), R.drawable.ground_liebiaomoren);
                        } else {
                            imageThree.setImageResource(R.drawable.ground_liebiaomoren);
                        }
                    }
                }
            }
        } else {
            // With no URLs at all, every image view gets the ground_liebiaomoren drawable.
            imageOne.setImageResource(R.drawable.ground_liebiaomoren);
            imageTwo.setImageResource(R.drawable.ground_liebiaomoren);
            imageThree.setImageResource(R.drawable.ground_liebiaomoren);
        }

        // Meta line in the form nick, comment count, relative time, with a trailing space after
        // each optional part that is present.
        StringBuilder sb = new StringBuilder();
        if(!ExTextUtils.isEmptyOrNull(entity.nick)){
            sb.append(entity.nick).append(" ");
        }

        // A comment count of "0" is left out. Other counts are formatted with the unit_wan string
        // before being put into the search_result_comment_number template.
        if(!ExTextUtils.isEmptyOrNull(entity.commentNum) && !entity.commentNum.equals("0")){
            sb.append(context.getResources().getString(R.string.search_result_comment_number, CustomTextUtils.formatNumberText(entity.commentNum, getResources().getString(R.string.unit_wan)))).append(" ");
        }
        sb.append(SearchDataUtil.formatRelativeTime(entity.gmtCreated,getResources().getStringArray(R.array.time_stamp)));

        contentView.setText(sb.toString());

        // The labels row shows only for a creative with adType 1. A missing creative hides it.
        if (entity.adCreative != null && entity.adCreative.adType == 1) {
            labelsLayout.setVisibility(VISIBLE);
        } else {
            labelsLayout.setVisibility(GONE);
        }

    }
}
