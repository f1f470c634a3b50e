/*
 * Stacks an icon above a text label in a vertical, horizontally centred LinearLayout. Each
 * constructor inflates widget_btn_call_jp into itself, then puts the icon and btnText attributes
 * into the first and second children, so that layout must place an ImageView at index 0 and a
 * TextView at index 1. The setters replace the icon or text afterwards.
 */
package com.pingan.consultation.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.consultation.R;

public class JpCallButton extends LinearLayout {
    ImageView imageView;
    TextView textView;
    /**
     * The one- and two-argument constructors chain to the three-argument one.
     */
    public JpCallButton(Context context) {
        this(context, null);
    }

    public JpCallButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JpCallButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_btn_call_jp, this, true);

        // getDrawable and getString give null when the attribute is absent, which leaves the image
        // or the text empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JpCallButton, defStyleAttr, 0);
        Drawable iconDrawable = ta.getDrawable(R.styleable.JpCallButton_icon);
        String btnText = ta.getString(R.styleable.JpCallButton_btnText);

        this.imageView = (ImageView) this.getChildAt(0);
        this.imageView.setImageDrawable(iconDrawable);

        this.textView = (TextView) this.getChildAt(1);
        this.textView.setText(btnText);
        ta.recycle();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JpCallButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_btn_call_jp, this, true);

        // Unlike the three-argument constructor, this reads attributes without the default style
        // arguments, so defaults from defStyleAttr or defStyleRes are not applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JpCallButton);
        Drawable iconDrawable = ta.getDrawable(R.styleable.JpCallButton_icon);
        String btnText = ta.getString(R.styleable.JpCallButton_btnText);

        this.imageView = (ImageView) this.getChildAt(0);
        this.imageView.setImageDrawable(iconDrawable);

        this.textView = (TextView) this.getChildAt(1);
        this.textView.setText(btnText);
        ta.recycle();
    }

    public void setBtnDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public void setBtnDrawable(int resourceId) {
        this.imageView.setImageDrawable(getResources().getDrawable(resourceId));
    }

    public void setBtnText(CharSequence text) {
        this.textView.setText(text);
    }
}
