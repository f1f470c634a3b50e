/*
 * Wraps an already built item view in a plain RecyclerView holder with no binding logic, so fixed
 * header and footer views can be handed to RecyclerView as they are; create only forwards to the
 * constructor, and getItemRoot returns the wrapped view.
 */
package com.pingan.papd.health.homepage.widget.videoclips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View   rootView;
    private SparseArray<View> views;

    public BaseViewHolder(Context context, View root) {
        super(root);
        this.context = context;
        rootView = root;
        views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context, View root) {
        BaseViewHolder holder = new BaseViewHolder(context, root);
        return holder;
    }

    public View getItemRoot() {
        return rootView;
    }
}
