/*
 * Wraps a video view so that its rendering surface can be handed to a player and its layout
 * adjusted to the video. Each implementation registers itself as its view's surface callback and
 * stores the surface when the view reports it. It then tells the OnSurfaceCallback, passing itself
 * as the IDisplay. The receiver later calls applyToPlayer to attach that surface to an IPlayer.
 * When the view reports the surface gone, the callback is told before the stored reference is
 * cleared.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;
import rn.pajk.com.videomodules.advideomodule.view.VideoTextureView;
import rn.pajk.com.videomodules.advideomodule.view.VideoView;

public abstract class ISurfaceView {
    @NonNull
    public abstract View getView();

    public abstract void setSurfaceCallback(OnSurfaceCallback callback);

    /**
     * layoutParam picks the scaling mode; only the texture implementation acts on it.
     */
    public abstract void onSurfaceChanged(int layoutParam, int videoWidth, int videoHeight);

    /**
     * Builds the texture-backed implementation, which hooks itself into the given view during
     * construction.
     */
    public static ISurfaceView create(@NonNull VideoTextureView textureView) {
        return new VideoTextureViewImpl(textureView);
    }

    /**
     * Surface-view variant that keeps the SurfaceHolder from onCreated and passes its Surface to
     * players.
     */
    static class VideoViewImpl extends ISurfaceView implements IDisplay, VideoView.SurfaceCallback {
        private VideoView videoView;
        private OnSurfaceCallback callback;
        private SurfaceHolder holder;

        @NonNull
        @Override
        public View getView() {
            return videoView;
        }

        /**
         * With no holder yet (before onCreated or after onDestroyed), only a log line is written
         * and the player is left untouched.
         */
        @Override
        public void applyToPlayer(@NonNull IPlayer player) {
            if (holder != null) {
                player.setSurface(holder.getSurface());
            } else {
                LocalLogHelper.logDebug("!!! setSurface 异常 (VideoViewImpl)");
            }
        }

        @Override
        public void setSurfaceCallback(OnSurfaceCallback c) {
            this.callback = c;
        }

        @Override
        public void onSurfaceChanged(int layoutParam, int videoWidth, int videoHeight) {

        }

        /**
         * Stores the holder before notifying, so that a callback that immediately calls
         * applyToPlayer finds it.
         */
        @Override
        public void onCreated(SurfaceHolder holder) {
            this.holder = holder;
            if (callback != null) {
                callback.onSurfaceAvailable(this);
            }
        }

        @Override
        public void onChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * Ignores a destroy for a holder other than the stored one. The callback runs while the
         * holder is still set, and only afterwards is it cleared.
         */
        @Override
        public void onDestroyed(SurfaceHolder holder) {
            if (this.holder == holder) {
                if (callback != null) {
                    callback.onSurfaceDestroyed(this);
                }
                this.holder = null;
            }
        }
    }

    /**
     * Texture-view variant that wraps the view's SurfaceTexture in a Surface for players.
     */
    static class VideoTextureViewImpl extends ISurfaceView implements IDisplay, VideoTextureView.SurfaceCallback {
        private VideoTextureView textureView;
        private OnSurfaceCallback callback;
        private Surface surface;
        private SurfaceTexture surfaceTexture;

        /**
         * initialize registers this object as the view's SurfaceCallback, so onAvailable and
         * onDestroyed reach it.
         */
        public VideoTextureViewImpl(@NonNull VideoTextureView textureView) {
            this.textureView = textureView;
            this.textureView.initialize(this, false);
        }

        @NonNull
        @Override
        public View getView() {
            return textureView;
        }

        /**
         * Sets nothing while no texture is available; it logs instead, as the holder variant does.
         */
        @Override
        public void applyToPlayer(@NonNull IPlayer player) {
            if (surface != null) {
                player.setSurface(surface);
            } else {
                LocalLogHelper.logDebug("!!! setSurface 异常(TextureViewImpl)");
            }
        }

        @Override
        public void setSurfaceCallback(OnSurfaceCallback callback) {
            this.callback = callback;
        }

        /**
         * The video size is always passed to the view first, so the scaling calls below work from
         * current dimensions.
         */
        @Override
        public void onSurfaceChanged(int layoutParam, int videoWidth, int videoHeight) {
            textureView.setVideoSize(videoWidth, videoHeight);
            // 1 fits the whole frame and 3 crops to fill; any other value only updates the size.
            switch (layoutParam) {
                case 1://保持高宽比yuan适应
                    textureView.centerInside();
                    break;
                case 3://保持高宽比裁剪适配
                    textureView.centerCrop();
                    break;
            }
        }

        @Override
        public void onSizeChanged(SurfaceTexture surface, int layoutParam, int videoWidth, int videoHeight) {

        }

        @Override
        public void onAvailable(SurfaceTexture surface) {
            surfaceTexture = surface;
            // A Surface is built over the texture here, because IPlayer.setSurface takes a Surface
            // rather than a SurfaceTexture.
            this.surface = new Surface(surface);
            if (callback != null) {
                callback.onSurfaceAvailable(this);
            }
        }

        @Override
        public void onDestroyed(SurfaceTexture surface) {
            // Only the texture stored by onAvailable counts. The callback sees both fields still
            // set, and they are nulled after it returns.
            if (surfaceTexture == surface) {
                if (callback != null) {
                    callback.onSurfaceDestroyed(this);
                }
                surfaceTexture = null;
                this.surface = null;
            }
        }
    }
}
