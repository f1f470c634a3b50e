package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Actions of the live room: the room's broadcast (hm.getBroadcastByRoomId), the recorded video
 * (hm.getVideoById), and the anchor's shows for the anchor tab (hm.anchorMedias).
 */
public class AnchorActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_BROADCAST = "action_get_broadcast";
    public static final String ACTION_GET_VIDEO = "action_get_video";
    public static final String ACTION_GET_ANCHOR_DATA = "LSDetailAnchorActionsCreator_action_get_data";

    private AnchorActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static AnchorActionsCreator create(Dispatcher dispatcher) {
        return new AnchorActionsCreator(dispatcher);
    }

    public void loadBroadcast(Context context, long roomId) {
        NetManager.getInstance(context).doGetBroadcastByRoomId(roomId, poster(ACTION_GET_BROADCAST));
    }

    public void loadVideo(Context context, long videoId) {
        NetManager.getInstance(context).doGetVideoById(videoId, poster(ACTION_GET_VIDEO));
    }

    /** A page of the anchor's shows from offset (pageSize a page); the answer holds the anchor. */
    public void requestData(Context context, long anchorUserId, int offset, int pageSize) {
        SnsPageInfo pageInfo = new SnsPageInfo();
        pageInfo.pageSize = pageSize;
        pageInfo.pageNo = offset / pageSize + 1;
        NetManager.getInstance(context).doAnchorMedias(anchorUserId, HostAllMediaActionsCreator.ALL_MEDIA, pageInfo, poster(ACTION_GET_ANCHOR_DATA));
    }
}
