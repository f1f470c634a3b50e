/*
 * Both constructors call the init hook, which runs inside super() before any subclass field
 * initializers or constructor bodies.
 */
package com.ixrovo.pedometer.view.timepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
    }
}
