package com.pingan.papd.ui.activities.room;

/** The two tabs of the room: the doctor's record (private) or the public chat (group). */
final class ChatModeCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final ConsultingRoomActivity activity;

    ChatModeCheckListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        activity.setChatMode(checkedId == com.pingan.papd.R.id.radio_group ? ChatMode.GROUP_CHAT : ChatMode.PRIVATE_CHAT);
        activity.bottomLayout.setVisibility(ChatMode.GROUP_CHAT == activity.chatMode ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
