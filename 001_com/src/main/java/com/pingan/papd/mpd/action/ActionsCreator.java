/*
 * Forwards each Action to one Dispatcher; unregister clears that dispatcher's handlers, so
 * dispatching afterwards depends on what clearHandlers leaves.
 */
package com.pingan.papd.mpd.action;

import com.pingan.papd.mpd.dispatcher.Dispatcher;

public class ActionsCreator {

    private Dispatcher dispatcher;

    public ActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void dispatch(Action action) {
        dispatcher.dispatch(action);
    }

    public void unregister() {
        dispatcher.clearHandlers();
    }
}
