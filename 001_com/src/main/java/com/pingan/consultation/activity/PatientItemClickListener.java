package com.pingan.consultation.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A click on a patient row; the list's header rows are not counted in the position.
 */
class PatientItemClickListener implements AdapterView.OnItemClickListener {

    private final ManageUserListActivity activity;

    PatientItemClickListener(ManageUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
        activity.onPatientClicked(position - headers);
    }
}
