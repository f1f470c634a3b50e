package com.pingan.papd.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the scanner's camera (a device): openDriver takes the preview surface and
 * delivers no frames; the framing rectangle is worked out from the screen size as the scan
 * screen draws it.
 */
public final class CameraManager {

    private final Context context;
    private SurfaceHolder holder;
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

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        this.holder = holder;
    }

    public synchronized boolean isOpen() {
        return holder != null;
    }

    public synchronized void closeDriver() {
        stopPreview();
        holder = null;
        framingRect = null;
    }

    public synchronized void startPreview() {
        previewing = holder != null;
    }

    public synchronized void stopPreview() {
        previewing = false;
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
