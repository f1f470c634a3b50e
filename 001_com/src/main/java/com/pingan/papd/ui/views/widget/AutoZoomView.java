/*
 * Frame layout whose measured width is forced to a fraction of the screen width, while its height
 * follows the parent's spec.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.papd.PriDocApplication;
import com.pingan.papd.utils.AppUtils;

public class AutoZoomView extends FrameLayout {
    
    private static final float SCALE_VP = 2.0f;

    private Context mContext;

    private TextView mTvTitle, mTvSubtitle;

    /**
     * Zero means unset, and onMeasure then divides by SCALE_VP; setScale requests no layout, so a
     * new value applies only at the next measure pass.
     */
    float mScale  = 0;

    public AutoZoomView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public AutoZoomView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        init();
    }

    public AutoZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
    }
    
    public void setScale(float scale) {
        mScale = scale;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // width is the screen width divided by the scale (default SCALE_VP)
        int newSpec = MeasureSpec.makeMeasureSpec((int) (AppUtils.getScreenWidth(PriDocApplication.getInstance()) / (mScale != 0 ? mScale : SCALE_VP)), MeasureSpec.EXACTLY);
        // Only the width spec is replaced, with an EXACTLY spec. On a 1080-pixel-wide screen the
        // width is 540 with the default scale and 360 after setScale(3).
        super.onMeasure(newSpec, heightMeasureSpec);
    }
}
