/*
 * Shows a titled, non-cancelable single-choice list of strings with the chosen row marked. The
 * constructor wires in a built-in adapter. setItems and setSelectedPosition change that adapter's
 * fields and call notifyDataSetChanged so the list redraws. A row click goes to the caller's
 * listener and then dismisses the dialog. The Builder configures one dialog made in its
 * constructor, and create shows it.
 */
package com.ixrovo.support.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.support.ui.R;

import java.util.List;

public class SelectListDialog extends BaseDialog {
    private TextView titleView;
    private ListView listView;
    private MyListAdapter adapter;

    public SelectListDialog(@NonNull Context context) {
        super(context);
        View view = inflateLayout(R.layout.dialog_listview);

        titleView = view.findViewById(R.id.title);
        listView = view.findViewById(R.id.listView);
        // A null divider removes the lines drawn between rows.
        listView.setDivider(null);

        this.setContentView(view);
        this.setCancelable(false);

        adapter = new MyListAdapter(inflater);
        this.setAdapter(adapter);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * setItems and setSelectedPosition always update the built-in adapter, so once this installs a
     * different adapter they no longer change what the list shows.
     */
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setItems(List<String> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Replaces any earlier click listener. With a null listener the click is still reported to
        // CrashTrail, but the dialog stays open. Otherwise the listener runs first and the dialog
        // is dismissed afterwards.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(
                        view,position,SelectListDialog.class
                );
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                    dismiss();
                }
            }
        });
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }


    public static class Builder {
        SelectListDialog dialog;

        public Builder(Context context) {
            dialog = new SelectListDialog(context);
        }

        public SelectListDialog create() {
            // Shows the dialog and returns it.
            dialog.show();
            return dialog;
        }

        public Builder setTitleResId(int resId) {
            dialog.setTitle(resId);
            return this;
        }

        public Builder setItems(List<String> items) {
            dialog.setItems(items);
            return this;
        }

        public Builder setSelectedPosition(int position) {
            dialog.setSelectedPosition(position);
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            dialog.setOnItemClickListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

    }

    /**
     * Keeps the caller's list by reference, so changes to that list show up in the rows after the
     * next notifyDataSetChanged.
     */
    static class MyListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<String> items;
        /**
         * Starts at 0, so the first row is marked until this is set. A value outside 0 to count
         * minus 1, for example -1, marks no row.
         */
        int selectedPosition;

        public MyListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            items = null;
            selectedPosition = 0;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list asks getView for no rows while items is
            // null.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list; otherwise position has to be within the
            // list's range.
            return items != null && !items.isEmpty() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With a single view type, any recycled row is a dialog_listview_item view inflated by
            // this adapter.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return items == null || items.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Reuses convertView and the ViewHolder in its tag to avoid repeated findViewById
            // calls; a recycled view with no tag gets a new holder built and attached.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.dialog_listview_item, null);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.checkIcon = convertView.findViewById(R.id.imgSelect);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    viewHolder = new ViewHolder();
                    viewHolder.title = convertView.findViewById(R.id.title);
                    viewHolder.checkIcon = convertView.findViewById(R.id.imgSelect);
                    convertView.setTag(viewHolder);
                }
            }

            viewHolder.title.setText(items.get(position));
            // Only the row equal to selectedPosition shows the check icon and uses the first
            // color. Every other row hides the icon and uses the second color, which also resets
            // recycled views that were marked before.
            if (position == selectedPosition) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.title.setTextColor(0xFFFF6F00);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
                viewHolder.title.setTextColor(0x8A000000);
            }
            return convertView;
        }

        /**
         * Caches the two child views of one row.
         */
        class ViewHolder {
            TextView title;
            ImageView checkIcon;
        }

    }
}
