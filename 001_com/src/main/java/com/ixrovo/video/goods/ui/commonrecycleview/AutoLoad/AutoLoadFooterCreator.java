/*
 * Abstract contract for building two footer views for a RecyclerView, each from a Context and the
 * list itself; subclasses decide what they contain.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AutoLoadFooterCreator {
    protected abstract View getLoadView(Context context, RecyclerView recyclerView);
    protected abstract View getNoMoreView(Context context, RecyclerView recyclerView);
}
