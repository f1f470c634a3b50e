package com.pingan.event;

import android.os.Bundle;

/**
 * An event that a part of the app posts on the EventBus for the home screen: an action and its
 * extras.
 */
public class AppEvent {

    public final String action;
    public final Bundle extras;

    public AppEvent(String action, Bundle extras) {
        this.action = action;
        this.extras = extras;
    }
}
