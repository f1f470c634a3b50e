package com.pingan.papd.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The phone's cameras under Robolectric (its shadow of {@link Camera}): a back camera (id 0) and a
 * front camera (id 1), and what they see, a picture ({@link #sees}). As a phone's camera does, an
 * open camera that previews hands the app a frame of that picture for each preview frame it asks
 * for, on the main looper, 10 a second of the phone's clock: with setPreviewCallback each frame,
 * with setOneShotPreviewCallback the next one, with setPreviewCallbackWithBuffer one for each
 * buffer the app adds. A frame is the picture drawn into the preview's size, as NV21 (the
 * preview's format; the app sets no other). {@link Surface} creates the preview surfaces as a phone's window does.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    private static final long FRAME_MILLIS = 100;
    private static Bitmap picture;

    @RealObject
    private Camera camera;
    private final Handler frames = new Handler(Looper.getMainLooper());
    private final Deque<byte[]> buffers = new ArrayDeque<>();
    private Camera.PreviewCallback callback;
    private boolean oneShot;
    private boolean withBuffer;
    private boolean frameDue;

    /** The phone's back and front cameras (their sensors turned as a portrait phone's are). */
    public static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** From now on the cameras see this picture (before it, a white wall). */
    public static void sees(Bitmap seen) {
        picture = seen;
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        listen(cb, false, false);
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        super.setOneShotPreviewCallback(cb);
        listen(cb, true, false);
    }

    @Override
    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        super.setPreviewCallbackWithBuffer(cb);
        listen(cb, false, true);
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        super.addCallbackBuffer(buffer);
        buffers.add(buffer);
        nextFrame();
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        nextFrame();
    }

    @Override
    @Implementation
    protected void release() {
        stopPreview();
        super.release();
    }

    private void listen(Camera.PreviewCallback cb, boolean once, boolean buffered) {
        callback = cb;
        oneShot = once;
        withBuffer = buffered;
        nextFrame();
    }

    /** The next frame comes a frame's time later, if the app is to get one. */
    private void nextFrame() {
        if (isPreviewing() && callback != null && !frameDue) {
            frameDue = true;
            frames.postDelayed(this::frame, FRAME_MILLIS);
        }
    }

    private void frame() {
        frameDue = false;
        if (!isPreviewing() || callback == null || (withBuffer && buffers.isEmpty())) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] data = nv21(picture, size.width, size.height);
        if (withBuffer) {
            byte[] buffer = buffers.poll();
            if (buffer.length < data.length) {
                return;
            }
            System.arraycopy(data, 0, buffer, 0, data.length);
            data = buffer;
        }
        Camera.PreviewCallback cb = callback;
        if (oneShot) {
            callback = null;
        }
        cb.onPreviewFrame(data, camera);
        nextFrame();
    }

    /** The picture on a white frame of the size, fitted whole in its middle, as NV21. */
    static byte[] nv21(Bitmap seen, int width, int height) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        if (seen == null) {
            seen = frame;
        }
        float scale = Math.min((float) width / seen.getWidth(), (float) height / seen.getHeight());
        int w = (int) (seen.getWidth() * scale);
        int h = (int) (seen.getHeight() * scale);
        new Canvas(frame).drawBitmap(seen, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), new Paint());
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] out = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                out[y * width + x] = (byte) Math.max(0, Math.min(255, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if (y % 2 == 0 && x % 2 == 0) {
                    byte u = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    byte v = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                    int chroma = width * height + (y / 2) * width + x;
                    out[chroma] = v;
                    out[chroma + 1] = u;
                }
            }
        }
        return out;
    }

    /**
     * A preview surface as a phone's window makes it: once its view shows with a size, its holder's
     * callbacks hear surfaceCreated and surfaceChanged (and surfaceChanged again at a new size);
     * when the view no longer shows, or leaves the window, surfaceDestroyed.
     */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;
        private boolean created;
        private int width;
        private int height;
        private boolean watched;

        private final ViewTreeObserver.OnGlobalLayoutListener layout = this::update;

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            view.getViewTreeObserver().addOnGlobalLayoutListener(layout);
            if (!watched) {
                watched = true;
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(layout);
                        destroy();
                    }
                });
            }
        }

        private void update() {
            if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
                destroy();
                return;
            }
            SurfaceHolder holder = getFakeSurfaceHolder();
            if (!created) {
                created = true;
                for (SurfaceHolder.Callback cb : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    cb.surfaceCreated(holder);
                }
            } else if (width == view.getWidth() && height == view.getHeight()) {
                return;
            }
            width = view.getWidth();
            height = view.getHeight();
            for (SurfaceHolder.Callback cb : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                cb.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, width, height);
            }
        }

        private void destroy() {
            if (created) {
                created = false;
                for (SurfaceHolder.Callback cb : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    cb.surfaceDestroyed(getFakeSurfaceHolder());
                }
            }
        }
    }
}
