package com.pingan.shopmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ServiceOrderItem;
import com.pingan.jktcard.R;

import java.util.List;

/**
 * The uses of a service order (its items): each row shows the item's title, the examinee it was
 * for and its status, and, for an order of more than one use, its number ("1/3").
 */
public class ServiceItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServiceOrderItem> items;
    private long serviceOrderId;
    private int totalQuantity;
    private String serviceOrderType;

    public ServiceItemAdapter(Context context, List<ServiceOrderItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setServiceOrderId(long serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
        notifyDataSetChanged();
    }

    public void setServiceOrderType(String serviceOrderType) {
        this.serviceOrderType = serviceOrderType;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ServiceOrderItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).serviceOrderItemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.sm_service_item, parent, false);
        }
        ServiceOrderItem item = getItem(position);
        String title = item.title == null ? "" : item.title;
        if (totalQuantity > 1) {
            title = title + " " + (position + 1) + "/" + totalQuantity;
        }
        ((TextView) view.findViewById(R.id.tv_service_item_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_examinee_name)).setText(item.examinee == null ? "" : item.examinee.name);
        ((TextView) view.findViewById(R.id.tv_service_item_status)).setText(item.serviceStatus);
        return view;
    }
}
