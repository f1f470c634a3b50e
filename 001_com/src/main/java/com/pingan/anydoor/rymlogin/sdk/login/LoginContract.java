package com.pingan.anydoor.rymlogin.sdk.login;

import android.content.Context;

import com.pingan.anydoor.rymlogin.sdk.base.BaseCallback;
import com.pingan.anydoor.rymlogin.sdk.base.BaseModel;
import com.pingan.anydoor.rymlogin.sdk.base.BasePresenter;
import com.pingan.anydoor.rymlogin.sdk.login.bean.AppListResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.CommonAuthResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.GetTokenResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.ImageVCodeResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.LoginAppBean;

import java.util.ArrayList;

/**
 * Contracts for the login and authorization screens. In IYZTLoginModel, most ex-prefixed methods
 * mirror the unprefixed one, but their callback carries a raw String instead of a result bean.
 * Parameter lists differ in places: sendOtp also takes account and otpAuth a signature. Both
 * upgrade-service methods use a raw BaseCallback.
 */
public class LoginContract {

    /**
     * View that shows the apps available for authorization and can add a title view.
     */
    public interface IAuthorizedWidget {
        /**
         * appName is passed together with the LoginAppBean entries to show.
         */
        void showAppList(String appName, ArrayList<LoginAppBean> list);

        void addTitleView();
    }

    /**
     * Loads the app list for the given token.
     */
    public interface IAuthorizedPresenter extends BasePresenter {
        void getAppList(String token);
    }

    /**
     * Requests a token from the state, code and appId values.
     */
    public interface IAuthorizedAtyPresenter extends BasePresenter {
        void getToken(String state, String code, String appId);
    }

    /**
     * Activity side of authorization: opens a URL, toggles the progress bar and shows messages.
     */
    public interface IAuthorizedAty {
        void startIntent(String url);

        void showAuthProbar();

        void hideAuthProbar();

        void showToast(String msg);
    }


    /**
     * Presenter of the login screen, with separate account-password and phone-code flows.
     * setAccountLoginEnable and setPhoneLoginEnable take no value; they answer whether each login
     * button may be clicked.
     */
    public interface ILoginPresenter extends BasePresenter {
        /**
         * 手机号验证码登录
         */
        void phoneLoginPressed();

        /**
         * 处理登录按钮点击操作
         */
        void loginPressed();

        /**
         * 验证码背景单击
         */
        void vcodeClick();

        /**
         * 用户服务和升级相关条款处理
         */
        void agreeUpdateAuth(boolean isCheck, CommonAuthResult commonAuthResult);

        /**
         * 账号密码登录按钮是否可以点击
         */
        boolean setAccountLoginEnable();

        /**
         * 手机号登录按钮是否可以点击
         */
        boolean setPhoneLoginEnable();

        /**
         * 用户名输入框是否有焦点处理
         */
        void userNameEditTextFocusChange(boolean isFocus);

        /**
         * These text hooks receive the field's current text for user name, phone code, image code
         * and password.
         */
        void userNameTextChanged(String s);

        void phoneCodeTextChanged(String s);

        void imgCodeTextChanged(String s);

        void pwdTextChanged(String s);
    }

    /**
     * 登录相关数据接口
     */
    public interface IYZTLoginModel extends BaseModel {
        /**
         * 异常获取App列表
         */
        void exGetLoginAppList(Context context, String phoneNumber, BaseCallback<String> baseCallback);

        /**
         * 非异常获取App列表
         */
        void getLoginAppList(Context context, String phoneNumber, BaseCallback<AppListResult> baseCallback);

        /**
         * 异常判断是否是否需要图形验证码登录
         *
         * @param phone        手机号码
         * @param baseCallback 回调
         */
        void exIsShowImageVcode(Context context, String phone, final BaseCallback<String> baseCallback);


        /**
         * 判断是否是否需要图形验证码登录
         *
         * @param phone        手机号码
         * @param baseCallback 回调
         */
        void isShowImageVcode(Context context, String phone, final BaseCallback<ImageVCodeResult> baseCallback);

        /**
         * 异常判断是否是否需要图形验证码登录
         *
         * @param phone        手机号码
         * @param baseCallback 回调
         */
        void exIsOtpShowImageVcode(Context context, String phone, final BaseCallback<String> baseCallback);

        /**
         * 判断是否是否需要图形验证码登录
         *
         * @param phone        手机号码
         * @param baseCallback 回调
         */
        void isOtpShowImageVcode(Context context, String phone, final BaseCallback<ImageVCodeResult> baseCallback);

        /**
         * 异常登录
         *
         * @param account          帐号
         * @param securityCheck     加密后的密码
         * @param randomCode       图形验证码
         * @param ssoAuthenticator 登录操作标识
         * @param baseCallback     回调
         */
        void exCommonAuth(Context context, String account, String securityCheck, String
                randomCode, String ssoAuthenticator, String loginType, final BaseCallback<String> baseCallback);

        /**
         * 登录
         *
         * @param account          帐号
         * @param securityCheck     加密后的密码
         * @param randomCode       图形验证码
         * @param ssoAuthenticator 登录操作标识
         * @param baseCallback     回调
         */
        void commonAuth(Context context, String account, String securityCheck, String
                randomCode, String ssoAuthenticator, String loginType,
                        final BaseCallback<CommonAuthResult> baseCallback);

        /**
         * 异常图形验证码登录
         *
         * @param account      帐号
         * @param baseCallback 回调
         */
        void exChangeVcode(Context context, String account, BaseCallback<String> baseCallback);

        /**
         * 图形验证码登录
         *
         * @param account      帐号
         * @param baseCallback 回调
         */
        void changeVcode(Context context, String account, BaseCallback<ImageVCodeResult> baseCallback);

        /**
         * 赋权异常发送短信验证码
         *
         * @param type      图形值获取类型
         * @param code      验证码
         * @param clientKey 登录用户凭证
         */
        void exSendOtp(Context context, String type, String code, String phone,
                       String clientKey, BaseCallback<String> baseCallback);

        /**
         * 赋权发送短信验证码
         *
         * @param type         图形值获取类型
         * @param code         验证码
         * @param clientKey    登录用户凭证
         * @param baseCallback 回调返回值
         */
        void sendOtp(Context context, String type, String code, String phone,
                     String clientKey, String account, BaseCallback<ImageVCodeResult> baseCallback);

        /**
         * 赋权异常Otp发送短信验证码
         *
         * @param accessToken  获取token凭证
         * @param nonce        随机字符串
         * @param otp          动态口令
         * @param baseCallback 回调
         */
        void exOtpAuth(Context context, String accessToken, String nonce, String otp,
                       BaseCallback<String> baseCallback);

        /**
         * Otp发送短信验证码
         *
         * @param accessToken  获取token凭证
         * @param nonce        随机字符串
         * @param otp          动态口令
         * @param signature    签名值
         * @param baseCallback 回调
         */
        void otpAuth(Context context, String accessToken, String nonce, String otp,
                     String signature, BaseCallback<CommonAuthResult> baseCallback);

        /**
         * 异常赋权升级服务
         *
         * @param scope        授权方式
         * @param code         code值
         * @param baseCallback 回调
         */
        void exAuthUpgradeService(Context context, String scope, String code, BaseCallback baseCallback);

        /**
         * 异常赋权通过code获取token
         *
         * @param code         code值
         * @param clientId     赋权的AppID
         * @param baseCallback 回调返回值
         */
        void exGetAuthToken(Context context, String code, String clientId,
                            BaseCallback<String> baseCallback);

        /**
         * 赋权通过code获取token
         *
         * @param scope        授权方式
         * @param code         code值
         * @param clientId     赋权的AppID
         * @param baseCallback 回调返回值
         */
        void getAuthToken(Context context, String scope, String code, String clientId,
                          BaseCallback<GetTokenResult> baseCallback);

        /**
         * 赋权升级服务
         *
         * @param scope        授权方式
         * @param code         code值
         * @param baseCallback 回调
         */
        void authUpgradeService(Context context, String scope, String code, BaseCallback baseCallback);

    }

    /**
     * Login screen view. showVcode has two forms, and the second also says whether the image
     * refreshes the current one. Images arrive as base64 text.
     */
    public interface ILoginView {
        /**
         * 登录加载中
         */
        void showLoginProbar();

        /**
         * 处理Turm消息
         */
        void handTime();

        /**
         * 页面UI相关销毁（界面退出）
         */
        void finishView();

        /**
         * 显示服务和安全升级提示
         */
        void showServiceUpdateView(CommonAuthResult commonAuthResult);

        /**
         * 隐藏登录动画
         */
        void hideLoginProbar();

        /**
         * 设置可以点击登录按钮
         */
        void showLoginEnable();


        /**
         * 显示图形验证码
         *
         * @param base64 当前图形验证码
         */
        void showVcode(String base64);

        /**
         * 第一个参数是指是否是刷新图形验证码，第二个参数是当前图形验证码
         */
        void showVcode(boolean isRefreshSign, String base64);

        /**
         * 允许点击发送短信验证码图标按钮
         */
        void setSendPhoneCodeBtnEnable();

    }
}
