package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Store of one category's shows (the pages that actions.CategoryStore loads); one per dispatcher.
 */
public class MediaStore extends SingleCategoryStore {
    private static final Map<Dispatcher, WeakReference<MediaStore>> stores = new WeakHashMap<Dispatcher, WeakReference<MediaStore>>();

    private MediaStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized MediaStore getInstance(Dispatcher dispatcher) {
        WeakReference<MediaStore> ref = stores.get(dispatcher);
        MediaStore store = ref == null ? null : ref.get();
        if (store == null) {
            store = new MediaStore(dispatcher);
            stores.put(dispatcher, new WeakReference<MediaStore>(store));
        }
        return store;
    }

    @Override
    protected String actionPrefix() {
        return "LSSingleCategoryActionsCreator_";
    }
}
