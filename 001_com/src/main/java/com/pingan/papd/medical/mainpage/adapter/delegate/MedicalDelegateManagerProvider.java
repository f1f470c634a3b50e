/*
 * Builds the delegate table for the medical main page: each delegate is registered under an
 * integer item type, and a DefaultDelegate under -1 is added last. createManager makes a new
 * DelegateManager on every call, fills it through registerDelegates and returns it. Every delegate
 * receives the same activity as its context.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.banner.MpBannerDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.banner.MpOldEnterpriseAdBannerDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.gift.MedicalGiftBannerDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.hc.HealthCheckDelegate;
import com.pingan.papd.medical.mainpage.adapter.delegate.o2o.MedicalO2OViewDelegate;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

public class MedicalDelegateManagerProvider {
    /**
     * Each call returns a fresh manager with new delegate instances, so no delegate is shared
     * between managers.
     */
    public static DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> createManager(FragmentActivity context) {
        DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager = new DelegateManager<>();
        registerDelegates(delegateManager, context);
        return delegateManager;
    }

    private static void registerDelegates(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager, FragmentActivity context) {
        registerDelegate(delegateManager, 106, new UploadTipDelegate(context));
        registerDelegate(delegateManager, 3, new PDServiceDelegate(context));

        registerDelegate(delegateManager, 4, new PDNormalChatDelegate(context));

        registerDelegate(delegateManager, 5, new PDUnBindDocDelegate(context));

        registerDelegate(delegateManager, 104, new MedicalGiftBannerDelegate(context));

        registerDelegate(delegateManager, 107, new FooterDelegate(context));

        registerDelegate(delegateManager, 103, new FurtherConsultionDelegate(context));

        registerDelegate(delegateManager, 100, new MPDynamicVTemplateDelegate(context));
        registerDelegate(delegateManager, 102, new MPPurchaseServicesDelegate(context));
        // The same activity is passed twice, once for each constructor parameter; as the owner of
        // the delegates' LiveData observers it must be a LifecycleOwner (support 25.4.0's
        // FragmentActivity is none by itself).
        registerDelegate(delegateManager, 109, new HealthCheckDelegate(context, (LifecycleOwner) context));
        registerDelegate(delegateManager, 110, new MedicalO2OViewDelegate(context, (LifecycleOwner) context));
        registerDelegate(delegateManager, 111, new MpBannerDelegate(context));
        registerDelegate(delegateManager, 112, new MpOldEnterpriseAdBannerDelegate(context));
        registerDefaultDelegate(delegateManager, context);

    }

    /**
     * Registered after all the typed delegates, under the key -1.
     */
    private static void registerDefaultDelegate(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager, Context context) {
        delegateManager.addDelegate(-1, new DefaultDelegate(context));
    }

    /**
     * Public, and it returns the manager so that callers can register further item types and chain
     * the calls; it only forwards to addDelegate.
     */
    public static DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> registerDelegate(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager, int itemType, BaseDelegate<?, ?> delegate) {
        delegateManager.addDelegate(itemType, delegate);
        return delegateManager;
    }

}
