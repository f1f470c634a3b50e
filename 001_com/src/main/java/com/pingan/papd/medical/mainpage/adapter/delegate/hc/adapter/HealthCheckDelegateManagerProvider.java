/*
 * Builds the loop delegate manager for the health-check list by registering one delegate per
 * HealthCheckType constant: the before-check card, the after-check card and the look-more row.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

public class HealthCheckDelegateManagerProvider {

    /**
     * Each call returns a new manager; looping stays off until the caller enables it with
     * setLooping.
     */
    public static LoopDelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> createManager(FragmentActivity context) {
        LoopDelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> mHealthCheckDelegateManager = new LoopDelegateManager<>();
        registerDelegates(mHealthCheckDelegateManager, context);
        return mHealthCheckDelegateManager;
    }

    @SuppressWarnings("unchecked")
    private static void registerDelegates(LoopDelegateManager delegateManager, FragmentActivity context) {
        // These keys must equal what each item's getDelegateType returns, because getItemViewType2
        // looks delegates up by that value.
        addDelegate(
                delegateManager, HealthCheckType.HC_TYPE_BEFORE_CHECK, new HCBeforeCheckDelegate(context)
        );
        addDelegate(
                delegateManager, HealthCheckType.HC_TYPE_AFTER_CHECK, new HCAfterCheckDelegate(context)
        );
        addDelegate(
                delegateManager, HealthCheckType.HC_TYPE_MORE, new LookMoreDelegate(context)
        );
    }

    public static LoopDelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> addDelegate(
            LoopDelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager,
            int viewType, BaseDelegate<?, ?> delegate
    ) {
        // Returns the same manager so calls can chain. A second registration under one type
        // replaces the first.
        delegateManager.registerDelegate(viewType, delegate);
        return delegateManager;
    }
}
