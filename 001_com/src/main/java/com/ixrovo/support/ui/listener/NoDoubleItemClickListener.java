/*
 * Abstract item-click listener that holds a last-click time and a 300 ms interval.
 */
package com.ixrovo.support.ui.listener;

import android.widget.AdapterView;

import com.welvilio.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime = 0;
    private int interval = 300;

}
