package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Store of the preview tab: the pages of upcoming shows and the answers of booking or cancelling
 * one (LSPreShowActionsCreator's actions); one per dispatcher.
 */
public class LSPreShowStore extends Store {
    private static final Map<Dispatcher, WeakReference<LSPreShowStore>> stores = new WeakHashMap<Dispatcher, WeakReference<LSPreShowStore>>();

    private LSPreShowStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSPreShowStore get(Dispatcher dispatcher) {
        WeakReference<LSPreShowStore> ref = stores.get(dispatcher);
        LSPreShowStore store = ref == null ? null : ref.get();
        if (store == null) {
            store = new LSPreShowStore(dispatcher);
            stores.put(dispatcher, new WeakReference<LSPreShowStore>(store));
        }
        return store;
    }

    @Override
    protected String actionPrefix() {
        return "LSPreShowActionsCreator_";
    }
}
