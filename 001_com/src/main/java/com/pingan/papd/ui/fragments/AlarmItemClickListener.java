package com.pingan.papd.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.papd.entity.SubAlarmItem;
import com.pingan.papd.ui.activities.TaskDetailActivity;

/** A row of the alarm list opens the detail of its habit, as a joined one. */
class AlarmItemClickListener implements AdapterView.OnItemClickListener {

    private final VoiceAlarmListFragment fragment;

    AlarmItemClickListener(VoiceAlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubAlarmItem item = (SubAlarmItem) parent.getItemAtPosition(position);
        if (item == null || item.getmTaskInfo() == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
        intent.putExtra("task_detail_extras", item.getmTaskInfo());
        intent.putExtra("is_join_task", true);
        fragment.startActivity(intent);
    }
}
