package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions of the hot-play tab: a page of the hot live and recorded shows (hm.listHotBroadcast)
 * and the banner above them (the booth BANNER_BOOTH); one per dispatcher.
 */
public class LSHotPlayActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_DATA = "LSHotPlayActionsCreator_action_get_data";
    public static final String ACTION_GET_BANNER_DATA = "LSHotPlayActionsCreator_action_get_banner_data";
    /** the booth of the hot-play banner */
    public static final String BANNER_BOOTH = "LIVE_SHOW_HOT_BANNER";

    private static final Map<Dispatcher, WeakReference<LSHotPlayActionsCreator>> creators = new WeakHashMap<Dispatcher, WeakReference<LSHotPlayActionsCreator>>();

    private LSHotPlayActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSHotPlayActionsCreator get(Dispatcher dispatcher) {
        WeakReference<LSHotPlayActionsCreator> ref = creators.get(dispatcher);
        LSHotPlayActionsCreator creator = ref == null ? null : ref.get();
        if (creator == null) {
            creator = new LSHotPlayActionsCreator(dispatcher);
            creators.put(dispatcher, new WeakReference<LSHotPlayActionsCreator>(creator));
        }
        return creator;
    }

    public void getData(Context context, SnsPageInfo pageInfo) {
        NetManager.getInstance(context).doListHotBroadcast(pageInfo, poster(ACTION_GET_DATA));
    }

    public void getBannerData(Context context) {
        NetManager.getInstance(context).doGetBooth(BANNER_BOOTH, poster(ACTION_GET_BANNER_DATA));
    }
}
