package com.pingan.papd.ui.activities.userhome;

import android.content.Context;
import android.content.Intent;

import com.pingan.papd.ui.activities.BaseActivity;

/**
 * Home page of a user of the health circle, started for the user id under "user_id".
 */
public class UserHomeActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "user_id";

    public static Intent newIntent(Context context, long userId) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }
}
