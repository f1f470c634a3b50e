package com.pingan.papd.securepassword.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.pingan.activity.BaseActivity;
import com.pingan.papd.securepassword.logic.SecurePasswordManager;

/**
 * Host of the secure-password screens; the intent's action picks the first one: the reset of a
 * forgotten password (action_change_password, with the bound phone as user_phone), the screen
 * shown once too many wrong passwords were typed (action_error_limit), else the settings.
 */
public class SecurePasswordActivity extends BaseActivity {

    public static final String ACTION_CHANGE_PASSWORD = "action_change_password";
    public static final String ACTION_ERROR_LIMIT = "action_error_limit";
    static final int CONTAINER_ID = 0x7f7e0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        String action = getIntent().getAction();
        BackFragment fragment;
        if (ACTION_CHANGE_PASSWORD.equals(action)) {
            fragment = new PWDResetFragment();
            Bundle args = new Bundle();
            args.putString("user_phone", getIntent().getStringExtra("user_phone"));
            args.putBoolean("is_from_verify", getIntent().getBooleanExtra("is_from_verify", false));
            fragment.setArguments(args);
        } else if (ACTION_ERROR_LIMIT.equals(action)) {
            fragment = new PWDErrorLimitFragment();
        } else {
            fragment = new SecureSettingFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(CONTAINER_ID);
        if (current instanceof BackFragment && ((BackFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** The phone is verified: the user goes on to set the new password; this screen closes. */
    public void showSetPasswordFragment() {
        SecurePasswordManager.startSetPassword(this, true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** Back to the password check that opened the reset. */
    public void showVerifyPasswordFragment() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
