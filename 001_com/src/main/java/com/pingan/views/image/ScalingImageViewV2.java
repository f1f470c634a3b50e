/*
 * Sizes an ImageView from a ratio in the same way as ScalingImageView. It also keeps a copy of the
 * last layout params set on it, and that copy overrides measuring. Once any params are set,
 * onMeasure reports their width and height directly and ignores the parent's constraints.
 * getScalingParam and getDynWidth/getDynHeight read these values back, so a caller can save a size
 * and restore it with setScalingParam.
 */
package com.pingan.views.image;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScalingImageViewV2 extends ImageView {
    /**
     * Holds a copy of the most recent params passed to setLayoutParams; it stays null until the
     * first call.
     */
    ViewGroup.LayoutParams cachedLayoutParams;

    public static class ScalingParam {
        public float ratio;
        public float width;
        public float height;
    }

    private float ratio = 1;

    public ScalingImageViewV2(Context context) {
        super(context);
    }

    public ScalingImageViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalingImageViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * width / height
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    public ScalingImageViewV2 setRatio(float width, float height) {
        ratio = width / height;
        return this;
    }

    public void setOriginalWidth(float originalWidth) {
        // With a ratio of 2, a width of 300 gives a height of 150. Both values are truncated to
        // whole pixels.
        float originalHeight = originalWidth / ratio;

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
        ratio = p.ratio;

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) p.width;
        params.height = (int) p.height;

        setLayoutParams(params);
        requestLayout();
    }

    public ScalingParam getScalingParam() {
        ScalingParam ret = new ScalingParam();
        ret.ratio = ratio;
        ViewGroup.LayoutParams p = getLayoutParams();
        // Returns the raw param values, which are the negative MATCH_PARENT or WRAP_CONTENT
        // constants if those were set, not pixel sizes.
        ret.width = p.width;
        ret.height = p.height;
        return ret;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Copies only the width and height, before super applies the params, so later edits to the
        // caller's object do not change the cache.
        cachedLayoutParams = new ViewGroup.LayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without cached params, normal measuring applies. With them, the measured size equals the
        // cached width and height, and the measure specs are not consulted.
        if(cachedLayoutParams == null)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(cachedLayoutParams.width, cachedLayoutParams.height);
    }

    public int getDynWidth() {
        // Returns the size that was requested, which can differ from getWidth until the next
        // layout pass has run.
        if(cachedLayoutParams != null)
            return cachedLayoutParams.width;
        return getWidth();
    }

    public int getDynHeight() {
        if(cachedLayoutParams != null)
            return cachedLayoutParams.height;
        return getHeight();
    }
}
