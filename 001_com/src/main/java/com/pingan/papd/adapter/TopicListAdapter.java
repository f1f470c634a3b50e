package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.pingan.papd.R;

import java.util.List;

/**
 * The posts (topics) of a forum: name and summary of each post.
 */
public class TopicListAdapter extends BaseAdapter {

    private final Context context;
    private List<Posts> posts;

    public TopicListAdapter(Context context, List<Posts> posts) {
        this.context = context;
        this.posts = posts;
    }

    public void setData(List<Posts> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_list_item, parent, false);
        }
        Posts item = posts.get(position);
        ((TextView) convertView.findViewById(R.id.tv_topic_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_topic_summary)).setText(item.summary);
        return convertView;
    }
}
