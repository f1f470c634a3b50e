package com.pingan.papd.ui.activities.room;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SimpleUserInfo;
import com.ixrovo.hm.sdk.android.entity.SimpleUserInfoList;
import com.ixrovo.hm.sdk.android.listener.OnGetLastJoinDoctorUsersListener;
import com.pingan.papd.ui.views.room.SpectatorAdapter;

import java.util.ArrayList;

/** The users who joined the doctor's room lately: shown in the spectator grid. */
final class RoomMembersTask implements OnGetLastJoinDoctorUsersListener {
    final ConsultingRoomActivity activity;
    final long roomId;

    RoomMembersTask(ConsultingRoomActivity activity, long roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    void fireOnParallel() {
        NetManager.getInstance(activity).doGetLastJoinDoctorUsers(roomId, this);
    }

    @Override
    public void onComplete(boolean isSuccess, SimpleUserInfoList data, int code, String msg) {
        if (!isSuccess || data == null || data.value == null || activity.isFinishing()) {
            return;
        }
        ArrayList<SimpleUserInfo> users = new ArrayList<SimpleUserInfo>(data.value);
        activity.pageIndex++;
        if (activity.spectatorAdapter == null) {
            activity.userInfoList = users;
            activity.spectatorAdapter = new SpectatorAdapter(activity, users);
            activity.spectatorGrid.setAdapter(activity.spectatorAdapter);
        } else {
            activity.spectatorAdapter.clear();
            activity.spectatorAdapter.add(users);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
