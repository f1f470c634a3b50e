/*
 * Holds a nested callback through which a caller reports whether its UI is currently shown.
 */
package rn.pajk.com.videomodules.advideomodule.player;

public interface IMediaPlayerView {
      public interface UIStatusCallback {
        public boolean isUiShown();
    }
}
