package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Actions of the list of all anchors of one ranking: a page of the ranking (hm.getAnchorRanking)
 * and following an anchor; no network posts ACTION_DATA_ERROR.
 */
public class LSHostListActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_RANKING_TYPE = "LSHostListActionCreator_action_get_ranking_type";
    public static final String ACTION_FOLLOW_ANCHOR = "LSHostListActionCreator_action_follow_anchor";
    public static final String ACTION_DATA_ERROR = "LSHostListActionCreator_action_get_data_error";

    private LSHostListActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static LSHostListActionsCreator create(Dispatcher dispatcher) {
        return new LSHostListActionsCreator(dispatcher);
    }

    public void loadRankingList(Context context, int rankingType, SnsPageInfo pageInfo) {
        NetManager.getInstance(context).doGetAnchorRanking(rankingType, pageInfo, poster(ACTION_GET_RANKING_TYPE, ACTION_DATA_ERROR));
    }

    @Override
    public void followAnchor(Context context, long anchorUserId, int actionType) {
        NetManager.getInstance(context).doSnsUserAction(anchorUserId, actionType, poster(ACTION_FOLLOW_ANCHOR, ACTION_DATA_ERROR));
    }

    private OnResponseListener<Object> poster(final String action, final String errorAction) {
        return new OnResponseListener<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
                if (isSuccess) {
                    post(action, obj);
                } else {
                    post(action + "_fail", code);
                }
            }

            @Override
            public void onInernError(int code, String msg) {
                post(errorAction, code);
            }
        };
    }
}
