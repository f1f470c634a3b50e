package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Store of the live room's ranking tab: the gift givers (LSDetailTopActionsCreator's actions); one
 * per dispatcher.
 */
public class LSDetailTopStore extends Store {
    private static final Map<Dispatcher, WeakReference<LSDetailTopStore>> stores = new WeakHashMap<Dispatcher, WeakReference<LSDetailTopStore>>();

    private LSDetailTopStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSDetailTopStore get(Dispatcher dispatcher) {
        WeakReference<LSDetailTopStore> ref = stores.get(dispatcher);
        LSDetailTopStore store = ref == null ? null : ref.get();
        if (store == null) {
            store = new LSDetailTopStore(dispatcher);
            stores.put(dispatcher, new WeakReference<LSDetailTopStore>(store));
        }
        return store;
    }

    @Override
    protected String actionPrefix() {
        return "LSDetailTopActions_Creator";
    }
}
