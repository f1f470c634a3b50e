package com.pingan.papd.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.pingan.papd.zxing.camera.open.OpenCamera;
import com.pingan.papd.zxing.camera.open.OpenCameraInterface;

import java.io.IOException;

/**
 * The scanner's camera: openDriver opens the phone's first back camera and shows its preview on
 * the scan screen's surface; requestPreviewFrame hands the next preview frame to a callback; the
 * framing rectangle is worked out from the screen size as the scan screen draws it.
 */
public final class CameraManager {

    private final Context context;
    private OpenCamera camera;
    private boolean previewing;
    private Rect framingRect;

    private static CameraManager cameraManager;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** The single camera that the older scan screen and its finder view share. */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the first back camera (once) and shows its preview on the holder's surface. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = OpenCameraInterface.open(-1);
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.getCamera().setPreviewDisplay(holder);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.getCamera().release();
            camera = null;
        }
        framingRect = null;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.getCamera().startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.getCamera().stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the callback (with the camera, whose parameters give its size and format). */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.getCamera().setOneShotPreviewCallback(callback);
        }
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    /** A centred square of 5/8 of the screen's shorter side. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
            int side = Math.min(screen.x, screen.y) * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
