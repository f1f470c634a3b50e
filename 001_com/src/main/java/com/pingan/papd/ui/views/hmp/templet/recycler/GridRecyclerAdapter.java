/*
 * Adapter for a grid whose only registered cell is the department item. The constructor passes the
 * item list to RecyclerViewAdapter, then builds a DelegateManager that maps DEPARTMENT_TYPE to a
 * DepartmentGridItemDelegate and installs it on the adapter.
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

public class GridRecyclerAdapter extends RecyclerViewAdapter<IItemInfo> {

    public GridRecyclerAdapter(Context context,
                               List<IItemInfo> items) {
        super(items);
        // Runs after super so the base adapter exists before setDelegateManager is called; the
        // context goes only to the delegate and is not kept here.
        this.addDelegate(context);
    }

    private void addDelegate(Context context) {
        DelegateManager<IItemInfo, BaseViewHolder, IItemViewDelegate> delegateManager =
                new DelegateManager<>();
        // Key 3001 selects the department delegate.
        delegateManager.addDelegate(ItemDelegateType.DEPARTMENT_TYPE
                , new DepartmentGridItemDelegate(context));
        this.setDelegateManager(delegateManager);
    }

    /**
     * desc: item 定义的类型
     */
    public interface ItemDelegateType {
        /** 科室item */
        int DEPARTMENT_TYPE = 3001;
        /**
         * Source-retention annotation, so it is not kept in class files.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface ProductItemType {
        }
    }
}
