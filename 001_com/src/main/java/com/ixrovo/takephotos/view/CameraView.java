package com.ixrovo.takephotos.view;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixrovo.takephotos.wrapinterfaces.CameraCropListener;
import com.ixrovo.takephotos.wrapinterfaces.CameraTakePhotoListener;
import com.ixrovo.takephotos.wrapinterfaces.OnPreviewStatusChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The camera preview of CameraActivity: opens the front or rear camera, shows its preview and
 * saves the picture taken to the Uri it is given.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraView";

    /** Flash modes of setFlash. */
    public static final int FLASH_AUTO = 0;
    public static final int FLASH_OFF = 1;
    public static final int FLASH_ON = 2;

    private Camera camera;
    private boolean frontCamera;
    private int flash = FLASH_AUTO;
    private int uiRotation;
    private Uri savePhotoUri;
    private CameraCropListener cropListener;
    private OnPreviewStatusChangeListener previewListener;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, CameraCropListener cropListener, OnPreviewStatusChangeListener previewListener, boolean frontCamera) {
        this.cropListener = cropListener;
        this.previewListener = previewListener;
        this.frontCamera = frontCamera;
        getHolder().addCallback(this);
    }

    public void setUIRotation(int rotation) {
        uiRotation = rotation;
    }

    public void setSavePhotoUri(Uri uri) {
        savePhotoUri = uri;
    }

    public void setFlash(int mode) {
        flash = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            applyFlash(parameters);
            camera.setParameters(parameters);
        }
    }

    public void startPreview() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(findCameraId());
            Camera.Parameters parameters = camera.getParameters();
            applyFlash(parameters);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera could not be opened", e);
            releaseCamera();
            if (previewListener != null) {
                previewListener.onPreviewEnabledChanged(false);
            }
            return;
        }
        if (previewListener != null) {
            previewListener.onPreviewStarted();
            previewListener.onPreviewEnabledChanged(true);
        }
    }

    public void stopPreview() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        releaseCamera();
        if (previewListener != null) {
            previewListener.onPreviewEnabledChanged(false);
            previewListener.onPreviewStopped();
        }
    }

    public void switchCamera() {
        boolean previewing = camera != null;
        stopPreview();
        frontCamera = !frontCamera;
        if (previewing) {
            startPreview();
        }
    }

    public void takePicture(final CameraTakePhotoListener listener) {
        if (camera == null) {
            listener.onPhotoTaken();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(uiRotation);
        camera.setParameters(parameters);
        if (previewListener != null) {
            previewListener.onPreviewEnabledChanged(false);
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                if (data == null || savePhotoUri == null || !save(data, savePhotoUri)) {
                    listener.onPhotoTaken();
                    return;
                }
                if (cropListener != null) {
                    cropListener.onCropped(savePhotoUri);
                }
                listener.onPhotoSaved(savePhotoUri);
            }
        });
    }

    private boolean save(byte[] data, Uri uri) {
        OutputStream out = null;
        try {
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = getContext().getContentResolver().openOutputStream(uri);
            }
            if (out == null) {
                return false;
            }
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "picture could not be saved", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private int findCameraId() {
        int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return 0;
    }

    private void applyFlash(Camera.Parameters parameters) {
        String mode = flash == FLASH_OFF ? Camera.Parameters.FLASH_MODE_OFF
                : flash == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_AUTO;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.e(TAG, "preview display", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
