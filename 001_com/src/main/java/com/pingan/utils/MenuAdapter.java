/*
 * Shows a list of strings as menu rows and gives one row, chosen at construction, a selected
 * background. getView reuses recycled rows through a ViewHolder tag and sets both the text and the
 * background on every call.
 */
package com.pingan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;

import java.util.List;

class MenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show once the list view
     * refreshes.
     */
    private List<String> items;
    /**
     * A position outside 0 to size-1, such as -1, leaves every row unselected.
     */
    private int selectedPosition;

    static class ViewHolder {
        TextView text;

        ViewHolder() {
        }
    }

    public MenuAdapter(Context context, List<String> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView2;
        String item = (String) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView2 = View.inflate(this.context, R.layout.menu_list_item, null);
            holder.text = (TextView) convertView2.findViewById(R.id.popup_text);
            convertView2.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView2 = convertView;
        }
        holder.text.setText(item);
        // Both branches set the background because a recycled view still carries the one from its
        // previous row. Without the else branch, an old selection could reappear on another row.
        if (this.selectedPosition == position) {
            holder.text.setBackgroundResource(R.drawable.menu_single_selected);
        } else {
            holder.text.setBackgroundResource(R.drawable.menu_single_selector);
        }
        return convertView2;
    }
}
