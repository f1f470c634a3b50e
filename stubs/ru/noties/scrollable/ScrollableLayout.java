package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ScrollableLayout library (ru.noties:scrollable, not served): a layout whose
 * header scrolls away (up to the draggable view's top, maxY) before its content scrolls. It keeps the scroll
 * offset within 0..maxY, tells the listener of each change, and asks the delegate whether the
 * content can scroll before it scrolls the header back down. Touch dragging is not simulated.
 */
public class ScrollableLayout extends FrameLayout {
    private OnScrollChangedListener onScrollChangedListener;
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private View draggableView;
    private int maxScrollY;

    public ScrollableLayout(Context context) {
        super(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDraggableView(View view) {
        this.draggableView = view;
    }

    public View getDraggableView() {
        return draggableView;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.canScrollVerticallyDelegate = delegate;
    }

    /** The header can scroll away up to the top of the draggable view (the tabs). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maxScrollY = draggableView == null ? 0 : Math.max(0, draggableView.getTop());
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(direction)) {
            return true;
        }
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScrollY;
    }

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        int newY = Math.max(0, Math.min(y, maxScrollY));
        super.scrollTo(0, newY);
        if (newY != oldY && onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(newY, oldY, maxScrollY);
        }
    }
}
