package com.pingan.papd.medical.mainpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioGroup;

/**
 * Tab row of the doctor-news title: a RadioGroup of tab buttons that draws a line under the
 * checked one, in that button's text colour.
 */
public class RadioGroupTabLine extends RadioGroup {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;

    public RadioGroupTabLine(Context context) {
        this(context, null);
    }

    public RadioGroupTabLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked == null || checked.getParent() != this) {
            return;
        }
        if (checked instanceof TextView) {
            linePaint.setColor(((TextView) checked).getCurrentTextColor());
        }
        canvas.drawRect(checked.getLeft(), getHeight() - lineHeight, checked.getRight(), getHeight(), linePaint);
    }
}
