package com.pingan.papd.jigsaw;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Loads the jigsaw page's widgets in batches: once the first widget not loaded yet is laid out,
 * the next four load and the listener moves on to the widget after them.
 */
class ModuleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final JigSawFragment fragment;
    private final int loadingStart;

    ModuleLayoutListener(JigSawFragment fragment, int loadingStart) {
        this.fragment = fragment;
        this.loadingStart = loadingStart;
    }

    @Override
    public void onGlobalLayout() {
        if (loadingStart < fragment.widgets.size()) {
            ((View) fragment.widgets.get(loadingStart)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        int end = loadingStart + 4;
        for (int i = loadingStart; i < end && i < fragment.widgets.size(); i++) {
            fragment.widgets.get(i).startLoading(fragment.context);
        }
        fragment.loadedCount = Math.min(end, fragment.widgets.size());
        fragment.addLayoutListener(end);
    }
}
