/*
 * Lets a list item hand its content loading to a separate item view object. On construction the
 * delegate registers itself with the DyncLoadItemViewManager singleton and obtains the
 * MPViewModuleImpl from PdViewModelFactory. When a holder is created it asks the subclass for the
 * load view and marks it not loading, and loadData later forwards to that view.
 */
package com.pingan.papd.medical.mainpage.base;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemView;
import com.pingan.papd.medical.mainpage.adapter.delegate.DyncLoadItemViewManager;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.vm.MPViewModuleImpl;
import com.pingan.papd.medical.mainpage.vm.PdViewModelFactory;

public abstract class AbsDymicLoadItemViewDelegate<T extends AbsItemInfo<?>, VH extends AbsTitleBaseViewHolder, VM extends DyncLoadItemView >
        extends AbsLifeCycleDelegate<T, VH> implements DyncLoadItemView{
    protected LifecycleOwner lifecycleOwner;
    protected MPViewModuleImpl viewModule;
    protected VM loadView;

    public AbsDymicLoadItemViewDelegate(FragmentActivity context, LifecycleOwner o) {
        super(context);
        this.lifecycleOwner = o;
        DyncLoadItemViewManager.getInstance().register(this);
        viewModule = PdViewModelFactory.obtainViewModel(context);
    }

    @Override
    protected VH createViewHolder(View view) {
        loadView = createItemView();
        setLoading(false);
        return null;
    }

    protected abstract VM createItemView();
    
    @Override
    public void setLoading(boolean loading) {
        if (loadView != null) {
            loadView.setLoading(loading);
        }
    }

    @Override
    public void loadData() {
        if (loadView != null) {
            loadView.loadData();
        }
        // Clearing loadView after forwarding means only the first loadData call after
        // createViewHolder reaches the view. Later calls, and setLoading, do nothing until
        // createViewHolder runs again.
        loadView = null;
    }
}
