package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Actions of the list of all shows of one anchor: a page of them (hm.anchorMedias).
 */
public class HostAllMediaActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_DATA = "HostAllMediaActionsCreator_action_get_data";
    /** hm.anchorMedias' actionType: the anchor's lives and recordings together */
    public static final int ALL_MEDIA = 0;

    private HostAllMediaActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static HostAllMediaActionsCreator create(Dispatcher dispatcher) {
        return new HostAllMediaActionsCreator(dispatcher);
    }

    public void loadMedia(Context context, long userId, SnsPageInfo pageInfo) {
        NetManager.getInstance(context).doAnchorMedias(userId, ALL_MEDIA, pageInfo, poster(ACTION_GET_DATA));
    }
}
