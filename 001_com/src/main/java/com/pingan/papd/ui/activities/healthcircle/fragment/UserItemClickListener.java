package com.pingan.papd.ui.activities.healthcircle.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.SnsUserInfo;
import com.pingan.papd.ui.activities.userhome.UserHomeActivity;

/** A hot chat user's row: opens that user's home page (the list header is no user and is skipped). */
class UserItemClickListener implements AdapterView.OnItemClickListener {

    private final JKHealthCircleChatFragment fragment;

    UserItemClickListener(JKHealthCircleChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof SnsUserInfo && fragment.getActivity() != null) {
            fragment.startActivity(UserHomeActivity.newIntent(fragment.getActivity(), ((SnsUserInfo) item).userId));
        }
    }
}
