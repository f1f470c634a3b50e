/*
 * An abstract RelativeLayout that, during construction, inflates the subclass's layout resource
 * into itself. It records the first child as contentView and then calls the onLayoutInflated hook.
 * Both of these run inside the super constructor, so subclass field initializers and constructor
 * bodies have not yet run. Background resources go to the inflated root rather than to this
 * layout.
 */
package com.ixrovo.pedometer.view.timepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 基本布局类型
 */
public abstract class BaseLayout extends RelativeLayout {

    protected View contentView;

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    /**
     * 通过布局资源文件来创建布局
     */
    private void inflateLayout() {
        // 子类布局资源 ID
        int mLayoutId = getLayoutResource();

        // 加载布局
        LayoutInflater.from(getContext()).inflate(mLayoutId, this, true);

        // 获取根View, 默认认为第一个 child 是根元素
        contentView = getChildAt(0);

        onLayoutInflated();
    }

    // 继承类可以复写该接口获取更多的信息
    // 此时布局已经加载成功, 获取内部元素不需要等到 onFinishInflate()
    protected void onLayoutInflated() {
    }

    protected abstract int getLayoutResource();

    @Override
    public void setBackgroundResource(int resid) {
        // Applies to the inflated root, which covers this layout if the root fills it.
        contentView.setBackgroundResource(resid);
    }
}
