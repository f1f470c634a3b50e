/*
 * Forwards a named event with a Bundle of parameters to the JS or RN side, and its fallback drops
 * both kinds of event.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.os.Bundle;

public interface EventService  {

    /**
     * Both methods are empty here, so events sent through the fallback are silently discarded.
     */
    EventService DEFAULT = new EventService() {
        @Override
        public void sendEventToJs(Context context, String eventName, Bundle bundle) {

        }

        @Override
        public void sendEventToRn(Context context, String eventName, Bundle bundle) {

        }
    };

    void sendEventToJs(Context context, String eventName, Bundle params);

    void sendEventToRn(Context context, String eventName, Bundle params);
}
