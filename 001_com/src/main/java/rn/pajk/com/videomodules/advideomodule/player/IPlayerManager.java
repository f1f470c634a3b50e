/*
 * Declares an empty interface with no methods.
 */
package rn.pajk.com.videomodules.advideomodule.player;

public interface IPlayerManager {
}
