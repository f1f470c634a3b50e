package com.pingan.papd.ui.activities.liveshow.store;

import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Base of the live room's stores (package store): a store is registered on its screen's dispatcher,
 * takes in the actions it knows and posts what changed as an ActionEvent.
 */
public abstract class BaseStore {
    protected final Dispatcher dispatcher;

    protected BaseStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void register() {
        dispatcher.register(this);
    }

    public void unregister() {
        dispatcher.unregister(this);
    }

    protected void emitChange(String type, Object data) {
        dispatcher.dispatch(new ActionEvent(type, data));
    }

    /** A change of a store for the screens: what changed ("action_..._ok" / "_ko") and its data. */
    public static class ActionEvent {
        public final String type;
        public final Object data;

        public ActionEvent(String type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
