package com.pingan.consultation.justalk.juscall;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round button of the call menu: a circle filled with the colour of its state (normal, pressed,
 * selected, disabled) and ringed with a stroke (its own width and colour when disabled).
 */
public class CircleButton extends ImageButton {

    private int strokeWidth;
    private int strokeColor;
    private int disabledStrokeWidth;
    private int disabledStrokeColor;
    private int normalColor;
    private int pressedColor;
    private int selectedColor;
    private int disabledColor;
    private boolean hasSelectedColor;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        updateBackground();
    }

    public void setDisabledStroke(int width, int color) {
        disabledStrokeWidth = width;
        disabledStrokeColor = color;
        updateBackground();
    }

    public void setBackgroundNormalColor(int color) {
        normalColor = color;
        updateBackground();
    }

    public void setBackgroundPressedColor(int color) {
        pressedColor = color;
        updateBackground();
    }

    public void setBackgroundSelectedColor(int color) {
        selectedColor = color;
        hasSelectedColor = true;
        updateBackground();
    }

    public void setBackgroundDisabledColor(int color) {
        disabledColor = color;
        updateBackground();
    }

    private GradientDrawable circle(int color, int width, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (width > 0) {
            drawable.setStroke(width, stroke);
        }
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, circle(disabledColor, disabledStrokeWidth, disabledStrokeColor));
        states.addState(new int[]{android.R.attr.state_pressed}, circle(pressedColor, strokeWidth, strokeColor));
        if (hasSelectedColor) {
            states.addState(new int[]{android.R.attr.state_selected}, circle(selectedColor, strokeWidth, strokeColor));
        }
        states.addState(new int[]{}, circle(normalColor, strokeWidth, strokeColor));
        setBackgroundDrawable(states);
    }
}
