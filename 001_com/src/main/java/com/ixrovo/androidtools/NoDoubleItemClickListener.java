package com.ixrovo.androidtools;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops a click coming sooner than the interval (ms, 500 by default)
 * after the last one it passed on to onNoDoubleItemClick.
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

    private final int interval;
    private long lastClickTime = 0;

    public NoDoubleItemClickListener() {
        this(500);
    }

    public NoDoubleItemClickListener(int interval) {
        this.interval = interval;
    }

    public abstract void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onNoDoubleItemClick(parent, view, position, id);
    }
}
