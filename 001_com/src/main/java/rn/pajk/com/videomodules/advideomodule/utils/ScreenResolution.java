/*
 * Declares an empty public class that holds no fields or methods.
 */
package rn.pajk.com.videomodules.advideomodule.utils;

public class ScreenResolution {
}
