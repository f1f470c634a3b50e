/*
 * Shows one ad banner for booth code "MP001" in a vertical layout. When an ad result arrives, it
 * adds or removes a tagged gap view below the banner, depending on whether the banner accepted the
 * data. Only the constructor that takes the request helper creates the banner and stores the
 * helper that startLoading registers with, so loading needs that constructor.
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
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.HealthBaseWidgetInterface;

import java.util.List;

public class JigMiddleBannerView extends LinearLayout implements HealthBaseWidgetInterface {
    private AdsBannerView bannerView;
    private HealthHomeAdRequests adRequests;


    /**
     * Chains through the AttributeSet constructors with a null set, then builds the banner for the
     * booth code. getBoothCode is called here, so an override runs before any subclass fields are
     * assigned.
     */
    public JigMiddleBannerView(Context context,HealthHomeAdRequests AdRequests) {
        this(context,(AttributeSet) null);
        this.adRequests = AdRequests;
        setOrientation(LinearLayout.VERTICAL);
        bannerView = ADUtils.getBannerView(context, getBoothCode());
        bannerView.setItemDefaultImg(R.drawable.ad_default_scale_375_89);
        addView(bannerView);
    }

    public JigMiddleBannerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JigMiddleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void setBoothData(List data, boolean fromCache) {

    }

    @Override
    public void startLoading(boolean fromCache) {
        // Cached loads are ignored; only a live load registers for the booth's ad result.
        if (!fromCache) {
            adRequests.registerCallback(getBoothCode(), new HealthHomeAdRequests.OnHealthHomeAdResultCallback() {
                @Override
                public void onResult(ADNewModel.Api_ADROUTER_AdMatched matchedAd) {
                    boolean dataSet = bannerView.setADData(matchedAd, true);
                    updateBannerLine(dataSet);
                }
            });
        }
    }

    /**
     * The tag lets later results find the existing gap. A second successful result sees the tag
     * and adds nothing, and a failed result removes the gap if one is there, so at most one gap
     * exists.
     */
    private void updateBannerLine(boolean reallySet) {
        View gapTag = findViewWithTag("jia_middle_banner_line");
        if(reallySet){
            if(gapTag == null){
                View gap = LayoutInflater.from(getContext()).inflate(R.layout.widget_gap_new,this,false);
                gap.setTag("jia_middle_banner_line");
                addView(gap);
            }
        }else{
            if(gapTag != null){
                removeView(gapTag);
            }
        }
    }

    @Override
    public void onResume(){

    }

    @Override
    public void onPause() {

    }

    protected String getBoothCode(){
        return "MP001";
    }
}
