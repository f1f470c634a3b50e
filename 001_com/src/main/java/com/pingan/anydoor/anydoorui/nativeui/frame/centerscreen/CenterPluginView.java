/*
 * Lays out plugin item views in one horizontal row and scrolls them with a Scroller, while a
 * rebound Spring tilts and spreads the children around a focus index during flings. onMeasure
 * sizes the view to its tallest child and publishes that height to ViewConfig; onLayout places the
 * children left to right and records each plugin's right edge for reporting. fling starts the
 * scroller, picks the focus child from the predicted end position and sets a spring target;
 * computeScroll then moves the content each frame and sets another target when the fling ends.
 * onSpringUpdate applies the transforms, and on every second exact 0.0 value it posts
 * reportVisibleItems, which sends the plugins in view to TalkingDataLogic. The spring exists only
 * after a task posted to the main looper in initView has run, and beginDrag and endDrag detach and
 * reattach it around a drag.
 */
package com.pingan.anydoor.anydoorui.nativeui.frame.centerscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.pingan.anydoor.anydoorui.nativeui.frame.plugin.PluginItemView;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.anydoorui.nativeui.utils.ViewTools;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.talkingdata.TalkingDataLogic;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registers itself as the spring's listener; of the SpringListener callbacks, only onSpringUpdate
 * does any work.
 */
public class CenterPluginView extends ViewGroup implements SpringListener
{
    /**
     * Plugin item gap
     */
    private int itemGap = 0;
    /**
     * Alignment mode (bottom or top)
     */
    private boolean bottomAligned = false;
    /**
     * Flag of flinging animation
     */
    private boolean flinging = false;
    /**
     * Number of times the spring value reached 0.0
     */
    private long zeroCount = 0;
    /**
     * Width of the screen
     */
    private int screenWidth;
    /**
     * Total width of content
     */
    private int contentWidth = 0;
    /**
     * Focus Index
     */
    private int focusIndex = 0;
    /**
     * Scroller instance
     */
    private Scroller scroller;

    /**
     * Last right offset applied by applyFold; a later call with the same offset does nothing.
     * getFoldX returns it.
     */
    private int foldOffset = 0;
    /**
     * Set by layoutChildren; applyFold and setScrollTextViewStop only touch children whose index
     * is below this count.
     */
    private int visibleCount = 0;
    private int pluginWidth;

    private boolean dragging;

    /**
     * Chooses the next end value in toggleSpringTarget: true gives 1.0 and false gives 0.0, then
     * the flag flips. It is written both from the task posted in initView and from the
     * synchronized spring methods.
     */
    private volatile boolean springReady;

    /**
     * Spring value stored by beginDrag and restored by endDrag.
     */
    private double savedSpringValue;

    /**
     * Rebuilt on every layout and maps each tagged child's PluginInfo to its right edge in content
     * coordinates. reportVisibleItems does not depend on the iteration order.
     */
    private Map<PluginInfo, Integer> tagPositions;


    /**
     * Absolute ratio of horizontal to vertical speed from the last fling; onSpringUpdate
     * multiplies rotation and translation by it.
     */
    private float flingRatio;

    private Spring spring;
    private OnScrollListener scrollListener;

    /**
     * Create an instance of CenterPluginView.
     *
     * @param context
     */
    public CenterPluginView(Context context)
    {
        super(context);
        initView(context);
    }

    /**
     * Stop scroll immediately.
     */
    public boolean abortScroll()
    {
        // Returns true only when a running scroll was actually stopped.
        if (scroller != null && !scroller.isFinished())
        {
            scroller.abortAnimation();
            return true;
        }
        return false;
    }

    /**
     * Report visible items just at the moment, compute the middle position.
     */
    public void reportVisibleItems(int from)
    {
        // Reports only once the scroller has stopped; a call made while it is still running is
        // dropped.
        if (scroller != null && !scroller.isFinished())
        {
            Logger.i("ExportPlugin", "正在滑动－－－－");
            return;
        }
        Logger.i("ExportPlugin", "滑动停止－－－－");

        if (tagPositions == null || tagPositions.size() == 0)
        {
            return;
        }
        // init visiblePlugins
        ArrayList<PluginInfo> visiblePlugins = new ArrayList<PluginInfo>();
        // A from value of 2 (the delayed call from postSnapToCenter) measures from the scroller's
        // final X; other values measure from the current scroll X.
        int left = 2 == from ? scroller.getFinalX() : getScrollX();
        // The limit lies half a plugin beyond the right screen edge. For example, left 0,
        // screenWidth 1080 and pluginWidth 200 give 1180.
        int middle = left + screenWidth + (pluginWidth / 2);

        Iterator iter = tagPositions.entrySet().iterator();
        int position = 0;
        // For example, pluginWidth 200 and itemGap 20 give 200 - 100 - 20 = 80.
        int nullPosition = pluginWidth - (pluginWidth / 2) - itemGap;
        while (iter.hasNext())
        {
            Map.Entry entry = (Map.Entry) iter.next();
            PluginInfo pluginInfo = (PluginInfo) entry.getKey();
            position = (Integer) entry.getValue();
            // Double-width plugins need a wider visible part
            int threshold = nullPosition;
            if (pluginInfo != null && pluginInfo.colSpan != null && pluginInfo.colSpan.equals("2"))
            {
                threshold = nullPosition + pluginWidth;
            }
            // A plugin counts when its right edge is no further than middle and at least threshold
            // past left. With the numbers above and left 0, a single-width plugin ending at 220
            // counts (threshold 80), a double-width one needs at least 280, and an edge at 1200 is
            // excluded.
            if (position <= middle && position - left >= threshold)
            {
                Logger.i("ExportPlugin", "pluginInfo=" + pluginInfo.getTitle());

                visiblePlugins.add(pluginInfo);
            }
        }
        TalkingDataLogic.setPluginInfoTD(visiblePlugins, "主页面");
    }

    @Override
    public void computeScroll()
    {
        // While the scroller runs, each frame moves to its clamped current position, and
        // postInvalidate schedules the next computeScroll.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (flinging)
        {
            // Clearing the flag makes this end-of-fling branch run only once per fling.
            flinging = false;
            if (getScrollX() == 0)
            {
                // Posts event code 9 with false only when the fling ended at the leftmost
                // position.
                EventBus.getDefault().post(new PluginBusEvent(9, false));
            }
            if (!dragging)
            {
                // Setting the flag false first makes toggleSpringTarget choose an end value of
                // 0.0.
                springReady = false;
                toggleSpringTarget();
            }
        }
    }


    /**
     * Apply the fold offset. Offset will be applied as translation X.
     *
     * @param offsetRight The fold offset.
     * @param offsetLeft  Not used.
     */
    public void applyFold(int offsetRight, int offsetLeft)
    {
        if (spring != null)
        {
            // Resetting the spring to 0 and removing its listeners stops onSpringUpdate from
            // changing the children while they are folded.
            spring.setCurrentValue(0.0);
            spring.removeAllListeners();
        }

        if (offsetRight == foldOffset || (spring != null && spring.getCurrentValue() != 0))
        {
            Logger.d("CenterPluginView", "No need to fold!");
            return;
        }

        int width = getWidth();
        foldOffset = offsetRight;
        // Float division: for example, width 1080 and offsetRight -540 give -0.5. A zero width
        // yields infinity or NaN rather than an exception.
        float fraction = (float) offsetRight / width;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View v = getChildAt(i);
            if (v == null)
                continue;
            // Animations are cleared on every child, but translation and rotation are applied only
            // to the first visibleCount children.
            v.clearAnimation();

            if (i >= visibleCount)
            {
                continue;
            }

            // With width 1080 and offsetRight -1080, fraction is -1 and x = -1 * (0 - right) * -1
            // = -right, which shifts the child left by its own right edge. With offsetRight 540, a
            // child with left 80 moves by 0.5 * (1080 - 80) = 500.
            if (offsetRight == -width)
            {
                // Bi-fold view from left to right
                float x = fraction * ((offsetRight < 0 ? 0 : width) - v.getRight()) * (offsetRight >= 0 ? 1 : -1);
                v.setTranslationX(x);
            } else
            {
                // Bi-fold view from right to left.
                float x = fraction * ((offsetRight < 0 ? 0 : width) - v.getLeft()) * (offsetRight >= 0 ? 1 : -1);
                v.setTranslationX(x);
            }

            // Skip the 3D rotation on EMUI devices
            if (!ViewTools.isEMUI())
            {
                // Rotation grows with the fold: a half fold gives 30 degrees.
                v.setRotationY(60 * Math.abs(fraction));
            }
        }
    }

    /**
     * Stop or resume the scrolling text of the visible plugin items.
     *
     * @param isStop
     */
    public void setScrollTextViewStop(boolean isStop)
    {
        try
        {
            int count = getChildCount();
            for (int i = 0; i < count; i++)
            {
                // A child that is not a PluginItemView throws ClassCastException; the catch logs
                // it and the remaining children are skipped.
                PluginItemView child = (PluginItemView) getChildAt(i);
                if (child == null || i >= visibleCount)
                    continue;
                child.setScrollTVStop(isStop);
            }
        } catch (
                Exception e
                )
        {
            Logger.e(e);
        }
    }

    /**
     * Get the folded offset.
     *
     * @return
     */
    public int getFoldX()
    {
        return foldOffset;
    }

    public boolean canScroll()
    {
        return contentWidth > getWidth();
    }

    /**
     * Do fling-animation by the given speedX on X axis.
     *
     * @param speedX
     */
    public synchronized int fling(float speedX, float speedY)
    {
        // The horizontal to vertical speed ratio scales both the spring rotation and the
        // translation in onSpringUpdate, so a mostly sideways fling gives a stronger effect. A zero vertical
        // speed makes it infinite.
        flingRatio = Math.abs(speedX / speedY);
        int[] range = getScrollRange();
        flinging = true;
        int xDest = 0;
        if (scroller != null)
        {
            // The scroller gets half the negated speed, so speedX 3000 becomes velocity -1500 and
            // a rightward swipe moves toward smaller scroll X. The final position is limited to
            // the scroll range.
            int speed = (int) (speedX * 0.5);
            scroller.fling(getScrollX(), 0, -speed, 0, range[0], range[1], 0, 0);
            xDest = scroller.getFinalX();
        }

        // Must follow scroller.fling, because the focus is computed from scroller.getFinalX.
        updateFocusIndex();

        // The spring is re-attached at its current value with no motion, then given a new end
        // value so that onSpringUpdate fires on the next frames.
        double value = spring.getCurrentValue();
        spring.removeAllListeners();
        spring.addListener(this);
        spring.setCurrentValue(value, true);
        toggleSpringTarget();

        // Invalidating triggers computeScroll, which starts moving the content.
        invalidate();
        return xDest;
    }


    public void forceStop()
    {
        if (spring != null)
        {
            // forceFinished leaves the content at its current position. The next computeScroll
            // therefore takes the end-of-fling branch if a fling was running.
            scroller.forceFinished(true);
        }
    }


    /**
     * Begin drag.
     * <p/>
     * Saves the current spring value and, while flinging, detaches the spring from its listeners.
     */
    public synchronized void beginDrag()
    {
        // Save the current value of the spring.
        savedSpringValue = spring.getCurrentValue();
        // Only a drag that starts during a fling stops the spring and detaches it. A repeated
        // beginDrag is ignored until endDrag.
        if (flinging && !dragging)
        {
            dragging = true;
            spring.setAtRest();
            spring.removeAllListeners();
        }
    }


    /**
     * End drag.
     * <p/>
     * Re-attaches this view to the spring and restores the saved spring value.
     */
    public synchronized void endDrag()
    {
        // Roll back the spring value, set current value to saved value.
        if (dragging && spring != null)
        {
            // The listener is reattached before the value is restored at rest. The following
            // toggle sets an end value of 0.0, so the children ease back.
            spring.addListener(this);
            spring.setCurrentValue(savedSpringValue, true);
            dragging = false;
            springReady = false;
            toggleSpringTarget();
        }
    }


    /**
     * Listener for scroll event.
     */
    public static interface OnScrollListener
    {
        public void onScroll(int x);
    }

    @Override
    public void scrollTo(int x, int y)
    {

        // Clamps to [0, contentWidth - width]; for example, content 2000 and width 1080 give [0,
        // 920], so 1000 becomes 920. The listener hears only real position changes.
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
        if (scrollListener != null)
        {
            scrollListener.onScroll(x);
        }
    }

    /**
     * Set folder scroll listener.
     *
     * @param listener
     */
    public void setOnScrollListener(OnScrollListener listener)
    {
        this.scrollListener = listener;
    }


    @Override
    public void onSpringUpdate(Spring e)
    {

        int count = getChildCount();
        // Guards against a focus index left over from before children were removed.
        if (focusIndex >= count)
        {
            return;
        }
        float value = (float) e.getCurrentValue();
        float absValue = Math.abs(value);
        float factor = 40.0f;
        // For example, flingRatio 2 and value 0.5 give 2 * 0.5 * 40 = 40 degrees.
        float rotationY = flingRatio * absValue * factor;

        float translationY = 50.0f;

        float plusX = 0.0f;
        int i = focusIndex;

        // Walks from the focus child leftward. Each child pivots at its left edge and vertical
        // centre, and the focus child itself gets zero translation.
        for (; i >= 0; i--)
        {
            View v = getChildAt(i);
            if (v == null)
                continue;
            v.clearAnimation();
            v.setPivotX(0);
            v.setPivotY(v.getHeight() / 2.0f);

            // Skip the 3D rotation on EMUI devices
            if (!ViewTools.isEMUI())
            {
                v.setRotationY(rotationY);
            }

            if (i != focusIndex)
            {
                PluginInfo pluginInfo = (PluginInfo) v.getTag();
                // An untagged child keeps its rotation but skips the translation step, so its
                // previous translation stays.
                if (pluginInfo == null || pluginInfo.colSpan == null)
                {
                    continue;
                }

                if (pluginInfo.colSpan.equals("2"))
                {
                    // Each double-width child passed adds (half its width + 18) * value. The shift
                    // accumulates for children further left.
                    plusX += (v.getWidth() / 2 + 18) * value;
                }
            }
            // For example, flingRatio 1, value 0.5, focus 5 and i 3 give 1 * 2 * 0.5 * 50 = 50 px
            // to the right, plus any double-width extra.
            v.setTranslationX(flingRatio * (focusIndex - i) * value * translationY + plusX);
        }

        i = focusIndex + 1;
        plusX = 0.0f;
        for (; i < count; i++)
        {
            View v = getChildAt(i);
            if (v == null)
                continue;
            v.clearAnimation();
            v.setPivotX(0);
            v.setPivotY(v.getHeight() / 2.0f);

            if (!ViewTools.isEMUI())
            {
                v.setRotationY(rotationY);
            }

            // On the right side, the extra shift depends on whether the preceding child is double
            // width. A preceding child without a tag leaves this child's translation unchanged.
            View forwardView = getChildAt(i - 1);
            if (forwardView == null)
            {
                continue;
            }
            PluginInfo pluginInfo = (PluginInfo) forwardView.getTag();
            if (pluginInfo == null || pluginInfo.colSpan == null)
            {
                continue;
            }
            if (pluginInfo.colSpan.equals("2"))
            {
                plusX += (forwardView.getWidth() / 2 + 18) * value;
            }
            // Mirrors the left side, moving children left by the same distance formula.
            v.setTranslationX(-flingRatio * (i - focusIndex) * value * translationY - plusX);
        }

        // The string comparison matches only an exact 1.0. Reaching it reattaches the listener and
        // asks toggleSpringTarget for the next end value.
        if (String.valueOf(value).equals("1.0"))
        {
            spring.removeAllListeners();
            spring.addListener(this);
            toggleSpringTarget();
        }

        if (String.valueOf(value).equals("0.0"))
        {
            zeroCount++;
            // Reports only when the count of exact 0.0 values is even and nonzero: counts 2 and 4
            // report, while 1 and 3 do not.
            if (!(zeroCount == 0 || zeroCount % 2 != 0))
            {
                postSnapToCenter();
            }
        }
    }


    @Override
    public void onSpringAtRest(Spring e1)
    {
    }


    @Override
    public void onSpringActivate(Spring e1)
    {
    }


    @Override
    public void onSpringEndStateChange(Spring e1)
    {
    }


    /**
     * Report the visible plugins shortly after the spring has settled.
     */
    private synchronized void postSnapToCenter()
    {
        // The 100 ms delay gives the scroll time to settle. reportVisibleItems still returns early
        // if the scroller is running.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                reportVisibleItems(2);
            }
        }, 100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measurement will ultimately be computing these values.
        int maxHeight = 0;
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int childCount = getChildCount();

        // Iterate through all children, measuring them and computing our dimensions from their size.
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            // measureChildWithMargins expects each child's layout params to be MarginLayoutParams.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
        }
        // The tallest child's height becomes both this view's height and the value published to
        // ViewConfig.
        ViewConfig.getInstance().setAnydoorMainViewHeight(maxHeight);
        setMeasuredDimension(width, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        layoutChildren();

        final int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            // Children end this method unrotated, with their pivot at the left edge, which is the
            // starting state onSpringUpdate builds on.
            child.setRotationY(85);
        }

        for (int i = 0; i < count; i++)
        {
            final View child = getChildAt(i);
            child.setPivotX(0);
            child.setRotationY(0);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = getChildAt(i);
            if (view != null)
            {
                view.removeCallbacks(null);
                view.setOnClickListener(null);
            }
        }
        // After detaching, the view has no children, so they must be added again before reuse.
        removeAllViews();
    }


    private void layoutChildren()
    {
        int height = getHeight();
        // Positions are recomputed on every layout, so they reflect the current children only.
        tagPositions = new HashMap<PluginInfo, Integer>();

        int count = getChildCount();
        int nextX = 0;
        visibleCount = 0;

        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            PluginInfo pluginInfo = (PluginInfo) child.getTag();
            // Untagged children are neither positioned nor counted, and they keep their previous
            // bounds.
            if (pluginInfo == null)
                continue;
            int mw = child.getMeasuredWidth();
            int mh = child.getMeasuredHeight();
            tagPositions.put(pluginInfo, nextX + mw);
            // With bottomAligned false, as initView sets it, each child's bottom rests on the
            // view's bottom; otherwise its top rests on the view's top.
            child.layout(nextX, bottomAligned ? (0) : (height - mh), nextX + mw, bottomAligned ? mh : height);
            nextX = nextX + mw + (i == count - 1 ? 0 : itemGap);
            // For example, screen 1080, widths 200 and gap 20 give ends of 220, 440, 660, 880 and
            // 1100, so four children count. The increment after the loop raises this to five,
            // which includes the partly visible child.
            if (nextX <= screenWidth)
                visibleCount++;
        }

        contentWidth = nextX;
        visibleCount++;
    }


    /**
     * Toggle the spring end value between 0 and 1 when there are more than ten children.
     */
    private synchronized void toggleSpringTarget()
    {
        // With ten or fewer children, or before the spring exists, no end value is set, so flings
        // produce no spring motion.
        if (getChildCount() <= 10 || spring == null)
        {
            return;
        }
        spring.setEndValue(springReady ? 1.0 : 0.0);
        springReady = !springReady;
    }


    private int[] getScrollRange()
    {
        int[] range = new int[2];
        range[0] = 0;
        // Content no wider than the view gives [0, 0], so no scrolling is possible.
        range[1] = contentWidth > getWidth() ? (contentWidth - getWidth()) : 0;
        return range;
    }

    private synchronized void updateFocusIndex()
    {
        int count = getChildCount();
        if (count <= 0)
            return;
        // If no child contains the centre, the focus stays at 0.
        focusIndex = 0;

        // The centre of the viewport at the predicted end of the fling.
        int centerX = scroller.getFinalX() + getWidth() / 2;
        int c = getChildCount();
        for (int i = 0; i < c; i++)
        {
            View v = getChildAt(i);
            if (v == null)
                continue;
            int halfWidth = v.getWidth() / 2;
            int distance = Math.abs(centerX - (v.getLeft() + halfWidth));
            if (distance <= halfWidth)
            {
                // A child containing the centre becomes the focus directly, unless it is one of
                // the last three.
                if (i <= c - 4)
                {
                    focusIndex = i;
                    return;
                } else
                {
                    PluginInfo pluginInfo = (PluginInfo) v.getTag();
                    if (pluginInfo == null || pluginInfo.colSpan == null)
                    {
                        continue;
                    }
                    if (!pluginInfo.colSpan.equals("2"))
                    {
                        focusIndex = i;
                        return;
                    } else
                    {
                        // A double-width child near the end moves the focus one step right, and
                        // two steps if the next child is also double width. For example, with 12
                        // children and i 9, the focus is 10, or 11 if child 10 is double width.
                        focusIndex = i + 1;
                        if (focusIndex >= c - 1)
                        {
                            // When the shifted index reaches the last child, the search continues
                            // with focusIndex left at i + 1 unless a later child matches.
                            continue;
                        }
                        View nextView = getChildAt(focusIndex);
                        if (nextView == null)
                        {
                            continue;
                        }
                        PluginInfo npInfo = (PluginInfo) nextView.getTag();
                        if (npInfo == null || npInfo.colSpan == null)
                        {
                            continue;
                        }

                        if (npInfo.colSpan.equals("2"))
                        {
                            focusIndex = i + 2;
                        }
                        return;
                    }
                }
            }
        }
    }

    private void initView(Context context)
    {
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        itemGap = PluginFitUtils.getInstance().getPluginGapPx();
        bottomAligned = false;
        // The spring is created in a task posted to the main looper, so it is null until that task
        // runs.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                SpringSystem springSystem = SpringSystem.create();
                // Uses Origami tension and friction of 5.0 each, allows overshoot, and registers
                // this view as the listener.
                spring = springSystem.createSpring().setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(5.0, 5.0)).setOvershootClampingEnabled(false).addListener(CenterPluginView.this);
                springReady = true;
            }
        });

        dragging = false;
        screenWidth = ViewTools.getScreenWidth(context);
        pluginWidth = PluginFitUtils.getInstance().getPluginWidthPx();
    }
}
