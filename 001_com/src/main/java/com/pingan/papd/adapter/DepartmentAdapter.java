package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.pingan.papd.R;

import java.util.List;

/**
 * The departments of the ask screen, one name a row.
 */
public class DepartmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<DepartmentInfo> departments;

    public DepartmentAdapter(Context context, List<DepartmentInfo> departments) {
        this.context = context;
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments == null ? 0 : departments.size();
    }

    @Override
    public DepartmentInfo getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return departments.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ask_department_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ask_dept_name)).setText(departments.get(position).deptName);
        return convertView;
    }
}
