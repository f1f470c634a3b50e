package com.pingan.papd.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.papd.entity.SubAlarmItem;

import java.util.ArrayList;

/**
 * A long press clears a row of the alarm list: it joins the fragment's cleared rows and leaves the
 * list. (The stored "clear_item" list holds task ids, as the alarm pop-up and the habit detail read
 * it, so the row is not written there.)
 */
class AlarmItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final VoiceAlarmListFragment fragment;

    AlarmItemLongClickListener(VoiceAlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        SubAlarmItem item = (SubAlarmItem) parent.getItemAtPosition(position);
        if (item == null || fragment.getActivity() == null) {
            return false;
        }
        if (fragment.clearedAlarms == null) {
            fragment.clearedAlarms = new ArrayList<SubAlarmItem>();
        }
        fragment.clearedAlarms.add(item);
        fragment.alarms.remove(item);
        fragment.adapter.setItems(fragment.alarms);
        return true;
    }
}
