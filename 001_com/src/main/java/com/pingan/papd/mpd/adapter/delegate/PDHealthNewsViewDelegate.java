/*
 * Hands row creation and binding for HealthNewsItemInfo entries to one RecycleItemView obtained
 * from the HealthNewsViewProvider. The constructor asks the provider for that item view using the
 * given RecyclerView, and every later create and bind call goes to the same instance. The provider
 * and RecyclerView must therefore be ready when the delegate is built.
 */
package com.pingan.papd.mpd.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pingan.div.AbsRecycleItemView;
import com.pingan.div.RecycleItemView;
import com.pingan.papd.hmp.adapter.BaseDelegate;
import com.pingan.papd.mpd.action.ActionsCreator;
import com.pingan.papd.mpd.ventity.HealthNewsItemInfo;
import com.pingan.papd.mpd.view.hnv.HealthNewsViewProvider;
import com.pingan.papd.mpd.view.hnv.HealthNewsViewWrapper;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.List;

public class PDHealthNewsViewDelegate extends BaseDelegate {
    private Context hostContext;
    private ActionsCreator actionsCreator;
    private HealthNewsViewProvider viewProvider;
    private RecyclerView recyclerView;
    /**
     * Created once in the constructor and shared by every row this delegate creates or binds.
     */
    private RecycleItemView<HealthNewsViewWrapper,AbsRecycleItemView.ViewHolder> newsItemView;

    public PDHealthNewsViewDelegate(Context context, ActionsCreator actionsCreator, HealthNewsViewProvider viewProvider, RecyclerView recyclerView) {
        super(context);
        this.hostContext = context;
        this.actionsCreator = actionsCreator;
        this.viewProvider = viewProvider;
        this.recyclerView = recyclerView;
        newsItemView = this.viewProvider.createItemView(this.recyclerView);
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, List list, int position) {
        // The raw list is passed on unchecked, so the elements are treated as HealthNewsItemInfo
        // without a cast check here.
        bindViewHolder((AbsRecycleItemView.ViewHolder) holder,  list, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }



    @NonNull
    public AbsRecycleItemView.ViewHolder createViewHolder(ViewGroup parent) {
        return newsItemView.createViewHolder(parent);
    }

    public void bindViewHolder(AbsRecycleItemView.ViewHolder holder, List<HealthNewsItemInfo> list, int position) {
        // Passes the element at position as it is, null included, along with the position itself.
        newsItemView.bindViewHolder(holder, list.get(position), position);
    }
}
