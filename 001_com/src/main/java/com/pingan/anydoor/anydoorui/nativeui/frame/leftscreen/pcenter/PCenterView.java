package com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.pcenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.anydoor.anydoorui.nativeui.maskview.MaskView;

/**
 * The personal-centre block at the top of the left screen, with the arc edge on its right.
 */
public class PCenterView extends FrameLayout {
    private final MaskView arcView;
    private final TextView titleView;

    public PCenterView(Context context, int height) {
        super(context);
        setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        arcView = new MaskView(context, height / 4);
        addView(arcView, new LayoutParams(height / 4, height, Gravity.END));
    }

    public MaskView getArcView() {
        return arcView;
    }

    public void setArcViewRealWidth(int width) {
        arcView.setRealWidth(width);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
