/*
 * Start screen offering register, login, login help and other login ways, each through a listener
 * class built with this activity. startLogin hands the redirect action to LoginActivity and closes
 * this screen. onNewIntent closes it when an ACTION_LOGIN_FINISHED intent arrives, first starting
 * the redirect action if this screen was opened with ACTION_LOGIN. Every close uses the
 * right_in/left_out animation from finish.
 */
package com.ixrovo.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.util.LogUtil;

public class UserCenterActivity extends LoginBaseActivity {
    private Button registerButton;
    private Button loginButton;
    private Button loginTroubleButton;
    private Button otherWayButton;
    TextView errorMessage;
    Context context;
    private String redirectAction;
    private UserCenterHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        handler = new UserCenterHandler(this);
        this.redirectAction = getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION);
        setContentView(R.layout.activity_user_center);
        registerButton = (Button) findViewById(R.id.register_btn);
        registerButton.setOnClickListener(new RegisterClickListener(this));

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));

        loginTroubleButton = (Button) findViewById(R.id.login_trouble_btn);
        loginTroubleButton.setOnClickListener(new LoginTroubleClickListener(this));

        otherWayButton = (Button) findViewById(R.id.login_other_way_btn);
        otherWayButton.setOnClickListener(new OtherLoginWayClickListener(this));

        errorMessage = (TextView) findViewById(R.id.tv_error_msg);
    }

    void showError(int resId) {
        errorMessage.setVisibility(View.VISIBLE);
        errorMessage.setText(resId);
    }

    void handleMessage(Message message) {
        switch (message.what) {
            // 4099 carries an error string in message.obj and also closes the progress dialog.
            case 4099: {
                dismissProgressDialog();
                String error = (String) message.obj;
                errorMessage.setVisibility(View.VISIBLE);
                errorMessage.setText(error);
                break;
            }
            default:
                break;
        }
    }

    void startLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(Constants.KEY_REDIRECT_ACTION, getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION));
        intent.putExtra(Constants.KEY_ACTION, Constants.ACTION_LOGIN);
        // The relogin and from-user-center flags are set to true on every start from here.
        intent.putExtra(Constants.KEY_RELOGIN, true);
        intent.putExtra(Constants.KEY_FROM_USER_CENTER, true);
        startActivity(intent);
        finish();
    }

    void showOtherLoginWays() {
        // An earlier error is cleared before the menu opens.
        errorMessage.setVisibility(View.GONE);
        errorMessage.setText("");
        openOptionsMenu();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation replaces the default one for every
        // close, including those from startLogin and onNewIntent.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.log("onNewIntent");
        String action = intent.getStringExtra(Constants.KEY_ACTION);
        // getIntent still returns the intent that started this activity, since setIntent is not
        // called here, so the redirect and source action come from the first launch, not from the
        // new intent.
        redirectAction = getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION);
        if (action != null && action.equals(Constants.ACTION_LOGIN_FINISHED)) {
            String fromAction = getIntent().getStringExtra(Constants.KEY_ACTION);
            // For example, when started with ACTION_LOGIN and a redirect action, a login-finished
            // intent starts that redirect and then finishes with RESULT_OK; with any other start
            // action it only finishes.
            if ((fromAction != null ? fromAction.equals(Constants.ACTION_LOGIN) : false) && !TextUtils.isEmpty(redirectAction)) {
                startActivity(new Intent(redirectAction));
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
