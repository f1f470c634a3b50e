/*
 * Reports when views that implement EventUtilCallBack become visible inside a scrolling
 * RecyclerView. registerView finds the nearest RecyclerView ancestor, attaches one shared static
 * scroll listener, stores the view in a static SparseArray keyed by hashCode, and checks
 * visibility right away. Each scroll-state change is forwarded to BufferEventManager. On idle, the
 * listener rechecks every stored view inside that RecyclerView and then uploads buffered events.
 * unregisterView drops the view and removes the shared listener from its RecyclerView altogether,
 * so other views registered there get no idle checks until one of them registers again.
 */
package com.pingan.papd.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import com.pingan.papd.utils.bufferevent.BufferEventManager;

public class EventUtils {
    public interface EventUtilCallBack{
        void onViewVisible();
        boolean isFullVisibleRequired();
    }

    /**
     * Keyed by view.hashCode(), so two views with equal hash codes replace each other. The map
     * keeps strong references until unregisterView runs.
     */
    private static SparseArray<View> visibleViews = new SparseArray<>();
    private static RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The raw state is passed on as the suspend count: 0 for idle, 1 for dragging, 2 for
            // settling.
            BufferEventManager.getInstance().setSuspendCount(newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // On idle, every registered view inside the RecyclerView that just stopped is
                // checked against it, then buffered events are uploaded.
                for (int i = 0; i < visibleViews.size(); i ++) {
                    int key = visibleViews.keyAt(i);
                    View view = visibleViews.get(key);
                    // Walks up the parents until it reaches the RecyclerView that fired the event.
                    // Views that are detached or belong to a different RecyclerView reach null and
                    // are skipped.
                    ViewParent parent = view.getParent();
                    while (parent != null && parent != recyclerView) parent = parent.getParent();
                    if (parent == null) continue;
                    // Only EventUtilCallBack views are ever stored by registerView, so this cast
                    // holds.
                    final EventUtilCallBack callBack = ((EventUtilCallBack) view);
                    // The flag is inverted: a view that does not need full visibility is checked
                    // by whether its center is visible.
                    boolean isViewVisible = isViewVisible(view, recyclerView, !callBack.isFullVisibleRequired());
                    if (isViewVisible) {
                        callBack.onViewVisible();
                    }
                }
                BufferEventManager.getInstance().uploadEvents();
            }
        }
    };


    public static void registerView(View view) {
        if (view == null) return;
        if (view instanceof EventUtilCallBack) {
            try {
                EventUtilCallBack callBack = (EventUtilCallBack) view;
                final RecyclerView recyclerView = findRecyclerView(view);
                if (recyclerView != null) {
                    // Removing before adding keeps exactly one copy of the shared listener on each
                    // RecyclerView, however often views register.
                    recyclerView.removeOnScrollListener(scrollListener);
                    recyclerView.addOnScrollListener(scrollListener);
                    int k = view.hashCode();
                    visibleViews.put(k, view);
                    boolean isViewVisible = isViewVisible(view , recyclerView, !callBack.isFullVisibleRequired());

                    if (isViewVisible) {
                        callBack.onViewVisible();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param view the registered view
     */
    public static void unregisterView(View view) {
        if (view == null) return;
        try {
            int k = view.hashCode();
            visibleViews.delete(k);
            RecyclerView recyclerView = findRecyclerView(view);
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找父recyclerview
     */
    public static RecyclerView findRecyclerView(View view) {
        if (view == null) return null;
        RecyclerView recyclerView = null;
        ViewParent parent = view.getParent();
        if (parent == null) return null;
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView)parent;
        }
        if (recyclerView != null) return recyclerView;

        if (parent instanceof View) {
            return findRecyclerView((View)parent);
        }
        return null;
    }

    /**
     * @param centerVisibleEnough 为true时只要求该view中心点可见
     */
    public static boolean isViewVisible(View view, View parentView, boolean centerVisibleEnough) {
        if (parentView == null || view == null) return false;
        int[] location = new int[2];
        int[] parentLoc = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        int width = view.getWidth();
        int height = view.getHeight();

        // Returns false for zero-size views and views whose own visibility is not VISIBLE. The
        // visibility of ancestors is not checked.
        if (width == 0 || height == 0 || view.getVisibility() != View.VISIBLE) return false;

        parentView.getLocationOnScreen(parentLoc);

        int l = parentLoc[0];
        int t = parentLoc[1];

        int r = l + parentView.getWidth();
        int b = t + parentView.getHeight() - height;

        // finalL holds the largest allowed left x and finalR the smallest, so the full check is l
        // <= x <= r - width and t <= y <= t + parentHeight - height.
        int finalL = r - width;
        int finalR = l;
        int finalT = t;
        int finalB = b;

        //中心点可见
        if (centerVisibleEnough) {
            // Widening each bound by half the view's size turns the check into one on its center.
            // For example, take a 1600-tall parent at y 100 and a 400-tall view at y 1400. The
            // full check fails because 1400 > 1300, but the center check passes because 1400 <=
            // 1500, meaning center y 1600 lies within 100 to 1700.
            finalL += width/2;
            finalR -= width/2;
            finalT -= height/2;
            finalB += height/2;

        }

        if ( x < finalR || x > finalL)
            return false;
        if ( y < finalT || y > finalB)
            return false;
        return true;
    }

}
