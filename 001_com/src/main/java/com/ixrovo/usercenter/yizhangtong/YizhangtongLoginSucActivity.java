/*
 * Finishes a token login. The token is taken from the path of the intent's data URI and passed to
 * UserCenterClient. dispatchMessage handles message 4097 by hiding the loading view and passing
 * the message's string to LoginResultHandler.onLoginSuccess.
 */
package com.ixrovo.usercenter.yizhangtong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.ixrovo.usercenter.LoginBaseActivity;
import com.ixrovo.usercenter.R;
import com.ixrovo.usercenter.sdk.android.UserCenterClient;
import com.ixrovo.usercenter.sdk.android.login.LoginResultHandler;

public class YizhangtongLoginSucActivity extends LoginBaseActivity {


    YizhangtongLoginHandler loginHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new YizhangtongLoginHandler(this);

        setContentView(R.layout.yizhangtong_login);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // substring(1) drops the leading slash, so a path of /abc gives the token abc; this step
        // requires the intent to carry a data URI.
        String token = uri.getPath().substring(1);

        UserCenterClient.getInstance(this).loginByYizhangtongToken(token, new YizhangtongLoginCallback(this));
    }

    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                hideLoading();
                LoginResultHandler.onLoginSuccess(this, (String)msg.obj);
                break;
        }
    }
}
