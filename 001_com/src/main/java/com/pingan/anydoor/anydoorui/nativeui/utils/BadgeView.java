/*
 * A small bold text badge in white on a rounded colour fill. Every constructor funnels into the
 * five-argument one. That one calls init, which sets padding, text colour, centring and a fixed
 * 10dp square size. init then calls show, which installs a rounded-rectangle background unless one
 * is already set and makes the view visible.
 */
package com.pingan.anydoor.anydoorui.nativeui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 用于提示用户信息的气泡显示控件
 */
public class BadgeView extends TextView {

    /**
     * Opaque ARGB colours for the text and the fill.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_BADGE_COLOR = 0xFFF05050;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 30;
    private static final int DEFAULT_LR_PADDING_DIP = 3;


    /**
     * Read by getDefaultBackground, so it must hold its value before show runs.
     */
    private int badgeColor;
    /**
     * Built once and reused if show runs again.
     */
    private ShapeDrawable badgeBg;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle,
                     View anchor, int defStrength) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Set before show() at the end of init, because the default background takes its colour
        // from this field.
        badgeColor = DEFAULT_BADGE_COLOR;
        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(DEFAULT_TEXT_COLOR);
        setGravity(Gravity.CENTER);
        // Width and height are both fixed at 10dp, e.g. 30px at density 3.0, unless the layout
        // overrides them.
        setWidth(dipToPixels(10));
        setHeight(dipToPixels(10));
        show();
    }

    private void show() {
        // A background supplied by a style or XML is kept; only a view without one gets the
        // default shape.
        if (getBackground() == null) {
            if (badgeBg == null) {
                badgeBg = getDefaultBackground();
            }
            setBackgroundDrawable(badgeBg);
        }
        this.setVisibility(View.VISIBLE);
    }

    private ShapeDrawable getDefaultBackground() {
        int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
        // Eight values are one x and y radius for each of the four corners, all 30dp.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        // Null inset and inner radii give a solid shape with no hole.
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeColor);
        return drawable;
    }

    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        // The cast truncates, e.g. 3dp at density 1.5 gives 4.5, which becomes 4px.
        return (int) px;
    }

}
