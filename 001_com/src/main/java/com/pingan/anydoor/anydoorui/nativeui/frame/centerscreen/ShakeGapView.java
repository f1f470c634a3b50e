package com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen;

import android.content.Context;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pingan.anydoor.anydoorui.R;
import com.pingan.anydoor.library.hflog.Logger;

/**
 * Layout that can shake horizontally to reveal the red message icon gap.
 */
public class ShakeGapView extends LinearLayout
{
    private Scroller scroller;

    /**
     * Gap of red message icon
     */
    private int redIconGap = 0;

    private OnGapDisplayListener gapListener;

    /**
     * Create an instance of ShakeGapView.
     *
     * @param context
     */
    public ShakeGapView(Context context)
    {
        super(context);
        initScroller(context);

    }


    public void resetScroll()
    {
        int tempX = 0;
        scrollToAndNotify(tempX, 0);
    }


    /**
     * Reset the scroll position; the argument is not used.
     *
     * @param speedX
     */
    public void resetScrollAt(int speedX)
    {
        int tempX = 0;
        scrollToAndNotify(tempX, 0);
    }


    /**
     * Add a listener to listen the gap display event.
     *
     * @param listener
     */
    public void setOnGapDisplayListener(OnGapDisplayListener listener)
    {
        this.gapListener = listener;
    }


    public void shakeGap()
    {
        if (scroller != null && scroller.isFinished())
        {
            Logger.i("CenterPluginView", "shakeRedMsgGap, scrollX = " + getScrollX() + ", mRedIconGap = " + redIconGap);
            // The scroll runs from 0 to -redIconGap over 1000 ms with a bounce. scrollTo clamps
            // the position to [-redIconGap, 0].
            scroller.startScroll(0, 0, -redIconGap, 0, 1000);
            postInvalidate();
        }
    }


    @Override
    public void scrollTo(int x, int y)
    {
        int[] range = getScrollRange();
        if (x < range[0])
        {
            x = range[0];
        }
        if (x > range[1])
        {
            x = range[1];
        }

        if (x == getScrollX())
        {
            return;
        }

        super.scrollTo(x, y);
    }


    @Override
    public void computeScroll()
    {
        if (scroller != null && scroller.computeScrollOffset())
        {
            Logger.d("CenterPluginView", "mScroller.computeScrollOffset() = " + scroller.computeScrollOffset());
            Logger.d("CenterPluginView", "mScroller.getCurrX() = " + scroller.getCurrX());
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }


    /**
     * Scroll to the given position and notify the listener when the gap position is reached.
     *
     * @param absX
     * @param rotationY not used
     */
    private void scrollToAndNotify(int absX, int rotationY)
    {
        int oldX = getScrollX();
        if (scroller != null && !scroller.isFinished())
        {
            scroller.abortAnimation();
        }
        // The scroll and the listener are skipped when already at the target. This happens even if
        // a running animation was just stopped.
        if (oldX == absX)
        {
            return;
        }
        scrollTo(absX, 0);
        // The listener fires only when the target is exactly -redIconGap. The reset methods always
        // pass 0, so they never fire it.
        if (null != gapListener && -redIconGap == absX)
        {
            gapListener.onGapReached();
        }
    }


    /**
     * Get the range of allowed position on X axis.
     *
     * @return
     */
    private int[] getScrollRange()
    {
        // The position may move left by up to the red icon gap and no further right than 0.
        int[] range = new int[2];
        range[0] = -redIconGap;
        range[1] = 0;
        return range;
    }


    /**
     * Init scroller and red gap parameters.
     *
     * @param context
     */
    private void initScroller(Context context)
    {
        int arcWidth = (int) context.getResources().getDimension(R.dimen.rym_pcenter_arc_out_width);
        // The gap is half the largest red icon size plus the arc's outer width, for example 20 / 2
        // + 6 = 16 px.
        redIconGap = (int) context.getResources().getDimension(R.dimen.rym_redmsgicon_max_size) / 2 + arcWidth;
        if (scroller == null)
        {
            scroller = new Scroller(getContext(), new BounceInterpolator());
        }
    }


    /**
     * Listener notified when the gap position is reached.
     */
    public static interface OnGapDisplayListener
    {
        public void onGapReached();
    }
}
