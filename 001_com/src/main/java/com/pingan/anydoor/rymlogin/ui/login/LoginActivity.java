/*
 * Hosts the login flow in one content frame and picks the SMS or the password fragment from the
 * "tag" extra, reporting which page was shown. A static weak reference to the newest instance lets
 * finishInstance close it from elsewhere. Back pops the fragment back stack first. Only when the
 * stack is empty does the activity close and report failure to the SDK manager's login callback.
 * Every destroy releases the manager singleton.
 */
package com.pingan.anydoor.rymlogin.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.pingan.anydoor.rymlogin.loginui.R;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;
import com.pingan.anydoor.rymlogin.ui.BaseActivity;
import com.pingan.anydoor.rymlogin.ui.YztLoginSdkManager;

import java.lang.ref.WeakReference;

/**
 * @brief 登录首页，两种登录方式：密码登录和短信登录
 */
public class LoginActivity extends BaseActivity {


    private static WeakReference<LoginActivity> instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rym_login_sdk_activity_common);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Any non-empty tag other than account selects the SMS fragment, and an empty, missing
            // or account tag selects the password fragment. With no extras at all, no fragment is
            // added.
            if (!TextUtils.isEmpty(args.getString("tag")) && !args.getString("tag").equals("account")) { //短信登录
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new LoginByPhoneFragment(), "phone").commit();
                Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)" , "显示opt登录页面" , null);
            } else {//密码登陆
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new AccountLoginFragment(), "account").commit();
                Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)" , "显示帐密登录页" , null);
            }
        }
        // The reference is weak, so the static field does not keep a finished activity alive. Each
        // new instance replaces the previous one.
        instance = new WeakReference<>(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        YztLoginSdkManager.getInstance().release();//销毁对象。
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getBackStackEntryCount() >= 1){
            getSupportFragmentManager().popBackStack();
        }else {
            super.onBackPressed();
            Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)" , "点击返回按钮" , null);
            if (YztLoginSdkManager.getInstance().mLoginResult != null){
                // The login callback hears of failure only when back leaves the activity, not when
                // a fragment is popped.
                YztLoginSdkManager.getInstance().mLoginResult.fail();
            }
        }
    }

    public static void finishInstance(){
        if (instance != null && instance.get() != null){
            instance.get().finish();
        }
    }
}
