package ru.noties.scrollable;

/**
 * Stand-in for the ScrollableLayout library (ru.noties:scrollable, not served): the layout's
 * scroll offset changed from oldY to y, of at most maxY.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
