/*
 * A GridView that measures itself to the full height of all its rows instead of the height its
 * parent offers.
 */
package com.ixrovo.video.goods.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MaxHeightGridView extends GridView {
    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限制，让网格完整展开
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // A measure spec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits. AT_MOST with that size lets the grid take as much height as its
        // rows need, and the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
