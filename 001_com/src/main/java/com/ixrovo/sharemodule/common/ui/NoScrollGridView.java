/*
 * A GridView that measures itself at full content height, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.ixrovo.sharemodule.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting Integer.MAX_VALUE right by 2 gives 536870911, which fits in the 30-bit size
        // field of a MeasureSpec without spilling into the two mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // 高度使用 AT_MOST 和极大值，使 GridView 完全展开、不再自身滚动
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
