package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.util.ImageLoader2;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.entity.ServiceMenuEntity;

import java.util.List;

/**
 * The user's purchased services in the home's grid: each service's icon and name; the row id is
 * the position, which the grid's click reads as the list index.
 */
public class ServiceListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ServiceMenuEntity> mServices;

    public ServiceListAdapter(Context context, List<ServiceMenuEntity> services) {
        mContext = context;
        mServices = services;
    }

    @Override
    public int getCount() {
        return mServices == null ? 0 : mServices.size();
    }

    @Override
    public ServiceMenuEntity getItem(int position) {
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_paid_service, parent, false);
        }
        ServiceMenuEntity service = getItem(position);
        ((TextView) view.findViewById(R.id.service_name)).setText(service.serviceName);
        ImageLoader2.load(mContext, (ImageView) view.findViewById(R.id.service_icon),
                ImageUtils.getImageFullUrl(service.serviceBgUrl), R.drawable.white_drawable);
        return view;
    }
}
