/*
 * Declares an empty package-private class with no members.
 */
package rn.pajk.com.videomodules.advideomodule.player.log;

class StringUtils {
}
