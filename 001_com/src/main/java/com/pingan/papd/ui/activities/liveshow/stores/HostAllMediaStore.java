package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.events.ActionEvent;

/**
 * Store of an anchor's shows: takes in the actions named "HostAllMediaActionsCreator_..." and posts each as an ActionEvent to the
 * screens.
 */
public class HostAllMediaStore {
    private final Dispatcher dispatcher;

    private HostAllMediaStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static HostAllMediaStore create(Dispatcher dispatcher) {
        return new HostAllMediaStore(dispatcher);
    }

    public void onEvent(Action action) {
        if (action.type == null || !action.type.startsWith("HostAllMediaActionsCreator_")) {
            return;
        }
        dispatcher.dispatch(new ActionEvent(action.type, action.data));
    }
}
