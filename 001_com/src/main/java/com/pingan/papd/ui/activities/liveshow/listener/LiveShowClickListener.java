package com.pingan.papd.ui.activities.liveshow.listener;

import com.ixrovo.androidtools.NoDoubleClickListener;

/**
 * A click listener that lets a second click through only after the interval of
 * NoDoubleClickListener; the click goes to onViewClick.
 */
public abstract class LiveShowClickListener extends NoDoubleClickListener {
}
