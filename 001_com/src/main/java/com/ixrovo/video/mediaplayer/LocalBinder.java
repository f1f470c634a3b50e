/*
 * Binder that holds a PlayerService and returns it from getService to the code that bound it.
 */
package com.ixrovo.video.mediaplayer;

import android.os.Binder;

public class LocalBinder extends Binder {

    private PlayerService playerService;
    public LocalBinder(PlayerService playerService) {
        this.playerService = playerService;
    }

    public PlayerService getService() {
        return this.playerService;
    }
}
