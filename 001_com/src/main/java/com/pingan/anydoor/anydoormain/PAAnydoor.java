/*
 * Public entry point a host app uses to start the SDK, create its floating entry view and forward
 * activity lifecycle events. initAnydoorInfo must run first: it stores the application context in
 * PAAnydoorInternal, does the synchronous setup, and hands the rest (preferences version check,
 * route modules, crash handler, toggle check, shake and network receiver) to a thread pool. Nearly
 * every other public method treats a null context from PAAnydoorInternal as "not initialized" and
 * returns early with a default. The fault-tolerance toggle in AnyDoorToggle gates view creation,
 * visibility and background work, and RymNetworkReceiver reacts when the network comes back.
 */
package com.pingan.anydoor.anydoormain;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ScrollView;

import com.welvilio.rym.agent.android.Welvilio;
import com.pingan.anydoor.anydoorui.UIModule;
import com.pingan.anydoor.anydoorui.module.banner.ADBannerManager;
import com.pingan.anydoor.anydoorui.module.configure.AnyDoorToggle;
import com.pingan.anydoor.anydoorui.module.h5.Verify4H5util;
import com.pingan.anydoor.anydoorui.module.moninotice.ADMonitorNoticeTime;
import com.pingan.anydoor.anydoorui.nativeui.AnydoorView;
import com.pingan.anydoor.anydoorui.nativeui.ICreateAnydoorViewCallback;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.anydoorui.nativeui.utils.PluginFitUtils;
import com.pingan.anydoor.hybird.H5ContainerModule;
import com.pingan.anydoor.hybird.bridge.ADH5IfManager;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.ToastUtils;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.push.AnyDoorPushManager;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.sdk.login.bean.CommonAuthResult;
import com.pingan.anydoor.rymlogin.sdk.model.YztLoginSdkBean;
import com.pingan.anydoor.rymlogin.ui.YztLoginSdkManager;
import com.pingan.anydoor.sdk.AnyDoorViewConfig;
import com.pingan.anydoor.sdk.AnydoorInfo;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.AnydoorRuntime;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLocationManager;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.PluginManagerModule;
import com.pingan.anydoor.sdk.common.db.DBManager;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.CrashHandler;
import com.pingan.anydoor.sdk.common.utils.ImageFetcherUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.extramodule.share.PAAnydoorShare;
import com.pingan.anydoor.sdk.module.login.ADGetLoginInfoManager;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.IAnydoorLoginListener;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.offlinecache.ADCacheManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.serverrobot.ServerRobot;

import java.util.List;
import java.util.Map;

/**
 * @desc: 暴露给用户的唯一API
 */
public class PAAnydoor {

    private static final String TAG = PAAnydoor.class.getSimpleName();
    /**
     * Accepted values for appInfo.environment; only an exact "prd" selects production, and every
     * other value is treated as a test environment.
     */
    public static final String ANYDOORINFO_ENV_PRD = "prd";
    public static final String ANYDOORINFO_ENV_STG2 = "stg2";
    /**
     * Accepted values for the log state; initYztLoginInfo turns on login SDK logging only for
     * "open".
     */
    public static final String ANYDOORINFO_LOGSTATE_OPEN = "open";
    public static final String ANYDOORINFO_LOGSTATE_COLSE = "close";

    private final String KAN_YUN = "com.welvilio.rym.agent.jar";
    /**
     * Created eagerly, set to null by onActivityDestory after unregistering, and re-created by
     * startShakeAndReceiver if it is null then.
     */
    private RymNetworkReceiver rymBroadcastReceiver = new RymNetworkReceiver();
    public static final String KAN_YUN_URL = "https://apm.example/";
    /**
     * Eagerly built shared instance, so startTime and the receiver field are shared by every
     * caller going through getInstance().
     */
    private static PAAnydoor instance = new PAAnydoor();
    /**
     * -1 means initAnydoorInfo has not yet passed its checks; any other value blocks a second
     * init, and createAnydoorView uses it to report the time since init began.
     */
    private long startTime = -1;
    private long initTime;

    public static PAAnydoor getInstance() {
        return instance;
    }

    public PAAnydoor() {

    }

    /**
     * 初始化配置信息，并且初始化任意门SDK，参数不正确会导致任意门SDK不能正常工作，请正确配置
     *
     * @param appInfo AnydoorInfo 初始化参数
     * @return 如果参数有一个为null，返回false；初始化成功，返回true.
     */
    public boolean initAnydoorInfo(final Context context, final AnydoorInfo appInfo,String mamcloginName) {
        // Wraps the login name in a YztLoginSdkBean whose second field is an empty string, then
        // runs the full init below.
        return initAnydoorInfo(context, appInfo, new YztLoginSdkBean(mamcloginName, ""));
    }

    /**
     * 初始化配置信息，并且初始化任意门SDK，参数不正确会导致任意门SDK不能正常工作，请正确配置
     *
     * @param appInfo AnydoorInfo 初始化参数
     * @return 如果参数有一个为null，返回false；初始化成功，返回true.
     */
    public boolean initAnydoorInfo(final Context context, final AnydoorInfo appInfo, YztLoginSdkBean mamcloginBean) {
        // Rejects devices below API 16, null arguments, and any call after startTime was set. For
        // example a second call returns false even if the first one failed later on.
        if (Build.VERSION.SDK_INT < 16 || context == null || appInfo == null || startTime != -1) {
            Log.i(TAG, "initAnydoorInfo failed，版本<4.1 or error data or PAYL");
            return false;
        }

        // This one appId also needs API 21 or higher; other appIds only need the API 16 check
        // above.
        if ("PA04200000000_01_PAYL".equals(appInfo.appId) && Build.VERSION.SDK_INT < 21) {
            Log.i(TAG, "initAnydoorInfo failed，版本<4.1 or error data or PAYL");
            return false;
        }

        // startTime is set before the native library loads, so if loading fails below, later calls
        // are still turned away by the first check.
        startTime = System.currentTimeMillis();
        ViewConfig.getInstance().mInitAnydoorTime = startTime;
        PAAnydoorInternal.createInstance();
        // Stores the application context, not the passed context, so the SDK does not hold on to
        // an Activity; the other public methods read this context as their "initialized" marker.
        PAAnydoorInternal.getInstance().setParams(new AnydoorRuntime(context.getApplicationContext()),
                appInfo);
        //加载so库，可能抛异常
        try {
            // A missing or unloadable library is caught as Throwable and ends init with false,
            // after the internal instance has already received its parameters.
            System.loadLibrary("cofigjni");
        } catch (Throwable e) {
            Log.i(TAG, "initAnydoorInfo failed :" + e.toString());
            return false;
        }

        // Analytics must be set up before AnydoorInfoInternal and the push, login and background
        // steps that follow.
        initTD(context, appInfo);

        AnydoorInfoInternal.getInstance().init(context.getApplicationContext(), appInfo);
        Logger.d(TAG, "SDK_INT = " + Build.VERSION.SDK_INT + ", sdk Version = " + Tools.getTargetSdkVersion());
        NetAPI.getInstance().init(context.getApplicationContext());//多网络下的初始化准备

        // The offline cache is keyed by appId and SDK version, so it must follow
        // AnydoorInfoInternal.init, which supplies SDK_VERSION.
        ADCacheManager.getInstance().init(context, appInfo.appId, AnydoorInfoInternal.getInstance().SDK_VERSION);

        //init url
        Verify4H5util.getInstance().initUrl();

        // H5 mode needs both the app's target SDK and the device at API 19 or above. The stored
        // "is_h5_view" preference (default true) can still turn it off, and only in H5 mode are
        // plugin info and resource packages requested here.
        if (Tools.getTargetSdkVersion() >= 19 && Build.VERSION.SDK_INT >= 19) {
            ViewConfig.getInstance().isH5View = PreferencesUtils.getBoolean(context, "is_h5_view", true);
            if (ViewConfig.getInstance().isH5View) {
                Logger.d("rymOffline 离线包下载开始:" + System.currentTimeMillis());
                // 更新Plugin
                ADCacheManager.getInstance().requestPluginInfo();
                // 资源包
                Verify4H5util.getInstance().verifyNet(context);
            }

        } else {
            ViewConfig.getInstance().isH5View = false;
        }

        initKanYun();

        PAAnydoorInternal.getInstance().getRymTD().mainInit();
        // True for any environment other than "prd", including null; for example "stg2" gives
        // isPre = true, so push runs in pre-production mode.
        boolean isPre = !ANYDOORINFO_ENV_PRD.equals(appInfo.environment);
        AnyDoorPushManager.getInstance().init(context, appInfo.appId, isPre);

        //初始化登录信息
        initYztLoginInfo(PAAnydoorInternal.getInstance().getContext(),mamcloginBean);
        // Work below runs on a pool thread after initAnydoorInfo has already returned true, so
        // callers cannot rely on route modules, the crash handler or the receiver existing when it
        // returns.
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                Logger.init(AnydoorInfoInternal.getInstance().logState);

                //判断上次使用的sdk版本，如果不同则删除shareprefenrence
                String lastVersion = PreferencesUtils.getString(context, "version", "0.0");
                String thisVersion = AnydoorInfoInternal.getInstance().SDK_VERSION;
                if (!lastVersion.equals(thisVersion)) {
                    // Clearing comes before storing the new version; in the reverse order the
                    // stored version would be erased and the next start would clear again.
                    PreferencesUtils.clearSharedPre();
                    PreferencesUtils.putString(context, "version", thisVersion);
                }

                initModule();

                // 全局异常处理
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(context.getApplicationContext());

                // 初始化H5浮层
                ADH5IfManager.initNativeFun();

                //初始化摇一摇
                if (AnyDoorToggle.getInstance(context.getApplicationContext()).isToggle()) {
                    startShakeAndReceiver();
                } else {
                    //如果容错开关关闭重新请求
                    Logger.i(TAG, "上次容错开关是关的，重新请求");
                    AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).requestAnyDoorToggleInfo(System.currentTimeMillis() + "", new AnyDoorToggle.CallbackResult() {
                        @Override
                        public void success(String result) {
                            if (result.equals("true")) {
                                startShakeAndReceiver();
                            } else {
                                //如果容错开关是false则隐藏任意门入口
                                UIManager.getInstance().setAnyDoorVisible(false);
                            }
                        }

                        // A failed toggle request changes nothing, so shake and the network
                        // receiver stay off and the entry's visibility is left as it is.
                        @Override
                        public void fail() {
                        }
                    });
                }
            }


            // Opens the database before UIManager.initModel, which may read it. Shake starts only
            // if the host asked for it and the "setShakeState" preference (default true) allows
            // it. The network receiver is registered on the application context, and the
            // registered flag tells onActivityDestory it may unregister it.
            private void startShakeAndReceiver() {
                // 初始化数据库
                DBManager.initializeInstance(context.getApplicationContext());
                UIManager.getInstance().initModel(false, true);

                //初始化摇一摇
                if (appInfo.isInitShake) {
                    boolean isOpenSetting = PreferencesUtils.getBoolean(context, "setShakeState", true);
                    if (isOpenSetting) {
                        Logger.i(TAG, "初始化摇一摇");
                        ADShakeManager.getInstance().init(context);
                    }
                }
                // The field is null after onActivityDestory, so a later start builds a new
                // receiver instead of registering null.
                if(rymBroadcastReceiver==null){
                    rymBroadcastReceiver = new RymNetworkReceiver();
                }
                IntentFilter filter = new IntentFilter();
                //给接受者添加动作
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                context.getApplicationContext().registerReceiver(rymBroadcastReceiver, filter);
                rymBroadcastReceiver.registered = true;

            }
        });

        // These timings cover only the synchronous part; the pool work above may still be running.
        ViewConfig.getInstance().mInitFinishTime = System.currentTimeMillis();
        initTime = System.currentTimeMillis() - startTime;
        Logger.d("sobin2:initTime" + initTime);
        ViewConfig.getInstance().mInitTime = initTime;
        PAAnydoorInternal.getInstance().getRymTD().mainInitTime(initTime);
        return true;
    }

    /**
     * 创建任意门
     *
     * @param viewConfig      任意门的配置文件，用于设置任意门显示的位置等
     * @param createCallBack 创建任意门回调
     */

    public void createAnydoorView(Activity activity, AnyDoorViewConfig viewConfig,
                                  ICreateAnydoorViewCallback createCallBack) {

        // Without initAnydoorInfo there is no context, so nothing is created and the callback is
        // never invoked.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Log.i(TAG, "任意门没有初始化，createAnydoorView失败");
            return;
        }

        //设置登录监听
        initYztLoginLinstener(PAAnydoorInternal.getInstance().getContext());

        if (!AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()) {
            Log.i(TAG, "容错开关是关的，不显示任意门");
            return;
        }
        // This local shadows the field; it measures only this method, while mainInitEnd below uses
        // this.startTime. For example, init at 1000 ms and reaching that line at 5000 ms reports
        // 4000.
        long startTime = System.currentTimeMillis();
        ViewConfig.getInstance().mCreateTime = startTime;
        PAAnydoorInternal.getInstance().setActivity(activity);//内部保存activity
        // Each call registers one more set of Application lifecycle callbacks; this class never
        // unregisters them.
        registerActivityLifecycle(activity);
        String hh = "hh-tag";
        Logger.d(hh, "isH5 = " + ViewConfig.getInstance().isH5View);
        if (ViewConfig.getInstance().isH5View) {
            ADH5IfManager.initNativeFun();
        }

        long h5Time = System.currentTimeMillis() - startTime;
        Logger.d(hh, "sobin2h5 init time = " + h5Time);

        UIManager.getInstance().createAnydoorView(activity, viewConfig, createCallBack);
        // In H5 mode the view timing is not reported from here.
        if (!ViewConfig.getInstance().isH5View) {
            long totalTime = System.currentTimeMillis() - startTime;
            PAAnydoorInternal.getInstance().getRymTD().mainInitView(totalTime);
        }
        PAAnydoorInternal.getInstance().getRymTD().mainInitEnd(System.currentTimeMillis() - this.startTime);
    }


    /**
     * Registers the three route modules in order H5 container, plugin manager, UI; postEvent goes
     * through this route afterwards.
     */
    private void initModule() {
        ADAnydoorRoute.getInstance().init(PAAnydoorInternal.getInstance().getContext());
        ADAnydoorRoute.getInstance().addModule(H5ContainerModule.getInstance());
        ADAnydoorRoute.getInstance().addModule(PluginManagerModule.getInstance());
        ADAnydoorRoute.getInstance().addModule(UIModule.getInstance());
    }

    /**
     * 初始化登录信息
     */
    private void initYztLoginInfo(Context context,YztLoginSdkBean mamcloginBean) {
        // A null bean leaves the login SDK uninitialized; the rest of initAnydoorInfo still
        // continues.
        if (mamcloginBean == null) {
            Logger.i(TAG,"code is error");
            return;
        }
        //手动设置loginSdk的配置信息
        //设置mamc loginInfo
        ADLoginManager.getInstance().toaAppId = mamcloginBean.appId;
        mamcloginBean.mamcAppId = AnydoorInfoInternal.getInstance().appId;
        mamcloginBean.deviceId = TDManager.getDeviceId(PAAnydoorInternal.getInstance().getContext());
        mamcloginBean.isPrd = "prd".equals(AnydoorInfoInternal.getInstance().environment);
        mamcloginBean.isOpenLog = "open".equals(AnydoorInfoInternal.getInstance().logState);
        mamcloginBean.drawable = context.getResources().getDrawable(R.drawable.rym_login_sdk_yztlogo);
        YztLoginSdkManager.getInstance().init(mamcloginBean);
    }

    /**
     * 设置登录监听器，登录成功后获取平台的登录信息
     *
     * @param context
     */
    private void initYztLoginLinstener(final Context context) {
        // When the SDK asks for login, the login activity is started. A "login" result fetches
        // platform login info with the token and closes the activity only if that succeeds;
        // "regist" is just logged. A failed login stores a LoginInfo with status -1.
        ADLoginManager.getInstance().setAnydoorLoginListener(new IAnydoorLoginListener() {

            @Override
            public void onCallbackLogin(int code) {
                YztLoginSdkManager.getInstance().startLoginActivity(PAAnydoorInternal.getInstance().getContext(), "", new YztLoginSdkManager.LoginResult() {
                    @Override
                    public void success(String result, CommonAuthResult commonAuthResult) {
                        YLog.d("status:" + result);
                        if (result.equals("login")) {
                            YLog.d("来自登录成功");
                            //根据token获取平台的登录信息
                            ADGetLoginInfoManager.getInstance().getLoginInfo(context, null, new IModuleCallback() {
                                @Override
                                public void callback(boolean arg0, String arg1) {
                                    // Success needs both a true flag and a non-null result string;
                                    // anything else keeps the login screen open and shows a
                                    // failure toast.
                                    if (arg0 && arg1 != null) {
                                        YztLoginSdkManager.getInstance().finishLoginActivity();
                                    } else {
                                        ToastUtils.showMessage(context, "登录失败");
                                    }
                                }
                            });
                        } else if (result.equals("regist")) {
                            YLog.d("来自注册成功");
                        }
                    }

                    @Override
                    public void fail() {
                        // Status -1 is the value PAAnydoorLogin gets here to mark the failed
                        // login.
                        LoginInfo info = new LoginInfo();
                        info.status = -1;
                        PAAnydoorLogin.getInstance().setRYMLoginInfo(info);
                        Logger.d("hh-tag", "login failed");
                    }
                });

            }
        });

        // Forwards login SDK analytics events to TDManager; params must be non-null because it is
        // logged with toString().
        YztLoginSdkManager.getInstance().setTalkingDataCallback(new YztLoginSdkBean.TalkingDataCallback() {
            @Override
            public void talkingData(String str1, String str2, Map<String, String> params) {
                TDManager.setSDKLinkTalkData(str1, str2, params);
                YLog.d("tdData:" + str1 + "/" + str2 + "/" + params.toString());
            }
        });
    }


    /**
     * 设置TD
     *
     * @param context
     * @param appInfo
     */
    private void initTD(Context context, AnydoorInfo appInfo) {

        // Whether the analytics agent class is on the classpath is stored before TalkingData
        // starts, so the setup can see it.
        AnydoorInfoInternal.getInstance().isRymTDLibExist = isRymTDLibExist();
        Logger.d("PAD配置信息==打开PAD:" + appInfo.isTurnOnPad + "&&isRymTDLibExist=" + appInfo.isRymTDLibExist);
        TDManager.initTalkingData(context, appInfo.appId, AnydoorInfoInternal.getInstance().SDK_VERSION,
                appInfo.environment, appInfo.isTurnOnPad);
    }


    /**
     * Checks for the class by name with Class.forName, so the SDK works without that library; any
     * ClassNotFoundException is read as absent.
     */
    private boolean isRymTDLibExist() {
        try {
            Class.forName("com.tendcloud.tenddata.rym.TCAgent");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    private void initKanYun() {
        long startTime = System.currentTimeMillis();
        // Welvilio is an optional dependency. Its class is checked by name before any call, so hosts
        // without it skip monitoring.
        boolean isKanYun = Tools.isClassExist("com.welvilio.rym.agent.android.Welvilio");
        if (!isKanYun) {
            return;
        }
        // The monitoring agent gets the token for the current environment, the config URL constant
        // and SDK_VERSION as the app version, and is started with the stored application context.
        Welvilio.withApplicationToken(getBRID())
                .withConfigUrl(PAAnydoor.KAN_YUN_URL)
                .defineAppVersion(AnydoorInfoInternal.getInstance().SDK_VERSION)
                .start(PAAnydoorInternal.getInstance().getContext());
        Log.i(TAG, "看云初始化耗时：" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 设置看云监控的ID，正式1个，测试环境1个
     *
     * @return
     */
    private String getBRID() {
        // Exactly "prd" selects the production token; every other environment, null included, gets
        // the test token.
        String rymEnvironment = AnydoorInfoInternal.getInstance().environment;
        if (ANYDOORINFO_ENV_PRD.equals(rymEnvironment)) {
            return "YOUR_WELVILIO_PRD_TOKEN";
        } else {
            return "YOUR_WELVILIO_TEST_TOKEN";
        }
    }


    /**
     * 设置任意门显示和隐藏
     *
     * @param visible 显示 or 隐藏
     */
    public void setAnyDoorVisible(boolean visible) {
        // Returns early when the SDK is not initialized.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }

        // With the toggle off the entry is hidden whatever the caller passed, so
        // setAnyDoorVisible(true) cannot show it.
        if (!AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()) {
            UIManager.getInstance().setAnyDoorVisible(false);
            Logger.i(TAG, "容错开关是关的，不需要展示任意门");
            return;
        }

        //pad
        PAAnydoorInternal.getInstance().getRymTD().hideAnydoorView(visible);
        UIManager.getInstance().setAnyDoorVisible(visible);
    }


    /**
     * 在用户滑动页面时必须配置接口
     *
     * @param x
     * @param scrollView host层新的布局view
     * @param y
     */
    public void onScollHostView(int x, ScrollView scrollView, int y, int z) {
        // Forwards the host scroll position to UIManager once initialized; before that the call is
        // ignored.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        UIManager.getInstance().onScollHostView(x, scrollView, y, z);
    }

    /**
     * 设置任意门的位置
     * @param top
     */
    public void setTopPadding(int top) {
        // Ignored before init; otherwise UIManager applies the top padding.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        UIManager.getInstance().setTopPadding(top);
    }

    /**
     * 配置距离底部高度
     * @param bottom
     */
    public void setBottomPadding(int bottom) {
        // Ignored before init; otherwise UIManager applies the bottom padding.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        UIManager.getInstance().setBottomPadding(bottom);
    }

    /**
     * 获取距离上部的间距
     *
     * @return
     */
    public int getTopPadding() {
        // Returns 0 before init, the same value as a real zero padding.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return 0;
        }
        return UIManager.getInstance().getTopPadding();
    }

    /**
     * 获取距离底部间距
     *
     * @return
     */
    public int getBottomPadding() {
        // Returns 0 before init, the same value as a real zero padding.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return 0;
        }
        return UIManager.getInstance().getBottomPadding();
    }

    /**
     * 配置任意门左下角菜单的位置偏移量
     * @param x
     * @param y
     */
    public void scrollAnydoorViewTo(int x, int y) {
        // Ignored before init; otherwise UIManager moves the menu by the given offset.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        UIManager.getInstance().scrollAnydoorViewTo(x, y);
    }

    /**
     * 获取infobar 青色条的高度
     *
     * @return
     */
    public int getInfoBarHeight() {
        // Returns 0 both when not initialized and when the dimension lookup throws.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return 0;
        }
        int height = 0;
        try {
            // getDimension returns a float in pixels and the cast drops the fraction, so for
            // example 45.6 becomes 45.
            height = (int) PAAnydoorInternal.getInstance().getContext().getResources().getDimension(com.pingan.anydoor.anydoorui.R.dimen.rym_bule_height);
        } catch (Exception e) {
            Logger.i(TAG, "Exception=" + e);
        }
        return height;
    }

    /**
     * 控制哪个模式的图片是否显示
     *
     * @param mode    哪个模式
     * @param visible 是否显示 true or false
     */
    public void showMainScreenPluginView(int mode, boolean visible) {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        // The extra true is always passed to UIManager for host callers.
        UIManager.getInstance().showMainScreenPluginView(mode, visible, true);
    }

    /**
     * 在onResume里面必须调用的接口
     */
    public void onActivityResume() {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }

        // Event 42 with "Y" tells subscribers the host screen is in front; onActivityStop posts
        // the same event with "N".
        EventBus.getDefault().post(
                new PluginBusEvent(42,
                        new String[]{"AppHomeChanged", "Y"}));

        UIManager.getInstance().onActivityResume();
        // Reopens shake that onActivityStop may have closed.
        ADShakeManager.getInstance().openShake();
    }


    /**
     * 在activity的onStop中调用的接口，用于控制摇一摇
     */
    public void onActivityStop() {
        Context context = PAAnydoorInternal.getInstance().getContext();
        Logger.i("ADShakeManager", "挂在后台");
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }

        // Both system services are needed for the background and lock-screen checks; if either is
        // missing the method returns before posting the "N" event.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (null == am || null == km) {
            return;
        }

        EventBus.getDefault().post(
                new PluginBusEvent(42,
                        new String[]{"AppHomeChanged", "N"}));

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the entry whose process name equals the package name counts; if none matches, shake
        // is left open.
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (TextUtils.equals(process.processName, context.getPackageName())) {
                // Any importance other than foreground or visible counts as background; for
                // example IMPORTANCE_SERVICE closes shake.
                boolean isBackground = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                // A locked screen also closes shake even when the process is still foreground.
                boolean isLockedState = km.inKeyguardRestrictedInputMode();
                if (isBackground || isLockedState) {
                    ADShakeManager.getInstance().closeShake();
                    return;
                }
            }
        }

    }

    /**
     * 在activity的onDestroy中调用的接口，在任意门销毁的时候去掉注册
     */
    public void onActivityDestory() {
        // Tears down in order: push, network receiver and optional robot, image loader, UI, stored
        // activity, then share, banner, location and login state.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        Logger.i(TAG, "onActivityDestroy start");

        try {
            AnyDoorPushManager.getInstance().unregister(PAAnydoorInternal.getInstance().getContext());
        } catch (Exception e) {
            Logger.d(TAG, "AnyDoorPush broadcast un register failed");
        }

        // The registered flag keeps unregisterReceiver from being called on a receiver that
        // startShakeAndReceiver never registered.
        if (rymBroadcastReceiver != null && PAAnydoorInternal.getInstance().getContext() != null && rymBroadcastReceiver.registered) {
            try {
                PAAnydoorInternal.getInstance().getContext().unregisterReceiver(rymBroadcastReceiver);
                // The robot is optional, so it is called only when its class is found by name.
                if (Tools.isClassExist("com.pingan.anydoor.serverrobot.ServerRobot")) {
                    ServerRobot.onActivityDestroy(PAAnydoorInternal.getInstance().getActivity());
                }
                rymBroadcastReceiver = null;
                Logger.d(TAG, "rym broadcast un register success");
            } catch (Exception e) {
                Logger.d(TAG, "rym broadcast un register failed");
            }
            // The field is cleared even after an unregister failure, so the next
            // startShakeAndReceiver always builds a fresh receiver.
            rymBroadcastReceiver = null;
        }

        // 释放图片加载器
        ImageFetcherUtil.releaseImageFetcher();

        // UIManager tears down first while the activity is still stored, then the stored reference
        // is dropped so the lifecycle callbacks stop matching it.
        UIManager.getInstance().onActivityDestroy();
        PAAnydoorInternal.getInstance().setActivity(null);

        //清除接口
        PAAnydoorShare.getInstance().cleanListenter();

        ADBannerManager.getInstance().exit();

        //清楚定位信息
        PAAnydoorLocationManager.getInstance().clear();

        //清除登录相关信息
        ADLoginManager.getInstance().clear();
    }

    /**
     * Has no init check and releases the EventBus, so events posted afterwards, such as from
     * onActivityResume, depend on how EventBus behaves after release.
     */
    public void onActivityFinish() {
        //释放eventbus资源
        EventBus.getDefault().releaseEventBus();
    }

    /**
     * 提供给host获取插件的View的高度和宽度()
     *
     * @return
     */
    public int getPluginHeight() {
        // Returns 0 before init; otherwise the pixel value from PluginFitUtils.getPluginWidthPx.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return 0;
        }
        return PluginFitUtils.getInstance().getPluginWidthPx();
    }

    /**
     * 设置共享数据，及 在内部的数据与host通信
     *
     * @param key
     * @param value
     */
    public void setShareData(String key, String value) {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        // Stored through PreferencesUtils, so shared data survives restarts until clearShareData.
        PreferencesUtils.setShareData(PAAnydoorInternal.getInstance().getContext(), key, value);
    }

    /**
     * 获取设置的共享数据
     *
     * @param key
     * @return
     */
    public String getShareData(String key) {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            // Returns null before init.
            return null;
        }
        return PreferencesUtils.getShareData(PAAnydoorInternal.getInstance().getContext(), key);
    }

    /**
     * 清除共享数据
     */
    public void clearShareData() {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        PreferencesUtils.clearShareData(PAAnydoorInternal.getInstance().getContext());
    }

    /**
     * h5 native数据间交互接口
     *
     * @param eventName1
     * @param eventName2
     * @param params
     */
    public void setTalkingData(String eventName1, String eventName2, Map<String, String> params) {
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        // params must be non-null and mutable, because the fixed PluginId entry is added to the
        // caller's map and overwrites any PluginId already there.
        params.put("PluginId", "PA01100000000_02_XXZX");
        TDManager.setTalkingData(eventName1, eventName2, params);
    }

    /**
     * 提供给module和host之间通信的借口
     *
     * @param key
     * @param callback
     */
    public static void postEvent(String key, IModuleCallback callback) {
        // Static and without an init check, so before init the route receives a null context.
        ADAnydoorRoute.getInstance().postEvent(key, PAAnydoorInternal.getInstance().getContext(), callback);
    }

    /**
     * 跳转到聚合页
     *
     * @return
     */
    public Boolean switchToCenterScreen() {
        // 容错处理
        Context context = PAAnydoorInternal.getInstance().getContext();
        // The toggle is checked only when a context exists; before init the call still goes
        // straight to UIManager.switchToScreen.
        if (context != null) {
            if (!AnyDoorToggle.getInstance(context.getApplicationContext())
                    .isToggle()) {
                return false;
            }
        }
        return UIManager.getInstance().switchToScreen();
    }

    /***
     * 任意门浮层是否可以滑动,true：可以滑动，false：不可以滑动
     *
     * @param shouldScroll
     * @param extraInt 未使用
     * @param extraFlag 未使用
     */
    public void onScollHostView(final boolean shouldScroll, final int extraInt,
                                final boolean extraFlag) {

        // 容错处理
        if (PAAnydoorInternal.getInstance().getContext() != null) {
            // As in switchToCenterScreen, the toggle is only checked after init; extraInt and
            // extraFlag are not read.
            if (!AnyDoorToggle.getInstance(
                    PAAnydoorInternal.getInstance().getContext()
                            .getApplicationContext()).isToggle()) {
                return;
            }
        }

        UIManager.getInstance().setHostViewScroll(shouldScroll);
    }

    /**
     * 对外提供设置infoBar动画的接口
     *
     * @param infoBarAnimListener
     */
    public void setInfoBarAnimListener(AnydoorView.InfoBarAnimListener infoBarAnimListener) {
        // Applied only if the view already exists; a call made before createAnydoorView finishes
        // has no effect.
        if (UIManager.getInstance().getAnydoorView() != null) {
            UIManager.getInstance().getAnydoorView().infoBarAnimListener = infoBarAnimListener;
        }
    }

    /**
     * 对activity尽显检测，判读所有activity 的front状态
     */
    private void registerActivityLifecycle(final Activity activity) {
        // Marks the entry as in front, then tracks it by activity class name, so any instance of
        // the stored activity's class counts. A pause clears the flag; the next resume sets it
        // again and posts event 64 once, and repeated resumes while in front are ignored.
        PAAnydoorInternal.getInstance().setAnydoorInFront(true);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // After onActivityDestory clears the stored activity, these callbacks do nothing.
                if (PAAnydoorInternal.getInstance().getActivity() == null) {
                    return;
                }
                if (TextUtils.equals(activity.getClass().getName(), PAAnydoorInternal.getInstance().getActivity().getClass().getName())) {
                    if (PAAnydoorInternal.getInstance().isAnydoorInFront()) {
                        Logger.d(TAG, "anydoor view already in front， ignore...");
                        return;
                    }
                    Logger.d(TAG, "anydoor view reshow in front， consider show banner");
                    PAAnydoorInternal.getInstance().setAnydoorInFront(true);
                    EventBus.getDefault().post(new PluginBusEvent(
                            64, null));

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (PAAnydoorInternal.getInstance().getActivity() == null) {
                    return;
                }
                if (TextUtils.equals(activity.getClass().getName(), PAAnydoorInternal.getInstance().getActivity().getClass().getName())) {
                    Logger.d(TAG, "anydoor view is not in front");
                    PAAnydoorInternal.getInstance().setAnydoorInFront(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 设置用户UUID
     *
     * @param uuid
     */
    public void setUserUUid(String uuid) {
        // Ignored before init; otherwise the UUID goes to AnydoorInfoInternal.
        if (PAAnydoorInternal.getInstance().getContext() == null) {
            Logger.i(TAG, "任意门没有初始化");
            return;
        }
        AnydoorInfoInternal.getInstance().setUserUUID(uuid);
    }

    /**
     * Remembers the last network state as "Y" or "N". The first broadcast only records it; a
     * change from "N" to available requests monitor notice times and, if the toggle is on, updates
     * plugins and re-initializes the cache and H5 resources when H5 has not finished loading.
     */
    private class RymNetworkReceiver extends BroadcastReceiver {
        private String networkState;
        private boolean registered = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; any exception in the handling below is caught and logged,
            // so the receiver never throws.
            if (intent == null) {
                return;
            }
            try {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    // An empty state means no broadcast has been seen yet, so there is nothing to
                    // compare against.
                    if (TextUtils.isEmpty(networkState)) {
                        networkState = info != null && info.isAvailable() ? "Y" : "N";
                    } else {
                        if (info != null && info.isAvailable() && "N".equals(networkState)) {
                            //从无网状态恢复到有网状态
                            Logger.d("sobin tag 网络改变 恢复有网状态");
                            ADMonitorNoticeTime.getInstance().requstMonitorNoticeTiem();
                            if (AnyDoorToggle.getInstance(PAAnydoorInternal.getInstance().getContext()).isToggle()) {
                                //如果容错开关是开着的才检查更新plugin
                                ADPluginManager.updatePlugins();
                                //此处判断H5 是否初始化好初始化好就不需要重新初始化
                                if (!UIManager.getInstance().mHasH5FinishLoad) {
                                    ADCacheManager.getInstance().init(context, AnydoorInfoInternal.getInstance().appId, AnydoorInfoInternal.getInstance().SDK_VERSION);
                                    Verify4H5util.getInstance().verifyNet(context);
                                }
                            }
                        }
                        // Always updated after the check, so a recovery triggers the work only
                        // once until the network drops again.
                        networkState = info != null && info.isAvailable() ? "Y" : "N";
                    }
                }
            } catch (Exception e) {
                Logger.i(TAG, "onReceive出错:" + e.toString());
            }

        }
    }
}
