package com.pingan.papd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.RCTagInfo;
import com.pingan.papd.listener.TagListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of tags to choose from: a tap chooses a tag or takes it back (a tag's status 1 marks
 * it chosen), and the listener gets the chosen tags after each tap.
 */
public class TagSelectAdapter extends BaseAdapter {
    public static final int STATUS_SELECTED = 1;

    private final Context context;
    private final List<RCTagInfo> tags = new ArrayList<RCTagInfo>();
    private TagListener tagListener;

    public TagSelectAdapter(Context context) {
        this.context = context;
    }

    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    public void setTags(List<RCTagInfo> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        notifyDataSetChanged();
        notifyListener();
    }

    public List<RCTagInfo> getSelectedTags() {
        List<RCTagInfo> selected = new ArrayList<RCTagInfo>();
        for (RCTagInfo tag : tags) {
            if (tag != null && tag.status == STATUS_SELECTED) {
                selected.add(tag);
            }
        }
        return selected;
    }

    public void toggle(int position) {
        RCTagInfo tag = tags.get(position);
        tag.status = tag.status == STATUS_SELECTED ? 0 : STATUS_SELECTED;
        notifyDataSetChanged();
        notifyListener();
    }

    private void notifyListener() {
        if (tagListener != null) {
            tagListener.onTagsSelected(getSelectedTags());
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public RCTagInfo getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        RCTagInfo tag = getItem(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(tag.tag);
        cell.setSelected(tag.status == STATUS_SELECTED);
        cell.setTextColor(tag.status == STATUS_SELECTED ? Color.WHITE : Color.DKGRAY);
        cell.setBackgroundColor(tag.status == STATUS_SELECTED ? 0xff35c67a : Color.TRANSPARENT);
        cell.setOnClickListener(new ToggleClickListener(this, position));
        return cell;
    }

    static class ToggleClickListener implements View.OnClickListener {
        private final TagSelectAdapter adapter;
        private final int position;

        ToggleClickListener(TagSelectAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            adapter.toggle(position);
        }
    }
}
