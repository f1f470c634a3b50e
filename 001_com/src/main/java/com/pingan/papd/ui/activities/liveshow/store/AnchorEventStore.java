package com.pingan.papd.ui.activities.liveshow.store;

import com.pingan.papd.ui.activities.liveshow.actions.Action;
import com.pingan.papd.ui.activities.liveshow.actions.AnchorActionsCreator;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;
import com.pingan.papd.ui.activities.liveshow.store.event.ActionEvent;

/**
 * Store of the anchor tab of the live room: the anchor's shows (AnchorActionsCreator's
 * "LSDetailAnchorActionsCreator_..." actions), posted to the tab as they come.
 */
public class AnchorEventStore {
    private final Dispatcher dispatcher;

    private AnchorEventStore(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static AnchorEventStore create(Dispatcher dispatcher) {
        return new AnchorEventStore(dispatcher);
    }

    public void onEvent(Action action) {
        if (action.type != null && action.type.startsWith("LSDetailAnchorActionsCreator_")) {
            dispatcher.dispatch(new ActionEvent(action.type, action.data));
        }
    }
}
