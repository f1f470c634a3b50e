/*
 * Stacks one topic ad row per creative of the ad that ADUtils.checkValid returns for the fixed
 * code MP018. hasValidAd runs the same check alone. setData3 either builds one AdsImageView
 * wrapping a HomeBottomTopicItemAdvertisingView per creative, or refreshes the existing rows in
 * place. It refreshes only when the same ad object arrives and the child count matches the
 * creative count. The overridden setVisibility passes each visibility change to every row.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.topic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;

/**
 * Description: 健康专题广告，一个垂直LinearLayout
 */

public class HomeBottomTopicAdvertisingView extends LinearLayout {

    /**
     * Ad object the current rows were built from. setData3 compares it by reference to choose
     * between rebuilding and refreshing.
     */
    private ADNewModel.Api_ADROUTER_AdMatched matchedAd;

    /**
     * True when ADUtils.checkValid returns a matched ad for MP018 from the response.
     */
    public static boolean hasValidAd(ADNewModel.Api_ADROUTER_AdAppResponse response) {
        ADNewModel.Api_ADROUTER_AdMatched matchedAd = ADUtils.checkValid("MP018", response);
        return matchedAd != null;
    }

    public HomeBottomTopicAdvertisingView(Context context) {
        this(context, null);
    }

    public HomeBottomTopicAdvertisingView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HomeBottomTopicAdvertisingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
    }

    /**
     * Hides the view when checkValid returns null. firstView is inverted before it is passed to
     * each AdsImageView.setADData.
     */
    public void setData3(ADNewModel.Api_ADROUTER_AdAppResponse response, boolean firstView) {
        ADNewModel.Api_ADROUTER_AdMatched adResponse = ADUtils.checkValid("MP018", response);
        if (adResponse == null) {
            setVisibility(GONE);
            return;
        }
        // Unlike the tabs row, the number of rows follows the creative count rather than a fixed
        // three.
        int len = adResponse.creatives.size();

        // Rebuilds on first load, after a partial build, or when the ad object differs by
        // reference, even if its content is equal.
        if (getChildCount() != len || (matchedAd != adResponse)) {
            matchedAd = adResponse;
            ADUtils.adLog(getClass().getSimpleName() + " setData 重新加载");
            removeAllViews();
            for (int i = 0; i < len; i++) {
                AdsImageView adsImageView = ADUtils.getImageView(getContext(), "MP018");
                // Skipping a row here leaves fewer than len children, so the next call rebuilds
                // again.
                if (adsImageView == null) {
                    ADUtils.adLogError("HomeBottomTopicAdvertisingView serData error:adsImageView = null, code:MP018");
                    continue;
                }
                ADNewModel.Api_ADROUTER_Creative creative = adResponse.creatives.get(i);
                if (creative != null) {
                    HomeBottomTopicItemAdvertisingView itemAdvertisingView = new HomeBottomTopicItemAdvertisingView(getContext());
                    itemAdvertisingView.setData(creative);
                    adsImageView.setADData(adResponse, !firstView, itemAdvertisingView, null, i);
                    // No layout params are given, so LinearLayout's vertical defaults apply:
                    // match-parent width and wrap-content height.
                    addView(adsImageView);
                }
            }
        } else {
            // 现有的ChildView同步下数据
            ADUtils.adLog(getClass().getSimpleName() + " setData 缓存加载");
            // The child count equals len only when no row was skipped, so child i lines up with
            // creative i.
            for (int i = 0; i < len; i++) {
                ADNewModel.Api_ADROUTER_Creative creative = matchedAd.creatives.get(i);
                if (creative == null) {
                    continue;
                }
                View childView = getChildAt(i);
                if (childView == null || !(childView instanceof AdsImageView)) {
                    continue;
                }
                AdsImageView adsImageView = (AdsImageView) childView;
                View implView = adsImageView.getImplView();
                if (implView != null && implView instanceof HomeBottomTopicItemAdvertisingView) {
                    HomeBottomTopicItemAdvertisingView advertisingView = (HomeBottomTopicItemAdvertisingView) implView;
                    advertisingView.setData(creative);
                    adsImageView.updateData(matchedAd, i);
                }
            }
        }
    }

    /**
     * Applies the same visibility to every row before this view, so hiding the list also marks
     * each ad row GONE.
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
