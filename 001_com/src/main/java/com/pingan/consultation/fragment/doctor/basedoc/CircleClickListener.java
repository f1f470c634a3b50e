package com.pingan.consultation.fragment.doctor.basedoc;

import android.view.View;

import com.pingan.papd.ui.activities.userhome.UserHomeActivity;

/**
 * The doctor page's health circle button: opens the doctor's home page in the health circle.
 */
class CircleClickListener implements View.OnClickListener {
    private final BaseDocTopFragment fragment;
    private final long userId;

    CircleClickListener(BaseDocTopFragment fragment, long userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(UserHomeActivity.newIntent(v.getContext(), userId));
    }
}
