package com.pingan.papd.ui.views.roundiv;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.sharemodule.common.ui.RoundImageView;

/**
 * The rounded image of the health plan pages: the app's rounded ImageView under the name these
 * pages use.
 */
public class RoundedImageView extends RoundImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
