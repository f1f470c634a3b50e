/*
 * Abstract base for list item delegates that only build views; it keeps a Context for subclasses
 * to create their views with.
 */
package com.pingan.papd.hmp.adapter;

import android.content.Context;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

/**
 * 原则，只涉及构造视图
 */
public abstract class BaseDelegate<T extends IItemInfo, VH extends BaseViewHolder> implements IItemViewDelegate<T, VH>{

    /**
     * May be null, since several subclasses pass null from their no-argument constructors.
     */
    protected Context context;

    public BaseDelegate(Context context){
        this.context = context;
    }



}
