/*
 * Shows one search-result ad in headline style, with a single thumbnail, a title and a meta line.
 * Each constructor calls initViews, which inflates the layout into this frame and looks up the
 * child views. setData copies the entity and booth out of a Wrapper_Ads_Data and then calls
 * bindData. bindData fills the views only from the cached entity, so calling it again re-renders
 * the same entity.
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

public class AdsForHeadlineOneImageView extends FrameLayout {
    int sideMargin;
    int imageGap;
    int textGap;
    int imageWidth;
    int textWidth;
    int screenWidth;
    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout labelsLayout;
    /**
     * The entity that bindData renders. It stays null until setData stores one, and while it is
     * null bindData returns without touching any view.
     */
    private Api_SKYDIVE_InfoAndVideoEntity entity;
    Api_SKYDIVE_AdNativeResponseBooth responseBooth;

    public AdsForHeadlineOneImageView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AdsForHeadlineOneImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdsForHeadlineOneImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing attachToRoot as true makes the inflated layout a child of this frame, so the
        // findViewById calls below search it and have to run after this line.
        layoutInflater.inflate(R.layout.view_search_result_headline_item,this,true);
        this.context = context;
        screenWidth = DisplayUtil.getScreenWidth(context);
        sideMargin = DisplayUtil.dpToPx(context,15f);
        imageGap = DisplayUtil.dpToPx(context,8f);
        textGap = DisplayUtil.dpToPx(context,10f);
        imageWidth = DisplayUtil.dpToPx(context,112f);
        // Screen width left for text after both side margins, the image gap, the 112dp image and
        // the text gap. For example, a 1080px screen at density 3 gives 1080 - 90 - 24 - 336 - 30
        // = 600.
        textWidth = screenWidth - 2*sideMargin - imageGap - imageWidth - textGap;

        iconView = (ImageView) findViewById(R.id.iv_forum_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_headline_content);
        labelsLayout = (LinearLayout) findViewById(R.id.ll_ads_labels);
        // Visible until bindData runs, which hides it unless the ad type is 1.
        labelsLayout.setVisibility(VISIBLE);
    }

    /**
     * arg must not be null, because its fields are read without a check. Both cached values are
     * replaced and the views are redrawn at once.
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

        // An empty title clears the view instead of keeping the text of an earlier bind, so a
        // reused view shows no stale title.
        if (!ExTextUtils.isEmptyOrNull(entity.title)) {
            titleView.setText(entity.title);
        } else {
            titleView.setText("");
        }

        // Only the first URL is used. A null list, an empty list or an empty first URL shows the
        // ground_liebiaomoren drawable, which is also passed to the loader.
        if (entity.images != null && entity.images.size() > 0) {
            if (entity.images.size() >= 1) {
                if (!ExTextUtils.isEmptyOrNull(entity.images.get(0))) {
                    ImageLoaderUtil.loadImage(context, iconView, ImageUtils.getThumbnailFullPath(entity.images.get(0), "200x140"), R.drawable.ground_liebiaomoren);
                } else {
                    iconView.setImageResource(R.drawable.ground_liebiaomoren);
                }
            }
        } else {
            iconView.setImageResource(R.drawable.ground_liebiaomoren);
        }

        // Meta line in the form nick, comment count, relative time, with a space after each part
        // that is present. A missing nick and a zero count both drop out, leaving only the time.
        StringBuilder sb = new StringBuilder();
        if (!ExTextUtils.isEmptyOrNull(entity.nick)) {
            sb.append(entity.nick).append(" ");
        }

        // A count of "0" is skipped so that no zero-comments text appears. Other counts are
        // formatted with the unit_wan string and then placed into the search_result_comment_number
        // template.
        if (!ExTextUtils.isEmptyOrNull(entity.commentNum) && !entity.commentNum.equals("0")) {
            sb.append(context.getResources().getString(R.string.search_result_comment_number, CustomTextUtils.formatNumberText(entity.commentNum, getResources().getString(R.string.unit_wan)))).append(" ");
        }
        // The time is always appended. SearchDataUtil formats it from gmtCreated using the
        // time_stamp string array.
        sb.append(SearchDataUtil.formatRelativeTime(entity.gmtCreated, getResources().getStringArray(R.array.time_stamp)));

        contentView.setText(sb.toString());

        // The labels row shows only when the creative exists and has adType 1. A null creative
        // hides it.
        if (entity.adCreative != null && entity.adCreative.adType == 1) {
            labelsLayout.setVisibility(VISIBLE);
        } else {
            labelsLayout.setVisibility(GONE);
        }

    }
}
