/*
 * Shows a list of strings as rows, each with a title and a check icon, and marks one chosen row.
 * setItems stores the array and the selected value, then triggers a redraw. getCount and getView
 * read that array rather than the base adapter's own storage. getView reuses row views through a
 * ViewHolder kept in the view tag and passes row clicks to the registered listener by position.
 */
package com.pingan.papd.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.search.R;

public class SimpleAdapter extends ArrayAdapter<String> {
    /**
     * Read by index in getView; null means zero rows.
     */
    private String[] items = null;
    private String selectedItem = null;
    private OnItemClickListener listener;

    public SimpleAdapter(Context context) {
        super(context, 0);

    }
    public void setItems(String[] items,String type) {
        selectedItem=type;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    class ViewHolder {
        TextView titleView;
        ImageView checkView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.search_drug_category_item, null);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_category_item);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_checkcate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets both the text color and the icon visibility, because a recycled row
        // still carries the previous row's state. A null selection highlights row 0, an empty
        // string highlights nothing, and every item equal to the selection is highlighted.
        if (!TextUtils.isEmpty(selectedItem) && selectedItem.equals(items[position])) {
            holder.titleView.setTextColor(0xfffa5930);

            holder.checkView.setVisibility(View.VISIBLE);
        } else if(selectedItem == null && position == 0){
            holder.titleView.setTextColor(0xfffa5930);

            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(0xff666666);

            holder.checkView.setVisibility(View.GONE);
        }

        holder.titleView.setText(items[position]);

        // A new listener is bound on every call, so a recycled row reports its current position;
        // the field is read at click time.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SimpleAdapter.class);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        return convertView;
    }

}
