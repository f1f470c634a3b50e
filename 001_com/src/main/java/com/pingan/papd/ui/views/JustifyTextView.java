package com.pingan.papd.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines are spread to its full width (justified), except the last line of each
 * paragraph. Shown as one line, it ends with an ellipsis instead.
 */
public class JustifyTextView extends TextView {

    private boolean singleLineWithEnd;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** true: one line that ends with an ellipsis; false: every line, justified. */
    public void showSingleLineWithEnd(boolean singleLine) {
        singleLineWithEnd = singleLine;
        if (singleLine) {
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setSingleLine(false);
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null || singleLineWithEnd) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float baseline = getPaddingTop() + layout.getLineBaseline(i);
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            if (lastOfParagraph || shown.length() < 2) {
                canvas.drawText(shown, getPaddingLeft(), baseline, paint);
                continue;
            }
            float gap = (width - paint.measureText(shown)) / (shown.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
