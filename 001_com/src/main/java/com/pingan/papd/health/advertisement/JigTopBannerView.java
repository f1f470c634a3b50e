/*
 * Holds a combined ad banner for booth code "MP009" and feeds it ad results from a request helper.
 * The banner is created by the context constructors or later by setJigTopBannerView, and each path
 * checks for an existing banner before adding one. The helper comes from the constructor or from
 * setAdRequests; without it, startLoading and refreshAds return without registering. The two
 * differ only in passing false or true to setStop before handing over the data, and restartBanner
 * clears that flag and calls startWork.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;

import java.util.List;

public class JigTopBannerView extends LinearLayout implements HealthBaseWidgetInterface {
    private
    CombineAdsBannerView combineBannerView;
    private HealthHomeAdRequests adRequests;
    private ADNewModel.Api_ADROUTER_AdMatched matchedAd;

      /**
       * Any exception while building the banner is printed and swallowed, which can leave the
       * layout without a banner.
       */
      public JigTopBannerView(Context context,HealthHomeAdRequests adRequests) {
        super(context);
        try {
            setOrientation(LinearLayout.VERTICAL);
            this.adRequests = adRequests;
            if (combineBannerView == null) {
                combineBannerView = new CombineAdsBannerView(context);
                combineBannerView.setItemDefaultImg(R.drawable.ad_default_scale_25_8);
                addView(combineBannerView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the banner but leaves the request helper null, so setAdRequests must be called before
     * startLoading or refreshAds do anything.
     */
    public JigTopBannerView(Context context) {
        super(context);
        try {
            setOrientation(LinearLayout.VERTICAL);
            if (combineBannerView == null) {
                combineBannerView = new CombineAdsBannerView(context);
                combineBannerView.setItemDefaultImg(R.drawable.ad_default_scale_25_8);
                addView(combineBannerView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setAdRequests(HealthHomeAdRequests adRequests){
        this.adRequests = adRequests;
    }
    /**
     * Lets a view made by the AttributeSet constructors, which build no banner, gain one later.
     * The null check keeps a second call from adding a duplicate.
     */
    public void setJigTopBannerView(Context context) {
        try {
            setOrientation(LinearLayout.VERTICAL);
            if (combineBannerView == null) {
                combineBannerView = new CombineAdsBannerView(context);
                combineBannerView.setItemDefaultImg(R.drawable.ad_default_scale_25_8);
                addView(combineBannerView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Returns null until one of the banner-building paths has run.
     */
    public AdsBannerView getJigTopBannerView() {
        return combineBannerView;
    }

    public JigTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JigTopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startLoading(boolean fromCache) {
        try {
            // A cached load does nothing here.
            if (!fromCache) {
                if (adRequests == null){
                    return;
                }
                adRequests.registerCallback(getBoothCode(), new HealthHomeAdRequests.OnHealthHomeAdResultCallback() {
                    @Override
                    public void onResult(ADNewModel.Api_ADROUTER_AdMatched matchedAd) {
                        try {
                            // The latest result is kept in the field before the banner is updated,
                            // even when the banner is missing.
                            JigTopBannerView.this.matchedAd = matchedAd;
                            if (combineBannerView != null) {
                                combineBannerView.setStop(false);
                                combineBannerView.setADData(matchedAd, true);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Registers a fresh callback for the same booth code as startLoading, but sets the stop flag
     * to true before the data is applied.
     */
    public void refreshAds() {
        try {
            if (adRequests == null){
                return;
            }
            adRequests.registerCallback(getBoothCode(), new HealthHomeAdRequests.OnHealthHomeAdResultCallback() {
                @Override
                public void onResult(ADNewModel.Api_ADROUTER_AdMatched matchedAd) {
                    try {
                        JigTopBannerView.this.matchedAd = matchedAd;
                        if (combineBannerView != null) {
                            combineBannerView.setStop(true);
                            combineBannerView.setADData(matchedAd, true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the stop flag that refreshAds sets, then restarts the banner. Does nothing when no
     * banner exists.
     */
    public void restartBanner() {
        try {
            if (combineBannerView != null) {
                combineBannerView.setStop(false);
                combineBannerView.startWork();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getBoothCode() {
        return "MP009";
    }

    @Override
    public void setBoothData(List data, boolean fromCache) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
