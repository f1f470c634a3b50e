package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Store of the hot-play tab: the pages of live and recorded shows and the banner booth
 * (LSHotPlayActionsCreator's actions); one per dispatcher.
 */
public class LSHotPlayStore extends Store {
    private static final Map<Dispatcher, WeakReference<LSHotPlayStore>> stores = new WeakHashMap<Dispatcher, WeakReference<LSHotPlayStore>>();

    private LSHotPlayStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public static synchronized LSHotPlayStore get(Dispatcher dispatcher) {
        WeakReference<LSHotPlayStore> ref = stores.get(dispatcher);
        LSHotPlayStore store = ref != null ? ref.get() : null;
        if (store == null) {
            store = new LSHotPlayStore(dispatcher);
            stores.put(dispatcher, new WeakReference<LSHotPlayStore>(store));
        }
        return store;
    }

    @Override
    protected String actionPrefix() {
        return "LSHotPlayActionsCreator_";
    }
}
