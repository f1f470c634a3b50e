/*
 * Provides a SurfaceView whose surface events go to a VideoSurfaceCallback built for this view,
 * which can pass them to a VideoSurfaceListener. initialize sets the listener and the surface
 * type, and setLayout stores a layout mode and fixes the surface buffer to the container size.
 */
package com.pingan.papd.ui.activities.liveshow.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixrovo.hm.sdk.android.util.LogUtil;

public class VideoView extends SurfaceView {
	VideoSurfaceListener listener;
	SurfaceHolder holder;

	private int layoutMode = 1;
	
	private SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The surface callback and RGBA_8888 format are set in the constructor, before any surface
		// exists.
		getHolder().addCallback(surfaceCallback);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	public interface VideoSurfaceListener {
		void onSurfaceCreated(SurfaceHolder holder);
		void onSurfaceChanged(SurfaceHolder holder, int format, int width,int height);
		void onSurfaceDestroyed(SurfaceHolder holder);
	}
	
    /**
     * The holder is cached only on the first call; overlay selects push-buffer type, otherwise
     * normal type.
     */
    public void initialize(VideoSurfaceListener listener, boolean overlay) {
    	LogUtil.d("VideoView", "---initialize---");
        this.listener = listener;
        if (holder == null) {
            holder = this.getHolder();
        }

        if (overlay) {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } else {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        }
    }

    private void applyFixedSize(float videoAspect, int containerWidth, int containerHeight, float videoDar) {
        // Only the container width and height reach the holder.
        this.getHolder().setFixedSize(containerWidth, containerHeight);
    }

    public void setLayout(int layoutMode, float videoAspect, int containerWidth, int containerHeight, float videoDar) {
        this.layoutMode = layoutMode;
        applyFixedSize(videoAspect, containerWidth, containerHeight, videoDar);
    }
}
