package com.pingan.papd.ui.activities.liveshow.store.event;

/**
 * A change of a live show store (package store), for the screens: the action's name and its
 * data.
 */
public class ActionEvent {
    public final String action;
    public final Object data;

    public ActionEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }
}
