package com.pingan.papd.ui.activities.liveshow.player;

import android.view.SurfaceHolder;

/**
 * Hands the surface events of a {@link VideoView} on to its {@link VideoView.VideoSurfaceListener}.
 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {
    private final VideoView view;

    VideoSurfaceCallback(VideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (view.listener != null) {
            view.listener.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (view.listener != null) {
            view.listener.onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (view.listener != null) {
            view.listener.onSurfaceDestroyed(holder);
        }
    }
}
