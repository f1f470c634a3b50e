package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions of one category's list: a page of the category's shows (hm.getCategoryMediaByCaId);
 * one per dispatcher.
 */
public class CategoryStore extends ActionsCreator {
    public static final String ACTION_GET_DATA = "LSSingleCategoryActionsCreator_action_get_data";

    private static final Map<Dispatcher, WeakReference<CategoryStore>> creators = new WeakHashMap<Dispatcher, WeakReference<CategoryStore>>();

    private CategoryStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized CategoryStore getInstance(Dispatcher dispatcher) {
        WeakReference<CategoryStore> ref = creators.get(dispatcher);
        CategoryStore creator = ref == null ? null : ref.get();
        if (creator == null) {
            creator = new CategoryStore(dispatcher);
            creators.put(dispatcher, new WeakReference<CategoryStore>(creator));
        }
        return creator;
    }

    public void loadCategoryMedia(Context context, long categoryId, SnsPageInfo pageInfo) {
        NetManager.getInstance(context).doGetCategoryMediaByCaId(categoryId, pageInfo, poster(ACTION_GET_DATA));
    }
}
