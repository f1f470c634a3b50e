package com.pingan.papd.ui.activities.room;

import com.pingan.papd.ui.views.AutoLoadLisenter;

/** The spectator grid reached its end: the next page of the room's members is asked for. */
final class LoadMoreCallback implements AutoLoadLisenter.ILoadCallBack {
    final ConsultingRoomActivity activity;

    LoadMoreCallback(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        new RoomMembersTask(activity, activity.getRoomId()).fireOnParallel();
    }
}
