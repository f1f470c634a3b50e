package com.pingan.papd.ui.activities.liveshow.actions;

/**
 * What an actions creator posts: the action's name ("<Creator>_action_...") and its data (the
 * gateway's answer, or the error code).
 */
public class Action {
    public final String type;
    public final Object data;

    public Action(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
