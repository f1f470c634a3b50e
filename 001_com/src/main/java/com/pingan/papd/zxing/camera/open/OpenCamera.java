/*
 * Holds an opened android.hardware.Camera together with its numeric id, the direction it faces and
 * its orientation, all fixed by the constructor and read through getters; toString prints them as
 * "Camera #id : facing,orientation".
 */
package com.pingan.papd.zxing.camera.open;

import android.hardware.Camera;

/**
 * Encapsulates a {@link Camera} and information about the direction it faces.
 */
public final class OpenCamera {

  private final int cameraId;
  private final Camera camera;
  private final CameraFacing facing;
  private final int orientation;

  public OpenCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
    this.cameraId = cameraId;
    this.camera = camera;
    this.facing = facing;
    this.orientation = orientation;
  }

  public Camera getCamera() {
    return camera;
  }

  public CameraFacing getFacing() {
    return facing;
  }

  public int getOrientation() {
    return orientation;
  }

  @Override
  public String toString() {
    return "Camera #" + cameraId + " : " + facing + ',' + orientation;
  }

}
