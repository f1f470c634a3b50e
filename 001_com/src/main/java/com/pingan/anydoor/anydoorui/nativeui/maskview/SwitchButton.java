package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/**
 * The button that switches the bar between one line and the full grid
 */
public class SwitchButton extends ImageView {
    private boolean singleLine;

    public SwitchButton(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        setRotation(singleLine ? 0f : 180f);
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void release() {
        setOnClickListener(null);
        setVisibility(View.GONE);
    }
}
