package com.pingan.papd.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pingan.papd.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan for the scan screen: starts the camera preview, asks the camera for one preview
 * frame at a time and decodes it with zxing's MultiFormatReader (the formats, hints and character
 * set the screen asks for), hands the result back to the screen on the main thread, and asks for
 * the next frame until one holds a code.
 */
public final class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {

    private static final int MSG_DECODE_SUCCEEDED = 1;
    private static final int MSG_DECODE_FAILED = 2;

    private final ICaptureHandler activity;
    private final CameraManager cameraManager;
    private final ViewfinderView viewfinderView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(ICaptureHandler activity, Collection<BarcodeFormat> decodeFormats,
            Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager,
            ViewfinderView viewfinderView) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        this.viewfinderView = viewfinderView;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        running = true;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /** A preview frame the camera hands over, in the preview's size. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /** Decodes one preview frame (YUV, width x height) and reports the outcome to the screen. */
    public void decode(byte[] data, int width, int height) {
        if (!running) {
            return;
        }
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width,
                    height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } catch (IllegalArgumentException e) {
            // frame smaller than its stated size
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                running = false;
                activity.onScanResult(message.obj, true);
                break;
            case MSG_DECODE_FAILED:
                activity.onScanResult(null, false);
                cameraManager.requestPreviewFrame(this);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(this);
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
        activity.onCaptureRestart();
    }
}
