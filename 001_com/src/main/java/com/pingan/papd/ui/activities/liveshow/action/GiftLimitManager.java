package com.pingan.papd.ui.activities.liveshow.action;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.actions.ActionsCreator;
import com.pingan.papd.ui.activities.liveshow.actions.AnchorActionsCreator;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions of the live room's chat tab: the gifts on offer today (hm.listPresents, with their
 * limits) and the room's broadcast again after the chat logged in; one per dispatcher.
 */
public class GiftLimitManager extends ActionsCreator {
    public static final String ACTION_GET_GIFTS = "action_get_gifts";
    public static final int GIFT_PAGE_SIZE = 100;

    private static final Map<Dispatcher, WeakReference<GiftLimitManager>> managers = new WeakHashMap<Dispatcher, WeakReference<GiftLimitManager>>();

    private GiftLimitManager(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized GiftLimitManager getInstance(Dispatcher dispatcher) {
        WeakReference<GiftLimitManager> ref = managers.get(dispatcher);
        GiftLimitManager manager = ref != null ? ref.get() : null;
        if (manager == null) {
            manager = new GiftLimitManager(dispatcher);
            managers.put(dispatcher, new WeakReference<GiftLimitManager>(manager));
        }
        return manager;
    }

    public void loadGifts(Context context) {
        SnsPageInfo pageInfo = new SnsPageInfo();
        pageInfo.pageNo = 1;
        pageInfo.pageSize = GIFT_PAGE_SIZE;
        NetManager.getInstance(context).doListPresents(pageInfo, poster(ACTION_GET_GIFTS));
    }

    /** The gifts with their limits as they are now (after a gift was refused). */
    public void queryGiftLimit(Context context) {
        loadGifts(context);
    }

    public void loadBroadcast(Context context, long roomId) {
        AnchorActionsCreator.create(dispatcher).loadBroadcast(context, roomId);
    }
}
