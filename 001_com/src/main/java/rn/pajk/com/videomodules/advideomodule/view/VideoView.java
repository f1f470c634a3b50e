/*
 * Wraps a SurfaceView whose holder callbacks are forwarded to an optional SurfaceCallback. The
 * surface uses a 32-bit RGBA format and keeps the screen on while it is shown. Measuring and
 * layout keep the default behaviour.
 */
package rn.pajk.com.videomodules.advideomodule.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
    private SurfaceCallback surfaceCallback;

    private float aspectRatio = 0f;

    private Context context;

    private SurfaceHolder holder;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.getHolder().addCallback(holderCallback);
        // Requests 8 bits each for red, green, blue and alpha.
        this.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // This is set again on each change, before the callback runs.
            holder.setKeepScreenOn(true);
            if (surfaceCallback != null) {
                surfaceCallback.onChanged(holder, format, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The created holder is kept in the holder field before forwarding.
            VideoView.this.holder = holder;
            if (surfaceCallback != null) {
                surfaceCallback.onCreated(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (surfaceCallback != null) {
                surfaceCallback.onDestroyed(holder);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs reach the default measurement unchanged, so the view takes the size its parent
        // offers.
        int forcedWidthMeasureSpec = widthMeasureSpec;
        int forcedHeightMeasureSpec = heightMeasureSpec;

        super.onMeasure(forcedWidthMeasureSpec, forcedHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    public interface SurfaceCallback {
        void onCreated(SurfaceHolder holder);

        void onChanged(SurfaceHolder holder, int format, int width, int height);

        void onDestroyed(SurfaceHolder holder);
    }
}
