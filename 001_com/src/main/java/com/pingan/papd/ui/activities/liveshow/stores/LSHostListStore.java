package com.pingan.papd.ui.activities.liveshow.stores;

import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.stores.events.ActionEvent;

/**
 * Store of the anchors of one ranking and the follow results: takes in the actions named "LSHostListActionCreator_..." and posts each as an ActionEvent to the
 * screens.
 */
public class LSHostListStore {
    private final Dispatcher dispatcher;

    private LSHostListStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static LSHostListStore create(Dispatcher dispatcher) {
        return new LSHostListStore(dispatcher);
    }

    public void onEvent(Action action) {
        if (action.type == null || !action.type.startsWith("LSHostListActionCreator_")) {
            return;
        }
        dispatcher.dispatch(new ActionEvent(action.type, action.data));
    }
}
