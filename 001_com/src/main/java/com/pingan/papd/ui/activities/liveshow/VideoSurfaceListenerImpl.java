package com.pingan.papd.ui.activities.liveshow;

import android.view.SurfaceHolder;

import com.pingan.papd.ui.activities.liveshow.player.VideoView;

/**
 * BaseShowActivity's video surface: handed to the player while it exists.
 */
class VideoSurfaceListenerImpl implements VideoView.VideoSurfaceListener {
    private final BaseShowActivity activity;

    VideoSurfaceListenerImpl(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        if (activity.playerService != null) {
            activity.playerService.setSurface(holder);
            if (activity.playerService.isReady()) {
                activity.updateVideoDisplay();
                activity.resumePlayback();
            }
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (activity.playerService != null && activity.playerService.isReady()) {
            activity.updateVideoDisplay();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        if (activity.playerService != null) {
            activity.playerService.clearSurface();
        }
    }
}
