package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Actions of the anchors tab: the anchor rankings (hm.listAnchorRanking) and following or
 * unfollowing an anchor of them.
 */
public class LSAnchorActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_DATA = "LSAnchorActionsCreator_action_get_data";
    public static final String ACTION_FOLLOW_ANCHOR = "LSAnchorActionsCreator_action_follow_anchor";

    private LSAnchorActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static LSAnchorActionsCreator create(Dispatcher dispatcher) {
        return new LSAnchorActionsCreator(dispatcher);
    }

    public void loadAnchors(Context context) {
        NetManager.getInstance(context).doListAnchorRanking(poster(ACTION_GET_DATA));
    }

    @Override
    public void followAnchor(Context context, long anchorUserId, int actionType) {
        NetManager.getInstance(context).doSnsUserAction(anchorUserId, actionType, poster(ACTION_FOLLOW_ANCHOR));
    }
}
