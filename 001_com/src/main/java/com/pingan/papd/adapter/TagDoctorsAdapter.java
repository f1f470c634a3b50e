package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.hm.sdk.android.entity.TagDoctorsList;
import com.pingan.common.BaseListAdapter;
import com.pingan.papd.ui.views.hall.HallDoctorScrollView;

import java.util.List;

/**
 * Rows of the hall list: one speciality tag per row, its doctors in a horizontal strip
 * (HallDoctorScrollView); clicks on a doctor or on the tag's "more" go to the click listener.
 */
public class TagDoctorsAdapter extends BaseListAdapter<TagDoctorsList, TagDoctorsAdapter.Holder> {

    private HallDoctorScrollView.OnViewClickListener viewClickListener;

    public TagDoctorsAdapter(Context context) {
        super(context);
    }

    public void setViewClickListener(HallDoctorScrollView.OnViewClickListener listener) {
        this.viewClickListener = listener;
        notifyDataSetChanged();
    }

    /** Adds the rows; with clear true they replace the rows shown. */
    public void addDataAll(List<TagDoctorsList> data, boolean clear) {
        updateItems(data, clear);
    }

    @Override
    public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
        return new HallDoctorScrollView(context);
    }

    @Override
    public Holder createViewHolder(int position, View v) {
        Holder holder = new Holder();
        holder.scrollView = (HallDoctorScrollView) v;
        return holder;
    }

    @Override
    public void bindView(int position, TagDoctorsList item, Holder holder) {
        holder.scrollView.setOnViewClickListener(viewClickListener);
        holder.scrollView.setData(item);
    }

    static class Holder extends BaseListAdapter.ViewHolder {
        HallDoctorScrollView scrollView;
    }
}
