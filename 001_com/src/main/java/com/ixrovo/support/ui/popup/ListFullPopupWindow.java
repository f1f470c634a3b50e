/*
 * PopupWindow that lists OperateItem rows and reports the choice to an optional
 * OnItemClickListener. A tapped row goes to handleItemClick, which passes on the position and
 * dismisses the popup. handleClick passes on onDismiss and dismisses the popup. PopupListAdapter
 * builds each row from items and reuses recycled row views through a ViewHolder kept in the view
 * tag.
 */
package com.ixrovo.support.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.support.ui.R;

import java.util.List;

public class ListFullPopupWindow extends PopupWindow {

    private List<OperateItem> items;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * The listener is optional, and the popup is dismissed whether or not one is set.
     */
    final void handleItemClick(AdapterView<?> parent, View view, int position,
                               long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
        dismiss();
    }

    final void handleClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onDismiss();
        }
        this.dismiss();
    }

    /**
     * Data for one row. An iconRes of -1 hides the icon, and a textColor of -1 falls back to the
     * primary text color.
     */
    public static class OperateItem {
        public String text;
        public int iconRes;
        public int textColor;
    }

    /**
     * onItemClick gets the tapped row index. onDismiss is called from handleClick.
     */
    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(int position);
    }

    /**
     * Holds a row's child views in the row's tag, so a reused row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView title;
        ImageView icon;
        View splitLine;
    }

    class PopupListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null items list counts as empty and is not read.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is also used as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.popup_listview_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.txtContent);
                holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                holder.splitLine = convertView.findViewById(R.id.splitLine);
                convertView.setTag(holder);
            } else {
                // A recycled view that has no ViewHolder tag gets one built here, the same way as
                // a new view.
                holder = (ViewHolder) convertView.getTag();
                if (null == holder) {
                    holder = new ViewHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.txtContent);
                    holder.icon = (ImageView) convertView.findViewById(R.id.imgIcon);
                    holder.splitLine = convertView.findViewById(R.id.splitLine);
                    convertView.setTag(holder);
                }
            }
            // A null entry leaves the row's views as they already are.
            OperateItem item = items.get(position);
            if (item != null) {
                holder.title.setText(item.text);

                if (item.iconRes == -1) {
                    holder.icon.setVisibility(View.GONE);
                } else {
                    holder.icon.setImageResource(item.iconRes);
                    holder.icon.setVisibility(View.VISIBLE);
                }

                // Colors are ARGB ints, and -1 is 0xFFFFFFFF, which is opaque white. That value is
                // read as "use the default", so a textColor of opaque white shows as the primary
                // text color.
                if (item.textColor == -1) {
                    holder.title.setTextColor(context.getResources().getColor(R.color.text_color_primary));
                } else {
                    holder.title.setTextColor(item.textColor);
                }

                // 最后一个不显示分割线
                if (position == getCount() - 1) {
                    holder.splitLine.setVisibility(View.GONE);
                } else {
                    holder.splitLine.setVisibility(View.VISIBLE);
                }

            }
            return convertView;
        }
    }
}
