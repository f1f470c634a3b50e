/*
 * One row with an icon and a justified text: initView inflates the row layout into this
 * LinearLayout and keeps both children. setText shows the icon only for a positive resource id,
 * and setAllOrSingleLine passes a one-line or full-text choice to the JustifyTextView.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.consultation.R;

public class DoctorTextView extends LinearLayout {
    ImageView mDoctorIcon;

    JustifyTextView mDoctorText;

    public DoctorTextView(Context context) {
        this(context, null);
    }

    public DoctorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoctorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        // Inflating with this as root attaches the layout's views directly to this row.
        inflate(getContext(), R.layout.view_doctor_text, this);
        mDoctorIcon = (ImageView) findViewById(R.id.iv_doctor_icon);
        mDoctorText = (JustifyTextView) findViewById(R.id.tv_doctor_text);
    }

    public void setText(int icon, String text) {
        // A zero or negative id leaves the icon's visibility as the layout or an earlier call left
        // it.
        if (icon > 0) {
            mDoctorIcon.setVisibility(View.VISIBLE);
            mDoctorIcon.setImageResource(icon);
        }
        mDoctorText.setText(text);
    }

    public void setAllOrSingleLine(boolean flag) {
        // Blank or whitespace-only text skips the switch.
        if (!TextUtils.isEmpty(mDoctorText.getText().toString().trim())) {
            if (flag) {
                mDoctorText.showSingleLineWithEnd(true);
            } else {
                mDoctorText.showSingleLineWithEnd(false);
            }
        }
    }
}
