/*
 * An ImageView whose layout size follows a width/height ratio. Set the ratio first, then give one
 * dimension; the other is derived and written into the view's existing layout params. ScalingParam
 * sets the ratio and both sizes at once, without deriving either.
 */
package com.pingan.views.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScalingImageView extends ImageView {

    public static class ScalingParam {
        public float ratio;
        public float width;
        public float height;
    }

    private float ratio = 1;

    public ScalingImageView(Context context) {
        super(context);
    }

    public ScalingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * width / height
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    public ScalingImageView setRatio(float width, float height) {
        // For example, setRatio(16, 9) stores about 1.78, and later setOriginal calls derive the
        // missing side from it.
        ratio = width / height;
        return this;
    }

    public void setOriginalWidth(float originalWidth) {
        // With a ratio of 2, a width of 300 gives a height of 150. Both values are truncated to
        // whole pixels.
        float originalHeight = originalWidth / ratio;

        // Layout params must already exist on the view; they are edited in place and re-applied.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) originalWidth;
        params.height = (int) originalHeight;

        setLayoutParams(params);
        requestLayout();
    }

    public void setOriginalHeight(float originalHeight) {
        float originalWidth = originalHeight * ratio;

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) originalWidth;
        params.height = (int) originalHeight;

        setLayoutParams(params);
        requestLayout();
    }

    public void setScalingParam(ScalingParam p) {
        // The ratio is kept for later setOriginal calls, but width and height are applied as given
        // even if they disagree with it.
        ratio = p.ratio;

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) p.width;
        params.height = (int) p.height;

        setLayoutParams(params);
        requestLayout();
    }
}
