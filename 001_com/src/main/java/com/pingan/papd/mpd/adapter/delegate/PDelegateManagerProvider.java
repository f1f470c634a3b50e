/*
 * Assembles the DelegateManager for the main page list. create makes an empty manager,
 * registerDelegates adds eight delegates under integer type keys, and the filled manager is
 * returned. All delegates share the same Context, and all but the one under key 6 also share the
 * ActionsCreator. The health news and rc config delegates additionally get their view providers
 * and the RecyclerView.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.view.hnv.HealthNewsViewProvider;
import com.pingan.papd.mpd.view.rc.RcConfigViewProvider;
import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

public class PDelegateManagerProvider {

    public static DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> create(Context context, ActionsCreator actionsCreator
    , HealthNewsViewProvider newsViewProvider, RcConfigViewProvider viewProvider, RecyclerView recyclerView) {
        DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager = new DelegateManager<>();
        registerDelegates(delegateManager, context, actionsCreator, newsViewProvider, viewProvider, recyclerView);
        return delegateManager;
    }

    private static void registerDelegates(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager,
                                          Context context, ActionsCreator actionsCreator, HealthNewsViewProvider newsProvider,
                                          RcConfigViewProvider viewProvider, RecyclerView recyclerView) {

        // The keys used here are 1 through 8, each used once. Registration order differs from key
        // order because key 6 is added last.
        addDelegate(delegateManager, 1, new PDNormalChatDelegate(context, actionsCreator));
        addDelegate(delegateManager, 2, new PDCardDelegate(context, actionsCreator));
        addDelegate(delegateManager, 3, new PDHealthNewsViewDelegate(context, actionsCreator, newsProvider, recyclerView));
        // Note the argument order of this constructor: the RecyclerView comes before the view
        // provider.
        addDelegate(delegateManager, 4, new PDRcConfigViewDelegate(context, actionsCreator, recyclerView, viewProvider));
        addDelegate(delegateManager, 5, new PDUnBindDocDelegate(context, actionsCreator));
        addDelegate(delegateManager, 7, new PDConfigViewDelegate(context, actionsCreator));
        addDelegate(delegateManager, 8, new PDDynamicModuleDelegate(context, actionsCreator));
        // Unlike the others, this delegate takes only the Context and no ActionsCreator.
        addDelegate(delegateManager, 6, new PDBottomDelegate(context));
    }

    /**
     * Returns the same manager it was given, so calls can be chained. The wildcard generics let
     * any BaseDelegate be registered.
     */
    public static DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> addDelegate(DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager, int type, BaseDelegate<?, ?> delegate) {
        delegateManager.addDelegate(type, delegate);
        return delegateManager;
    }
}
