/*
 * Base for nested dynamic views. It keeps the context and source string for subclasses, which
 * create the view for an id and decide through canHandleView whether a given nested view applies.
 */
package com.pingan.papd.medical.mainpage.base;

import android.content.Context;
import android.view.View;

import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.FragmentVisibleToUser;

public abstract class NestingDynamicViewDelegate implements ActivityLifecycle, FragmentVisibleToUser {
    protected Context context;
    protected String source;

    public NestingDynamicViewDelegate(Context context, String source) {
        this.context = context;
        this.source = source;
    }
    public abstract View createView(String id);
    public abstract boolean canHandleView(View nestingView);
}
