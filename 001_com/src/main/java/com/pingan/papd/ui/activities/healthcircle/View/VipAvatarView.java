package com.pingan.papd.ui.activities.healthcircle.View;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.support.ui.widget.CircleImageView;

/**
 * A user's round head picture in the health circle and live show lists.
 */
public class VipAvatarView extends CircleImageView {

    public VipAvatarView(Context context) {
        super(context);
    }

    public VipAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
