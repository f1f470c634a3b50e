/*
 * Delegate that places one MainPageTopBannerView in the list, preferring the banner the page
 * passed in, so the page's calls reach the view that is shown. If none was passed, the first
 * createViewHolder builds one from parent's context and stores it, and later holders wrap that
 * same instance. Binding leaves the view unchanged.
 */
package com.pingan.papd.hmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.papd.ui.views.hmp.MainPageTopBannerView;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

//顶部轮播
public class TopBannerDelegate extends BaseDelegate {

    private MainPageTopBannerView bannerView;

    /**
     * Leaves context and bannerView null, so createViewHolder builds the banner on first use.
     */
    protected TopBannerDelegate() {
        super(null);
    }

    /**
     * Wraps the banner view the page owns, so the page's startLoading reaches the view the list
     * shows.
     */
    public TopBannerDelegate(MainPageTopBannerView bannerView, Context context) {
        super(context);
        this.bannerView = bannerView;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        // The cast assumes the holder came from this delegate's createViewHolder.
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Wraps the bannerView given to the constructor; only without one is it built from parent.
        if (bannerView == null) {
            // Stored in the field, so later calls reuse it instead of building another.
            bannerView = new MainPageTopBannerView(parent.getContext());
        }
        return new ViewHolder(bannerView);
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> items, int position) {
        holder.bind(items, position);
    }

    public class ViewHolder extends BaseViewHolder<MainPageTopBannerView>{

        /**
         * Same object that is passed to super as the item view.
         */
        private MainPageTopBannerView bannerView;

        public ViewHolder(MainPageTopBannerView bannerView) {
            super(bannerView);
            this.bannerView = bannerView;
        }

        public void bind(List<BaseModuleItem> items, int position){

        }
    }


}
