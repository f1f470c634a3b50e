/*
 * Provides a reusable title bar: it inflates its own layout, finds the child views once inflation
 * ends, and exposes setters for title text, size and colour, background colour, the left image and
 * the right text. Colour setters take resource ids and resolve them before applying. Setters that
 * add an image or text show the view when given a usable value and hide it otherwise.
 */
package com.ixrovo.pedometer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.pedometer.R;

public class TitleBarView extends RelativeLayout {

    protected RelativeLayout actionBarLayout;
    private TextView titleView;
    private View bottomLine;

    private Button leftButton;
    private ImageView leftImageView;
    private Button rightButton;
    protected TextView rightTextView;
    protected TextView rightExtendTextView;
    protected ImageView rightImageView;
    protected ImageView rightExtendImageView;

    private Context context;

    public TitleBarView(Context context) {
        super(context);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.context = getContext();
        // The layout is attached to this view at construction, but child references are looked up
        // later in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
    }

    /**
     * Android calls this when the bar itself is inflated from XML, so the child fields are filled
     * only in that case; built in code, they stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftButton = (Button) findViewById(R.id.title_bar_btn_left);
        rightButton = (Button) findViewById(R.id.title_bar_btn_right);
        leftImageView = (ImageView) findViewById(R.id.title_bar_iv_left);
        rightImageView = (ImageView) findViewById(R.id.title_bar_iv_right);
        rightExtendImageView = (ImageView) findViewById(R.id.title_bar_iv_right_extend);
        rightTextView = (TextView) findViewById(R.id.title_bar_tv_right);
        rightExtendTextView = (TextView) findViewById(R.id.title_bar_tv_right_extend);
        titleView = (TextView) findViewById(R.id.title_bar_name);
        bottomLine = findViewById(R.id.bottom_line);
        actionBarLayout = (RelativeLayout) findViewById(R.id.rl_action_bar);
    }

    /**
     * The argument is a colour resource id, not a colour value; an unknown id throws inside the
     * try, which is printed and leaves the background unchanged.
     */
    public void setTitlebarBackgroundColor(int color) {
        try {
            color = this.getResources().getColor(color);
            if (titleView != null) {
                actionBarLayout.setBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context.getText keeps any styling stored in the string resource.
     */
    public void setTitle(int resid) {
        titleView.setText(context.getText(resid));
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * The size is read as sp, so it follows the user's font scale.
     */
    public void setTitleSize(float size) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Takes a resource id like setTitlebarBackgroundColor; a failed lookup leaves the colour
     * unchanged.
     */
    public void setTitleColor(int color) {
        try {
            color = this.getResources().getColor(color);
            if (titleView != null) {
                titleView.setTextColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightButtonEnabled(boolean en){
        rightButton.setEnabled(en);
    }

    public void setLeftImage(int res, OnClickListener onClickListener) {
        // Ids are positive, so 0 or a negative value means no image: the view is hidden and its
        // click listener removed.
        if (res > 0) {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setImageResource(res);
            leftImageView.setOnClickListener(onClickListener);
        } else {
            leftImageView.setVisibility(View.GONE);
            leftImageView.setOnClickListener(null);
        }
    }

    public void setRightText(String rightButtonText, OnClickListener onClickListener) {
        // Null or empty text hides the view, but the previous click listener stays attached.
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightButtonText);
            rightTextView.setOnClickListener(onClickListener);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }
}
