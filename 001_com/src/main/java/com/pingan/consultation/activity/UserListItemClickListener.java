package com.pingan.consultation.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Choosing a patient row; the list's header rows are not counted in the position.
 */
class UserListItemClickListener implements AdapterView.OnItemClickListener {

    private final UserSelectActivity activity;

    UserListItemClickListener(UserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
        activity.onUserSelected(position - headers);
    }
}
