package com.pingan.papd.jigsaw;

import android.os.Message;

/** Scrolling the jigsaw page down brings its title bar back (message 15). */
class ScrollListener implements ScrollViewListener {
    private final JigSawFragment fragment;

    ScrollListener(JigSawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (y > oldY) {
            fragment.handleMessage(Message.obtain(null, 15));
        }
    }
}
