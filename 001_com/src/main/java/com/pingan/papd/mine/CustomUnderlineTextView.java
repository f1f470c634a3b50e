/*
 * Draws a tab label: a vertical layout holding a centered title above a thin underline. select
 * turns the title to the accent color and shows the line; deselect turns it gray and hides the
 * line with GONE, so the line takes no space. A fresh instance has gray text with the underline
 * visible until select or deselect is called.
 */
package com.pingan.papd.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.support.util.DisplayUtil;

public class CustomUnderlineTextView extends LinearLayout {

    private TextView tvTitle;
    private View vLine;
    /**
     * Title size, in sp as TextView.setTextSize interprets it.
     */
    private int textSize = 15;
    /**
     * Hex colors for the normal title and for the selected title and underline, parsed on each
     * use.
     */
    private String nColor = "#666666";
    private String sColor = "#ff6f00";

    public CustomUnderlineTextView(Context context) {
        super(context);
        initView();
    }

    public CustomUnderlineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomUnderlineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        tvTitle = new TextView(getContext());
        tvTitle.setTextSize(textSize);
        tvTitle.setTextColor(Color.parseColor(nColor));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dpToPx(getContext(), 2);
        tvTitle.setLayoutParams(layoutParams);
        addView(tvTitle);

        vLine = new View(getContext());
        LayoutParams layoutParams1 = new LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getContext(), 1.5f));
        layoutParams1.topMargin = DisplayUtil.dpToPx(getContext(), 5);
        vLine.setLayoutParams(layoutParams1);
        vLine.setBackgroundColor(Color.parseColor(sColor));
        addView(vLine);
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the title keeps whatever text it had before.
        if (tvTitle != null && !TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
        }
    }

    public void setTextColor(int textColor) {
        if (tvTitle != null) {
            tvTitle.setTextColor(textColor);
        }
    }

    public void select() {
        if (tvTitle != null) {
            // The accent color is the same as the underline's, so a selected tab reads as one
            // color.
            tvTitle.setTextColor(Color.parseColor(sColor));
        }
        if (vLine != null) {
            vLine.setVisibility(VISIBLE);
        }
    }

    public void deselect() {
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor(nColor));
        }
        if (vLine != null) {
            // GONE rather than INVISIBLE, so the hidden line takes no space in the layout.
            vLine.setVisibility(GONE);
        }
    }

}
