/*
 * Puts the appraise module into a recycler list. onCreateItemViewHolder builds a new
 * DynamicAppraiseViewNew, subscribes it through observeData with the delegate's lifecycleOwner
 * field, and wraps it in the inner ViewHolder. onBindItemViewHolder casts the holder and passes
 * the item at the given position to that view's bindData. The appraiseView field is overwritten on
 * each creation, so it refers to the most recently built view.
 */
package com.pingan.papd.hmp.adapter.da;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pingan.devlog.DLog;
import com.pingan.papd.entity.PageModuleInfoWrapper;
import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.hmp.adapter.da.nview.DynamicAppraiseViewNew;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class DynamicAppraiseDelegate extends BaseDelegate implements ActivityLifecycle, FragmentVisibleToUser {
    private DynamicAppraiseViewNew appraiseView;
    private LifecycleOwner lifecycleOwner;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List items, int position) {
        // The cast expects a holder made by this delegate's onCreateItemViewHolder; any other
        // holder type throws ClassCastException.
        bindViewHolder((ViewHolder) holder, items, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    public ViewHolder createViewHolder(ViewGroup parent) {
        // Each call builds a fresh view and replaces the appraiseView field, so with several
        // holders the field points only at the latest one.
        appraiseView = new DynamicAppraiseViewNew(context);
        // The subscription is made once per created view, not on each bind.
        appraiseView.observeData(lifecycleOwner);
        DLog.withTag("DynamicAppraiseDelegate").logMessage("onCreateItemViewHolder---->");
        return new ViewHolder(appraiseView);
    }

    public void bindViewHolder(ViewHolder viewHolder, List<BaseModuleItem> items, int position){
        viewHolder.bind(items, position);
        DLog.withTag("DynamicAppraiseDelegate").logMessage("onBindItemViewHolder---->");
    }

    protected DynamicAppraiseDelegate() {
        super(null);
    }

    public class ViewHolder extends BaseViewHolder<DynamicAppraiseViewNew> {
        private DynamicAppraiseViewNew appraiseView;

        public ViewHolder(DynamicAppraiseViewNew rootView) {
            super(rootView);
            this.appraiseView = rootView;
        }

        public void bind(List<BaseModuleItem> items, int position) {
            // A position outside the list throws IndexOutOfBoundsException; an item that is not a
            // PageModuleInfoWrapper is skipped, so a recycled view keeps whatever it showed
            // before.
            BaseModuleItem baseModuleItem = items.get(position);
            if (baseModuleItem instanceof PageModuleInfoWrapper) {
                PageModuleInfoWrapper pageModuleInfoWrapper = (PageModuleInfoWrapper) baseModuleItem;
                appraiseView.bindData(pageModuleInfoWrapper.getModuleItemData());
            }
        }
    }
}
