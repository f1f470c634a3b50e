/*
 * RecyclerView delegate skeleton that builds each item from a shared base layout and binds one
 * list element per holder. createItemHolder inflates the base layout, lets the subclass fill its
 * content container, then wraps the root in the subclass's holder. Binding casts the generic
 * holder to VH and passes it the element at the given position.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.androidtools.ViewUtil;
import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.BaseDelegate;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public abstract class AbsLifeCycleDelegate<T extends AbsItemInfo<?>, VH extends AbsTitleBaseViewHolder>
        extends BaseDelegate {

    public AbsLifeCycleDelegate(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        // Unchecked cast: the holder must be the one this delegate created, and list elements must
        // be of type T.
        bindItemData((VH) holder, list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createItemHolder(parent);
    }

    @NonNull
    public VH createItemHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup root = inflateItemLayout(inflater);
        // The subclass fills this inner container, not the root, so every item shares the base
        // frame around its content.
        ViewGroup inner = (ViewGroup) ViewUtil.findView(root, R.id.mmp_item_content_layout);
        fillItemContent(inflater, inner);
        return createViewHolder(root);
    }

    protected ViewGroup inflateItemLayout(LayoutInflater inflater) {
        // Inflated without a parent, so layout parameters declared on the layout's root element
        // are not applied.
        return (ViewGroup) inflater.inflate(R.layout.madical_mp_base_item_view_layout, null);
    }

    protected abstract void fillItemContent(LayoutInflater inflater, ViewGroup parent);

    protected abstract VH createViewHolder(View itemView);

    public void bindItemData(VH holder, List<T> list, int position) {
        T itemInfo = list.get(position);
        holder.bindData(itemInfo, position);
    }
}
