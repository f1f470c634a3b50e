/*
 * Provides a SurfaceView for video output that forwards its surface lifecycle to one
 * SurfaceCallback. The constructor registers an inner SurfaceHolder.Callback and RGBA_8888 pixel
 * format. initialize then sets the client callback and buffer type, and configure fixes the buffer
 * size. Surface events that arrive before initialize reach no client, since callback is still
 * null.
 */
package com.pingan.papd.health.liveshow.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixrovo.support.logger.PajkLogger;

public class VideoView extends SurfaceView {
    public interface SurfaceCallback {
        void onSurfaceCreated(SurfaceHolder holder);
        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);
        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    private int mode = 1;
    private SurfaceCallback callback;
    private SurfaceHolder holder;
    private SurfaceHolder.Callback  holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                                   int height) {
            // Keeps the screen on while the surface exists, applied again on each size or format
            // change.
            surfaceHolder.setKeepScreenOn(true);
            if (callback != null) {
                callback.onSurfaceChanged(surfaceHolder,format,width,height);
            }
        }
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Remembers the live holder so initialize does not replace it.
            holder = surfaceHolder;
            if (callback != null) {
                callback.onSurfaceCreated(surfaceHolder);
            }
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (callback != null) {
                callback.onSurfaceDestroyed(surfaceHolder);
            }
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(holderCallback);
        getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    public void initialize(SurfaceCallback callback, boolean pushBuffers) {
        PajkLogger.debug("VideoView","---initialize---");
        this.callback = callback;
        // Falls back to getHolder when the surface has not been created yet.
        if (holder == null) {
            holder = getHolder();
        }
        // pushBuffers selects SURFACE_TYPE_PUSH_BUFFERS; false selects SURFACE_TYPE_NORMAL.
        if (pushBuffers)
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        else
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    /**
     * Fixes the surface buffer at w by h pixels; passing 1280 and 720 gives a 1280x720 buffer that
     * the view scales to its own size.
     */
    private void applyFixedSize(float vWidth, int w, int h, float hWidth){
        getHolder().setFixedSize(w, h);
    }

    /**
     * Stores mode and then fixes the buffer size in one call.
     */
    public void configure(int mode, float vWidth, int w, int h, float hWidth){
        this.mode = mode;
        applyFixedSize(vWidth,w,h,hWidth);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
