package com.pingan.consultation.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets a text view's text shown on at most the given number of lines, ending with an ellipsis
 * where it is cut.
 */
public class ViewTextHelper {

    public static void setText(TextView textView, int maxLines, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
    }
}
