/*
 * Keeps the height of its children in step with the height it is offered on each measure pass. The
 * constructor reads the window height, the real screen height, the status bar height and a 50dp
 * threshold once. onMeasure adds the status bar height and a margin from getMargin to the offered
 * height, compares the sum with those values, and only then runs the LinearLayout measure.
 * getReactRootViewHeight reads a child's current layout height, and setReactRootViewHeight writes
 * the new height into every child.
 */
package com.ixrovo.reactnative.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrovo.reactnative.utils.ReactUtils;

public class ReactFragmentRootView extends LinearLayout {

    private int realScreenHeight;
    private int screenHeight;
    private int barHeight;
    private int cachedMargin;
    private int thresholdHeight;

    public ReactFragmentRootView(Context context) {
        this(context, null);
    }

    public ReactFragmentRootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactFragmentRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenHeight = ReactUtils.getWindowHeight(context);
        realScreenHeight = ReactUtils.getRealScreenHeight(context);
        barHeight = ReactUtils.getStatusBarHeight(context);
        // Tolerance in pixels for the exact-match test in onMeasure.
        thresholdHeight = ReactUtils.dpToPx(context,50.0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int view_height = MeasureSpec.getSize(heightMeasureSpec);
        int margin = getMargin();
        // Example: barHeight 60, view_height 1800 and margin 100 give a currentHeight of 1960.
        int currentHeight = barHeight + view_height + margin;

        ReactUtils.logDebug("ReactFragmentRootView onMeasure size:" + view_height
                + " ,screenHeight:" + screenHeight
                + " ,realScreenHeight:" + realScreenHeight
                + " ,barHeight:" + barHeight);

        ReactUtils.logDebug("ReactFragmentRootView onMeasure currentHeight:" + currentHeight);

        // When the window and real screen heights are equal, children change only if the sum is
        // below the window height. That happens either at exactly the threshold gap or when a
        // child is taller than the offered height.
        if (realScreenHeight == screenHeight) {

            if (currentHeight < screenHeight) {
                // This is an exact match only: with screenHeight 2000 and a 150 px threshold, a
                // currentHeight of 1850 resizes the children, while 1849 falls through to the else
                // branch.
                if (currentHeight + thresholdHeight == screenHeight) {
                    setReactRootViewHeight(view_height);//保持和实际的高度一致
                }else {
                    // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so a child still using
                    // them is never changed by this test.
                    if (getReactRootViewHeight() > view_height) {//还是比实际的大
                        setReactRootViewHeight(view_height);//保持和实际的高度一致
                    }
                }
            }

        }else {
            // When the heights differ, children take the offered height if the sum is below the
            // window height or lies between the window and real screen heights. A sum equal to the
            // window height, or at or above the real height, leaves them unchanged.
            if (currentHeight < screenHeight) {
                setReactRootViewHeight(view_height);
            }else if (currentHeight > screenHeight) {
                if(currentHeight < realScreenHeight) {//当前的currentHeight不能超出最大的屏幕
                    setReactRootViewHeight(view_height);
                }
            }
        }
        // Runs after the resize so that this pass measures the children with their new layout
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /***
     * 获取ReactRoot LinearLayout的view高度
     */
    private int getReactRootViewHeight() {
        // Returns the height of the first child that has layout params, or 0 when there is none.
        for(int i = 0;i < getChildCount();i++) {
            View rootView = getChildAt(i);
            if (rootView != null) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                if (layoutParams != null) {
                    return layoutParams.height;
                }
            }
        }
        return 0;
    }
    /***
     * 重新设置子view的高度
     */
    private void setReactRootViewHeight(int viewHeight){
        for(int i = 0;i < getChildCount();i++) {
            View rootView = getChildAt(i);
            if (rootView != null) {
                // The cast relies on each child holding LinearLayout.LayoutParams.
                LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = viewHeight;
                    rootView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Returns the sum of the top and bottom margins of a ViewPager grandparent that has
     * RelativeLayout params, e.g. 40 + 60 = 100. Only a positive result is cached; 0 is recomputed
     * on each call, so the value is picked up once the view sits under such a pager.
     */
    private int getMargin() {
        if (cachedMargin > 0) {
            return cachedMargin;
        }

        ViewParent parent = getParent();
        if (parent == null)
            return cachedMargin;
        ViewParent parentParent = parent.getParent();
        if (parentParent == null)
            return cachedMargin;

        if (parentParent instanceof ViewPager) {
            ViewGroup.LayoutParams layoutParams = ((ViewPager) parentParent).getLayoutParams();
            if (layoutParams == null) {
                return cachedMargin;
            }
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams)layoutParams;
                cachedMargin = relativeLayoutParams.topMargin + relativeLayoutParams.bottomMargin;
            }
        }

        return cachedMargin;
    }
}
