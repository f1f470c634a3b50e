/*
 * Drives two login flows: account with password, and account with an SMS one-time code. Each flow
 * may need an image captcha first. The text-change callbacks store the typed values and ask the
 * view to re-check its buttons. Captcha check results are cached in accountVcode and otpVcode,
 * both tied to lastAccountName. isAccountVcodeValid and isPhoneVcodeValid clear a cache once the
 * typed account no longer matches. A login press fetches a missing captcha check first, and for
 * password login it retries automatically. A reply carrying a vcodeuuid means a captcha must be
 * entered. A finished login either asks the view to offer a service upgrade or reports to the SDK
 * manager's login result.
 */
package com.pingan.anydoor.rymlogin.ui.login.authorized;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.library.hfutils.ToastUtils;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.sdk.base.BaseCallback;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;
import com.pingan.anydoor.rymlogin.sdk.login.LoginContract;
import com.pingan.anydoor.rymlogin.sdk.login.bean.CommonAuthResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.ImageVCodeResult;
import com.pingan.anydoor.rymlogin.sdk.login.model.LoginModel;
import com.pingan.anydoor.rymlogin.ui.YztLoginSdkManager;

import java.util.UUID;

public class LoginPresenter implements LoginContract.ILoginPresenter {
    private Context context;
    private LoginContract.IYZTLoginModel loginModel = new LoginModel();
    private LoginContract.ILoginView loginView;

    //用户名
    private String accountName;
    //密码
    private String password;
    //图像验证码
    private String imgCode;
    //电话验证码
    private String phoneCode;
    //账号图像验证码
    private ImageVCodeResult accountVcode;
    //手机图像验证码
    private ImageVCodeResult otpVcode;
    //发送otp的请求ID
    private String otpRequestId;
    //上次获取验证码的账号，账号改变了需要重新获取图像验证码
    private String lastAccountName;


    public LoginPresenter(Context context, LoginContract.ILoginView loginView) {
        loginModel.init(context);
        this.loginView = loginView;
        this.context = context;
    }

    /**
     * Leaving the account field prefetches the captcha check without auto-login, and reuses a
     * cached result that still matches the account.
     */
    @Override
    public void userNameEditTextFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            requestVcode(false,false);
        }
    }

    /**
     * Has a side effect: clears accountVcode when lastAccountName is empty or differs. The match
     * ignores case, so a cache made for "Abc" stays valid for "abc" but is dropped for "abd".
     */
    private boolean isAccountVcodeValid() {
       if(TextUtils.isEmpty( lastAccountName) || !lastAccountName.equalsIgnoreCase(accountName)){
           accountVcode = null;
            return false;
       }
        return accountVcode != null;
    }

    /**
     * isAutoLogin makes a no-captcha reply go straight on to loginPressed. alwaysRequest skips the
     * cache check, so a fresh check is fetched even for a matching account.
     */
    private void requestVcode(final boolean isAutoLogin, boolean alwaysRequest) {
        //已经有验证码的情况下，如果不是总是请求验证码就不请求了
        if (isAccountVcodeValid() && !alwaysRequest) {
            return;
        }
        if(TextUtils.isEmpty(accountName)) {
            return ;
        }
        // Cleared before the request, so a failed request leaves no cached result and the captcha
        // image stays hidden.
        accountVcode = null;

        loginView.showVcode(false, null);

        loginModel.isShowImageVcode(context, accountName, new BaseCallback(){

            @Override
            public void success(Object obj){
                ImageVCodeResult result = (ImageVCodeResult) obj;
                handleVcodeResult(result);

            }

            public void handleVcodeResult(ImageVCodeResult result) {
                // Called before lastAccountName moves to this account, so an OTP captcha cached
                // for the previous account is dropped, matching the rule sendPhoneCode keeps for
                // the account captcha.
                isPhoneVcodeValid();
                lastAccountName = accountName;
                YLog.d("LoginPresenter:result:+"+ result);
                accountVcode = result;
                // "Y" means a captcha is required; the login is not retried here, because the user
                // must first type the image code.
                if ("Y".equalsIgnoreCase(result.getIsShowVcode())) {
                    ToastUtils.showMessage(context,"请输入图形验证码");
                    loginView.showVcode(true, result.getImage());
                } else {
                    loginView.showVcode(false, null);
                    if(isAutoLogin) {
                        //自动点击登录
                        loginPressed();
                    }
                }
                loginView.hideLoginProbar();
            }

            @Override
            public void resultFaild(String code, String message){
                showError(code, message);
            }

            @Override
            public void faild(String code){
                YLog.d("LoginPresenter:code:" + code);
                // Clearing lastAccountName makes both cached checks count as invalid, so the next
                // attempt fetches a new one.
                lastAccountName = null;
                showNetError(code);
            }
        });
    }



    @Override
    public void loginPressed() {

        loginView.showLoginProbar();

        // Both the login and the captcha image code depend on a check made for the current
        // account. Without one, the check is fetched first and login continues automatically.
        if (isAccountVcodeValid()) {
            loginModel.commonAuth(context, accountName,
                    password,
                    accountVcode.getVcodeuuid() != null ? accountVcode.getVcodeuuid() : null, imgCode,accountVcode.getToken(),
                    new BaseCallback(){
                        @Override
                        public void success(Object obj){
                            CommonAuthResult authResult = (CommonAuthResult) obj;
                            handleAuthResult(authResult);

                        }

                        public void handleAuthResult(CommonAuthResult authResult) {
                            loginView.hideLoginProbar();
                            // A vcodeuuid in the auth reply means the server wants a captcha or a
                            // new one. The uuid is stored for the next attempt and the login does
                            // not finish.
                            if (authResult.getVcodeuuid() != null) {
                                accountVcode.setVcodeuuid(authResult.getVcodeuuid());
                                loginView.showVcode(true , authResult.getImage());
                            } else {
                                // The account name is saved on every password-login success,
                                // before the upgrade question is asked.
                                saveString("accountName", accountName);
                                Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)","帐密登录成功",null);

                                YLog.d("getIsAuthService:" + authResult.getIsAuthService());
                                // "N" means the user has not authorized the service; the view
                                // shows the upgrade prompt, and agreeUpdateAuth continues from the
                                // user's answer.
                                if("N".equalsIgnoreCase(authResult.getIsAuthService())) {
                                    loginView.showServiceUpdateView(authResult);
                                } else {
                                    YztLoginSdkManager.getInstance().mLoginResult.success("login", authResult);
                                    YLog.d("登录成功"+authResult);
                                }

                            }
                        }

                        @Override
                        public void resultFaild(String code, String message){
                            // TOKEN_ERROR_001 discards the cached check: a fresh one is fetched
                            // whatever the cache holds, and the login is pressed again
                            // automatically when no captcha is needed.
                            if("TOKEN_ERROR_001".equals(code)){
                                requestVcode(true,true);
                            }else {
                                showError(code, message);
                            }

                        }

                        @Override
                        public void faild(String code){
                            YLog.d("失败"+code);
                            showNetError(code);
                        }
                    });
        } else {
            YLog.d("mVcodeResult == null");
            //如果最后获取验证码的账户和当前显示的账号不是一个账号，则重新获取验证码，并且自动点击登录
            requestVcode(true, false);
        }
    }

    /**
     * The code is not used; both error helpers hide the progress bar before showing their toast.
     */
    private void showNetError(String code) {
        loginView.hideLoginProbar();
        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void showError(String code, String message) {
        loginView.hideLoginProbar();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void vcodeClick() {
    }

    @Override
    public void phoneLoginPressed() {
        loginView.showLoginProbar();

        // Without a valid OTP captcha check there is nothing to log in with yet, so the check is
        // fetched and an SMS code is sent instead.
        if (!isPhoneVcodeValid()) {
            //获取验证码并且立即发送otp
            sendPhoneCode();
        } else {
            if (otpVcode != null) {
                // otpRequestId must be the id made by the last requestOtp, so the phone code is
                // checked against the same send.
                loginModel.otpAuth(context, accountName, otpVcode.getToken(),phoneCode, otpRequestId, new BaseCallback(){


                    @Override
                    public void success(Object obj){
                        CommonAuthResult authResult = (CommonAuthResult) obj;
                        handleOtpAuthResult(authResult);

                    }

                    public void handleOtpAuthResult(CommonAuthResult authResult) {
                        loginView.hideLoginProbar();
                        // Same meaning as in password login: a new captcha is needed, the uuid is
                        // kept, and the one-argument showVcode displays the image.
                        if (authResult.getVcodeuuid() != null) {
                            otpVcode.setVcodeuuid(authResult.getVcodeuuid());
                            loginView.showVcode(authResult.getImage());
                        } else {
                            Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)","opt登录成功",null);
                            if("N".equalsIgnoreCase(authResult.getIsAuthService())) {
                                //用户未对服务授权
                                loginView.showServiceUpdateView(authResult);
                            } else {
                                // Unlike password login, "phoneName" is saved only when no upgrade
                                // prompt is shown.
                                saveString("phoneName", accountName);
                                YztLoginSdkManager.getInstance().mLoginResult.success("login", authResult);
                                YLog.d("登录成功" + authResult);
                            }
                        }
                    }

                    @Override
                    public void resultFaild(String code, String message){
                        showError(code, message);
                    }

                    @Override
                    public void faild(String code){
                        YLog.d("登录失败" + code);
                        showNetError(code);
                    }
                });
            } else {
                YLog.d("mVcodeResult == null");
            }
        }
    }

    @Override
    public void pwdTextChanged(String content) {
        password = content;
        loginView.showLoginEnable();
    }

    /**
     * imgCode is shared by both flows, and it also feeds isSendPhoneCodeEnable, so the send-code
     * button is re-checked along with the login button.
     */
    @Override
    public void imgCodeTextChanged(String content) {
        imgCode = content;
        loginView.showLoginEnable();
        loginView.setSendPhoneCodeBtnEnable();
    }


    @Override
    public void phoneCodeTextChanged(String content) {
        phoneCode = content;
        loginView.showLoginEnable();
    }

    //获取otp验证码的按钮是否可点击
    public boolean isSendPhoneCodeEnable() {
        boolean enable = false;
        if (!TextUtils.isEmpty(accountName) && accountName.length() > 10) {
            enable = true;
        }
        //不需要验证码的时候，只要账号长度大于10即可
        if (otpVcode == null || !("Y".equalsIgnoreCase(otpVcode.getIsShowVcode()))) {
            return enable;
        }
        //如果需要验证码，就需要检查是否有输入验证码了
        enable = enable && !TextUtils.isEmpty(imgCode);
        return enable;
    }

    /**
     * The caches are not cleared here; the validity checks compare lastAccountName with this value
     * when they next run.
     */
    @Override
    public void userNameTextChanged(String content) {
        accountName = content;
        loginView.showLoginEnable();
        loginView.setSendPhoneCodeBtnEnable();
    }

    @Override
    public boolean setAccountLoginEnable() {
        boolean enable = false;
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(password)) {
            enable = true;
        }
        //不需要验证码的时候，只要账号密码不为空即可
        if (accountVcode == null || !("Y".equalsIgnoreCase(accountVcode.getIsShowVcode()))) {
            return enable;
        }
        //如果需要验证码，就需要检查是否有输入验证码了
        enable = enable && !TextUtils.isEmpty(imgCode);
        return enable;
    }

    //otp图像验证码是否有效
    private boolean isPhoneVcodeValid() {
        if (TextUtils.isEmpty(lastAccountName) || !lastAccountName.equalsIgnoreCase(accountName)) {
            otpVcode = null;
            return false;
        }
        return otpVcode != null;
    }

    @Override
    public boolean setPhoneLoginEnable() {
        boolean enable = false;
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(phoneCode)) {
            enable = true;
        }
        //不需要验证码的时候，只要账号和短信验证码不为空即可
        if (otpVcode == null || !("Y".equalsIgnoreCase(otpVcode.getIsShowVcode()))) {
            return enable;
        }
        //如果需要验证码，就需要检查是否有输入验证码了
        enable = enable && !TextUtils.isEmpty(imgCode);
        return enable;
    }



    /**
     * Both login flows share lastAccountName, so an account captcha cached for another account is
     * dropped before lastAccountName moves to this account.
     */
    public void sendPhoneCode() {
        loginView.showLoginProbar();

        // A check still valid for this account skips the lookup and sends the SMS straight away.
        if (isPhoneVcodeValid()) {
            requestOtp();
        } else {
            if(TextUtils.isEmpty(accountName)) {
                return ;
            }
            loginModel.isOtpShowImageVcode(context, accountName, new BaseCallback() {
                @Override
                public void success(Object obj) {
                    ImageVCodeResult result = (ImageVCodeResult) obj;
                    handleOtpVcodeResult(result);

                }

                public void handleOtpVcodeResult(ImageVCodeResult result) {
                    otpVcode = result;
                    isAccountVcodeValid();
                    lastAccountName = accountName;
                    // The SMS is not sent yet. The user types the image code, which can enable the
                    // send-code button, and the next click finds the cache valid and reaches
                    // requestOtp with imgCode.
                    if ("Y".equalsIgnoreCase(result.getIsShowVcode())) {
                        ToastUtils.showMessage(context,"请输入图形验证码");
                        loginView.showVcode(true, result.getImage());
                        loginView.hideLoginProbar();
                    } else {
                        loginView.showVcode(false, null);
                        requestOtp();
                    }
                }

                @Override
                public void resultFaild(String code, String message) {
                    showError(code, message);
                }

                @Override
                public void faild(String code) {
                    YLog.d("LoginPresenter:code:" + code);
                    showNetError(code);
                }
            });
        }
    }

    private void requestOtp() {
        if(otpVcode == null){
            return ;
        }
        // A new random id without hyphens, 32 hex characters, is made for every send. It replaces
        // the id that otpAuth will send, so only the latest SMS request is matched.
        otpRequestId = UUID.randomUUID().toString().replaceAll("-", "");
        loginModel.sendOtp(context, accountName, otpVcode.getVcodeuuid(),otpVcode.getToken(),otpRequestId, imgCode, new BaseCallback() {


            @Override
            public void success(Object obj) {
                ImageVCodeResult result = (ImageVCodeResult) obj;
                handleOtpSent(result);

            }

            public void handleOtpSent(ImageVCodeResult result) {
                // A vcodeuuid here means a new captcha is required. The countdown does not start,
                // so the send button can be used again once the image code is entered.
                if (result.getVcodeuuid() != null) {
                    otpVcode.setVcodeuuid(result.getVcodeuuid());
                    loginView.showVcode(result.getImage());
                    loginView.hideLoginProbar();
                } else {
                    YLog.d("LoginPresentersend otp success");
                    // Starts the view's resend countdown only after the server confirms the SMS
                    // was sent.
                    loginView.handTime();
                    loginView.hideLoginProbar();
                }
            }

            @Override
            public void resultFaild(String code, String message) {
                showError(code, message);
            }

            @Override
            public void faild(String code) {
                showNetError(code);
                YLog.d("LoginPresentersend otp faild");
            }
        });
    }


    /**
     * With no cached check, a full check is fetched. Otherwise the image is refreshed by uuid: the
     * reply's uuid and base64 text replace the cached ones, and the old image is cleared so the
     * view shows the base64 string.
     */
    public void changeAccountVcode() {
        if (accountVcode == null) {
            requestVcode(false, false);
        } else {
            loginView.showLoginProbar();
            loginModel.changeVcode(context, accountVcode.getVcodeuuid(), new BaseCallback() {

                @Override
                public void success(Object obj){
                    ImageVCodeResult result = (ImageVCodeResult) obj;
                    handleVcodeRefresh(result);

                }

                public void handleVcodeRefresh(ImageVCodeResult result) {
                    loginView.hideLoginProbar();
                    accountVcode.setVcodeuuid(result.getVcodeuuid());
                    accountVcode.setBase64str(result.getBase64str());
                    accountVcode.setImage(null);
                    loginView.showVcode(accountVcode.getBase64str());
                }

                @Override
                public void resultFaild(String code, String message){
                    showError(code, message);
                }

                @Override
                public void faild(String code){
                    // After a network failure the cache is dropped, so the next login or refresh
                    // starts with a full check.
                    accountVcode = null;
                    showNetError(code);
                }
            });
        }
    }


    public void changeOtpVcode() {
        // An invalid cache leads to sendPhoneCode, which sends an SMS at once if the fresh check
        // needs no captcha.
        if (!isPhoneVcodeValid()) {
            sendPhoneCode();
        } else {
            loginView.showLoginProbar();
            loginModel.changeVcode(context, otpVcode.getVcodeuuid(), new BaseCallback() {

                @Override
                public void success(Object obj){
                    ImageVCodeResult result = (ImageVCodeResult) obj;
                    handleOtpRefresh(result);

                }

                public void handleOtpRefresh(ImageVCodeResult result) {
                    loginView.hideLoginProbar();
                    otpVcode.setVcodeuuid(result.getVcodeuuid());
                    otpVcode.setBase64str(result.getBase64str());
                    otpVcode.setImage(null);
                    loginView.showVcode(otpVcode.getBase64str());
                }

                @Override
                public void resultFaild(String code, String message){
                    showError(code, message);
                }

                @Override
                public void faild(String code){
                    otpVcode = null;
                    showNetError(code);
                }
            });
        }
    }


    @Override
    public void release() {

    }

    @Override
    public void agreeUpdateAuth(boolean isTrue, final CommonAuthResult authResult) {
        if(isTrue) {
            loginView.showLoginProbar();
            Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)","授权进行服务升级",null);
            loginModel.authUpgradeService(context, accountName, authResult.getResultToken(), new BaseCallback() {

                @Override
                public void success(Object response) {
                    loginView.hideLoginProbar();
                    YztLoginSdkManager.getInstance().mLoginResult.success("login", authResult);
                }

                @Override
                public void resultFaild(String code, String message) {
                    loginView.hideLoginProbar();
                    ToastUtils.showMessage(context, message);
                }

                @Override
                public void faild(String error) {
                    loginView.hideLoginProbar();
                    ToastUtils.showMessage(context, "网络异常");
                }
            });
        } else {
            Constants.getYztLoginSdkBean().setTalkingData("登录认证(一帐通)","不授权进行服务升级",null);
            YztLoginSdkManager.getInstance().mLoginResult.success("login", authResult);
        }
    }



    private void saveString(String key,String value){
        // Writes to the private "yztloginsdk" preferences file; commit writes at once, on the
        // calling thread.
        SharedPreferences sp = context.getSharedPreferences("yztloginsdk",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key,value);
        editor.commit();
    }
}
