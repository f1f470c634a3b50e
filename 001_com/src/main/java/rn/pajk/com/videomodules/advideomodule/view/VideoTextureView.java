/*
 * Shows video on a TextureView and reports surface-texture availability, size changes and
 * destruction to a SurfaceCallback set through initialize. The callers supply the video pixel size
 * through setVideoSize. centerCrop or centerInside then builds a transform matrix that fills or
 * fits the view while keeping the video's aspect ratio.
 */
package rn.pajk.com.videomodules.advideomodule.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.ixrovo.support.logger.PajkLogger;

public class VideoTextureView extends TextureView {
    /**
     * Stays null until initialize, so surface events before that are dropped.
     */
    private SurfaceCallback surfaceCallback;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSurfaceTextureListener(surfaceTextureListener);
    }

    public void initialize(SurfaceCallback callback, boolean useInnerHookBack) {
        PajkLogger.info("VideoView", "---initialize---");
        this.surfaceCallback = callback;
    }

    private int videoWidth;
    private int videoHeight;

    /**
     * 设置视频的宽高
     * 用来标识播放视频的像素
     *
     * @param videoWidth  视频宽
     * @param videoHeight 视频高
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /**
     * Requires a nonzero video size and a laid-out view, because each one divides. For example, a
     * view of 1080x1920 with a video of 960x540 gives sx 1.125 and sy about 3.556. The larger
     * scale wins, so the video grows to about 3413x1920 and the sides are cropped.
     */
    public void centerCrop() {
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;

        Matrix matrix = new Matrix();
        float maxScale = Math.max(sx, sy);

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        //第3步,等比例放大或缩小,直到视频区铺满View,超出部分被裁掉
        //CENTER_CROP
        matrix.postScale(maxScale, maxScale, getWidth() / 2, getHeight() / 2);    //后两个参数坐标是以整个View的坐标系统

        this.setTransform(matrix);
        this.postInvalidate();
    }

    /**
     * With the same numbers, sx 1.125 is the smaller, so the video fits at 1080x607.5 and leaves
     * bands above and below.
     */
    public void centerInside() {
        float sx = (float) getWidth() / (float) videoWidth;
        float sy = (float) getHeight() / (float) videoHeight;

        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        //CENTER_INSIDE
        if (sx >= sy) {
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
        }
        this.setTransform(matrix);
        this.postInvalidate();
    }

    private SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (surfaceCallback != null) {
                surfaceCallback.onAvailable(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (surfaceCallback != null) {
                // Format is always reported as 0, because a texture gives none.
                surfaceCallback.onSizeChanged(surface, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (surfaceCallback != null) {
                surfaceCallback.onDestroyed(surface);
            }
            // Returning true lets the TextureView release the SurfaceTexture itself after the
            // callback.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    public interface SurfaceCallback {
        void onAvailable(SurfaceTexture surface);

        void onSizeChanged(SurfaceTexture surface, int format, int width,
            int height);

        void onDestroyed(SurfaceTexture surface);
    }
}
