/*
 * Singleton entry point for a login SDK. init stores the configuration bean in Constants and sets
 * up logging, the URL environment, the native bridge functions and a native library; later methods
 * read that bean back. Each network method builds a fresh LoginModel, runs one request, maps
 * BaseCallback's three outcomes onto the caller's interface, and releases the model in every
 * branch. getAuthAppList caches the app list in a static field. openAuthorApp uses that cache and
 * clears it on a match, so each launch needs a successful list fetch before it. The other methods
 * launch the login screen or the authorization screen through intents.
 */
package com.pingan.anydoor.rymlogin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.sdk.base.BaseCallback;
import com.pingan.anydoor.rymlogin.sdk.bridge.ADH5IfManager;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;
import com.pingan.anydoor.rymlogin.sdk.login.bean.AppListResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.CommonAuthResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.GetTokenResult;
import com.pingan.anydoor.rymlogin.sdk.login.bean.LoginAppBean;
import com.pingan.anydoor.rymlogin.sdk.login.model.LoginModel;
import com.pingan.anydoor.rymlogin.sdk.login.model.YZTUrlManager;
import com.pingan.anydoor.rymlogin.sdk.model.YztLoginSdkBean;
import com.pingan.anydoor.rymlogin.ui.util.AppInfoHelper;
import com.pingan.anydoor.rymlogin.ui.login.AuthorizedActivity;
import com.pingan.anydoor.rymlogin.ui.login.LoginActivity;
import com.pingan.anydoor.rymlogin.ui.views.AuthorizeLoginWidget;

import java.net.URLEncoder;
import java.util.HashMap;

public class YztLoginSdkManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static YztLoginSdkManager instance = new YztLoginSdkManager();

    public static YztLoginSdkManager getInstance() {
        return instance;
    }

    /**
     * Set by startLoginActivity just before LoginActivity starts; each call overwrites it, so only
     * the most recent callback is held.
     */
    public LoginResult mLoginResult;

    /**
     * Static cache filled by a successful getAuthAppList and cleared by openAuthorApp after a
     * match. Null means no fetch has succeeded yet or the last list was already used.
     */
    private static AppListResult mAppListResult;

    /**
     * 初始化所用的数据
     * @param yztLoginSdkBean
     */
    public void init(YztLoginSdkBean yztLoginSdkBean) {
        // Null input returns before Constants is touched, so any earlier configuration stays in
        // place.
        if (yztLoginSdkBean == null) {
            YLog.d("hh-tag", "初始化数据不能为空，请填写正确的值");
            return;
        }
        if (yztLoginSdkBean.isErrorData()) {
            YLog.d("hh-tag", "初始化数据不能为空，请填写正确的值");
            return;
        }

        // Must be stored first, because the steps below read the bean back through
        // Constants.getYztLoginSdkBean().
        Constants.yztLoginSdkBean = yztLoginSdkBean;

        if (Constants.getYztLoginSdkBean().isOpenLog) {
            YLog.init(true);
        }
        else {
            YLog.init(false);
        }
        // isPrd selects which environment the URL manager is set up for.
        YZTUrlManager.getInstance().initEvn(Constants.getYztLoginSdkBean().isPrd);
        ADH5IfManager.initNativeFun();

        // Catching Throwable also covers UnsatisfiedLinkError, which is an Error rather than an
        // Exception, so a missing library is only logged and init still finishes.
        try {
            System.loadLibrary("rymlogin");
        } catch (Throwable t) {
            YLog.i("hh-tag", "加载configjni出错:" + t.toString());
        }
    }


    /**
     * 释放资源
     */
    public synchronized void release() {
    }


    /**
     * 获取认证布局
     */
    public AuthorizeLoginWidget getAuthorizeLoginWidget(Context context) {
        // Returns a new widget on every call; nothing is cached or reused.
        AuthorizeLoginWidget widget =  new AuthorizeLoginWidget(context);
        return widget;
    }


    /**
     * 获取授权app list
     */
    public void getAuthAppList(Context context, final AuthAppResult callback) {
        // Returns without calling back or logging, so a null callback or context gives no signal
        // at all.
        if (context == null || callback == null) {
            return;
        }
        // A new model for each request, released in whichever callback branch runs, so it is never
        // reused after its one call.
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // The installed packages matched by AppInfoHelper are sent with the request.
        loginModel.getLoginAppList(context, AppInfoHelper.getMatchedPackages(context), new BaseCallback() {
            @Override
            public void success(Object o) {
                // The cast assumes the model delivers an AppListResult; any other type throws
                // ClassCastException inside the callback.
                handleSuccess((AppListResult) o);
            }

            // The list is cached before the caller is notified, so the caller's success handler
            // can call openAuthorApp right away.
            public void handleSuccess(AppListResult appListResult) {
                mAppListResult = appListResult;
                callback.success(appListResult);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                callback.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                // Exception failures report an empty result code, which sets them apart from
                // server failures that carry a code.
                callback.fail("", exception);
                loginModel.release();
            }

        });
    }


    /**
     * 跳转授权APP
     */
    public void openAuthorApp(Context context, String appId) {
        // Needs a successful getAuthAppList first. Because a match clears the cache, a second call
        // also stops here until the list is fetched again.
        if (mAppListResult == null) {
            YLog.e("请先获取appList or appList is null");
            return;
        }
        if (context == null || TextUtils.isEmpty(appId)) {
            YLog.e("context or appid is null");
            return;
        }
        LoginAppBean loginAppBean = null;
        // Linear scan for the first entry whose appId equals the argument.
        for (int i = 0; i < mAppListResult.getLoginAppList().size(); i++) {
            if (mAppListResult.getLoginAppList().get(i).getAppId().equals(appId)) {
                loginAppBean = mAppListResult.getLoginAppList().get(i);
                // Clearing here makes each fetched list good for one launch only.
                mAppListResult = null;
                break;
            }
        }
        // No matching appId: returns silently, and the cache is kept for another try.
        if (loginAppBean == null) {
            return;
        }

        String uriStr = loginAppBean.getLaunchUri();
        if (loginAppBean.getLaunchUri().contains("?")) {
            uriStr = uriStr + "&";
        }
        else {
            uriStr = uriStr + "?";
        }
        // The one-argument URLEncoder.encode uses the platform default charset. The app id is
        // appended without encoding, while the label, package, mamcAppId and callback URI are
        // encoded.
        uriStr = uriStr + "authorizedAppName=" + URLEncoder.encode(AppInfoHelper.getAppLabel(context, context.getPackageName()))
                + "&authorizedAppId=" + loginAppBean.getAppId()
                + "&authorizedPkg=" + URLEncoder.encode(context.getPackageName())
                + "&mamcAppId=" + URLEncoder.encode(Constants.getYztLoginSdkBean().mamcAppId)
                + "&callbackUri=" + URLEncoder.encode(Constants.getYztLoginSdkBean().uriCallback);
        Uri uri = Uri.parse(uriStr);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limiting the intent to the target package means that if the app is missing,
        // startActivity throws instead of offering other handlers, and the catch below shows the
        // install hint.
        it.setPackage(loginAppBean.getAppPackage());

        try {
            context.startActivity(it);
        } catch (Exception exception) {
            Toast.makeText(context, "没有匹配的APP，请下载安装", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 跳转登录页面
     */
    public void startLoginActivity(Context context, String loginWayStr, LoginResult loginResult) {
        // isErrorData on the stored bean is treated as "init has not run with valid data".
        if (Constants.getYztLoginSdkBean().isErrorData()) {
            YLog.i("hh-tag", "一账通登录sdk，初始化代码未运行");
            return;
        }
        if (loginResult == null) {
            YLog.i("hh-tag", "请设置登录回调");
            return;
        }
        // The callback is kept on the singleton, not in the intent, because an interface instance
        // cannot travel as an extra.
        YztLoginSdkManager.getInstance().mLoginResult = loginResult;
        Intent intent = new Intent(context, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null, empty or "account" selects the account screen; any other value, including unknown
        // strings, selects the phone screen.
        if (TextUtils.isEmpty(loginWayStr)
                || loginWayStr.equals("account")) {
            intent.putExtra("tag", "account");
        }
        else {
            intent.putExtra("tag", "phone");
        }
        context.startActivity(intent);
    }


    /**
     * 跳转授权页面
     */
    public void openAuthorPage(Activity activity, Uri uri, String from) {
        // Missing activity or uri logs the same message as an uninitialized SDK.
        if (activity == null || uri == null) {
            YLog.i("hh-tag", "一账通登录sdk，初始化代码未运行");
            return;
        }

        if (Constants.getYztLoginSdkBean().isErrorData()) {
            YLog.i("hh-tag", "一账通登录sdk，初始化代码未运行");
            return;
        }

        // Reads the same query parameter names that openAuthorApp writes, so this is the receiving
        // side of that link.
        String authAppId = uri.getQueryParameter("authorizedAppId");
        String authAppName = uri.getQueryParameter("authorizedAppName");
        String authPkg = uri.getQueryParameter("authorizedPkg");
        String callbackUri = uri.getQueryParameter("callbackUri");
        String mamcAppId = uri.getQueryParameter("mamcAppId");

        YLog.d("yztmanager:" + uri.toString());
        // The four values above are required; mamcAppId is optional and checked separately below.
        if (TextUtils.isEmpty(authAppId)
                || TextUtils.isEmpty(authAppName)
                || TextUtils.isEmpty(authPkg)
                || TextUtils.isEmpty(callbackUri)) {
            YLog.e("Uri参数为空");
            return;
        }

        Intent intent = new Intent(activity, AuthorizedActivity.class);
        intent.putExtra("authorizedAppId", authAppId);
        intent.putExtra("authorizedAppName", authAppName);
        intent.putExtra("authorizedPkg", authPkg);
        intent.putExtra("callbackUri", callbackUri);
        // The caller's from argument travels under the "userName" key.
        intent.putExtra("userName", from);
        // Added only when present, so the receiving screen has to handle a missing extra.
        if (!TextUtils.isEmpty(mamcAppId)) {
            intent.putExtra("mamcAppId", mamcAppId);
        }
        activity.startActivity(intent);

    }



    /**
     * 获取授权token
     */
    public void getToken(Context context, String authrizedAppid, String userName, final TokenResult tokenResult) {
        // userName is not checked and may be passed on as null or empty.
        if (context == null || TextUtils.isEmpty(authrizedAppid) || tokenResult == null) {
            YLog.e("context or authrizedAppid or tokenResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // Sends both the authorized app's id and this app's configured appId from the stored bean.
        loginModel.getAuthToken(context, authrizedAppid, Constants.getYztLoginSdkBean().appId,
                userName, new BaseCallback() {
                    @Override
                    public void success(Object o) {
                        handleSuccess((GetTokenResult) o);
                    }

                    public void handleSuccess(GetTokenResult getTokenResult) {
                        // Logs the token value at debug level.
                        YLog.d("manager:" + getTokenResult.getToken());
                        // An empty or null token in a successful response is turned into a failure
                        // with an empty code and a fixed message.
                        if (!TextUtils.isEmpty(getTokenResult.getToken())) {
                            tokenResult.success(getTokenResult.getToken());
                        }
                        else {
                            tokenResult.fail("", "返回token为空");
                        }
                        loginModel.release();
                    }

                    @Override
                    public void resultFaild(String resultCode, String resultDesc) {
                        tokenResult.fail(resultCode, resultDesc);
                        loginModel.release();
                    }

                    @Override
                    public void faild(String exception) {
                        tokenResult.fail("", exception);
                        loginModel.release();
                    }

                });
    }




    /**
     * 判断loginname是否弹出图形验证码
     */
    public void isShowImageVcode(Context context, String loginname, final CResult cResult) {
        // Only context, loginname and the callback are checked before the request.
        if (context == null || TextUtils.isEmpty(loginname) || cResult == null) {
            YLog.e("context or loginname or cResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // The server's answer is passed to the caller as a raw string, with no parsing here.
        loginModel.exIsShowImageVcode(context, loginname, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }


    /**
     * 判断loginname在短信验证时是否弹出图形验证码
     */
    public void isOtpShowImageVcode(Context context, String loginname, final CResult cResult) {
        // Same checks as isShowImageVcode.
        if (context == null || TextUtils.isEmpty(loginname) || cResult == null) {
            YLog.e("context or loginname or cResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // Same request and callback pattern as isShowImageVcode, but for the SMS verification
        // path.
        loginModel.exIsOtpShowImageVcode(context, loginname, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }


    /**
     * 统一验证
     */
    public void CommonAuth(final Context context, String loginName, String certNo, String accessToken,
                           String source, String clientId, final CResult cResult) {
        // Only context and the callback are checked; the identity, token, source and client fields
        // go to the model unchecked and may be null.
        if (context == null || cResult == null) {
            YLog.e("context or CResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // The raw string result goes straight to cResult; the CommonAuthResult type imported above
        // is not used on this path.
        loginModel.exCommonAuth(context, loginName, certNo, accessToken, source, clientId, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }


    /**
     * 切换图形验证码
     */
    public void changeVcode(Context context, String vcodeuuid, final CResult cResult) {
        // The captcha uuid is required, since it identifies which image code to replace.
        if (context == null || TextUtils.isEmpty(vcodeuuid) || cResult == null) {
            YLog.e("context or vcodeuuid or cResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        loginModel.exChangeVcode(context, vcodeuuid, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }

    /**
     * 发送短信验证码
     */
    public void sendOtp(Context context, String loginname, String vcode, String vcodeuuid, String cellphone, final CResult cResult) {
        // Only context and the callback are checked; the login name, image code, uuid and phone
        // number are passed on as given.
        if (context == null || cResult == null) {
            YLog.e("context or cResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // The result string is handed on unparsed, and failures follow the same code rules as the
        // other requests.
        loginModel.exSendOtp(context, loginname, vcode, vcodeuuid, cellphone, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }

    /**
     * 短信验证
     */
    public void otpAuth(Context context, String loginname, String cellphone, String otp, final CResult cResult) {
        // Only context and the callback are checked; login name, phone and code may be null.
        if (context == null || cResult == null) {
            YLog.e("context or cResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // Same request and callback pattern as sendOtp, carrying the SMS code for verification.
        loginModel.exOtpAuth(context, loginname, cellphone, otp, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }


    /**
     * 获取认证升级
     */
    public void authUpgradeService(Context context, String loginname, String accessToken, final CResult cResult) {
        // Only context and the callback are checked; loginname and accessToken are passed on
        // unchecked.
        if (context == null  || cResult == null) {
            YLog.e("context or cResult is null");
            return;
        }
        final LoginModel loginModel = new LoginModel();
        loginModel.init(context);
        // Uses the same three-branch callback mapping, with the model released in each branch.
        loginModel.exAuthUpgradeService(context, loginname, accessToken, new BaseCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String result) {
                cResult.success(result);
                loginModel.release();
            }

            @Override
            public void resultFaild(String resultCode, String resultDesc) {
                cResult.fail(resultCode, resultDesc);
                loginModel.release();
            }

            @Override
            public void faild(String exception) {
                cResult.fail("", exception);
                loginModel.release();
            }

        });
    }


    /**
     * 关闭登录界面（用于调用该sdk，需要结束登录界面的情景下使用）
     */
    public void finishLoginActivity() {
        // Delegates to a static method on LoginActivity; this class keeps no reference to the
        // screen.
        LoginActivity.finishInstance();
    }


    /**
     * talkingData回调
     */
    public void setTalkingDataCallback(final YztLoginSdkBean.TalkingDataCallback talkingDataCallback) {
        // Stored on the bean held in Constants. Call it after init, because init replaces that
        // bean and a callback set on the old one would no longer be read.
        Constants.getYztLoginSdkBean().talkingDataCallback = talkingDataCallback;
    }


    /**
     * talkingData 授权成功
     */
    public void setTDAuthSuccess() {
        // Records one event with the configured authAppId under the "authApp" key; the event name
        // and label strings are fixed.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authApp", Constants.getYztLoginSdkBean().authAppId);
        Constants.getYztLoginSdkBean().setTalkingData("快速登录(一帐通)", "快速登录成功", hashMap);
    }


    /**
     * Caller callback for getAuthAppList; on exceptions fail receives an empty result code.
     */
    public interface AuthAppResult {
        void success(AppListResult result);
        void fail(String resultCode, String errorMsg);
    }

    /**
     * Held in mLoginResult; fail carries no details, unlike the other callbacks.
     */
    public interface LoginResult {
        void success(String auth, CommonAuthResult commonAuthResult);
        void fail();
    }

    /**
     * Caller callback for getToken; success is only called with a non-empty token.
     */
    public interface TokenResult {
        void success(String token);
        void fail(String resultCode, String errorMsg);
    }

    /**
     * Shared by the captcha, verification, SMS and upgrade methods; success receives the server's
     * raw string.
     */
    public interface CResult {
        void success(String authInfo);
        void fail(String resultCode, String errorMsg);
    }

}
