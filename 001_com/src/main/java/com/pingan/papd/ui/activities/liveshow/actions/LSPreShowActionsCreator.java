package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions of the preview tab: a page of upcoming shows (hm.listPreview) and booking or cancelling
 * one (hm.previewAction); one per dispatcher.
 */
public class LSPreShowActionsCreator extends ActionsCreator {
    public static final String ACTION_GET_DATA = "LSPreShowActionsCreator_action_get_data";
    public static final String ACTION_DO_PREVIEW = "LSPreShowActionsCreator_action_do_preview";
    /** hm.previewAction: book the show */
    public static final int ACTION_TYPE_PREVIEW = 1;
    /** hm.previewAction: cancel the booking */
    public static final int ACTION_TYPE_CANCEL = 2;

    private static final Map<Dispatcher, WeakReference<LSPreShowActionsCreator>> creators = new WeakHashMap<Dispatcher, WeakReference<LSPreShowActionsCreator>>();

    private LSPreShowActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSPreShowActionsCreator get(Dispatcher dispatcher) {
        WeakReference<LSPreShowActionsCreator> ref = creators.get(dispatcher);
        LSPreShowActionsCreator creator = ref == null ? null : ref.get();
        if (creator == null) {
            creator = new LSPreShowActionsCreator(dispatcher);
            creators.put(dispatcher, new WeakReference<LSPreShowActionsCreator>(creator));
        }
        return creator;
    }

    public void getData(Context context, SnsPageInfo pageInfo) {
        NetManager.getInstance(context).doListPreview(pageInfo, poster(ACTION_GET_DATA));
    }

    public void doPreview(Context context, long previewId, int actionType) {
        NetManager.getInstance(context).doPreviewAction(previewId, actionType, poster(ACTION_DO_PREVIEW));
    }
}
