/*
 * Binds an ad image row. The first creative of the matched ad decides whether the ad is set on the
 * image view, and clicks are forwarded to that view.
 */
package com.pingan.papd.search.commonviewholder;

import android.view.View;

import com.ixrovo.advertmodule.newData.image.AdsImageView;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.pingan.papd.search.commonrecycleview.BaseRecycleViewHolder;
import com.pingan.papd.search.dataanalysis.ViewPageInfo;
import com.pingan.papd.search.headfootview.AdsViewEntry;
import com.pingan.papd.search.widget.SearchDrugViewImpl;

public class NativeAdsViewHolder extends BaseRecycleViewHolder {

    private AdsImageView adsImageView;

    public NativeAdsViewHolder(AdsImageView itemView) {
        super(itemView);
        this.adsImageView = itemView;
    }

    @Override
    public void bindData(Object data, int position, Object helper, ViewPageInfo pageInfo) {
        // The data is cast without a check, so the adapter must pass an AdsViewEntry here.
        AdsViewEntry adsViewEntry = (AdsViewEntry) data;
        if (adsViewEntry.adMatched != null && adsViewEntry.adMatched.creatives != null && adsViewEntry.adMatched.creatives.size() > 0) {
            ADNewModel.Api_ADROUTER_Creative creative = adsViewEntry.adMatched.creatives.get(0);
            if (creative != null) {
                SearchDrugViewImpl searchDrugView = new SearchDrugViewImpl(context);
                searchDrugView.setADData(adsViewEntry.adMatched);
                // hasAd is passed as it stands and then cleared, so only the first bind of this
                // entry can pass true. Later rebinds pass false.
                adsImageView.setADData(adsViewEntry.adMatched, adsViewEntry.hasAd, searchDrugView);
                adsViewEntry.hasAd = false;
            }
        }
    }
    @Override
    public void onClick(View v) {
        // A click fires the image's click event and then its base click, in that order.
        if (adsImageView != null) {
            adsImageView.imageClickEvent();
            adsImageView.baseClick();
        }
    }
}
