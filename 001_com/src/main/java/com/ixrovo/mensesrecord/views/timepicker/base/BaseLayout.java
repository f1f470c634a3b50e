/*
 * Base RelativeLayout that, during construction, inflates the subclass's layout resource into
 * itself, keeps the first child as contentView, then calls initViews for subclass setup. Because
 * this runs from the superclass constructor, subclass field initializers have not yet run when
 * getLayoutId and initViews are called.
 */
package com.ixrovo.mensesrecord.views.timepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseLayout extends RelativeLayout {

    protected View contentView;

    public BaseLayout(Context context) {
        super(context);
        initLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setContentView(getLayoutId());
        initViews();
    }

    private void setContentView(int contentViewId) {
        LayoutInflater.from(getContext()).inflate(contentViewId, this, true);
        contentView = getChildAt(0);
    }

    /**
     * The background goes to the inflated content view rather than to this layout.
     */
    @Override
    public void setBackgroundResource(int resId) {
        contentView.setBackgroundResource(resId);
    }

    protected abstract int getLayoutId();

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    protected void initViews() {
    }
}
