/*
 * Base for handlers reacting to one Action, holding the activity they act on.
 */
package com.pingan.papd.mpd.actionhandler;

import android.support.v4.app.FragmentActivity;

import com.pingan.papd.mpd.action.Action;

public abstract class BaseActionHandler {
    public FragmentActivity activity;

    public abstract void handle(Action action);
}
