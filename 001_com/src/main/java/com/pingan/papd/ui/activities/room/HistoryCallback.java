package com.pingan.papd.ui.activities.room;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.PlaybackMessageDO;
import com.ixrovo.hm.sdk.android.entity.PlaybackMessageDOList;
import com.ixrovo.hm.sdk.android.listener.OnGetPlayBackMSGHistoryListener;
import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the doctor's recorded messages (the room's record list): each one becomes a message
 * of the room, oldest first, by its sub type (1 text, 2 voice, 3 picture) as the IM client reads
 * them; a failed page goes to onRecordHistoryFailed().
 */
final class HistoryCallback implements OnGetPlayBackMSGHistoryListener {
    final ConsultingRoomActivity activity;
    final long roomId;
    final long doctorId;
    final long msgId;

    HistoryCallback(ConsultingRoomActivity activity, long roomId, long doctorId, long msgId) {
        this.activity = activity;
        this.roomId = roomId;
        this.doctorId = doctorId;
        this.msgId = msgId;
    }

    @Override
    public void onComplete(boolean isSuccess, PlaybackMessageDOList data, int code, String msg) {
        if (!isSuccess || data == null) {
            activity.onRecordHistoryFailed(roomId, doctorId, msgId);
            return;
        }
        activity.isLoadingHistory = false;
        activity.headerImage.setVisibility(android.view.View.INVISIBLE);
        List<MessageDd> messages = new ArrayList<MessageDd>();
        int size = data.value == null ? 0 : data.value.size();
        for (int i = size - 1; i >= 0; i--) {
            PlaybackMessageDO item = data.value.get(i);
            if (item != null) {
                messages.add(toMessageDd(item));
            }
        }
        if (0 == msgId || activity.messageAdapter == null) {
            activity.showRecordMessages(messages);
        } else if (!messages.isEmpty()) {
            activity.messageAdapter.addAll(0, activity.buildViews(messages, ListSource.MESSAGES));
            activity.messageListView.setSelection(messages.size());
        }
    }

    MessageDd toMessageDd(PlaybackMessageDO item) {
        MessageDd dd = new MessageDd();
        dd.msgId = item.id;
        dd.chatId = item.groupId;
        dd.fromId = item.fromId;
        dd.type = item.type;
        dd.sortId = item.sortId;
        dd.msgSendDate = item.gmtCreate;
        dd.status = 3;
        dd.isDoctor = item.fromId == doctorId ? 1 : 0;
        switch (item.subType) {
            case 2:
                dd.msgAudioUrl = "tfs://" + item.content;
                dd.msgText = item.attachContent;
                break;
            case 3:
                dd.msgImgUrl = "tfs://" + item.content;
                break;
            default:
                dd.msgText = item.content;
                break;
        }
        dd.msgType = item.subType;
        if (!TextUtils.isEmpty(item.feature)) {
            try {
                org.json.JSONObject feature = new org.json.JSONObject(item.feature);
                dd.imageScale = feature.optString("1001", null);
                dd.audioLength = feature.optInt("1002");
            } catch (org.json.JSONException e) {
                // a feature that is no JSON leaves the scale and the length unset
            }
        }
        return dd;
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.onRecordHistoryFailed(roomId, doctorId, msgId);
    }
}
