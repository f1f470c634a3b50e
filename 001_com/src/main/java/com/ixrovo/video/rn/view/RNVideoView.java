package com.ixrovo.video.rn.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface of the React video view. Surface events go to the SurfaceCallback given to
 * initialize; setVideoLayout fits the video into the view.
 */
public class RNVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceCallback callback;

    public interface SurfaceCallback {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    public RNVideoView(Context context) {
        this(context, null);
    }

    public RNVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    public void initialize(SurfaceCallback callback, boolean overlay) {
        this.callback = callback;
        getHolder().setType(overlay ? SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS : SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    /**
     * Sizes the surface buffer to the video; a video without a size yet leaves it as it is.
     */
    public void setVideoLayout(int layoutMode, float userRatio, int videoWidth, int videoHeight, float videoAspectRatio) {
        if (videoWidth > 0 && videoHeight > 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) {
            callback.onSurfaceDestroyed(holder);
        }
    }
}
