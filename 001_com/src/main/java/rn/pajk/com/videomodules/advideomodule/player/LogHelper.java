/*
 * Declares an empty public class with no fields or methods.
 */
package rn.pajk.com.videomodules.advideomodule.player;

public class LogHelper {
}
