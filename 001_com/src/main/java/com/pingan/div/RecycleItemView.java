package com.pingan.div;

import com.pingan.views.recycler.BaseViewHolder;

/**
 * Has no methods. It only pairs a DiView type with a view-holder type.
 */
public interface RecycleItemView<V extends DiView, VH extends BaseViewHolder> {

}
