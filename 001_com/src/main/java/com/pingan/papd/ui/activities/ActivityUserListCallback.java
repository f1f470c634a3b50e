package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.ActivityUserInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.entity.ActivityUserItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the member list of the group chat (hm.getActivityUserList, {"value": [users]}): the
 * members fill the grid, the creator marked.
 */
class ActivityUserListCallback implements OnResponseListener<Object> {
    private final ChatSettingsActivity activity;

    ActivityUserListCallback(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (!isSuccess || obj == null) {
            return;
        }
        try {
            JSONArray users = new JSONObject(obj.toString()).optJSONArray("value");
            for (int i = 0; users != null && i < users.length(); i++) {
                ActivityUserInfo info = ActivityUserInfo.deserialize(users.getJSONObject(i).toString());
                ActivityUserItem item = new ActivityUserItem();
                item.setmActivityUserInfo(info);
                item.setCreator(info.userId == activity.creatorId);
                activity.activityUsers.add(item);
            }
        } catch (Exception e) {
            return;
        }
        activity.memberAdapter.notifyDataSetChanged();
        ChatSettingsActivity.setGridViewHeight(activity.groupGridView);
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
