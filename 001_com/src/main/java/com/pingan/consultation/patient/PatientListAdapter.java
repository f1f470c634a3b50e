package com.pingan.consultation.patient;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.common.GenderParser;
import com.pingan.consultation.R;
import com.pingan.consultation.util.AgeCalculator;
import com.pingan.date.DateUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of patients (archives): the name, then gender and age (none for a birthday that was
 * never set). The selected row is marked selected.
 */
public class PatientListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserArchive> archives = new ArrayList<UserArchive>();
    private int selectedPosition = -1;

    public PatientListAdapter(Context context, List<UserArchive> list) {
        this.context = context;
        if (list != null) {
            archives.addAll(list);
        }
    }

    public void setArchives(List<UserArchive> list) {
        archives.clear();
        if (list != null) {
            archives.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addArchives(List<UserArchive> list) {
        archives.addAll(list);
        notifyDataSetChanged();
    }

    /** The archive at the position; null outside the list. */
    public UserArchive getArchive(int position) {
        return position >= 0 && position < archives.size() ? archives.get(position) : null;
    }

    public void setPatients(List<UserArchive> list) {
        setArchives(list);
    }

    public void addPatients(List<UserArchive> list) {
        addArchives(list);
    }

    public UserArchive getPatient(int position) {
        return getArchive(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return archives.size();
    }

    @Override
    public Object getItem(int position) {
        return getArchive(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_archive, parent, false);
        }
        UserArchive archive = archives.get(position);
        ((TextView) convertView.findViewById(R.id.tv_patient_name)).setText(archive.nick);
        String gender = GenderParser.toText(archive.gender);
        String info = TextUtils.isEmpty(gender) ? "" : gender;
        if (archive.birthday != 0 && archive.birthday != DateUtil2.getDefaultBirthday()) {
            info = (info.length() > 0 ? info + " " : "") + AgeCalculator.calculateAge(archive.birthday);
        }
        ((TextView) convertView.findViewById(R.id.tv_patient_info)).setText(info);
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
