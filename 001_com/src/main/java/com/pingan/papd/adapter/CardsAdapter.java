package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.papd.R;

import java.util.List;

/**
 * The ask screen's cards: one card per doctor the user has consulted (the default doctor first
 * when it is known), then a last card that leads to the departments, naming them.
 */
public class CardsAdapter extends BaseAdapter {

    private final Context context;
    private final List<DoctorProfile> doctors;
    private final List<DepartmentInfo> departments;

    public CardsAdapter(Context context, List<DoctorProfile> doctors, List<DepartmentInfo> departments) {
        this.context = context;
        this.doctors = doctors;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return doctors.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < doctors.size() ? doctors.get(position) : departments;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ask_card_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.ask_card_title);
        TextView detail = (TextView) convertView.findViewById(R.id.ask_card_detail);
        if (position < doctors.size()) {
            DoctorProfile doctor = doctors.get(position);
            title.setText(doctor == null ? "" : doctor.name);
            detail.setText(doctor == null ? "" : doctor.deptName);
        } else {
            title.setText(R.string.ask_card_departments);
            StringBuilder names = new StringBuilder();
            if (departments != null) {
                for (DepartmentInfo department : departments) {
                    if (!TextUtils.isEmpty(department.deptName)) {
                        if (names.length() > 0) {
                            names.append(' ');
                        }
                        names.append(department.deptName);
                    }
                }
            }
            detail.setText(names);
        }
        return convertView;
    }
}
