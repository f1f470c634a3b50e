package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.TagInfo;
import com.pingan.papd.R;

import java.util.List;

/**
 * Rows of a tag list: the tag's name and how many items it holds. Type 1 lists activity tags
 * (their activity count), type 2 habit tags (their task count).
 */
public class TagAdapter extends BaseAdapter {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_TASK = 2;

    private final LayoutInflater inflater;
    private final List<TagInfo> tags;
    private final int type;

    public TagAdapter(Context context, List<TagInfo> tags, int type) {
        this.inflater = LayoutInflater.from(context);
        this.tags = tags;
        this.type = type;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public TagInfo getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tags.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tag_list_item, parent, false);
        }
        TagInfo tag = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_tag_name)).setText(tag.name);
        int count = type == TYPE_TASK ? tag.taskCount : tag.activityCount;
        ((TextView) convertView.findViewById(R.id.tv_tag_count)).setText(String.valueOf(count));
        return convertView;
    }
}
