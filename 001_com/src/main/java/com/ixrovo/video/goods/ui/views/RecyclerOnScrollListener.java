package com.ixrovo.video.goods.ui.views;

import android.support.v7.widget.RecyclerView;

import com.ixrovo.video.bridge.image.ImageLoadBridge;

/**
 * Pauses shared image loading while the list moves and resumes it when scrolling stops.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.OnScrollListener externalListener;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    /**
     * @param pauseOnScroll Whether {@link ImageLoadBridge#pauseAll() image loading is paused} during touch scrolling
     * @param pauseOnFling  Whether {@link ImageLoadBridge#pauseAll() image loading is paused} during
     *                      fling
     */
    public RecyclerOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    /**
     * @param pauseOnScroll  Whether {@link ImageLoadBridge#pauseAll() image loading is paused} during touch scrolling
     * @param pauseOnFling   Whether {@link ImageLoadBridge#pauseAll() image loading is paused} during
     *                       fling
     * @param customListener Your custom {@link RecyclerView.OnScrollListener} for {@link RecyclerView}
     */
    public RecyclerOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener customListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        externalListener = customListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        switch (newState) {
            // Resuming happens on idle regardless of the two flags, so a pause from either state
            // is always undone.
            case RecyclerView.SCROLL_STATE_IDLE:
                ImageLoadBridge.resumeAll();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    ImageLoadBridge.pauseAll();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    ImageLoadBridge.pauseAll();
                }
                break;
        }
        // The custom listener, if any, sees the state change after loading has been paused or
        // resumed.
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, newState);
        }
    }
}
