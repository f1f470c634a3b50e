/*
 * List delegate that wraps one HeadLineMedicalView, supplied by the page, as a single row. It
 * never builds a view of its own, and binding leaves the view unchanged.
 */
package com.pingan.papd.hmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pingan.papd.health.homepage.widget.healthheaderline.HeadLineMedicalView;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

//病情导航解释头条
public class HealthHeadLineDelegate extends BaseDelegate {

    private HeadLineMedicalView headLineView;

    /**
     * Leaves both context and headLineView null.
     */
    protected HealthHeadLineDelegate() {
        super(null);
    }

    /**
     * Wraps the headline view the page owns, so the page's onResume and onPause reach the view
     * the list shows.
     */
    public HealthHeadLineDelegate(HeadLineMedicalView headLineView, Context context) {
        super(context);
        this.headLineView = headLineView;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        // Unchecked cast: the holder must come from this delegate's createViewHolder.
        bindViewHolder((ViewHolder) holder, list, position);
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Returns a holder around the same stored view on every call; unlike the banner delegates,
        // nothing is built when headLineView is null.
        return new ViewHolder(headLineView);
    }

    public void bindViewHolder(ViewHolder holder, List<BaseModuleItem> items, int position) {
        holder.bind(items, position);
    }


    public class ViewHolder extends BaseViewHolder<HeadLineMedicalView>{

        private HeadLineMedicalView headLineView;

        public ViewHolder(HeadLineMedicalView headLineView) {
            super(headLineView);
            this.headLineView = headLineView;
        }

        /**
         * Empty, so the bound item data never reaches the view.
         */
        public void bind(List<BaseModuleItem> items, int position){

        }
    }

}
