/*
 * Offers two choices for a number: continue registering through the register request, or the path
 * handled by MineLoginClickListener. The phone number and verify code come from the intent.
 * handleMessage takes the outcomes: what 0 calls onLoginSuccess, starts the redirect action if one
 * is given and closes, and what 1 shows an error toast.
 */
package com.ixrovo.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.util.ToastUtil;

public class UserExistedActivity extends LoginBaseActivity {

    private Button continueRegisterButton;
    private Button mineLoginButton;
    String phoneNumber;
    String verifyCode;
    UserExistedHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_existed);
        phoneNumber = getIntent().getStringExtra(Constants.KEY_PHONE_NUMBER);
        verifyCode = getIntent().getStringExtra(Constants.KEY_VERIFY_CODE);
        handler = new UserExistedHandler(this);
        initTitleBar();
        setTitle(R.string.label_user_existed_name);
        continueRegisterButton = (Button) findViewById(R.id.btn_continue_register);
        mineLoginButton = (Button) findViewById(R.id.btn_mine_login);
        continueRegisterButton.setOnClickListener(new ContinueRegisterClickListener(this));
        mineLoginButton.setOnClickListener(new MineLoginClickListener(this));
    }

    void register() {
        // The third argument is true for every call from this screen.
        UserCenterApi.getInstance(this).register(phoneNumber, verifyCode, true, new RegisterCallback(this));
    }

    void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                getApplication();
                UserCenterApplication.onLoginSuccess();
                // The redirect extra is read twice from the same intent; null skips the launch,
                // but finish still runs.
                if (getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION) != null) {
                    startActivity(new Intent(getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION)));
                }
                finish();
                break;
            }
            case 1:
                ToastUtil.show(this, (String) message.obj);
                break;
            default:
                break;
        }
    }
}
