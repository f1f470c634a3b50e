/*
 * Module delegate that fills each module's content area with a newly created
 * EnterPriseTopBannerView. Rows bind through a ViewHolder typed for AdItemInfo that adds nothing
 * to AbsTitleBaseViewHolder.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.medical.mainpage.base.AbsLifeCycleDelegate;
import com.pingan.papd.medical.mainpage.base.AbsTitleBaseViewHolder;
import com.pingan.papd.medical.mainpage.ventity.listitem.AdItemInfo;
import com.pingan.papd.ui.views.hmp.EnterPriseTopBannerView;

/**
 * bannerView is created for each module content and added to it.
 */
public class EnterPriseTopBannerDelegate extends AbsLifeCycleDelegate {
    /**
     * Overwritten on each fillItemContent call, so it refers only to the most recently created
     * banner.
     */
    private EnterPriseTopBannerView bannerView;

    @Override
    protected AbsTitleBaseViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    @Override
    protected void fillItemContent(LayoutInflater inflater, ViewGroup ll_module_content) {
        bannerView = new EnterPriseTopBannerView(inflater.getContext());
        ll_module_content.addView(bannerView);
    }

    public class ViewHolder extends AbsTitleBaseViewHolder<View, AdItemInfo> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Protected factory called by createViewHolder, so a subclass can supply its own holder.
     */
    protected ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Protected, and passes null to AbsLifeCycleDelegate where FurtherConsultionDelegate passes a
     * Context.
     */
    protected EnterPriseTopBannerDelegate() {
        super(null);
    }
}
