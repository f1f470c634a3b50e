package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The private chat's picture button: opens the album.
 */
final class ChatImageClickListener implements View.OnClickListener {
    private final PrivateChatDetailActivity activity;

    ChatImageClickListener(PrivateChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSelect();
    }
}
