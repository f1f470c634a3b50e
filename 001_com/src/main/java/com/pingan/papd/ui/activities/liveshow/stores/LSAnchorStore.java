package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.events.ActionEvent;

/**
 * Store of the anchor rankings and the follow results: takes in the actions named "LSAnchorActionsCreator_..." and posts each as an ActionEvent to the
 * screens.
 */
public class LSAnchorStore {
    private final Dispatcher dispatcher;

    private LSAnchorStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static LSAnchorStore create(Dispatcher dispatcher) {
        return new LSAnchorStore(dispatcher);
    }

    public void onEvent(Action action) {
        if (action.type == null || !action.type.startsWith("LSAnchorActionsCreator_")) {
            return;
        }
        dispatcher.dispatch(new ActionEvent(action.type, action.data));
    }
}
