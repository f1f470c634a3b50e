package com.pingan.papd.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.ActivityUserInfo;

/**
 * A tap on a member of the group chat shows the member's nick name.
 */
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatSettingsActivity activity;

    MemberItemClickListener(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityUserInfo info = activity.activityUsers.get(position).getmActivityUserInfo();
        if (info != null) {
            android.widget.Toast.makeText(activity, info.nick, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
