/*
 * A compound row with left text, right text and a right arrow, inflated from a fixed layout into
 * this LinearLayout. The constructor reads styled attributes into fields and inflates the
 * children. onFinishInflate then applies those values and hides any text view whose value is
 * empty. The public setters change the children later, and the text setters also make their view
 * visible again.
 */
package com.ixrovo.modulevip.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.modulevip.R;

public class ItemView extends LinearLayout {
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView rightArrowView;
    private String leftValue;
    private String rightValue;
    /**
     * Color.TRANSPARENT doubles as "not set", so an attribute that is explicitly transparent is
     * ignored.
     */
    private int leftTextColor;
    private int rightTextColor;
    /**
     * Read as a plain integer and applied in sp, so a value of 14 gives 14sp text.
     */
    private int leftTextSize;
    private int rightTextSize;
    private Context context;

    /**
     * Instances created in code pass null attrs, so every field takes its default.
     */
    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        leftValue = ta.getString(R.styleable.ItemView_left_value);
        rightValue = ta.getString(R.styleable.ItemView_right_value);
        leftTextColor = ta.getColor(R.styleable.ItemView_left_text_color, Color.TRANSPARENT);
        rightTextColor = ta.getColor(R.styleable.ItemView_right_text_color, Color.TRANSPARENT);
        // 0 means no text size was set
        leftTextSize = ta.getInt(R.styleable.ItemView_left_text_size, 0);
        rightTextSize = ta.getInt(R.styleable.ItemView_right_text_size, 0);
        ta.recycle();
        // Must be assigned before initViews, which inflates through this field.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Attaching to this makes the layout's children children of the row, and the returned view
        // is this row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.vip_layout_item_view, this, true);
        leftTextView = (TextView) view.findViewById(R.id.tv_left);
        rightTextView = (TextView) view.findViewById(R.id.tv_right);
        rightArrowView = (ImageView) view.findViewById(R.id.iv_right_arrow);

    }

    /**
     * Runs after inflation, once the fields above hold the attribute values.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!TextUtils.isEmpty(leftValue)) {
            leftTextView.setText(leftValue);
        } else {
            // INVISIBLE keeps the text's space in the row, unlike GONE.
            leftTextView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(rightValue)) {
            rightTextView.setText(rightValue);
        } else {
            rightTextView.setVisibility(View.INVISIBLE);
        }
        if (leftTextColor != Color.TRANSPARENT) {
            leftTextView.setTextColor(leftTextColor);
        }
        if (rightTextColor != Color.TRANSPARENT) {
            rightTextView.setTextColor(rightTextColor);
        }
        if(leftTextSize != 0){
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, leftTextSize);
        }
        if(rightTextSize != 0){
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
        }
    }

    public void setTvLeft(String text) {
        leftTextView.setText(text);
        leftTextView.setVisibility(VISIBLE);
    }

    /**
     * stringId is a string resource id, resolved by TextView.setText.
     */
    public void setTvLeft(@StringRes int stringId) {
        leftTextView.setText(stringId);
        leftTextView.setVisibility(VISIBLE);
    }

    public void setTvRight(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setTvRight(@StringRes int stringId) {
        rightTextView.setText(stringId);
        rightTextView.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setIvRightVisibility(int visibility){
        rightArrowView.setVisibility(visibility);
    }

    public void setTvRightVisibility(int visibility){
        rightTextView.setVisibility(visibility);
    }
    public void setTvLeftVisibility(int visibility){
        leftTextView.setVisibility(visibility);
    }
    public void setTvLeftColor(int color){
        leftTextView.setTextColor(color);
    }
    public void setTvRightColor(int color){
        rightTextView.setTextColor(color);
    }

}
