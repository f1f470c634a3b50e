/*
 * Wraps an icon and a text label in a styled button row inflated from a layout. Setters change the
 * icon, background, text and text color after construction.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.papd.search.R;

public class CustomButtonView extends LinearLayout {

    private LinearLayout buttonContainer;

    private ImageView iconView;

    private TextView desView;

    /**
     * No Context-only constructor is defined, so creating this view in code needs an AttributeSet
     * argument, which LinearLayout accepts as null.
     */
    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_search_common_button_style_one, this);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_search_common_button_style_one);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        desView = (TextView) findViewById(R.id.tv_des);
    }

    public void setCustomIcon(int imageIconResId) {
        // Setting an icon also makes it visible. Until then, the icon's visibility is whatever the
        // layout declares.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(imageIconResId);
    }

    public void setCustomButtonBackground(int resId) {
        buttonContainer.setBackgroundResource(resId);
    }

    public void setCustomTextColor(int color) {
        desView.setTextColor(color);
    }

    public void setCustomText(String text) {
        desView.setText(text);
    }

}
