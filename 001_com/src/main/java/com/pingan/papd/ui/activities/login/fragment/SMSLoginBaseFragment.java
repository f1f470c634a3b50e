/*
 * Base fragment for the SMS login screens, holding the shared logic for its manual and voice
 * subclasses. onCreateView caches the host as loginActivity when it is an SMSLoginActivity, and
 * null otherwise. The phone, avatar and mode helpers read fields from that host and return fixed
 * defaults when it is null. submitSmsCode records tracking events, validates the typed code and
 * hands a valid one to the host. The last three public methods are empty hooks for subclasses to
 * override.
 */
package com.pingan.papd.ui.activities.login.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.ui.util.ToastUtil;
import com.ixrovo.support.util.PhoneNumberUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.login.SMSLoginActivity;
import com.pingan.papd.ui.fragments.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class SMSLoginBaseFragment extends BaseFragment {
    
    protected SMSLoginActivity loginActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PajkLogger.info("SMSLoginBaseFragment", "Fragment onCreateView");
        // Any other host leaves loginActivity null, so every helper below falls back to its
        // default value instead of throwing.
        if (this.getActivity() instanceof SMSLoginActivity) {
            loginActivity = (SMSLoginActivity) this.getActivity();
        } else {
            loginActivity = null;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        PajkLogger.info("SMSLoginBaseFragment", "Fragment onDestroy");
        // The inherited handler is marked invalid before the parent teardown runs.
        handler.setValid(false);
        super.onDestroy();
    }
    
    /**
     * 获取String但是不用担心Fragment会Detach
     */
    protected String getStringSafe(int stringRes) {
        // Resources are reachable only while the fragment is attached, so a detached call logs a
        // warning and returns an empty string instead of failing.
        if (isAdded()) {
            return this.getResources().getString(stringRes);
        }
        PajkLogger.warn("SMSLoginBaseFragment", "Fragment is not attach! Do not get string");
        return "";
    }
    
    /**
     * 获取Color但是不用担心Fragment会Detach
     */
    protected int getColorSafe(int colorRes) {
        if (isAdded()) {
            return this.getResources().getColor(colorRes);
        }
        PajkLogger.warn("SMSLoginBaseFragment", "Fragment is not attach! Do not get color");
        return Color.BLACK;
    }
    
    protected void navigateBack() {
        // Exactly one back-stack entry pops back to the previous screen. Zero entries, or two or
        // more, finish the whole login activity instead.
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            getFragmentManager().popBackStack();
        } else {
            finishLoginActivity();
        }
    }
    
    protected void finishLoginActivity() {
        // The isFinishing check keeps finish from being called again on an activity that is
        // already closing.
        if (loginActivity != null && !loginActivity.isFinishing()) {
            loginActivity.finish();
        }
    }
    
    public void handleBackPress() {
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            getFragmentManager().popBackStack();
        } else {
            // When the back stack does not hold exactly one entry, back switches between the
            // manual and voice fragments rather than leaving. Subclasses other than these two do
            // nothing here.
            if (this instanceof SMSManualLoginFragment) {
                if (loginActivity != null) {
                    loginActivity.switchToVoiceLogin(false);
                }
            } else if (this instanceof SMSVoiceLoginFragment) {
                if (loginActivity != null) {
                    loginActivity.switchToManualLogin(false);
                }
            }
        }
    }
    
    protected boolean isNotHongKongRegion() {
        if (loginActivity != null) {
            // The area code is compared exactly with "+852". With no host activity the method
            // returns false, so the caller treats the user as Hong Kong.
            return !loginActivity.phoneAreaNumber.equals("+852");
        }
        return false;
    }
    
    protected String getFullPhoneNumber() {
        if (loginActivity != null) {
            // The area code and local number are joined before formatting, so an area code of
            // "+852" is followed directly by the digits.
            return PhoneNumberUtil.formatPhoneNumber(loginActivity.phoneAreaNumber + loginActivity.phoneNumber, true, true);
        }
        return "";
    }
    
    protected String getAvatarUrl() {
        if (loginActivity != null) {
            return loginActivity.lastUserInfo;
        }
        return "";
    }
    
    protected boolean isNewPhoneMode() {
        if (loginActivity != null) {
            return loginActivity.isNewUser;
        }
        // With no host the fragment defaults to new-phone mode.
        return true;
    }
    
    protected boolean hasNewPhoneInfo() {
        if (loginActivity != null) {
            return loginActivity.isCodeRequested;
        }
        return false;
    }
    
    protected void submitSmsCode(String verifyCode, boolean onlySms) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("入口", "一键登录");
        // Both events fire before validation, so every tap is counted, including ones that are
        // rejected.
        EventHelper.trackEventWithMap(context, "Btn_Login_Click", params);
        EventHelper.trackSimpleEvent(context, "pajk_loginpage_loginclick");
        
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(context, R.string.hint_inout_verify_code);
            onLoginStateChanged(false);
        } else if (!verifyCode.matches("\\d{6}")) {
            ToastUtil.showToast(context, R.string.verify_code_error);
            onLoginStateChanged(false);
        } else {
            loginActivity.loginByVerifyCode(verifyCode, onlySms);
        }
    }
    
    public void onLoginStateChanged(boolean isPending) {
        // Do nothing
    }
    
    public void onResendCountdown(int seconds) {
        
    }
    
    public void onVoiceLoginToggled(boolean isVoiceMode) {
        
    }
}
