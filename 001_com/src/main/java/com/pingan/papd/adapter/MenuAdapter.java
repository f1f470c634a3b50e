/*
 * Shows CordovaMenuItem entries as single text rows holding each item's menu title, read from the
 * list passed to the constructor.
 */
package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.web.CordovaMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by the constructor's argument.
     */
    private List<CordovaMenuItem> menuItems = new ArrayList<CordovaMenuItem>();

    public MenuAdapter(Context context, List<CordovaMenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled convertView is not reused, so no
        // state carries between rows.
        convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_item,
                null);
        TextView menu = (TextView) convertView.findViewById(R.id.menu_content);
        menu.setText(menuItems.get(position).getMenuTitle());
        return convertView;
    }
}
