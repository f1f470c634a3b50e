package com.pingan.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovo.sharemodule.ui.view.ZoomImageView;

/** The chat's big-picture view: the app's pinch-to-zoom image view. */
public class MyPinchZoomImageView extends ZoomImageView {

    public MyPinchZoomImageView(Context context) {
        super(context);
    }

    public MyPinchZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
