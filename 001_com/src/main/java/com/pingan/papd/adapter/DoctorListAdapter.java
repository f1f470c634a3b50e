package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.papd.R;
import com.pingan.papd.utils.ImageDisplayUtil;

import java.util.List;

/**
 * Rows of DoctorListActivity: each doctor's photo, name, level with department, and hospital. It
 * shows the list it was given, which its screen fills and then notifies.
 */
public class DoctorListAdapter extends BaseAdapter {

    private final Context context;
    private final List<DoctorInfo> doctors;

    public DoctorListAdapter(Context context, List<DoctorInfo> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public DoctorInfo getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return doctors.get(position).doctorId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hall_doctor_list_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_doctor_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.level = (TextView) convertView.findViewById(R.id.tv_doctor_level);
            holder.hospital = (TextView) convertView.findViewById(R.id.tv_doctor_hospital);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorInfo doctor = doctors.get(position);
        holder.name.setText(doctor.name);
        String level = TextUtils.isEmpty(doctor.levelName) ? "" : doctor.levelName;
        if (!TextUtils.isEmpty(doctor.deptName)) {
            level = TextUtils.isEmpty(level) ? doctor.deptName : level + "  " + doctor.deptName;
        }
        holder.level.setText(level);
        holder.hospital.setText(doctor.hospital);
        ImageDisplayUtil.display(context, holder.avatar, doctor.imgUrl, R.drawable.default_doctor_avatar);
        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView level;
        TextView hospital;
    }
}
