package com.ixrovo.usercenter.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * The Weibo sign-in button: a click runs the screen's own listener, then asks Weibo to authorise
 * with the given app info and hands the answer to the given listener. The screen passes its
 * onActivityResult on, so that the authorisation can finish.
 */
public class LoginButton extends Button implements View.OnClickListener {

    private Context runningContext;
    private AuthInfo authInfo;
    private WeiboAuthListener authListener;
    private OnClickListener externalOnClickListener;
    private SsoHandler ssoHandler;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        runningContext = context;
        setOnClickListener(this);
    }

    public void setWeiboAuthInfo(AuthInfo authInfo, WeiboAuthListener authListener) {
        this.authInfo = authInfo;
        this.authListener = authListener;
    }

    public void setWeiboAuth(AuthInfo authInfo, WeiboAuthListener authListener) {
        setWeiboAuthInfo(authInfo, authListener);
    }

    public void setRunningContext(Context context) {
        runningContext = context;
    }

    public void setExternalOnClickListener(OnClickListener listener) {
        externalOnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (externalOnClickListener != null) {
            externalOnClickListener.onClick(v);
        }
        Context context = runningContext instanceof Activity ? runningContext : getContext();
        if (!(context instanceof Activity) || authInfo == null) {
            return;
        }
        ssoHandler = new SsoHandler((Activity) context, authInfo);
        ssoHandler.authorize(authListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
