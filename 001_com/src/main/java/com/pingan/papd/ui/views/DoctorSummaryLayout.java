/*
 * A vertical stack of three icon-and-text rows describing a doctor: hospital, good field and
 * introduction, in that order. setData fills them from a DoctorInfo, putting a Chinese label
 * before each value.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.R;

public class DoctorSummaryLayout extends LinearLayout {
    DoctorTextView mGoodFiledText;

    DoctorTextView mIntroductionText;

    DoctorTextView mHospitalText;

    public DoctorSummaryLayout(Context context) {
        this(context, null);
    }

    public DoctorSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DoctorSummaryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        mGoodFiledText = new DoctorTextView(getContext());
        mIntroductionText = new DoctorTextView(getContext());
        mHospitalText = new DoctorTextView(getContext());
        // Add order sets display order, so hospital is shown first although it is created last.
        addView(mHospitalText);
        addView(mGoodFiledText);
        addView(mIntroductionText);
    }

    public void setData(DoctorInfo doctorInfo) {
        // A null doctor leaves every row unchanged.
        if (doctorInfo != null) {
            // An empty hospital hides its row; the other two rows are always set, so a null field
            // shows as its label followed by "null".
            if (!TextUtils.isEmpty(doctorInfo.hospital))
                mHospitalText.setText(R.drawable.icon_doctor_hospital, "医院: " + doctorInfo.hospital);
            else {
                mHospitalText.setVisibility(View.GONE);
            }
            mGoodFiledText.setText(R.drawable.icon_doctor_good_filed, "擅长: " + doctorInfo.goodField);
            mIntroductionText.setText(R.drawable.icon_doctor_introduce, "简介: " + doctorInfo.introduction);
        }
    }
}
