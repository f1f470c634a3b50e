package com.pingan.papd.ui.activities.liveshow.stores.events;

/**
 * A change of a live show store for the flux screens (BaseFluxFragment and the anchor lists):
 * the action's name and its data.
 */
public class ActionEvent {
    public final String type;
    public final Object data;

    public ActionEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
