package com.pingan.consultation.activity;

import android.view.View;

/**
 * The retry of the network-error view: loads the screen's data again.
 */
class NetErrorRetryListener implements View.OnClickListener {

    private final ManageUserListActivity activity;
    private final NewConsultChatActivity chat;

    NetErrorRetryListener(ManageUserListActivity activity) {
        this.activity = activity;
        this.chat = null;
    }

    /** The consult chat's error view: its doctor and consultation are asked for again. */
    NetErrorRetryListener(NewConsultChatActivity chat) {
        this.activity = null;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        if (chat != null) {
            chat.dismissErrorViews();
            chat.queryChooseDoctor();
        } else {
            activity.loadPatients();
        }
    }
}
