/*
 * Shows a booth-specific ad banner as a list card and caches ad responses per booth code across
 * all holders of the delegate. Each bind compares the item's ad code with the banner's booth,
 * rebuilding the banner on a mismatch, and otherwise reloads only when the card is hidden or
 * nothing is cached. The delegate registers itself with DyncLoadItemViewManager, and a
 * setLoading(true) call empties the cache so later binds fetch again.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.androidtools.ViewUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemView;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemViewManager;
import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.listitem.AdItemInfo;

import java.util.HashMap;
import java.util.Map;

public class MpBannerDelegate extends AbsLifeCycleDelegate implements DyncLoadItemView{


    class ViewHolder extends AbsTitleBaseViewHolder<View, AdItemInfo> {

        /**
         * Field initializers run after super(itemView), so itemView is already set when the
         * content layout is looked up.
         */
        ViewGroup itemContentLayout = (ViewGroup) ViewUtil.findView(itemView, R.id.mmp_item_content_layout);

        /**
         * The cast expects the first child to be the MedicalTopVipViewNew that fillItemContent
         * adds.
         */
        private MedicalTopVipViewNew topVipView = (MedicalTopVipViewNew) itemContentLayout.getChildAt(0);// 轮播图

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(AdItemInfo item, int position) {
            super.bindData(item, position);
            String boothCode = item.getAdCode();

            // For example a banner on MP011 bound to an item with code MP020 is discarded and
            // replaced by a new view on MP020, which then loads; getBoothCode never returns null,
            // so this comparison does not throw.
            if (!topVipView.getBoothCode().equals(boothCode)) {
                itemContentLayout.removeAllViews();
                topVipView = new MedicalTopVipViewNew(context);
                itemContentLayout.addView(topVipView);
                topVipView.changeBoothCode(boothCode);
                loadAd(item);
            } else if (!isCardVisible() || adResponseCache.get(item.getAdCode()) == null) {
                loadAd(item);
            }
        }

        private void loadAd(AdItemInfo item) {
            // The lookup uses the item's ad code while entries are stored under the booth code
            // from the response, so a hit needs both to match.
            ADNewModel.Api_ADROUTER_AdAppResponse response = adResponseCache.get(item.getAdCode());
            if (response != null) {
                // A cache hit shows the first ad entry without calling startLoading.
                topVipView.setADData(response.adResponse.get(0), true);
            } else {
                topVipView.startLoading(new OnADResultListener() {
                    @Override
                    public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse response) {
                        // A null response, a null or empty ad list, or a first entry with no booth
                        // is treated as an error and hides the card.
                        if (response == null || response.adResponse == null || response.adResponse.isEmpty() || response.adResponse.get(0).booth == null) {
                            onError("");
                        } else {
                            showCard();
                            adResponseCache.put(response.adResponse.get(0).booth.code, response);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        hideCard();
                    }
                });
            }
        }
    }

    protected ViewHolder createViewHolder5(View v) {
        return new ViewHolder(v);
    }

    /**
     * Shared by every holder of this delegate and keyed by booth code; cleared only through
     * setLoading(true).
     */
    private Map<String, ADNewModel.Api_ADROUTER_AdAppResponse> adResponseCache = new HashMap<>();

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View v) {
        return createViewHolder5(v);
    }

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup contentLayout) {
        MedicalTopVipViewNew mtvvn = new MedicalTopVipViewNew(context);
        contentLayout.addView(mtvvn);
        // No listener from this delegate is passed, so this load neither shows nor hides the card
        // and does not fill the cache.
        mtvvn.startLoading();
    }

    public MpBannerDelegate(Context context) {
        super(context);
        DyncLoadItemViewManager.getInstance().register(this);
    }

    @Override
    public void setLoading(boolean loading) {
        // Only a true value clears the cache; the next bind of each card then finds no entry and
        // loads again.
        if (loading) {
            adResponseCache.clear();
        }
    }

    @Override
    public void loadData() {

    }
}
