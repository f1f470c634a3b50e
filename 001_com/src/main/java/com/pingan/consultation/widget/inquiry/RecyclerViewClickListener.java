/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Each intercepted
 * event over a child is fed to a GestureDetector. A completed single tap makes the detector return
 * true, which triggers onItemClick, while a long press is reported from the detector's own
 * callback. Both paths find the child under the touch point and pass its adapter position.
 */
package com.pingan.consultation.widget.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * @desc recyclerview的item点击事件监听类
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    OnRecyclerViewItemClickListener mItemClickListener;

    private GestureDetector mGestureDetector;

    public RecyclerViewClickListener(final RecyclerView recyclerView, OnRecyclerViewItemClickListener listener){
        this.mItemClickListener = listener;
        // Returning true from onSingleTapUp makes mGestureDetector.onTouchEvent return true on the
        // finger-up of a tap, and onInterceptTouchEvent treats that as the click.
        mGestureDetector =  new GestureDetector(recyclerView.getContext(),new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press arrives from the detector's timer, not from the intercept result,
                // so it fires while the finger is still down.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if(childView != null && mItemClickListener != null){
                    mItemClickListener.onItemLongClick(recyclerView.getAdapter(),childView,recyclerView.getChildAdapterPosition(childView));
                }

            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        boolean isIntercept = false;
        // Because of the short-circuit order, the detector only sees events that land on a child
        // while a listener is set. The position can be RecyclerView.NO_POSITION (-1) for a child
        // that is being removed.
        if (childView != null && mItemClickListener != null && mGestureDetector.onTouchEvent(e)) {
            mItemClickListener.onItemClick(recyclerView.getAdapter(), childView, recyclerView.getChildAdapterPosition(childView));
            isIntercept = true;
        }
        return isIntercept;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View childView, int childAdapterPosition);
        void onItemLongClick(RecyclerView.Adapter adapter, View childView, int childAdapterPosition);

    }
}
