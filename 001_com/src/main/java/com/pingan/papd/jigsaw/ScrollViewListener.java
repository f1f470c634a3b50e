package com.pingan.papd.jigsaw;

/**
 * Told by ObservableScrollView of each change of its scroll position.
 */
public interface ScrollViewListener {
    void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
