/*
 * Recycler adapter over IItemInfo items whose only registered delegate is
 * DepartmentGridItemDelegateNew, under view type 3001. The delegate is built with the
 * constructor's Context and installed before construction finishes.
 */
package com.pingan.papd.ui.views.hmp.v2;

import android.content.Context;

import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GridRecyclerAdapterNew extends RecyclerViewAdapter<IItemInfo> {
    public GridRecyclerAdapterNew(Context context, List<IItemInfo> dataList) {
        super(dataList);
        addDelegate(context);
    }

    private void addDelegate(Context context) {
        DelegateManager delegateManager = new DelegateManager<>();
        delegateManager.addDelegate(ItemDelegateType.DEPARTMENT_TYPE, new DepartmentGridItemDelegateNew(context));
        setDelegateManager(delegateManager);
    }
    /**
     * Type keys used when registering delegates; ProductItemType has source retention, so it is
     * not kept in compiled classes.
     */
    public interface ItemDelegateType {
        int DEPARTMENT_TYPE = 3001;
        @Retention(RetentionPolicy.SOURCE)
        public @interface ProductItemType {}
    }
}
