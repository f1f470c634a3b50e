/*
 * Shows one line of text inflated from a layout, with setters for its text, color and size.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.search.R;

public class CustomRightPriceView extends LinearLayout {

    private TextView desView;

    public CustomRightPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomRightPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_search_common_button_style_two, this);
        desView = (TextView) findViewById(R.id.tv_des);
    }

    public void setCustomTextColor(int color) {
        desView.setTextColor(color);
    }

    public void setCustomText(String text) {
        desView.setText(text);
    }

    public void setCustomTextSize(float size) {
        // The size is read in scaled pixels and follows the user's font-size setting, so 14 means
        // 14 sp.
        desView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

}
