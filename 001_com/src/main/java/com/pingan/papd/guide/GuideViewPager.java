/*
 * A ViewPager that works out a scroll direction on each scroll callback and looks up the views of
 * the current and the next page. Once the offset returns to about zero, it resets any child's
 * layer type to none and sets the direction back to IDLE. Children may draw outside the pager's
 * bounds.
 */
package com.pingan.papd.guide;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * ViewPager that tracks its scroll direction and resets the children's layer type
 * to LAYER_TYPE_NONE when a scroll ends.
 **/
@SuppressLint("NewApi")
public class GuideViewPager extends ViewPager {

    private enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    /**
     * Maps a page position to its adapter object; findPageView matches that object against the
     * children through isViewFromObject.
     */
    private HashMap<Integer, Object> objectsByPosition = new LinkedHashMap<Integer, Object>();

    private State scrollDirection;
    private int scrollStartItem;
    private View currentView, nextView;

    /**
     * View layer types exist from API 11, so below that disableChildLayers returns at once.
     */
    private static final boolean LAYER_TYPE_SUPPORTED = Build.VERSION.SDK_INT >= 11;

    public GuideViewPager(Context context) {
        this(context, null);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The direction is fixed at the first nonzero offset of a scroll. With current item 2, a
        // callback for position 2 gives GOING_RIGHT and position 1 gives GOING_LEFT.
        if (scrollDirection == State.IDLE && positionOffset > 0) {
            scrollStartItem = getCurrentItem();
            scrollDirection = position == scrollStartItem ? State.GOING_RIGHT : State.GOING_LEFT;
        }

        boolean goingLeft = position == scrollStartItem;
        // Flips the stored direction when the callback position moves to the other side of the
        // start item mid-scroll.
        if (scrollDirection == State.GOING_RIGHT && !goingLeft) scrollDirection = State.GOING_LEFT;
        else if (scrollDirection == State.GOING_LEFT && goingLeft) scrollDirection = State.GOING_RIGHT;

        // Offsets under 0.0001 count as zero, so tiny float remainders still end the scroll.
        float effectOffset = isNearZero(positionOffset) ? 0 : positionOffset;

        // Look up the views of the current and the next page
        currentView = findPageView(position);
        nextView = findPageView(position + 1);

        // Lets the base pager do its own scroll handling and listener dispatch.
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Set layer type to none at the end of scroll
        if (effectOffset == 0) {
            disableChildLayers();
            scrollDirection = State.IDLE;
        }
    }

    private boolean isNearZero(float delta) {
        return Math.abs(delta) < 0.0001;
    }

    /**
     * Returns null when no object is stored for the position or when no current child matches that
     * object.
     */
    public View findPageView(int position) {
        Object page = objectsByPosition.get(position);
        if (page == null) return null;
        PagerAdapter adapter = getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, page)) {
                return child;
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void disableChildLayers() {
        if (!LAYER_TYPE_SUPPORTED) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayerType() != View.LAYER_TYPE_NONE) {
                child.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

}
