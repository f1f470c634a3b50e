/*
 * Account-and-password login screen: it fills BaseLoginFragment's hooks by forwarding clicks and
 * focus changes to the shared presenter, and logs an analytics event before each login attempt.
 */
package com.pingan.anydoor.rymlogin.ui.login;

import com.pingan.anydoor.rymlogin.sdk.common.Constants;

public class AccountLoginFragment extends BaseLoginFragment {
    @Override
    public void onLoginClick() {
        Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)", "帐密登录点击", null);
        presenter.loginPressed();
    }

    @Override
    public void onImgCodeClick() {
        presenter.changeAccountVcode();
    }

    @Override
    public boolean isLoginEnabled() {
        // The presenter decides from the current account-mode inputs whether the login button may
        // be enabled.
        return presenter.setAccountLoginEnable();
    }

    @Override
    public void onUserNameFocusChange(boolean hasFocus) {
        super.onUserNameFocusChange(hasFocus);
        presenter.userNameEditTextFocusChange(hasFocus);
    }

    @Override
    public void initLayout() {
    }

    @Override
    public void setSendPhoneCodeBtnEnable() {
    }
}
