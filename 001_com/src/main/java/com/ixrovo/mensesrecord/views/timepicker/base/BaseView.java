/*
 * Base View whose three constructors all run onInitData and then onInitView, giving subclasses two
 * ordered setup hooks that run before subclass field initializers execute.
 */
package com.ixrovo.mensesrecord.views.timepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseView extends View {

    public BaseView(Context context) {
        super(context);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        onInitData();
        onInitView();
    }

    protected void onInitView() {
    }

    public void onInitData() {
    }

    /**
     * Simple class name of the runtime subclass.
     */
    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

}
