/*
 * Builds and shows a bottom-anchored sheet dialog that lists menu rows. showMenuWithCancel
 * inflates the sheet and fills its list with a MenuAdapter. The adapter may add a title row at the
 * top and a description row and a button row at the end. A tapped list position is turned back
 * into a menu index for the MenuItemClickListener, and then the dialog is dismissed. MenuAdapter
 * keeps a type code for each row, so getView can pick the row layout and reuse a recycled row only
 * when its type matches.
 */
package com.ixrovo.sharemodule.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.sharemodule.R;
import com.ixrovo.androidtools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class ShareAlertDialog {

    public static Dialog showMenu(Context context, String title, String[] items, String cancelText,
                                  MenuItemClickListener listener) {
        // Passes no cancel listener. cancelText becomes the adapter's description row.
        return showMenuWithCancel(context, title, items, cancelText, listener, null);
    }

    public static Dialog showMenuWithCancel(Context context, final String title, String[] items, String cancelText,
                                            final MenuItemClickListener listener, DialogInterface.OnCancelListener onCancelListener) {
        // The localized btn_cancel string is passed as the adapter's button text, so it becomes
        // the final row whenever it is non-empty.
        String defaultCancelText = context.getString(R.string.btn_cancel);
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.share_alert_dialog_menu_layout, null);
        // This minimum width is far larger than any screen, so the layout asks for all the width
        // its window allows.
        view.setMinimumWidth(10000);

        final ListView listView = (ListView) view.findViewById(R.id.content_list);

        MenuAdapter menuAdapter = new MenuAdapter(context, title, items, cancelText, defaultCancelText);
        listView.setAdapter(menuAdapter);

        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /** Welvilio Instrumented **/
                CrashTrail.getInstance().onItemClickEnter(view, position, ShareAlertDialog.class);
                // 包含title，则点击位置值-1
                int index;
                // A non-empty title takes row 0, so later rows shift down by one. With title T,
                // items {a, b} and cancelText c, the rows are T, a, b, c, Cancel: tapping a
                // (position 1) reports 0 and tapping Cancel (position 4) reports 3. Indices past
                // the items belong to the extra rows.
                if (title != null && !title.equals("") && (index = position - 1) >= 0) {
                    listener.onMenuItemClick(index);
                } else {
                    listener.onMenuItemClick(position);
                }

                // Every tap, including taps on the description and button rows, closes the sheet
                // after the listener has run.
                dialog.dismiss();
                listView.requestFocus();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // The window is anchored to the bottom edge. Tapping outside cancels it, which reaches
        // onCancelListener when one is given.
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }

        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static class MenuAdapter extends BaseAdapter {
        static class ViewHolder {
            TextView label;
            int type;
        }

        private boolean hasTitle = false;
        private List<String> items;
        private Context context;
        /**
         * Holds one slot per item plus three spare slots for the optional title, description and
         * button rows. Codes: 0 item, 1 title, 2 description, 3 button. Slots never written stay
         * 0.
         */
        private int itemTypes[];

        public MenuAdapter(Context context, String title, String[] items, String desc, String btnText) {
            if (items == null || items.length == 0) {
                this.items = new ArrayList<String>();
            } else {
                this.items = StringUtil.toList(items);
            }
            itemTypes = new int[this.items.size() + 3];
            this.context = context;
            // 顺序不能变
            if (title != null && !title.equals("")) {
                // The title must be inserted first, at index 0, so that the size-based slots
                // chosen below for description and button land after it.
                itemTypes[0] = 1;
                hasTitle = true;
                this.items.add(0, title);
            }
            // 顺序不能变
            if (desc != null && !desc.equals("")) {
                // size() before add is the index the new row will take. For example, a title plus
                // two items gives 3.
                itemTypes[this.items.size()] = 2;
                this.items.add(desc);
            }
            // 顺序不能变
            if (btnText != null && !btnText.equals("")) {
                itemTypes[this.items.size()] = 3;
                this.items.add(btnText);
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            String text = (String) getItem(position);
            int type = itemTypes[position];
            // A recycled row is reused only if it was inflated for the same type. Otherwise a new
            // layout is inflated, because row types use different layouts.
            if (convertView != null && ((ViewHolder) convertView.getTag()).type == type) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                // Description (2) and button (3) rows share the cancel-row layout. Every row
                // layout must contain popup_text.
                if (type == 3) {
                    convertView = View.inflate(context, R.layout.share_alert_dialog_menu_list_layout_cancel, null);
                } else if (type == 0) {
                    convertView = View.inflate(context, R.layout.share_alert_dialog_menu_list_layout, null);
                } else if (type == 1) {
                    convertView = View.inflate(context, R.layout.share_alert_dialog_menu_list_layout_title, null);
                } else if (type == 2) {
                    convertView = View.inflate(context, R.layout.share_alert_dialog_menu_list_layout_cancel, null);
                }
                viewHolder.label = (TextView) convertView.findViewById(R.id.popup_text);
                viewHolder.type = type;
                convertView.setTag(viewHolder);
            }
            viewHolder.label.setText(text);
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling the title row keeps the list from treating it as clickable.
            if (position == 0 && hasTitle) {
                return false;
            }

            return super.isEnabled(position);
        }
    }

    /**
     * Receives the menu index after the title offset has been removed.
     */
    public static interface MenuItemClickListener {
        public void onMenuItemClick(int i);
    }
}
