/*
 * Declares an empty abstract base type with no fields or methods.
 */
package rn.pajk.com.videomodules.advideomodule.player;

public abstract class IPlayStatusView {
}
