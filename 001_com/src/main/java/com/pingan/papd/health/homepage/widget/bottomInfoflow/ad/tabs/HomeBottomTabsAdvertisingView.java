/*
 * Shows one horizontal row of three equal-width ad tiles, built from the first matched ad in an ad
 * response. Each tile is an AdsImageView wrapping a HomeBottomTabsItemAdvertisingView, which
 * renders one creative. setData2 either rebuilds all three children, or pushes the data into the
 * existing children when the same ad object arrives again and all three children exist. The row
 * hides itself and its children whenever the response cannot fill three tiles. The overridden
 * setVisibility keeps the children's visibility in step with the row.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.pingan.papd.R;

public class HomeBottomTabsAdvertisingView extends LinearLayout {
    private Context context;
    private int screenWidth;
    private int horizontalMargin; // 左内间距以及右内间距
    private int itemWidth; //单个AdsImageView的宽
    /**
     * Ad object the current children were built from. setData2 compares it by reference to choose
     * between rebuilding and reusing the children.
     */
    private ADNewModel.Api_ADROUTER_AdMatched matchedAd;

    public HomeBottomTabsAdvertisingView(Context context) {
        super(context);
        init(context);
    }

    public HomeBottomTabsAdvertisingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBottomTabsAdvertisingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor. It reads the screen width and margin once, so the widths stay
     * as they were computed at construction.
     */
    private void init(Context context) {
        this.context = context;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        horizontalMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.home_bottom_recommend_tabs_margin_horizontal);
        // 等宽
        itemWidth = (screenWidth - 2 * horizontalMargin) / 3;

        // Both this width and itemWidth start from the screen width minus both margins. For
        // example, a 1080 px screen with a 30 px margin gives 1020 px here and 340 px per tile.
        // Any remainder of the division by 3 is dropped.
        LayoutParams layoutParams = new LayoutParams(screenWidth - 2 * horizontalMargin, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;

        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
    }

    /**
     * Fills the row from the response. adCode is passed to ADUtils.getImageView for every tile,
     * and firstView is inverted before it is handed to each AdsImageView.setADData.
     */
    public void setData2(String adCode,
                         ADNewModel.Api_ADROUTER_AdAppResponse response,
                         boolean firstView) {
        if (response == null || response.adResponse == null || response.adResponse.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        // Only the first matched ad is used, and any later entries in adResponse are ignored.
        ADNewModel.Api_ADROUTER_AdMatched adResponse = response.adResponse.get(0);
        // Fewer than three creatives hides the row. Creatives past index 2 are never shown.
        if (adResponse == null || adResponse.creatives == null || adResponse.creatives.size() < 3) {
            setVisibility(GONE);
            return;
        }
        // 第一次加载或上一次与当前内容不符，重新设置
        if (getChildCount() != 3 || (matchedAd != adResponse)) {
            // Reached on first load, after a partial build, or when a different ad object arrives.
            // The check is by reference, so equal content in a new object still triggers a full
            // rebuild.
            matchedAd = adResponse;
            ADUtils.adLog(getClass().getSimpleName() + " setData 重新加载");
            removeAllViews();
            for (int i = 0; i < 3; i++) {
                AdsImageView adsImageView = ADUtils.getImageView(getContext(), adCode);
                // A missing image view or a null creative leaves fewer than three children, so the
                // next call rebuilds again instead of reusing them.
                if (adsImageView == null) {
                    ADUtils.adLogError("HomeBottomTabsAdvertisingView serData error:adsImageView = null, code:" + adCode);
                    continue;
                }
                ADNewModel.Api_ADROUTER_Creative creative = adResponse.creatives.get(i);
                if (null != creative) {
                    HomeBottomTabsItemAdvertisingView itemAdvertisingView = new HomeBottomTabsItemAdvertisingView(context);
                    itemAdvertisingView.setData(creative);
                    adsImageView.setADData(adResponse, !firstView, itemAdvertisingView, null, i);
                    // Each tile gets the fixed third-of-content width computed in init.
                    LayoutParams layoutParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                    addView(adsImageView, layoutParams);
                }
            }
        } else {
            // 现有的ChildView同步下数据
            ADUtils.adLog(getClass().getSimpleName() + " setData 缓存加载");
            // This branch runs only with exactly three children. The build loop produces three
            // only when no tile was skipped, so child i still matches creative i.
            for (int i = 0; i < 3; i++) {
                View childView = getChildAt(i);
                if (childView == null || !(childView instanceof AdsImageView)) {
                    continue;
                }
                AdsImageView adsImageView = (AdsImageView) childView;
                View implView = adsImageView.getImplView();
                if (implView != null && implView instanceof HomeBottomTabsItemAdvertisingView) {
                    HomeBottomTabsItemAdvertisingView advertisingView = (HomeBottomTabsItemAdvertisingView) implView;
                    advertisingView.setData(matchedAd.creatives.get(i));
                    adsImageView.updateData(matchedAd, i);
                }
            }
        }
        // The row is shown only after a valid ad, and through the override below this also makes
        // every child visible.
        setVisibility(VISIBLE);
    }

    /**
     * Applies the same visibility to every direct child before this view. Hiding the row therefore
     * also marks each ad tile GONE, and showing it restores them.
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
