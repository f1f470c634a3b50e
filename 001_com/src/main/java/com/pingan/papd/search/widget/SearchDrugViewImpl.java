/*
 * Renders a drug ad as a card with a rounded thumbnail, title, subtitle, advertiser name, current
 * price and an optional promotion tag. Each constructor leads to the three-argument one, which
 * inflates the layout and caches the child views and dp-based sizes. Callers pass either a whole
 * ad response, from which the first matched ad is taken, or a matched ad directly. In both cases
 * only the first creative is bound.
 */
package com.pingan.papd.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;

public class SearchDrugViewImpl extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout tagLayout;
    private TextView advertiserView;
    private Context context;
    private TextView priceView;
    private TextView priceUnitView;

    int fixedWidth = 0;
    /**
     * Thumbnail edge in pixels for 106dp. It also forms the requested size string, for example
     * 318x318 at density 3.
     */
    int thumbSize = 0;
    /**
     * Pixel radius for 4dp, truncated to an int when it is handed to RoundedBitmapDisplayer. For
     * example, 4dp at density 2.75 is 11.0px, which becomes 11.
     */
    float cornerRadius = 0f;
    int screenWidth;
    int sideMargin;

    public SearchDrugViewImpl(Context context) {
        // Chains through the two-argument constructor with a null attribute set and default style
        // 0, so initViews runs once.
        this(context, null);

    }

    public SearchDrugViewImpl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDrugViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because the layout is attached to this view, inflate returns this same view as
        // childView, and the lookups below search the inflated children.
        View childView = layoutInflater.inflate(R.layout.layout_ads_search_drug, this, true);
        this.context = context;
        iconView = (ImageView) childView.findViewById(R.id.item_icon);
        titleView = (TextView) childView.findViewById(R.id.item_title);
        descView = (TextView) childView.findViewById(R.id.item_desc);
        tagLayout = (LinearLayout) childView.findViewById(R.id.ll_tag);
        advertiserView = (TextView) childView.findViewById(R.id.tv_advertiser);
        priceView = (TextView) childView.findViewById(R.id.tv_now_price);
        priceUnitView = (TextView) childView.findViewById(R.id.tv_now_price_unit);
        fixedWidth = DisplayUtil.dpToPx(this.context, 106);
        screenWidth = DisplayUtil.getScreenWidth(this.context);
        sideMargin = DisplayUtil.dpToPx(this.context, 15);
        thumbSize = DisplayUtil.dpToPx(this.context, 106);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.context.getResources().getDisplayMetrics());

    }

    /**
     * Does nothing when the response, its list or its first entry is missing. Only the first
     * matched ad is shown.
     */
    public void setADData(ADNewModel.Api_ADROUTER_AdAppResponse data) {
        if (data != null && data.adResponse != null && data.adResponse.size() > 0 && data.adResponse.get(0) != null) {
            setADData(data.adResponse.get(0));
        }
    }

    /**
     * data must not be null, because creatives is read without a check. An empty creative list
     * leaves every view as it was.
     */
    public void setADData(ADNewModel.Api_ADROUTER_AdMatched data) {
        if (data.creatives != null && data.creatives.size() > 0 && data.creatives.get(0) != null) {
            ADNewModel.Api_ADROUTER_Creative creative = data.creatives.get(0);
            if (creative == null) return;
            // price
            if (creative.ext != null) {
                // A creative without ext leaves the price views as they were from an earlier bind.
                String currentPriceString = ADUtils.getMallPriceString(creative.ext.currentPrice);
                ADUtils.getMallPriceString(creative.ext.originalPrice);
                // An empty formatted price clears both the amount and the currency sign. Otherwise
                // the ¥ sign goes in the unit view and the amount in the price view.
                if (TextUtils.isEmpty(currentPriceString)) {
                    priceView.setText("");
                    priceUnitView.setText("");
                } else {
                    priceUnitView.setText("\u00A5");
                    priceView.setText(currentPriceString);
                }
            }
            // Advertiser and title are set as given. The subtitle is cleared explicitly when it is
            // empty, so no earlier subtitle stays.
            advertiserView.setText(creative.ownerName);
            titleView.setText(creative.title);
            if (TextUtils.isEmpty(creative.subTitle)) {
                descView.setText("");
            } else {
                descView.setText(creative.subTitle);
            }
            // When a first material exists, its URL is loaded at thumbSize. The
            // ground_liebiaomoren drawable shows while loading, on failure and for an empty URL.
            // Both branches round the corners by cornerRadius.
            if (creative.materials != null && creative.materials.size() > 0 && creative.materials.get(0) != null) {
                DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
                // If no options builder comes back, the method returns here, so the tag row below
                // is not rebuilt either.
                if (builder == null) return;
                builder.showImageForEmptyUri(R.drawable.ground_liebiaomoren);
                builder.showImageOnFail(R.drawable.ground_liebiaomoren);
                builder.showImageOnLoading(R.drawable.ground_liebiaomoren);
                builder.displayer(new RoundedBitmapDisplayer((int) cornerRadius));
                ImageLoaderUtil.loadImage(context, iconView, ImageUtils.getThumbnailFullPath(creative.materials.get(0).url, thumbSize + "x" + thumbSize), builder.build());
            } else {
                DisplayImageOptions.Builder builder = ImageLoaderUtil.getDisplayImageOptionsBuilder(0, 0, false);
                if (builder == null) return;
                builder.displayer(new RoundedBitmapDisplayer((int) cornerRadius));
                ImageLoaderUtil.loadImage(context, iconView, "drawable://" + R.drawable.ground_liebiaomoren, builder.build());
            }

            // Old tags are removed first so that repeated binds do not stack them. Only adType 1
            // adds a single promotion tag, shown as 10sp grey text on the
            // bg_circle_radius_cccccc_ffffff background.
            tagLayout.removeAllViews();
            if (creative.adType == 1) {
                TextView tagView = new TextView(context);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tagView.setText(R.string.search_drug_promotion);
                tagView.setTextColor(Color.parseColor("#cccccc"));
                tagView.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_radius_cccccc_ffffff));
                tagLayout.addView(tagView);
            }

        }
    }
}
