/*
 * Drives a vertical news list with an empty-state view inside one container. setData either
 * appends a page (addMore) or replaces the whole list. It keeps one EmptyItemInfo footer at the
 * end that carries whether more data exists. removeEmptyItem drops that footer before a new page
 * goes in, so the footer stays last. show and hide toggle the container.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.papd.R;
import com.pingan.papd.medical.mainpage.adapter.delegate.dnews.vm.DHeadLineViewModel;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.dnews.PDoctorNews;
import com.pingan.papd.medical.mainpage.ventity.listitem.EmptyItemInfo;
import com.pingan.views.recycler.IItemInfo;

import java.util.ArrayList;
import java.util.List;

public class DNFollowRVDelegate {
    private RecyclerView recyclerView;
    private View emptyView;
    private ViewGroup container;
    private DHeadLineViewModel viewModel;
    private DNNewsRVAdapter adapter;

    public DNFollowRVDelegate(Context context, View view, DHeadLineViewModel viewModel) {
        this.viewModel = viewModel;

        container = (ViewGroup) view.findViewById(R.id.my_fd_layout);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_tab1);
        // The adapter starts with an empty list, and 11 is passed on as the list type for its
        // delegate manager.
        adapter = new DNNewsRVAdapter(context, new ArrayList<IItemInfo>(), 11);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RCVDividerItemDecoration divider = new RCVDividerItemDecoration(context, 1);
        divider.setDivider(ContextCompat.getDrawable(context, R.drawable.dn_rv_divider));
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dp_dn_v_one_img_margin_right);
        // The divider is inset by the same margin on the left and right.
        divider.setPadding(new Rect(margin, 0, margin, 0));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null page is logged and ignored.
     */
    public void setData(PDoctorNews followData) {
        if (followData == null) {
            Log.e("DNRecommendRVDelegate", "setData: data maybe not null!");
            return;
        }

        final List<AbsItemInfo<?>> datas = followData.headlineInfos;
        final int size = datas == null ? 0 : datas.size();
        if (followData.addMore) {
            if (size != 0) {
                //加载更多
                removeEmptyItem();
                adapter.appendData(datas);
            } else {
                //无更多数据
                //如果空 隐藏更多 显示空页面
                //如果不空 隐藏更多 显示无更多
                if (adapter.getDatas().size() == 0) {
                    adapter.clearData();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    //状态
                    emptyView.setVisibility(View.GONE);
                    setMoreState(followData.hasNext);
                }
            }
        } else {
            //刷新数据
            if (size != 0) {
                emptyView.setVisibility(View.GONE);
                adapter.replaceData(datas);
            } else {
                // 无数据;
                adapter.clearData();
                emptyView.setVisibility(View.VISIBLE);
                // An empty refresh also tells the view model there is nothing more to load.
                viewModel.postHasMore(false);
            }
        }
    }

    /**
     * 设置更多状态 设置为点击查看更多(无更多数据) 设置为点击加载更多(有更多数据)
     */
    private void setMoreState(boolean haNext) {
        // Updates the last item in place when it is already a footer. Otherwise, and on an empty
        // list, appends a new footer, so repeated calls do not add a second one.
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            AbsItemInfo data = (AbsItemInfo) adapter.getDatas().get(adapter.getDatas().size() - 1);
            if (data != null && data instanceof EmptyItemInfo) {
                ((EmptyItemInfo) data).haNext = haNext;
                adapter.notifyDataSetChanged();
            } else {
                EmptyItemInfo info = new EmptyItemInfo(5, null, haNext);
                List<AbsItemInfo<?>> tempData = new ArrayList<>();
                tempData.add(info);
                adapter.appendData(tempData);
            }
        } else {
            EmptyItemInfo info = new EmptyItemInfo(5, null, haNext);
            List<AbsItemInfo<?>> tempData = new ArrayList<>();
            tempData.add(info);
            adapter.appendData(tempData);
        }
    }

    /**
     * 移除之前显示的为已拉取全部数据在adapter item view显示，在最后插入新数据之前移除最后一项
     */
    private void removeEmptyItem() {
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            AbsItemInfo data = (AbsItemInfo) adapter.getDatas().get(adapter.getDatas().size() - 1);
            if (data != null && data instanceof EmptyItemInfo) {
                // Example: ten rows plus a footer give size 11, so index 10 is removed and the
                // range (10, 1) is notified.
                int beforeSize = adapter.getDatas().size();
                adapter.getDatas().remove(adapter.getDatas().size() - 1);
                adapter.notifyItemRangeRemoved(beforeSize - 1, 1);
            }
        }
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

}
