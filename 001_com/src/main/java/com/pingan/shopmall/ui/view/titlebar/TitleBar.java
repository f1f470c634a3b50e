package com.pingan.shopmall.ui.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shop screens' title bar: a back button, the title, a left, right and menu button and the
 * buttons added by type.
 */
public class TitleBar extends LinearLayout {

    /** Buttons a screen adds to the bar; EMPTYVIEW is the bar with no button. */
    public enum TitleButtonType {
        EMPTYVIEW
    }

    private final ImageView backView;
    private final ImageView leftButton;
    private final TextView titleView;
    private final ImageView rightButton;
    private final ImageView menuButton;
    private final LinearLayout extraButtons;

    private TextView rightText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        addView(backView);
        leftButton = new ImageView(context);
        leftButton.setVisibility(GONE);
        addView(leftButton);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        extraButtons = new LinearLayout(context);
        addView(extraButtons);
        rightButton = new ImageView(context);
        rightButton.setVisibility(GONE);
        addView(rightButton);
        menuButton = new ImageView(context);
        menuButton.setVisibility(GONE);
        addView(menuButton);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBackAction(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setBackVisible(boolean visible, View.OnClickListener listener) {
        backView.setVisibility(visible ? VISIBLE : GONE);
        if (listener != null) {
            backView.setOnClickListener(listener);
        }
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        showButton(leftButton, resId, listener);
    }

    public void setRightButton(int resId, View.OnClickListener listener) {
        showButton(rightButton, resId, listener);
    }

    public void setMenuButton(int resId, View.OnClickListener listener) {
        showButton(menuButton, resId, listener);
    }

    /**
     * A text button of the given type; colorName is a colour such as "#ff6600", none keeps the
     * title's colour.
     */
    public void addTitleButton(TitleButtonType type, String colorName, View.OnClickListener listener) {
        if (type == TitleButtonType.EMPTYVIEW) {
            extraButtons.removeAllViews();
            return;
        }
        TextView button = new TextView(getContext());
        button.setText(type.name());
        if (!TextUtils.isEmpty(colorName)) {
            button.setTextColor(Color.parseColor(colorName));
        }
        button.setOnClickListener(listener);
        extraButtons.addView(button);
    }

    /** A text button at the right end of the bar (e.g. "add", "done"); it replaces an earlier one. */
    public TextView setRightText(String text, View.OnClickListener listener) {
        if (rightText == null) {
            rightText = new TextView(getContext());
            addView(rightText, indexOfChild(rightButton));
        }
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        rightText.setVisibility(VISIBLE);
        return rightText;
    }

    private void showButton(ImageView button, int resId, View.OnClickListener listener) {
        button.setImageResource(resId);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }
}
