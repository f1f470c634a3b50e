package com.pingan.papd.media.preview.photoview;

/**
 * Callback view is draging
 */
public interface OnViewDragListener {

    /**
     * Receives the drag offset along x and y for each move.
     */
    void onDrag(float dx,float dy);
}
