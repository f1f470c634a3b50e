package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Base of the stores of one category's shows: takes in the actions whose names start with the
 * store's prefix, keeps the last data and posts the change as an ActionEvent to the screens.
 */
public abstract class SingleCategoryStore {
    protected final Dispatcher dispatcher;
    private Object data;

    protected SingleCategoryStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected abstract String actionPrefix();

    public void onEvent(Action action) {
        if (action.type == null || !action.type.startsWith(actionPrefix())) {
            return;
        }
        data = action.data;
        dispatcher.dispatch(new ActionEvent(action.type, action.data));
    }

    /** The data of the last action taken in. */
    public Object getData() {
        return data;
    }

    /** A change of the store, for the screens. */
    public static class ActionEvent {
        public final String action;
        public final Object data;

        public ActionEvent(String action, Object data) {
            this.action = action;
            this.data = data;
        }
    }
}
