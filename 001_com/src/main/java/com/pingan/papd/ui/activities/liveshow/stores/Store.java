package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the live show stores: takes in the actions of its creator (by the name's prefix), keeps
 * the last data of each action and posts the change as an ActionEvent to the screens.
 */
public abstract class Store {
    protected final Dispatcher dispatcher;
    private final Map<String, Object> state = new HashMap<String, Object>();

    protected Store(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The prefix of the action names this store takes in. */
    protected abstract String actionPrefix();

    public void onEvent(Action action) {
        if (action.type == null || !action.type.startsWith(actionPrefix())) {
            return;
        }
        state.put(action.type, action.data);
        dispatcher.dispatch(new ActionEvent(action.type, action.data));
    }

    /** The last data of the action, or null. */
    public Object getData(String type) {
        return state.get(type);
    }

    /** A change of a store, for the screens. */
    public static class ActionEvent {
        public final String type;
        public final Object data;

        public ActionEvent(String type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
