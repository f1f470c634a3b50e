/*
 * Adapter for a horizontal list whose only registered card is the famous-doctor item. The
 * constructor passes the items to RecyclerViewAdapter, stores the context, then builds a
 * DelegateManager that maps FAMOUS_TYPE to a FamousCardDelegate and installs it.
 */
package com.pingan.papd.ui.views.hmp.templet.recycler;

import android.content.Context;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HRecyclerAdapter extends RecyclerViewAdapter<IItemInfo> {

    /**
     * Kept as a field because addDelegate takes no parameters and reads the context from here.
     */
    private Context mContext;
    public HRecyclerAdapter(Context context,
                            List<IItemInfo> items) {
        super(items);
        this.mContext = context;
        // Must follow the mContext assignment, otherwise FamousCardDelegate would be built with a
        // null context.
        addDelegate();
    }

    private void addDelegate() {
        DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager =
                new DelegateManager<>();
        // Key 1001 selects the famous-card delegate.
        delegateManager.addDelegate(ItemDelegateType.FAMOUS_TYPE
                , new FamousCardDelegate(mContext));
        this.setDelegateManager(delegateManager);
    }

    /**
     * desc: item 定义的类型
     */
    public interface ItemDelegateType {
        /** 名医item */
        int FAMOUS_TYPE = 1001;

        /**
         * Source-retention annotation, so it is not kept in class files.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface ProductItemType {
        }
    }

}
