package com.pingan.papd.ui.activities.liveshow;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pingan.papd.ui.activities.liveshow.player.PlayerService;

/**
 * BaseShowActivity's connection to the PlayerService: once bound the pending stream is opened.
 */
class ServiceConnectionImpl implements ServiceConnection {
    private final BaseShowActivity activity;

    ServiceConnectionImpl(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof PlayerService.PlayerBinder) {
            activity.playerService = ((PlayerService.PlayerBinder) service).getService();
            activity.serviceBound = true;
            activity.initialized = true;
            if (activity.videoView != null) {
                activity.playerService.setSurface(activity.videoView.getHolder());
            }
            // opens the stream whose address came before the service was bound
            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound = false;
        activity.playerService = null;
    }
}
