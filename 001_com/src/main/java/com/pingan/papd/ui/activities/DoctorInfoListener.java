package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.views.msg.IPostInfoResultListener;

/**
 * The answer of info the chat posted (its case data): a post that failed is marked failed in the
 * list.
 */
final class DoctorInfoListener implements IPostInfoResultListener {
    private final ImChatDetailActivity activity;

    DoctorInfoListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doPost(String content, boolean success, String type, long msgId) {
        ImChatDetailActivity.updateMessageStatus(activity, msgId, success ? 1 : -1);
    }
}
