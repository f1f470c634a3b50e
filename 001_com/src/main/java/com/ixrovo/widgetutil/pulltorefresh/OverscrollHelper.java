package com.ixrovo.widgetutil.pulltorefresh;

/**
 * Hands the over-scroll of a refreshable view to its pull-to-refresh container.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * Only vertical over-scroll at an edge the container's mode can pull from counts; a fling that
     * reaches the edge ends any half-finished pull.
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        if (view.getPullToRefreshScrollDirection() != PullToRefreshBase.Orientation.VERTICAL || deltaY == 0) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        if ((deltaY < 0 && mode.showHeaderLoadingLayout()) || (deltaY > 0 && mode.showFooterLoadingLayout())) {
            view.onOverScrolled(deltaY, isTouchEvent);
        }
    }
}
