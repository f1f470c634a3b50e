/*
 * Builds a RecyclerView adapter over IItemInfo items whose only registered view type is the
 * department cell. The constructor passes the list to the base adapter, then registers
 * DepartmentGridItemDelegateV5 under DEPARTMENT_TYPE_V5 in a new DelegateManager.
 */
package com.pingan.papd.ui.views.hmp.v5;

import android.content.Context;
import android.support.annotation.IntDef;

import com.pingan.views.recycler.DelegateManager;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.RecyclerViewAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GridRecyclerAdapterV5 extends RecyclerViewAdapter<IItemInfo> {
    public GridRecyclerAdapterV5(Context context, List<IItemInfo> dataList) {
        super(dataList);
        addDelegate(context);
    }

    private void addDelegate(Context context) {
        DelegateManager delegateManager = new DelegateManager<>();
        delegateManager.addDelegate(ItemDelegateType.DEPARTMENT_TYPE_V5, new DepartmentGridItemDelegateV5(context));
        setDelegateManager(delegateManager);
    }

    public interface ItemDelegateType {
        /** 科室 */
        int DEPARTMENT_TYPE_V5 = 5001;

        /**
         * Source-retained annotation that limits the int values it marks to the listed item-type
         * constants.
         */
        @IntDef(value = {
                DEPARTMENT_TYPE_V5,
        })
        @Retention(RetentionPolicy.SOURCE)
        @interface ProductItemType { }
    }
}
