package com.pingan.papd.zxing.camera.open;

import android.hardware.Camera;
import android.util.Log;

public final class OpenCameraInterface {

  private static final String TAG = OpenCameraInterface.class.getName();

  private OpenCameraInterface() {
  }

  /**
   * Opens the requested camera with {@link Camera#open(int)}, if one exists.
   *
   * @param cameraIndex camera index to use out of all those on the device, or a negative value to use
   * the first back-facing camera (camera #0 if there is none)
   * @return handle to {@link OpenCamera} that was opened, or null if no camera was opened
   */
    public static OpenCamera open(int cameraIndex) {

    // With no cameras, return null before any CameraInfo lookup.
    int numCameras = Camera.getNumberOfCameras();
    if (numCameras == 0) {
      Log.w(TAG, "No cameras!");
      return null;
    }

    // A negative index means "pick the first back-facing camera".
    boolean explicitRequest = cameraIndex >= 0;

    Camera.CameraInfo cameraInfo = null;
    int index;
    if (!explicitRequest) {
      // Select the first back-facing camera if no explicit camera requested
      for (index = 0; index < numCameras; index++) {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(index, cameraInfo);
        // CameraInfo.facing is used as an ordinal, so BACK and FRONT must stay in the order of
        // CAMERA_FACING_BACK (0) and CAMERA_FACING_FRONT (1).
        if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
          break;
        }
      }
    } else {
      index = cameraIndex;
      // An out-of-range explicit index leaves cameraInfo null; the branch below then returns null.
      if (cameraIndex < numCameras) {
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
      }
    }

    Camera camera;
    // If no back camera was found, the loop left index equal to numCameras.
    if (index < numCameras) {
      Log.i(TAG, "Opening camera #" + index);
      camera = Camera.open(index);
    } else {
      if (explicitRequest) {
        Log.w(TAG, "Requested camera does not exist: " + cameraIndex);
        camera = null;
      } else {
        // Fall back to camera 0 and reload its info so the facing and orientation describe the
        // camera actually opened.
        Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
        camera = Camera.open(0);
        cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, cameraInfo);
      }
    }
    if (camera == null) {
      return null;
    }
    return new OpenCamera(index,
                          camera, CameraFacing.values()[cameraInfo.facing],
                          cameraInfo.orientation);
  }
}
