package com.ixrovo.takephotos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that turns its content to follow the screen's rotation.
 */
public class RotateImageView extends ImageView {
    private int currentDegree = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int degree, boolean animation) {
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (degree == currentDegree) {
            return;
        }
        currentDegree = degree;
        if (animation) {
            animate().rotation(degree).start();
        } else {
            setRotation(degree);
        }
    }
}
