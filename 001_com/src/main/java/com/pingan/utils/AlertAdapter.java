/*
 * Turns a title, the menu entries and optional destructive and cancel entries into one list of
 * rows for a bottom menu dialog. The constructor builds a single items list and a matching
 * itemTypes array: 0 is a plain entry, 1 the title, 2 the destructive entry and 3 the cancel
 * entry. getView picks a layout from that type, and isEnabled makes the title row unclickable.
 */
package com.pingan.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.androidtools.StringUtil;
import com.ixrovo.hm.sdk.android.R;

import java.util.ArrayList;
import java.util.List;

class AlertAdapter extends BaseAdapter {
    private Context context;
    private boolean hasTitle = false;
    private List<String> items;
    /**
     * Row kind for each list position; slots that are never written stay 0, the plain-entry kind.
     */
    private int[] itemTypes;

    static class ViewHolder {
        TextView text;
        int type;

        ViewHolder() {
        }
    }

    public AlertAdapter(Context context, String title, String[] itemsArray, String destructiveItem,
            String cancelItem) {
        if (itemsArray == null || itemsArray.length == 0) {
            this.items = new ArrayList();
        } else {
            this.items = StringUtil.toList(itemsArray);
        }
        // Sized for the entries plus up to three extra rows, so every index written below fits.
        // Example: two entries with all three extras give five items and an array of five.
        this.itemTypes = new int[(this.items.size() + 3)];
        this.context = context;
        if (!(title == null || title.equals(""))) {
            this.itemTypes[0] = 1;
            this.hasTitle = true;
            // Inserting the title at 0 shifts the entries down by one, so later indexes are taken
            // from the current size, not from the array length.
            this.items.add(0, title);
        }
        if (!(destructiveItem == null || destructiveItem.equals(""))) {
            // The current size is the index the appended row will take, so the type lands at the
            // same position as its text.
            this.itemTypes[this.items.size()] = 2;
            this.items.add(destructiveItem);
        }
        if (cancelItem != null && !cancelItem.equals("")) {
            this.itemTypes[this.items.size()] = 3;
            this.items.add(cancelItem);
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public boolean isEnabled(int position) {
        // The title row is shown but cannot be clicked, so position 0 never reaches the click
        // listener when a title exists.
        if (position == 0 && this.hasTitle) {
            return false;
        }
        return super.isEnabled(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = (String) getItem(position);
        int curType = this.itemTypes[position];
        ViewHolder holder = null;
        // A recycled view is reused only if it was built for the same row kind, because each kind
        // has a different layout. The cast assumes every convertView came from this adapter with a
        // ViewHolder tag.
        if (convertView == null || ((ViewHolder) convertView.getTag()).type != curType) {
            convertView = null;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (convertView == null) {
            holder = new ViewHolder();
            // Destructive and cancel rows share the cancel layout; every layout used here must
            // contain a TextView with id popup_text.
            if (curType == 3) {
                convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_cancel, null);
            } else if (curType == 0) {
                convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout, null);
            } else if (curType == 1) {
                convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_title, null);
            } else if (curType == 2) {
                convertView = View.inflate(this.context, R.layout.alert_dialog_menu_list_layout_cancel, null);
            }
            holder.text = (TextView) convertView.findViewById(R.id.popup_text);
            holder.type = curType;
            convertView.setTag(holder);
        }
        holder.text.setText(item);
        return convertView;
    }
}
