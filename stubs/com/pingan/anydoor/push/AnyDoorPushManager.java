package com.pingan.anydoor.push;

import android.content.Context;

/**
 * Stand-in for the AnyDoor push module (a push SDK that is not shipped): it registers with no push
 * service, so no push message ever arrives; it only remembers what it was given.
 */
public class AnyDoorPushManager {
    private static final AnyDoorPushManager INSTANCE = new AnyDoorPushManager();
    private String appId;
    private boolean preProduction;
    private boolean registered;

    public static AnyDoorPushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, boolean isPre) {
        this.appId = appId;
        this.preProduction = isPre;
        this.registered = true;
    }

    public void unregister(Context context) {
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }
}
