/*
 * Shows headline channel items in the content rows of the base info-flow layout. Unlike the course
 * and evaluation adapters, it sets no click listener. Binding gives each item view its data and,
 * as the view tag, its 1-based position.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pingan.papd.health.homepage.widget.bottomInfoflow.entity.Api_Headline_HeadlineChannelListVO;
import com.pingan.papd.health.homepage.widget.bottomInfoflow.view.HeadlineItemView;

/**
 * 头条Adapter
 */

public class HeadlineAdapter extends BaseAdapter {
    public HeadlineAdapter(Context context) {
        super(context);
        // Page code handed to the ad view in row 0.
        pageCode = "MP021";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 4000: // 内容视图
                HeadlineItemView albumItem = new HeadlineItemView(context);
                holder = new HeadlineItemViewHolder(albumItem);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 4000: // 内容视图
                // Example: adapter position 2 is list index 0.
                bindHeadlineItem(holder, position - 2 /** 信息流列表上方加了广告和标签页，故Adapter中的位置(从0开始)需减去2 */);
                break;
            default:
                break;
        }
    }

    private void bindHeadlineItem(RecyclerView.ViewHolder holder, int position) {
        if (infoList == null) {
            return;
        }
        // Every element must be a HeadlineChannel or this cast throws. A null element leaves the
        // view unchanged.
        Api_Headline_HeadlineChannelListVO.HeadlineChannel data = (Api_Headline_HeadlineChannelListVO.HeadlineChannel) infoList.get(position);
        if (data != null) {
            HeadlineItemView views = ((HeadlineItemViewHolder) holder).headlineItemView;
            views.setData(data);
            // List index 0 is stored as tag 1, replacing any earlier tag on the recycled view.
            views.setTag(position + 1/*视觉位置起始为1*/);
        }
    }

    public static class HeadlineItemViewHolder extends RecyclerView.ViewHolder {

        HeadlineItemView headlineItemView;

        public HeadlineItemViewHolder(HeadlineItemView itemView) {
            super(itemView);
            this.headlineItemView = itemView;
        }
    }
}
