/*
 * Adapter for the inner drugstore grid: it keeps the list it is given and registers two delegates
 * under view types 0 and 1 with a DelegateManager.
 */
package com.pingan.papd.hmp.adapter.v7.drugstore;

import android.content.Context;

import com.pingan.papd.hmp.adapter.v7.drugstore.itemview.FourItemLayoutDelegate;
import com.pingan.papd.hmp.adapter.v7.drugstore.itemview.ThreeItemsLayoutDelegate;
import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DrugstoreAdapter extends RecyclerViewAdapter<IItemInfo> {
    private Context context;


    public DrugstoreAdapter(Context context, List<IItemInfo> data) {
        super(data);
        this.context = context;

        // initDelegates reads the context field, so it must run after that field is assigned.
        initDelegates();
    }

    private void initDelegates() {
        DelegateManager delegateManager = new DelegateManager<>();
        // 0: 前三个合并的item, 1: 四列中的单个item
        delegateManager.addDelegate(0, new ThreeItemsLayoutDelegate(context));
        // Keys 0 and 1 must match DrugstoreDelegate's span lookup, which gives type 0 all four
        // columns and type 1 a single column.
        delegateManager.addDelegate(1, new FourItemLayoutDelegate(context));
        setDelegateManager(delegateManager);
    }

    /**
     * ColumnNumber has source retention and no members, so nothing of it is left at runtime.
     */
    public interface ItemDelegateType {
        @Retention(RetentionPolicy.SOURCE)
        @interface ColumnNumber {
        }
    }
}
