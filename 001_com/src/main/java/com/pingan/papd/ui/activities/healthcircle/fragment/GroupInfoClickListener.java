package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.view.View;

/** The circle's group header: shows or folds the list of its chat groups. */
class GroupInfoClickListener implements View.OnClickListener {

    private final JKHealthCircleChatFragment fragment;

    GroupInfoClickListener(JKHealthCircleChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View groups = fragment.chatGroupsLayout;
        if (groups != null) {
            groups.setVisibility(groups.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
