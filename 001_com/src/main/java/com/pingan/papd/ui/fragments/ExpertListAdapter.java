package com.pingan.papd.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.fall.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended experts of RecommendExpertFragment: avatar (through the fragment's loader),
 * name, department and hospital of each.
 */
class ExpertListAdapter extends BaseAdapter {

    private final RecommendExpertFragment fragment;
    private final Context context;
    private final XListView listView;
    private final List<DoctorProfile> items = new ArrayList<DoctorProfile>();

    ExpertListAdapter(RecommendExpertFragment fragment, Context context, XListView listView) {
        this.fragment = fragment;
        this.context = context;
        this.listView = listView;
    }

    void setItems(List<DoctorProfile> list) {
        items.clear();
        appendItems(list);
    }

    void appendItems(List<DoctorProfile> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DoctorProfile getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_expert_list_item, parent, false);
        }
        DoctorProfile doctor = items.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.expert_avatar);
        ((TextView) convertView.findViewById(R.id.expert_name)).setText(doctor.name);
        ((TextView) convertView.findViewById(R.id.expert_dept)).setText(doctor.deptName);
        ((TextView) convertView.findViewById(R.id.expert_hospital)).setText(doctor.hospital);
        fragment.imageLoader.display(avatar, ImageUtils.getThumbnailFullPath(doctor.imgUrl, "300x300"));
        return convertView;
    }
}
