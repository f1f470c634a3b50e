/*
 * Takes a password twice and either sets it or resets it. With ACTION_SET_PASSWORD the title is
 * pwd_set and setPassword gets the password alone. Any other or missing action gets pwd_get and
 * resetPassword, called with the phone number and verify code from the intent. The finish button
 * and the confirm field's editor action go to listener classes built with this activity, and
 * handleMessage only shows toast text.
 */
package com.ixrovo.usercenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.util.ToastUtil;

public class SetPasswordActivity extends LoginBaseActivity {
    TextView errorMessage;
    String action;
    SetPasswordHandler handler;
    String returnAction;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SetPasswordHandler(this);
        returnAction = getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION);
        setContentView(R.layout.activity_modify_password);
        action = getIntent().getStringExtra(Constants.KEY_ACTION);
        initTitleBar();
        if (action != null && action.equals(Constants.ACTION_SET_PASSWORD)) {
            setTitle(R.string.pwd_set);
        } else {
            setTitle(R.string.pwd_get);
        }

        EditText password = (EditText) findViewById(R.id.pwd_confirm_et);
        password.setOnEditorActionListener(new PasswordEditorActionListener(this));
        setRightButton(R.string.label_btn_finish, new SetPasswordFinishClickListener(this));
        errorMessage = (TextView) findViewById(R.id.tv_error_msg);
    }

    // Checks both entries and either sets a new password or resets it with the verify code.
    void submitPassword() {
        // Clears the previous error so only the result of this check shows.
        errorMessage.setVisibility(View.GONE);
        errorMessage.setText("");
        String password = ((EditText) findViewById(R.id.pwd_et)).getText().toString();
        String confirmPassword = ((EditText) findViewById(R.id.pwd_confirm_et)).getText().toString();
        // An empty password and a mismatch both give pwd_not_same.
        if (password.length() != 0 && password.equals(confirmPassword)) {
            // Exactly six characters are required, so matching "12345" or "1234567" gets
            // pwd_number_not_enough.
            if (password.length() == 6 && confirmPassword.length() == 6) {
                String phoneNumber = getIntent().getStringExtra(Constants.KEY_PHONE_NUMBER);
                String verifyCode = getIntent().getStringExtra(Constants.KEY_VERIFY_CODE);
                if (action != null && action.equals(Constants.ACTION_SET_PASSWORD)) {
                    UserCenterApi.getInstance(this).setPassword(password, new SetPasswordCallback(this));
                } else {
                    UserCenterApi.getInstance(this).resetPassword(phoneNumber, verifyCode, password, new ResetPasswordCallback(this, phoneNumber));
                }
            } else {
                showError(getString(R.string.pwd_number_not_enough));
            }
        } else {
            showError(getString(R.string.pwd_not_same));
        }
    }

    void handleMessage(Message message) {
        switch (message.what) {
            // For what 1, message.obj holds the text to toast; other values are ignored.
            case 1:
                ToastUtil.show(this, (String) message.obj);
                break;
            default:
                break;
        }
    }

    final void showError(String error) {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(error);
    }
}
