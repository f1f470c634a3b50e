/*
 * Keeps the SDK's single in-memory login record, copies it into a private SharedPreferences file,
 * and decides what follows each login result. The host pushes results through setLoginInfo or
 * setUpgradeLogin. A status of -1 clears the login or releases pending plugin records; any other
 * status stores the record and then continues in handleSuccesLogin. handleSuccesLogin posts change
 * notices and then branches on isHasYztUser into silent uploads, login callbacks or opening the
 * recorded plugin. isHasLoginData combines the host status listener with the ticket fields, and
 * clearLoginInfo undoes all of this state.
 */
package com.pingan.anydoor.sdk.module.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hfendecrypt.AESCoder;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.converter.JsonUtil;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.bizmsg.ADCommonBusinessManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.pcenter.ADPersonalCenterManager;
import com.pingan.anydoor.sdk.module.pcenter.model.EncryptPersonalCenterData;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginLoginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

/**
 * 登录入口
 *
 */
public class ADLoginManager {
    private static final String TAG = ADLoginManager.class.getSimpleName();
    public String toaAppId = "TOA_APP_ID_PLACEHOLDER";
    // 任意门系统登录监听
    public IAnydoorLoginListener anydoorLoginListener;
    // 宿主系统登录监听
    public IHostLoginListener hostLoginListener;
    // 宿主系统登录状态接口
    public IHostAPPLoginStatusListener hostAPPLoginSatusListener;
    // 显示登录升级页监听
    public IShowLoginUpgradeViewListener showLoginUpgradeViewListener;
    public ICompUserInfoListener compUserInfoListener;
    /**
     * Guarded by this object's monitor. Null means nothing is loaded yet, and getLoginInfo then
     * rebuilds it from preferences.
     */
    private LoginInfo mLoginInfo;
    /**
     * Starts true, and clearLoginInfo sets it back to true on every logout.
     */
    private boolean isShowUpdatePage = true;
    /**
     * Caches the persisted flag as "true" or "false". Null or empty means "not read yet", so
     * isSaveSourceMemberIdSuccess falls back to preferences.
     */
    private String isSaveSourceMemberIdSuccess;   //保存SourceMemberId是否成功

    /**
     * Returns -1 when no status listener is registered. setLoginInfo treats 0 as its own case, and
     * isLogin counts only 1 as logged in.
     */
    public int getHostLoginStatus(){
        if (null == hostAPPLoginSatusListener){
            return -1;
        }
        return hostAPPLoginSatusListener.getHostAPPLoginStatus();
    }

    public boolean isSaveSourceMemberIdSuccess() {

        // A cached value other than "true" returns false without touching preferences. After
        // clearLoginInfo sets the cache to "", the next call reads preferences again, and
        // clearLoginInfo has already stored false there.
        if (!TextUtils.isEmpty(isSaveSourceMemberIdSuccess)) {
            if ("true".equals(isSaveSourceMemberIdSuccess)) {
                return true;
            } else {
                return false;
            }
        }
        final Context context = PAAnydoorInternal.getInstance().getContext();
        if (context != null) {
            SharedPreferences preferences_loginInfo = context.getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
            return preferences_loginInfo.getBoolean("isSaveSourceMemberIdSuccess", false);
        }
        return false;

    }

    public void setSaveSourceMemberIdSuccess(boolean saveSourceMemberIdSuccess) {
        // The cache is updated before the context check, so it holds in memory even when nothing
        // can be persisted.
        isSaveSourceMemberIdSuccess = saveSourceMemberIdSuccess ? "true" : "false";
        final Context context = PAAnydoorInternal.getInstance().getContext();
        if (context != null) {
            SharedPreferences preferences_loginInfo = context.getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences_loginInfo.edit();
            editor.putBoolean("isSaveSourceMemberIdSuccess", saveSourceMemberIdSuccess);
            editor.apply();
        }
    }

    public void setShowUpdatePage(boolean mIsShowUpdatePage) {
        isShowUpdatePage = mIsShowUpdatePage;
    }

    public boolean isShowUpdatePage() {
        return isShowUpdatePage;
    }

    /**
     * 设置任意门系统登录监听
     *
     */
    public void setAnydoorLoginListener(
            IAnydoorLoginListener anydoorLoginListener) {
        // Without a context the listener is discarded rather than stored for later.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        Logger.i(TAG, "设置登录监听 setAnydoorLoginListener");
        ADLoginManager.getInstance().anydoorLoginListener = anydoorLoginListener;
    }

    public IHostLoginListener getHostLoginListener() {
        return hostLoginListener;
    }

    private ADLoginManager() {
    }

    /**
     * Runs the silent request only when isHasYztUser is set, passing the SDK context and two
     * nulls.
     */
    private void sendYztLoginRequest() {

        // 需要进行静默登录一账通
        if (AnydoorInfoInternal.getInstance().isHasYztUser) {
            Logger.i(TAG, "静默请求一账通");
            ADGetLoginInfoManager.getInstance().getLoginInfo(PAAnydoorInternal
                    .getInstance().getContext(), null, null);
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ADLoginManager INSTANCE = new ADLoginManager();
    }

    public static ADLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 保存登录信息
     */
    public boolean setLoginInfo( LoginInfo loginInfo,boolean isSetHostAppLogin) {
        // The not-request-login flag is reset on every call, even when the input is null.
        ADOpenPluginManager.getInstance().setNotRequestLogin(false);
        if (loginInfo == null) {
            Logger.i(TAG, "loginInfo == null");
            return false;
        }
        Logger.i(TAG, "是否宿主登录设值  "+ "isFromHost="+isSetHostAppLogin+"  setLoginInfo : " + loginInfo);
        final int status = loginInfo.status;
        // On -1 with host status 0, only the plugin records are released and the stored login
        // stays. Any other host status (1, -1 without a listener, and so on) clears the login for
        // host calls or releases records for other calls, unless isOTPLogin is "Y". Both paths
        // return false.
        if (-1 == status) {
            if (getHostLoginStatus() == 0) {
                ADOpenPluginManager.getInstance().releaseRecorde();
                Logger.i(TAG, "登录失败  验证登录 清除插件记录");

                if (isSetHostAppLogin) {
                    // 统计
                    ADLoginTalkingData.getInstance().setHostAppLoginTd(""
                            + AnydoorInfoInternal.getInstance().isHasYztUser, ""
                            + isHasLoginData(), false);
                }
                return false;

            } else {
                if (!"Y".equals(ADOpenPluginManager.getInstance().isOTPLogin())) {
                        if (isSetHostAppLogin) {
                                clearLoginInfo();
                        } else {
                                ADOpenPluginManager.getInstance().releaseRecorde();
                        }
                }
                Logger.i(TAG, "登录失败  清登录态");

                if (isSetHostAppLogin) {
                    // 统计
                    ADLoginTalkingData.getInstance().setHostAppLoginTd(""
                            + AnydoorInfoInternal.getInstance().isHasYztUser, "false",
                            false);
                }
                return false;
            }
        } else {

            // Compared before the overwrite, so an identical record from the host is not written
            // to preferences again. This relies on LoginInfo.equals.
            final boolean equals = loginInfo.equals(mLoginInfo);

            synchronized (this) {
                mLoginInfo = loginInfo;
            }
            // Evaluated after the assignment, so it reflects the new record's tickets.
            final boolean loginData = isHasLoginData();

            if (isSetHostAppLogin) {
                ADLoginTalkingData.getInstance().setHostAppLoginTd(""
                        + AnydoorInfoInternal.getInstance().isHasYztUser, "" + loginData,
                        true);
            }

            if (!equals) {
                saveLoginInfo(loginInfo);
            }

            // The result is false only when the SDK has no context; otherwise it is true.
            return handleSuccesLogin(loginData, isSetHostAppLogin);

        }

    }

    /**
     * 登录设值（整合一账通 ）
     *
     * @param status 0 表示合并成功   1 表示合并失败   其他表示不合并
     */
    public boolean setUpgradeLogin(int status) {
        // status 0 means merged, 1 means merge failed, and any other value means not merged.
        // Statistics are keyed by the recorded plugin's uid, or "" when no plugin is recorded.
        ADOpenPluginManager.getInstance().setNotRequestLogin(false);
        Logger.i(TAG, "setUpgradeLogin : " + status);

        final PluginInfo pluginInfo = ADOpenPluginManager.getInstance().getRecordePlugin();

        String accountKey = "";
        if (pluginInfo != null) {
            accountKey = pluginInfo.getPluginUid();
        }
        if (0 == status) {
            ADLoginTalkingData.getInstance().setAccountSuccessTd(accountKey);
        } else if (1 == status) {
            ADLoginTalkingData.getInstance().setAccountFaildTd(accountKey);
        } else {
            ADLoginTalkingData.getInstance().setAccountNotMergeTd(accountKey);
        }

        // Only a failed merge clears the login and hands the recorded plugin, which may be null,
        // to the login callback. Statuses 0 and others continue as a host login.
        if (1 == status) {

            /**
             * 合并失败，清空登录态
             */
            clearLoginInfo();
            ADPluginLoginManager.callBackAnydoorLogin(pluginInfo);
            return true;
        }

        return handleSuccesLogin(isHasLoginData(), true);
    }

    private boolean handleSuccesLogin(boolean loginData, boolean isFromHost) {

        // This is the only false return. Everything else below returns true.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return false;
        }
        // Change notices go out only when login data exists. The H5 view gets event 42 with
        // "SSOTicketChanged" and "Y". The native view refreshes business data and posts a route,
        // and personal-center info is requested only if that route succeeds.
        if (loginData) {
            Logger.i(TAG, "登录设置   任意门登录态存在");

            /**
             * 发送通知
             */
            if (ViewConfig.getInstance().isH5View) {
                // 通知登录变化
                EventBus.getDefault()
                        .post(new PluginBusEvent(42,
                                new String[] { "SSOTicketChanged", "Y" }));
            } else {
                Logger.i("devlog", "devlog==发送ViewConfig.NATIVEFOUNCTION.NF_ACT_LOGIN_CHANGED");
                // 更新业务消息数据
                ADCommonBusinessManager.getInstance().updateBizData(null);
                final String route = "anydoorsdk://anydoor/ui/isLeftScreen?param=";
                PAAnydoorInternal.getInstance().getRymRoute().postEvent(route, null, new IModuleCallback() {
                    @Override
                    public void callback(boolean success, String result) {
                        if (success) {
                            ADPersonalCenterManager.getInstance().requestPCenterInfo(null);

                        }

                    }
                });
            }
        }
        // The non-YZT branch decides for itself whether to open the recorded plugin, so it returns
        // here.
        if (!AnydoorInfoInternal.getInstance().isHasYztUser) {

            setLoginForNoYZTset(loginData, isFromHost);

            return true;
        }

        // In the YZT branch, openPluginAfterLogin runs after the silent work no matter what that
        // work did.
        setLoginForYZTSet(loginData, isFromHost);

        // 跳转任意门任意门
        ADOpenPluginManager.getInstance().openPluginAfterLogin();

        return true;

    }

    private void setLoginForYZTSet(boolean loginExist, boolean isFromHost) {

        // Only logins from the host start silent requests, and only while no plugin is recorded.
        if (!isFromHost) {
            return;
        }

        // ssoticket的静默上传
        if (!ADOpenPluginManager.getInstance().isRecorde()) {
            // 如果需要静默上传sourceMemberId
            if (mLoginInfo != null && !TextUtils.isEmpty(mLoginInfo.mamcSsoTicket) && AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
                // The sourceMemberId upload needs a non-empty mamcSsoTicket and the
                // isSaveSourceMemberId setting. Without both, the plain silent request is sent
                // instead.
                ADGetLoginInfoManagerForSaveSouMeId.getInstance().getLoginInfo(PAAnydoorInternal
                        .getInstance().getContext(), null, null);
            } else {
                sendYztLoginRequest();
            }
        }
    }

    private void setLoginForNoYZTset(boolean loginExist, boolean isFromHost) {
        /**
         * 需要静默上传sourceMemberId
         */
        if (loginExist) {
            // With login data present from the host, the upload runs only if the ticket is
            // non-empty, isSaveSourceMemberId is set and no plugin is recorded. The plugin is then
            // opened in every case.
            if (isFromHost) {
                if (!TextUtils.isEmpty(mLoginInfo.mamcSsoTicket) && AnydoorInfoInternal.getInstance().isSaveSourceMemberId) {
                    Logger.i(TAG, "静默上传ssoticket");
                    if (!ADOpenPluginManager.getInstance().isRecorde()) {
                        ADGetLoginInfoManagerForSaveSouMeId.getInstance().getLoginInfo(PAAnydoorInternal
                                .getInstance().getContext(), null, null);
                    }
                }
            }
        } else {
            // 登录态不存在
            if ("N".equals(ADOpenPluginManager.getInstance().isCloseWebView) || ADOpenPluginManager.getInstance().isRecorde()) {
                Logger.i(TAG, "登录设置   任意门登录态不存在，非整合一账通有记录  需要打开任意门登录录页");
                // Without login data, when isCloseWebView is "N" or a plugin is recorded, the
                // recorded plugin goes to the login callback. Returning here skips
                // openPluginAfterLogin.
                ADPluginLoginManager.callBackAnydoorLogin(ADOpenPluginManager.getInstance().getRecordePlugin());
                return;
            }
        }
        // 跳转任意门任意门
        ADOpenPluginManager.getInstance().openPluginAfterLogin();
    }

    /**
     * Example: the listener returns 1, and ticket, key and mamcID are non-empty, so the old login
     * holds and the result is true even with an empty accessTicket. If the listener returns 0, the
     * result is false whatever tickets exist.
     */
    public synchronized boolean isHasLoginData() {
        if (mLoginInfo == null)
            return false;
        if (hostAPPLoginSatusListener == null) {
            Logger.i("ADLoginManager", "宿主未设置登陆状态回调监听---");
            return false;
        }
        boolean hostAPPLoginStatus = false;

        // Both checks come down to the listener returning 1. isLogin re-enters this monitor, which
        // is allowed because Java locks are reentrant.
        if (isLogin() || 1 == hostAPPLoginSatusListener.getHostAPPLoginStatus()) {
            hostAPPLoginStatus = true;
        }

        Logger.i("ADLoginManager", "是否存在登录态  宿主状态＝" + hostAPPLoginStatus);
        boolean oldLogin = false;
        // 宿主已登录且 ssoticket、key、mamcID 三者都不为空，才算老登录态存在
        if (hostAPPLoginStatus && !TextUtils.isEmpty(mLoginInfo.mamcSsoTicket) &&
                !TextUtils.isEmpty(mLoginInfo.key) &&
                !TextUtils.isEmpty(mLoginInfo.mamcID)) {
            oldLogin = true;
        }

        Logger.i("ADLoginManager", "是否存在登录态  老登陆态是否存在＝" + oldLogin + " 新登陆态是否存在＝" + !TextUtils.isEmpty(mLoginInfo.accessTicket));
        return hostAPPLoginStatus && (oldLogin || !TextUtils.isEmpty(mLoginInfo.accessTicket));
    }

    /**
     * Tickets are stored AES-encrypted through Tools. An empty ticket is skipped, leaving any
     * earlier stored ticket in place, while mamcId, key and status are always overwritten.
     */
    private void saveLoginInfo(LoginInfo loginInfo) {

        final Context context = PAAnydoorInternal.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences preferences_loginInfo = context.getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences_loginInfo.edit();

        // 票据加密后保存
        final String mamcSsoTicket = loginInfo.mamcSsoTicket;
        if (!TextUtils.isEmpty(mamcSsoTicket)) {
            editor.putString("mamcSsoTicket", Tools.encryptAES(mamcSsoTicket));
        }

        final String accessTicket = loginInfo.accessTicket;
        if (!TextUtils.isEmpty(accessTicket)) {
            editor.putString("accessTicket", Tools.encryptAES(accessTicket));
        }

        editor.putString("mamcId", loginInfo.mamcID);
        editor.putString("key", loginInfo.key);
        editor.putInt("status", loginInfo.status);
        editor.apply();
    }

    /**
     * Returns false only when there is no context, and in that case nothing is cleared.
     */
    public boolean clearLoginInfo() {

        synchronized (this) {
            Context context = PAAnydoorInternal.getInstance().getContext();
            if (context != null) {
                // 退出登录后清除对应的任意门插件记录
                ADOpenPluginManager.getInstance().releaseRecorde();
                synchronized (this) {
                    // Logout must run before mLoginInfo is nulled. ADLoginOutManager checks
                    // isHasLoginData, which returns false once the record is null.
                    ADLoginOutManager.getInstance().getLoginOut();
                    mLoginInfo = null;
                }

                ADLoginManager.getInstance().setShowUpdatePage(true);

                // Clears personal-center data and WebView cookies, so pages cannot keep the old
                // session.
                clearLoginInfoExcludeMSGCenter(context);

                // 通知登录变化
                EventBus.getDefault().post(
                        new PluginBusEvent(
                                42,
                                new String[]{"SSOTicketChanged",
                                        "N"}));

                // The whole preferences file is wiped, including the login key and the
                // sourceMemberId flag. The next line writes that flag back as false.
                clearSPLoginInfo(context);
                setSaveSourceMemberIdSuccess(false);
                // An empty cache forces the next isSaveSourceMemberIdSuccess call to read
                // preferences.
                isSaveSourceMemberIdSuccess = "";
                Logger.i(TAG, "clearLoginInfo success");
                return true;
            }
        }


        return false;
    }

    public void clearLoginInfoExcludeMSGCenter(Context context) {

        ADPersonalCenterManager.getInstance().clearInfo();

        try {
            // CookieSyncManager is created before getInstance, since getInstance needs an existing
            // instance on older platforms.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();

            // From API 21, removeAllCookies clears cookies asynchronously; a null callback means
            // completion is not awaited. Exceptions are logged and not thrown to the caller.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieManager.getInstance().removeAllCookie();
            }
        } catch (Exception e) {
            Logger.e("ADLoginManager", "e=" + e.toString());

        }
    }

    private void clearSPLoginInfo(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences_loginInfo = context.getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences_loginInfo.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Never returns null. A new record is cached even when there is no context, and later calls
     * then return it without reading preferences. A missing status defaults to -1, and tickets are
     * decrypted from their stored form.
     */
    public synchronized LoginInfo getLoginInfo() {
        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();

            Context context = PAAnydoorInternal.getInstance().getContext();
            if (context != null) {
                SharedPreferences preferences_loginInfo = context.getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
                String ticket = preferences_loginInfo.getString("mamcSsoTicket", "");
                mLoginInfo.mamcSsoTicket = Tools.decryptAES(ticket);

                String accessTicket = preferences_loginInfo.getString("accessTicket", "");
                mLoginInfo.accessTicket = Tools.decryptAES(accessTicket);
                mLoginInfo.mamcID = preferences_loginInfo.getString(
                        "mamcId", "");
                mLoginInfo.key = preferences_loginInfo.getString("key", "");
                mLoginInfo.status = preferences_loginInfo.getInt("status", -1);
            }
        }
        Logger.i(TAG, "获取登录信息，mamcSsoTicket 是否为空 = " + TextUtils.isEmpty(mLoginInfo.mamcSsoTicket));
        return mLoginInfo;
    }

    /**
     * The key shares the login preferences file, so clearLoginInfo's wipe also removes it.
     */
    public void saveLoginKey(String loginKey) {
        final Context context = PAAnydoorInternal.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferences preferences_loginInfo = context.getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences_loginInfo.edit();
        editor.putString("loginKey", loginKey);
        editor.apply();
    }

    /**
     * Returns "" when there is no context or no key has been stored.
     */
    public String getLoginKey() {
        String loginKey = "";
        if (PAAnydoorInternal.getInstance().getContext() != null) {
            SharedPreferences preferences_loginInfo = PAAnydoorInternal.getInstance().getContext().getSharedPreferences("anyDoor_preferences_loginingo", Context.MODE_PRIVATE);
            loginKey = preferences_loginInfo.getString("loginKey", "");
        }
        return loginKey;
    }

    /**
     * Parses info into EncryptPersonalCenterData and AES-decrypts its data field with key. A parse
     * failure or a null result returns "".
     */
    private String decryptStr(String info, String key) {
        EncryptPersonalCenterData encryptPersonalCenterData = null;
        try {
            encryptPersonalCenterData = (EncryptPersonalCenterData) JsonUtil.jsonToObjectByClass(info, EncryptPersonalCenterData.class);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        if (null == encryptPersonalCenterData) {
            Logger.d(TAG, "null == encryptPersonalCenterData");
            return "";
        }
        String accountInfo = AESCoder.decrypt(encryptPersonalCenterData.data, key);
        return accountInfo;
    }

    /**
     * True only when a listener is registered and reports 1.
     */
    public synchronized boolean isLogin() {
        if (hostAPPLoginSatusListener == null) {
            Logger.i("ADLoginManager", "没有设置回调登录态状态监听");
            return false;
        }
        boolean hostAPPLoginStatus = false;
        if (1 == hostAPPLoginSatusListener.getHostAPPLoginStatus()) {
            hostAPPLoginStatus = true;
        }
        return hostAPPLoginStatus;
    }


    /**
     * Drops the listener references only. The login record and preferences stay, but isLogin and
     * isHasLoginData return false until a status listener is set again.
     */
    public void clear() {
        anydoorLoginListener = null;
        hostLoginListener = null;
        hostAPPLoginSatusListener = null;
        showLoginUpgradeViewListener = null;
        compUserInfoListener = null;
    }

    public interface CheckLoginStatusCallBack {
        void onSuccess(final HFJsCallbackParam hFJsCallbackParam,
                       final String methodName, final String result);

        void onFailure(final String msg);
    }
}
