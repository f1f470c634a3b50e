/*
 * Forwards a RecyclerView's scroll-state changes to a list of PauseCallback objects as pause or
 * resume signals, and passes every scroll event on to an optional wrapped listener. Each state
 * change goes through the callbacks first, then the wrapped listener. Two flags choose whether
 * dragging and flinging pause or resume.
 */
package com.nostra13.universalimageloader.core.listener;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public class NewRecyclerViewPauseOnScrollListener extends RecyclerView.OnScrollListener{

    private RecyclerView.OnScrollListener mOnScrollListener;
    private boolean pauseOnScroll;
    private boolean pauseOnFling;
    private List<PauseCallback> pauseCallbacks;
    /**
     * Delegates with no wrapped listener, so only the pause callbacks react to scroll events.
     */
    public NewRecyclerViewPauseOnScrollListener(List<PauseCallback> pauseCallback, boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseCallback, pauseOnScroll, pauseOnFling, null);
    }
    
    public NewRecyclerViewPauseOnScrollListener(List<PauseCallback> pauseCallback, boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener scrollListener) {
        // The list is kept by reference, so callbacks the caller adds or removes later take part
        // in later state changes; a null list disables pausing.
        this.pauseCallbacks = pauseCallback;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.mOnScrollListener = scrollListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (pauseCallbacks!=null&&!pauseCallbacks.isEmpty()) {
            switch (newState) {
            // Idle always resumes, whatever the flags say, so work paused during a drag or fling
            // restarts once scrolling stops.
            case RecyclerView.SCROLL_STATE_IDLE:
                fireResume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    firePause();
                } else {
                    fireResume();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    firePause();
                } else {
                    fireResume();
                }
                break;
            }
        }
        // Runs after the callbacks, and also when the list is null or empty.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
    
    private void firePause(){
        for (PauseCallback pauseCallback : pauseCallbacks) {
            pauseCallback.onPause();
        }
    }
    
    private void fireResume(){
        for (PauseCallback pauseCallback : pauseCallbacks) {
            pauseCallback.onResume();
        }
    }

}
