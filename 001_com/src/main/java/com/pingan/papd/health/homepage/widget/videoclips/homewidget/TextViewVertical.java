/*
 * Shows text vertically: any non-empty text set on this TextView is rewritten with each character
 * on its own line, while null or empty text passes through unchanged.
 */
package com.pingan.papd.health.homepage.widget.videoclips.homewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewVertical extends TextView {
    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewVertical(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Example: "AB" becomes "A\nB\n", so the stored text always ends with a line break.
        if (!"".equals(text) && text != null && text.length() != 0) {
            int length = text.length();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                CharSequence subSequence = text.toString().subSequence(i, i + 1);
                sb.append(subSequence + "\n");
            }
            super.setText(sb, type);
            return;
        }
        super.setText(text, type);
    }
}
