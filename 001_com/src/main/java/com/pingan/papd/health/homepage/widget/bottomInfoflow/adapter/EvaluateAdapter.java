/*
 * Shows evaluation items in the content rows of the base info-flow layout. Each item view is bound
 * to an EvaluateItemInfo. A click opens its link_url and reports a click event with the item id
 * and its 1-based position.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.common.EventHelper;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.EvaluateItemInfo;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.EvaluateItemView;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;

/**
 * 评测Adapter
 */

public class EvaluateAdapter extends BaseAdapter {
    public EvaluateAdapter(Context context) {
        super(context);
        // Page code handed to the ad view in row 0.
        pageCode = "MP022";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 4000: // 内容视图
                EvaluateItemView photoView = new EvaluateItemView(context);
                holder = new EvaluatePhotoViewHolder(photoView);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binds the fixed rows first; only content rows are handled here.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 4000: // 内容视图
                // Example: adapter position 3 is list index 1.
                bindEvaluateItem(holder, position - 2 /** 信息流列表上方加了广告和标签页，故Adapter中的位置(从0开始)需减去2 */);
                break;
            default:
                break;
        }
    }

    private void bindEvaluateItem(RecyclerView.ViewHolder holder, final int position) {
        if (infoList == null) {
            return;
        }
        // Every element must be an EvaluateItemInfo or this cast throws. A null element leaves the
        // view unchanged.
        final EvaluateItemInfo data = (EvaluateItemInfo) infoList.get(position);
        if (data != null) {
            EvaluateItemView views = ((EvaluatePhotoViewHolder) holder).evaluateItemView;
            views.setData(data);
            // The listener captures the index and the item at bind time, and each rebind replaces
            // it.
            views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, getClass());
                    onEvaluateItemClick(position, data, v);
                }
            });
        }
    }

    final void onEvaluateItemClick(int position, EvaluateItemInfo data, View v) {
        trackEvaluateClick(position, data);
    }

    /**
     * 点击评测项跳转打点
     */
    private void trackEvaluateClick(int position, EvaluateItemInfo data) {
        // 跳转到评测详情页面
        if (data.link_url != null) {
            SchemeUtil.openScheme(context,
                    null,
                    data.link_url);
        }
        // The event is reported even when link_url is null and no page was opened.
        HashMap<String, Object> map = new HashMap<>();
        map.put("album_id", data.id);
        // List index 1 is reported as 2.
        map.put("index", position + 1/** 视觉位置起始为1 */);
        EventHelper.trackEventWithMap(context, "pajk_healthy_revolve_hl_info_evaluate_list_click", map);
    }

    public static class EvaluatePhotoViewHolder extends RecyclerView.ViewHolder {

        EvaluateItemView evaluateItemView;

        public EvaluatePhotoViewHolder(EvaluateItemView itemView) {
            super(itemView);
            this.evaluateItemView = itemView;
        }
    }
}
