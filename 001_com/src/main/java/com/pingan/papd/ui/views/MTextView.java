package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for names that may carry spans (emoticons, highlighted parts): setMText shows the
 * given text with its spans kept.
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMText(CharSequence text) {
        setText(text, BufferType.SPANNABLE);
    }
}
