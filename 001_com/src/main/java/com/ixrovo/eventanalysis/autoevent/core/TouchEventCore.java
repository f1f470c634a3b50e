/*
 * Finds which view under a touch point should count as clicked. findTouchViewInfo recurses
 * depth-first from the root and prefers the topmost child that contains the touch. It keeps a
 * result only if the view is interactive: it has a listener detected through ViewEventChecker, an
 * enabled section tag, or a page tag. A clickable view with no such listener is marked consumed,
 * and that stops its ancestors from being chosen.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.os.Build;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.ixrovo.eventanalysis.autoevent.AutoEventUtil;
import com.ixrovo.eventanalysis.autoevent.TouchViewInfo;
import com.ixrovo.eventanalysis.debug.Logger;

class TouchEventCore {
    private static final String TAG = "TouchEventCore";

    /**
     * Returns an empty TouchViewInfo when the view is null, when it is neither visible nor
     * animating, or when it is not under the touch.
     */
    static TouchViewInfo findTouchViewInfo(View view, MotionEvent event) {
        TouchViewInfo bestViewInfo = new TouchViewInfo();
        if (view == null || !isVisibleOrAnimating(view) || !AutoEventUtil.isTouchInView(view, event)) {
            Logger.warn(TAG, "Can't do findTouchPointView");
            return bestViewInfo;
        }

        // Starting at the lowest float lets the first qualifying child win whatever its Z value.
        float highestZ = -Float.MAX_VALUE;

        // do search
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            // Children are visited from the last index down, which is the order in which
            // later-added children sit on top.
            for (int i = count - 1; i >= 0; i--) {
                // children of views from the com.pingan.anydoor package are not searched
                if (view.getClass().getName().contains("com.pingan.anydoor.")) {
                    continue;
                }
                View child = viewGroup.getChildAt(i);
                if (!isVisibleOrAnimating(child) || !AutoEventUtil.isTouchInView(child, event)) {
                    continue;
                }
                TouchViewInfo childViewInfo = findTouchViewInfo(child, event);
                // A child result counts if it found a target or was consumed. A consumed result
                // with no target therefore still blocks the group.
                if (childViewInfo.targetView != null || childViewInfo.consumed) {
                    // 5.0及以上系统使用Z轴最高的view
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        float childZ = child.getZ();
                        // The comparison is strictly greater, so on equal Z the child met first,
                        // the one with the higher index, is kept.
                        if (childZ > highestZ) {
                            bestViewInfo = childViewInfo;
                            highestZ = childZ;
                        }
                    } else {
                        bestViewInfo = childViewInfo;
                        break;
                    }
                }
            }
            // The group becomes the candidate only when no child claimed the touch. A child's
            // result is returned as it is, since it was already filtered at its own level.
            if (bestViewInfo.targetView == null && !bestViewInfo.consumed) {
                bestViewInfo.targetView = viewGroup;
            } else {
                return bestViewInfo;
            }
        } else {
            bestViewInfo.targetView = view;
        }

        // filter unwanted view
        if (!isInteractive(bestViewInfo.targetView)) {
            if (bestViewInfo.targetView.isClickable()) {
                bestViewInfo.consumed = true;
            }
            bestViewInfo.targetView = null;
        }

        return bestViewInfo;
    }

    private static boolean isInteractive(View view) {
        return hasEventListener(view) || isMarkedView(view);
    }

    /**
     * A section tag counts only while its enabled flag is true; a page tag counts on its own.
     */
    private static boolean isMarkedView(View view) {
        return (AutoEventTagHelper.hasSectionTag(view) && AutoEventTagHelper.isSectionTagEnabled(view))
                || AutoEventTagHelper.hasPageTag(view);
    }

    private static boolean hasEventListener(View view) {
        if(view == null){
            return false;
        }

        // base event
        if (view.isClickable() && ViewEventChecker.hasClickListener(view)) {
            Logger.info(TAG, "The view hasClickListener:" + view.toString());
            return true;
        }

        if (view.isLongClickable() && ViewEventChecker.hasLongClickListener(view)) {
            Logger.info(TAG, "The view hasLongClickListener: " + view.toString());
            return true;
        }

        if (ViewEventChecker.hasTouchListener(view)) {
            Logger.info(TAG, "The view hasTouchListener: " + view.toString());
            return true;
        }

        // widget event
        if (view instanceof CompoundButton) {
            CompoundButton compoundButton = (CompoundButton) view;
            if (ViewEventChecker.hasCompoundCheckListener(compoundButton)) {
                Logger.info(TAG, "The view hasViewCheckedChangeListener: " + view.toString());
                return true;
            }
        } else if (view instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) view;
            if (ViewEventChecker.hasRadioCheckListener(radioGroup)) {
                Logger.info(TAG, "The view hasViewCheckedChangeListener: " + view.toString());
                return true;
            }
        } else if (view instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) view;
            if (ViewEventChecker.hasAdapterItemListener(adapterView)) {
                Logger.info(TAG, "The view hasAdapterViewItemClickListener: " + view.toString());
                return true;
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (ViewEventChecker.hasRecyclerTouchListener(recyclerView)) {
                Logger.info(TAG, "The view hasRecyclerViewItemTouchListener: " + view.toString());
                return true;
            }
        }

        if (hasWidgetListener(view)) {
            return true;
        }

        return false;
    }

    /**
     * RatingBar is checked through its public getter; the other widgets are checked through
     * ViewEventChecker.
     */
    private static boolean hasWidgetListener(View view) {
        if (view instanceof RatingBar) {
            return ((RatingBar) view).getOnRatingBarChangeListener() != null;
        } else if (view instanceof SeekBar) {
            return ViewEventChecker.hasSeekBarListener((SeekBar) view);
        } else if (view instanceof Toolbar) {
            return ViewEventChecker.hasToolbarMenuListener((Toolbar) view);
        } else if (view instanceof ActionMenuView) {
            return ViewEventChecker.hasActionMenuListener((ActionMenuView) view);
        } else {
            return false;
        }
    }

    /**
     * A view that is not VISIBLE still takes part while an animation is attached to it.
     */
    private static boolean isVisibleOrAnimating(View view) {
        return view.getVisibility() == View.VISIBLE || view.getAnimation() != null;
    }
}
