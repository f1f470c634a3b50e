package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/**
 * The button that folds or unfolds the plugin switch page of the bar.
 */
public class PluginSwitchButton extends ImageView {
    public PluginSwitchButton(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
    }

    public void release() {
        setOnClickListener(null);
        setVisibility(View.GONE);
    }
}
