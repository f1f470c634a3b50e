package com.pingan.papd.ui.activities.liveshow.actions;

import android.content.Context;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.ui.activities.liveshow.dispatcher.Dispatcher;

/**
 * Base of the live show actions creators: a gateway answer becomes the action name plus
 * "" (answer), "_fail" (the gateway's error, with its code) or "_error" (no network).
 */
public class ActionsCreator {
    protected final Dispatcher dispatcher;

    protected ActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    protected void post(String type, Object data) {
        dispatcher.dispatch(new Action(type, data));
    }

    /** Follows (actionType 1) or unfollows (2) an anchor; creators of screens with a follow button. */
    public void followAnchor(Context context, long anchorUserId, int actionType) {
    }

    /** The listener that posts action, action + "_fail" or action + "_error". */
    protected OnResponseListener<Object> poster(final String action) {
        return new ActionPoster(this, action);
    }

    static class ActionPoster implements OnResponseListener<Object> {
        private final ActionsCreator creator;
        private final String action;

        ActionPoster(ActionsCreator creator, String action) {
            this.creator = creator;
            this.action = action;
        }

        @Override
        public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
            if (isSuccess) {
                creator.post(action, obj);
            } else {
                creator.post(action + "_fail", code);
            }
        }

        @Override
        public void onInernError(int code, String msg) {
            creator.post(action + "_error", code);
        }
    }
}
