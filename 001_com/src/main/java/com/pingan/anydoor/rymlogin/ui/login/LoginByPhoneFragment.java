/*
 * Runs the phone and SMS-code login screen. The send-code button asks the presenter to send a
 * code. Once the presenter reports success through handTime, a self-reposting Runnable counts down
 * once per second and keeps the button disabled. The counting flag is shared by the countdown and
 * setSendPhoneCodeBtnEnable, so input changes cannot relabel or re-enable the button during the
 * countdown. Login enablement, the login click and image-code refresh are passed on to the
 * presenter.
 */
package com.pingan.anydoor.rymlogin.ui.login;

import android.text.Html;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.loginui.R;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;

public class LoginByPhoneFragment extends BaseLoginFragment {
    private boolean counting = false;
    protected Runnable countdownTask = new Runnable() {

        // Kept inside the single Runnable instance, so the value carries over between posts and is
        // reset to 60 only when it reaches 0.
        private int secondsLeft = 60;

        @Override
        public void run() {
            // Trace: the first run after handTime goes from 60 to 59 and shows "59s". The 60th run
            // shows "0s" and posts once more. The 61st run sees 0, resets the count, clears
            // counting and restores the button.
            if (secondsLeft == 0) {
                secondsLeft = 60;
                counting = false;
                smsVerifyButton.setText(R.string.rym_login_sdk_phone_get_code);
                setButtonEnabled(smsVerifyButton, true);
            }else{
                secondsLeft--;
                smsVerifyButton.setText(Html.fromHtml("<font color='#ff6000'>" + Integer.toString(secondsLeft) + "s</font>后重新获取"));
                setButtonEnabled(smsVerifyButton, false);
                // Reposts the same Runnable one second later; onDestroy removes any pending post.
                handler.postDelayed(countdownTask,1000L);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        YLog.d("hh-tag", "LoginByPhoneFragment");
    }

    @Override
    public void initLayout() {
        smsVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, LoginByPhoneFragment.class);
                requestPhoneCode();
            }
        });
    }

    private void requestPhoneCode() {
        presenter.sendPhoneCode();
    }

    @Override
    public void handTime() {
        super.handTime();
        // Set before the first tick is posted, so setSendPhoneCodeBtnEnable stops touching the
        // button from the start of the countdown.
        counting = true;
        phoneCodeEdit.getEditText().setEnabled(true);
        handler.post(countdownTask);

    }




    @Override
    public boolean isLoginEnabled() {
        return presenter.setPhoneLoginEnable();
    }

    @Override
    public void onLoginClick() {
        Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)", "otp登录点击", null);
        presenter.phoneLoginPressed();
    }

    @Override
    public void setSendPhoneCodeBtnEnable() {
        // During the countdown, the label and disabled state belong to countdownTask.
        if (counting) {
            return;
        }
        smsVerifyButton.setText(R.string.rym_login_sdk_phone_get_code);
        setButtonEnabled(smsVerifyButton, presenter.isSendPhoneCodeEnable());
    }

    @Override
    public void resetVcodeState() {
        setButtonEnabled(smsVerifyButton, false);
    }


    @Override
    public void onImgCodeClick() {

        presenter.changeOtpVcode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown does not update the button after the fragment is
        // destroyed.
        handler.removeCallbacks(countdownTask);
    }
}
