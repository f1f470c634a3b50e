/*
 * Abstract base for item view delegates that hold the Android Context passed at construction, for
 * subclasses to use when creating and binding views.
 */
package com.pingan.papd.medical.mainpage.adapter;

import android.content.Context;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

public abstract class BaseDelegate<T extends IItemInfo, VH extends BaseViewHolder> implements IItemViewDelegate<T, VH> {
    protected Context context;

    public BaseDelegate(Context context) {
        this.context = context;
    }
}
