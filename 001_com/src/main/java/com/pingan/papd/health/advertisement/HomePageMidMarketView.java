/*
 * A home-page widget that shows one ad banner for booth "MP025", fed by a shared
 * HealthHomeAdRequests. When the ad arrives, the banner takes the data and reports whether it has
 * a creative. A transparent gap view below the banner is then added or removed to match. The
 * widget interface's pause, resume and booth-data hooks do nothing here.
 */
package com.pingan.papd.health.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.advertmodule.newData.banner.AdsBannerView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.util.ADUtils;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;

import java.util.List;

public class HomePageMidMarketView extends LinearLayout implements HealthBaseWidgetInterface {
    private HealthHomeAdRequests adRequests;
    private AdsBannerView bannerView;
    
    /**
     * Only this constructor sets adRequests and bannerView, and startLoading uses both.
     */
    public HomePageMidMarketView(Context context, HealthHomeAdRequests requests) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.adRequests = requests;
        // The same getBoothCode value names both the banner and the callback slot, so it must be
        // one of the codes the shared request asks for.
        this.bannerView = ADUtils.getBannerView(context, getBoothCode());
        addView(bannerView);
    }
    
    public HomePageMidMarketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public HomePageMidMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void setBoothData(List<RCBooth> booth, boolean needUpdate) {
    
    }
    
    @Override
    public void onPause() {
    
    }
    
    @Override
    public void onResume() {
    
    }
    
    @Override
    public void startLoading(boolean needUpdate) {
        // Only a false needUpdate registers a callback; true does nothing.
        if (!needUpdate) {
            adRequests.registerCallback(getBoothCode(), new HealthHomeAdRequests.OnHealthHomeAdResultCallback() {
                @Override
                public void onResult(ADNewModel.Api_ADROUTER_AdMatched ad) {
                    boolean hasCreative = bannerView.setADData(ad, true);
                    updateDividerLine(hasCreative);
                }
            });
        }
    }

    private void updateDividerLine(boolean hasCreative) {
        // The tag lookup keeps at most one gap view. A second ad with a creative finds the
        // existing view and adds nothing, and an ad without one removes it.
        View line = findViewWithTag("jia_mid_market_banner_line");
        if (hasCreative) {
            if (line == null) {
                line = LayoutInflater.from(getContext()).inflate(R.layout.widget_gap_transparent, this, false);
                line.setTag("jia_mid_market_banner_line");
                addView(line);
            }
        } else {
            if (line != null) {
                removeView(line);
            }
        }
    }

    /**
     * Subclasses can override this to target another booth; note that the constructor already
     * calls it.
     */
    protected String getBoothCode() {
        return "MP025";
    }
}
