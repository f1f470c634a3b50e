package com.pingan.papd.ui.activities.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageloader.core.helper.ImageLoader2;
import com.ixrovo.hm.sdk.android.entity.LoganNewsEntity;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.R;

import java.util.List;

/**
 * Rows of the news found by a search: thumbnail, title and summary (the rows of the news section
 * of the search result, NewsResultView).
 */
public class NewsListAdapter extends BaseListAdapter<LoganNewsEntity, NewsListAdapter.NewsHolder> {

    public NewsListAdapter(Context context) {
        super(context);
    }

    /** Replaces the rows with list (refresh) or appends list to them. */
    public void addDataAll(List<LoganNewsEntity> list, boolean refresh) {
        updateItems(list, refresh);
    }

    @Override
    public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_search_result_news_item, parent, false);
    }

    @Override
    public NewsHolder onViewHolderCreate(int position, View v) {
        NewsHolder holder = new NewsHolder();
        holder.icon = (ImageView) v.findViewById(R.id.item_icon);
        holder.title = (TextView) v.findViewById(R.id.item_title);
        holder.desc = (TextView) v.findViewById(R.id.item_desc);
        return holder;
    }

    @Override
    public void onBindViewHolder(int position, LoganNewsEntity item, NewsHolder holder) {
        holder.title.setText(item.title);
        holder.desc.setText(item.content);
        ImageLoader2.displayImage(context, holder.icon, ImageUtils.getThumbnailFullPath(item.img, "120x120"),
                R.drawable.ground_liebiaomoren);
    }

    static class NewsHolder extends BaseListAdapter.ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
    }
}
