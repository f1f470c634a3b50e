package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions of the live room's ranking tab: the viewers who gave the anchor the most gifts
 * (hm.listPresentGiverRanking); one per dispatcher.
 */
public class LSDetailTopActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_DATA = "LSDetailTopActions_Creatoraction_get_data";

    private static final Map<Dispatcher, WeakReference<LSDetailTopActionsCreator>> creators = new WeakHashMap<Dispatcher, WeakReference<LSDetailTopActionsCreator>>();

    private LSDetailTopActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSDetailTopActionsCreator get(Dispatcher dispatcher) {
        WeakReference<LSDetailTopActionsCreator> ref = creators.get(dispatcher);
        LSDetailTopActionsCreator creator = ref == null ? null : ref.get();
        if (creator == null) {
            creator = new LSDetailTopActionsCreator(dispatcher);
            creators.put(dispatcher, new WeakReference<LSDetailTopActionsCreator>(creator));
        }
        return creator;
    }

    /** pageSize givers from offset. */
    public void getData(Context context, long anchorUserId, int offset, int pageSize) {
        SnsPageInfo pageInfo = new SnsPageInfo();
        pageInfo.pageSize = pageSize;
        pageInfo.pageNo = offset / pageSize + 1;
        NetManager.getInstance(context).doListPresentGiverRanking(anchorUserId, pageInfo, poster(ACTION_GET_DATA));
    }
}
