/*
 * Shows a non-negative integer as a row of digit images inside the inflated layout's ll_num
 * container, replacing whatever digits were shown before.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.papd.R;

public class GiftBatterView extends LinearLayout {
    public GiftBatterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GiftBatterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBatterView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.live_show_gift_batter_layout, this);
        afterInflate();
    }

    private void afterInflate() {
    }
    /**
     * Indexed by digit value, so entry n is the image for digit n.
     */
    private static final int[] digitDrawables = new int[] {
           R.drawable.num0,
           R.drawable.num1,
           R.drawable.num2,
           R.drawable.num3,
           R.drawable.num4,
           R.drawable.num5,
           R.drawable.num6,
           R.drawable.num7,
           R.drawable.num8,
           R.drawable.num9,
    };
    /**
     * Negative numbers are ignored. Example: 305 becomes "305", giving three ImageViews with num3,
     * num0 and num5 in that order.
     */
    public void setNum(int num) {
        if (num<0) return;
        LinearLayout numLayout = (LinearLayout)findViewById(R.id.ll_num);
        numLayout.removeAllViews();
        char[] numStr = (num+"").toCharArray();
        for (int i=0; i<numStr.length; ++i) {
            ImageView v = new ImageView(getContext());
            v.setImageResource(digitDrawables[Integer.parseInt(String.valueOf(numStr[i]))]);
            numLayout.addView(v);
        }
    }
}
