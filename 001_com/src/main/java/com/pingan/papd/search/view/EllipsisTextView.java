/*
 * Provides a text view that estimates how much of a long string fits in its lines and, when it
 * does not fit, keeps the tail behind a leading ellipsis. The estimate uses an average character
 * width from one measurement, not real line breaking.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Dependent on the size of the text to split the text.
 */

public class EllipsisTextView extends AppCompatTextView {

    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measuring the length of the string
     */
    public float measureTextWidth(String text) {
        if (text == null || "".equals(text)) {
            return 0f;
        }
        // A fresh Paint carries only this view's text size, so the view's typeface and other paint
        // settings do not affect the measured width.
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        return paint.measureText(text);
    }

    /**
     * The text in the case of super, ellipsis
     */
    public String getEllipsizedText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Strings under 40 characters are returned untouched, whatever the width.
        if (text.length() < 40) {
            return text;
        }
        // Before layout, getWidth returns 0, so maxWidth is 0, the kept count is negative and the
        // text comes back unchanged.
        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int availableTextViewWidth = width - paddingLeft - paddingRight;
        int lineNumber = getMaxLines();
        int maxWidth = availableTextViewWidth * lineNumber;
        float allTextWidth = measureTextWidth(text);
        float averageTextWidth = allTextWidth / text.length();
        float forShowTextCount = maxWidth / averageTextWidth;
        // One average character per line is reserved as slack. Example: width 300, padding 10+10
        // and 2 lines give 560 px. 100 chars measuring 1000 px average 10 px each, so 56 fit and
        // 54 are kept, and the result is ... plus the last 54 chars.
        if(allTextWidth + averageTextWidth * lineNumber > maxWidth){
            int interceptTextCount = (int) forShowTextCount - lineNumber;
            if (interceptTextCount > 0 && text.length() > interceptTextCount) {
                return "..." + text.substring(text.length() - interceptTextCount);
            }
        }
        return text;
    }

}
