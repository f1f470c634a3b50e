package com.pingan.papd.ui.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A floating button that the user can drag over its parent; a touch that moves less than the
 * slop is a click.
 */
public class MoveImageView extends ImageView {

    /** Told when the button is tapped (not dragged). */
    public interface OnClickedInterface {
        void onClicked();
    }

    private final int touchSlop;
    private OnClickedInterface onClickedInterface;
    private float downX, downY, startTransX, startTransY;
    private boolean dragging;

    /**
     * @param right distance in px from the parent's right edge at the start
     * @param top distance in px from the parent's top at the start
     * @param resId the image
     * @param slop px a touch may move and still count as a click
     */
    public MoveImageView(Context context, int right, int top, int resId, int slop) {
        super(context);
        touchSlop = slop;
        setImageResource(resId);
        addOnLayoutChangeListener(new StartPosition(right, top));
    }

    public void setOnClickedInterface(OnClickedInterface listener) {
        onClickedInterface = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTransX = getTranslationX();
                startTransY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    setTranslationX(startTransX + dx);
                    setTranslationY(startTransY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && onClickedInterface != null) {
                    onClickedInterface.onClicked();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Puts the button at its start place once its parent has laid it out. */
    private static class StartPosition implements OnLayoutChangeListener {
        private final int right, top;
        private boolean placed;

        StartPosition(int right, int top) {
            this.right = right;
            this.top = top;
        }

        @Override
        public void onLayoutChange(android.view.View v, int l, int t, int r, int b,
                                   int oldL, int oldT, int oldR, int oldB) {
            if (placed || !(v.getParent() instanceof android.view.View)) {
                return;
            }
            placed = true;
            int parentWidth = ((android.view.View) v.getParent()).getWidth();
            v.setTranslationX(parentWidth - right - (r - l) - l);
            v.setTranslationY(top - t);
        }
    }
}
