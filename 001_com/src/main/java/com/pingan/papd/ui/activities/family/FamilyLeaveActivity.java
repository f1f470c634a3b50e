package com.pingan.papd.ui.activities.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;

/**
 * Shown instead of the consultation when the user's family doctor is offline (on leave): tells
 * the user that the doctor (id under "doctorId") is away.
 */
public class FamilyLeaveActivity extends BaseActivity {

    public static final String EXTRA_DOCTOR_ID = "doctorId";

    public static Intent createIntent(Context context, long doctorId) {
        Intent intent = new Intent(context, FamilyLeaveActivity.class);
        intent.putExtra(EXTRA_DOCTOR_ID, doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_leave_activity);
        showBackView();
        setTitle(R.string.family_leave_title);
    }
}
