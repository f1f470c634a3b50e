package com.pingan.papd.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.papd.zxing.camera.CameraManager;

/**
 * The scan frame drawn over the camera preview: a dimmed mask around the framing rectangle of
 * the CameraManager, its border, and a status line (scan tips or the last decode status) below.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF33B5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private boolean hideScanTips;
    private String scanResultStatus;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setHideScanTips(boolean hideScanTips) {
        this.hideScanTips = hideScanTips;
        invalidate();
    }

    public void setScanResultStatus(String status) {
        this.scanResultStatus = status;
        invalidate();
    }

    public void drawViewfinder() {
        scanResultStatus = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
        if (!hideScanTips && scanResultStatus != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            float textWidth = paint.measureText(scanResultStatus);
            canvas.drawText(scanResultStatus, (width - textWidth) / 2, frame.bottom + paint.getTextSize() * 2, paint);
        }
    }
}
