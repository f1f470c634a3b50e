package com.pingan.papd.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The chat's title bar menu: its titles (items) and the drop-down window (parent) that lists them.
 */
final class MenuPopup {
    String[] items = new String[0];
    final MenuWindow parent;

    MenuPopup(Context context, AdapterView.OnItemClickListener listener) {
        parent = new MenuWindow(context, this, listener);
    }

    /** The drop-down under the title bar's menu icon. */
    static final class MenuWindow extends PopupWindow {
        final BaseAdapter adapter;

        MenuWindow(final Context context, final MenuPopup menu, AdapterView.OnItemClickListener listener) {
            super(context);
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return menu.items.length;
                }

                @Override
                public Object getItem(int position) {
                    return menu.items[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup group) {
                    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                    view.setPadding(30, 20, 30, 20);
                    view.setText(menu.items[position]);
                    return view;
                }
            };
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            list.setOnItemClickListener(listener);
            setContentView(list);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setOutsideTouchable(true);
        }
    }
}
