/*
 * Supplies the action sheet's ListView with rows built from a private list of titles, each row
 * showing one title in a TextView.
 */
package com.ixrovo.reactnative.consult.kit.view.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.reactnative.consult.kit.R;

import java.util.ArrayList;

public class SheetListAdapter extends BaseAdapter {
    private ArrayList<String> items = new ArrayList<>();
    private LayoutInflater inflater;

    public SheetListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names the same title only while the list stays unchanged.
        return position;
    }

    public String getItemText(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1, as
        // ArrayList.get does.
        return this.items.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced. A new row is inflated
        // against the parent without being attached, because the ListView adds it itself.
        if (null == convertView) {
            convertView =
                    inflater.inflate(R.layout.m_rnc_kit_action_sheet_list_item, parent, false);
        }

        TextView item = (TextView) convertView.findViewById(R.id.sheet_list_item_textView);
        item.setText(getItemText(position));
        return convertView;
    }

    /**
     * Copies the given titles, so later changes by the caller don't reach the sheet. Null clears
     * the list.
     */
    public void setItems(ArrayList<String> items) {
        this.items.clear();
        if (null != items) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }
}
