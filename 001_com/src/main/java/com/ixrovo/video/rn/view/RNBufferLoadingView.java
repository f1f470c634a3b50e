/*
 * A buffering overlay that inflates its own layout, spins a loading image while it is visible and
 * stops the spin when it is hidden. Each hide records an uptime timestamp. setColor later compares
 * that timestamp with a 1500 ms threshold: it dims the overlay background with translucent black
 * only when the overlay has stayed hidden longer than that, and otherwise keeps the background
 * transparent.
 */
package com.ixrovo.video.rn.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovo.video.R;

public class RNBufferLoadingView extends RelativeLayout {
    private RelativeLayout mBufferingLayout;
    private ImageView mLoadingImage;
    private Animation mLoadingAnimation;
    private LayoutInflater mInflater;
    private View mRootView;
    private Context mContext;
    /**
     * Uptime in ms at the last hide. It stays 0 until the first hide, so a setColor call before
     * any hide dims the background once uptime passes 1500 ms.
     */
    private long mLastDarktime = 0L;
    private static long MIN_DARK_TIME = 1500L;

    public RNBufferLoadingView(Context context) {
        this(context, null);
    }

    public RNBufferLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNBufferLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }


    private void init() {
        // With attachToRoot set to true the layout is added to this view and the call returns this
        // view, so the lookups below search this view's children.
        mRootView = mInflater.inflate(R.layout.video_view_buffering_layout, this, true);
        mBufferingLayout = (RelativeLayout) mRootView.findViewById(R.id.progress_buffering_layout);
        // The rotation animation is loaded once and reused on every show; the linear interpolator
        // keeps the spin at a constant speed.
        mLoadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.floatview_loading_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        mLoadingAnimation.setInterpolator(interpolator);
        mLoadingImage = (ImageView) mBufferingLayout.findViewById(R.id.buffering_progress);
    }

    @Override
    public void setVisibility(int visibility) {
        // A call with the current visibility returns early, so the animation is not restarted and
        // the hide timestamp is not refreshed.
        if (this.getVisibility() == visibility)
            return;
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            mLoadingImage.bringToFront();
            mLoadingImage.startAnimation(mLoadingAnimation);
        } else {
            mLastDarktime = SystemClock.uptimeMillis();
            mLoadingImage.clearAnimation();
        }
    }

    public void setColor() {
        // Example: hidden at uptime 10000, a call at 11000 gives transparent and a call at 12000
        // gives the dim background, since 12000 > 11500.
        if (SystemClock.uptimeMillis() > mLastDarktime + MIN_DARK_TIME) {
            mBufferingLayout.setBackgroundColor(Color.parseColor("#4c000000"));
        } else {
            mBufferingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public void setBlank() {
        mBufferingLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
