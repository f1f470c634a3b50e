package com.pingan.papd.zxing.camera.open;

/**
 * Represents the direction a camera faces relative to
 * device screen.
 */
public enum CameraFacing {

  /**
   * The camera faces the opposite direction from the screen.
   */
  BACK,

  /**
   * The camera faces the same direction as the screen.
   */
  FRONT

}
