package com.ixrovo.widgetutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the app's forms (the next step of a form).
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
