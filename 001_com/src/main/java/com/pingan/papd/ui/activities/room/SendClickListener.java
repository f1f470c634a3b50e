package com.pingan.papd.ui.activities.room;

/** Sends the typed text to the room's public chat and clears the input. */
final class SendClickListener implements android.view.View.OnClickListener {
    final ConsultingRoomActivity activity;

    SendClickListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        String text = activity.messageInput.getText().toString();
        activity.sendPublicMessage(text, activity.getRoomId());
        if (!android.text.TextUtils.isEmpty(text)) {
            activity.messageInput.setText("");
        }
    }
}
