package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Store of the live room's ranking tab: the gift givers (LSDetailTopActionsCreator's actions); one
 * per dispatcher.
 */
public class LSDetailTopStore extends Store {
    private static final Map<Dispatcher, LSDetailTopStore> stores = new WeakHashMap<Dispatcher, LSDetailTopStore>();

    private LSDetailTopStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSDetailTopStore get(Dispatcher dispatcher) {
        LSDetailTopStore store = stores.get(dispatcher);
        if (store == null) {
            store = new LSDetailTopStore(dispatcher);
            stores.put(dispatcher, store);
        }
        return store;
    }

    @Override
    protected String actionPrefix() {
        return "LSDetailTopActions_Creator";
    }
}
