package com.pingan.papd;

import com.ixrovo.modulemessage.message.db.MessageDatabase;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.framework.bricks.security.forbusiness.ScmMagicNumber;
import com.ixrovo.autoevent.AutoEventManager;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.instantfix.InstantUpdater;
import com.ixrovo.modulebasic.util.DirConstants;
import com.pingan.papd.hotfix.HotfixUpdater;
import com.pingan.papd.trafficstatus.PajkTrafficStatus;
import com.pingan.schemerouter.SchemeRegister;
import com.pingan.schemerouter.module.SchemeModule_BaseWebView;
import com.pingan.schemerouter.module.SchemeModule_HardWare;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.greymanager.db.GreyEnviromentTools;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.sharemodule.sns.ShareConfig;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.reactnative.base.ReactEnvManager;
import com.ixrovo.reactnative.base.ReactModulesPackage;
import com.ixrovo.video.bridge.utils.FloatVideoViewUtilsBridge;
import com.ixrovo.video.floatvideo.FloatVideoView;
import com.ixrovo.video.launcher.activity.VideoPluginManger;
import com.ixrovo.plugin.update.DLPluginManagement;
import com.pingan.papd.ui.activities.plugin.PluginDelegate;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.papd.utils.FloatViewSchemeUtil;
import com.pingan.consultation.ConsutApplication;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.im.core.ImCore;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.anydoor.PAJKAnydoor;
import com.ixrovo.modulepulsetaking.TaiYiUtil;
import com.ixrovo.pajkenvirenment.ConfigParseUtils;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigConts;
import com.pingan.papd.bridge.BuildConfigBridge;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.lifecycle.JKLifecycleCallbacksManager;
import com.pingan.papd.bridge.EnvBridge;
import com.pingan.papd.bridge.SchemeBridge;
import com.pingan.papd.health.moduleservice.HealthServiceProvider;
import com.pingan.papd.health.reactnative.bridgeImpl.health.RNHealthBridgeImpl;
import com.pingan.plugin.rn.RNMedicalManager;
import com.pingan.papd.im.PapdGlobalProcessListener;
import com.pingan.papd.notfication.NotificationNew;
import com.pingan.plugin.consultim.ConsultImManager;

import rn.pajk.com.basemodules.viewmanager.gradientview.ReactGradientViewManager;
import rn.pajk.com.basemodules.viewmanager.pickerview.PickerViewManager;
import rn.pajk.com.healthmodules.ReactHealthModule;
import rn.pajk.com.healthmodules.bridge.RnHealthBridgeManager;
import rn.pajk.com.videomodules.ReactVideoModule;

import java.io.File;
import java.util.List;

/**
 * The app's Application: keeps the activity stack, the app-active and chat state that pages share,
 * the environment and the start time, and starts the modules when the process starts. It is the
 * consult screens' application (ConsutApplication): showcase items open as the home's do, and the
 * consult dialogs are the app's message dialog.
 */
public class PriDocApplication extends ConsutApplication {

    /** The user's habits as last loaded; screens pick one by its index in this list. */
    private final java.util.List<com.ixrovo.hm.sdk.android.entity.TaskInfo> taskInfoList =
            new java.util.ArrayList<com.ixrovo.hm.sdk.android.entity.TaskInfo>();

    public java.util.List<com.ixrovo.hm.sdk.android.entity.TaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    /** Settings file and key that hold the environment the app runs against (0 is online). */
    private static final String ENV_SETTINGS = "basic_config";
    private static final String KEY_ENVIRONMENT = "environment";

    public static PriDocApplication instance;

    private long startTime;
    private int startedActivityCount;
    private boolean appActive;
    private boolean switchedFrontOnce;
    private boolean sessionFlag;
    private boolean showUpdate;
    private boolean chatVisible;
    private long chatDoctorId;

    /** Whether the message page is in front; the message fragments set it. */
    public boolean messagePageVisible;

    /** The hot-fix loader of InstantFixApplication asks the gateway for patches through HotfixUpdater. */
    @Override
    protected void attachBaseContext(Context base) {
        InstantUpdater.setHostUpdater(new HotfixUpdater());
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        BridgeManager.getInstance().register(BuildConfigBridge.getInstance(), EnvBridge.getInstance(),
                SchemeBridge.getInstance());
        JkConfigManager.init(this, ScmMagicNumber.getMagicNumber());
        // events go to the log collector of the backend that the gateway setting names
        String logs = ConfigReader.getGatewayUrl().replaceFirst("[^/]*$", "applogs/");
        AutoEventManager.initEventAnalysis(this, logs + "autoevent", logs + "exposure");
        long uid = ConfigReader.getUid();
        PajkTrafficStatus.setupPhotoDirectory(this, DirConstants.rootDir, startTime, uid > 0 ? String.valueOf(uid) : null);
        MessageDatabase.setContext(this);
        initConfig();
        // screens whose fields take the shared image loader find it set up
        com.nostra13.universalimageloader.utils.ImageLoaderUtil.getImageLoader(this);
        ServiceManager.get().injectServiceProvider(new HealthServiceProvider());
        initReactNative();
        initConsultIm();
        initPlugins();
        initPedometer();
        initPeriodTracker();
        initAnyDoor();
        initPulseTaking();
        initShare();
    }

    /** The share module: the app's keys of the WeChat and Weibo open platforms. */
    protected void initShare() {
        ShareConfig.getInstance().setWeiBoAppId("YOUR_WEIBO_APP_KEY").setWeiXinAppID("YOUR_WEIXIN_APP_ID")
                .setWeiXinAppSecret("YOUR_WEIXIN_APP_SECRET");
    }

    /**
     * The system config (EnvWrapper): the entries packaged with the app, then those that the last
     * fetch of ConfigSync kept for the user's grey route.
     */
    protected void initConfig() {
        String updateType = GreyEnviromentTools.getInstance().getCurrent(this, "" + MobileApiConfig.GetInstant().getUserId());
        String suffix = TextUtils.isEmpty(updateType) || updateType.equals("nogrey") ? "" : updateType;
        ConfigParseUtils.loadConfigs(this, ConfigConts.CONFIG_FILE_NAME_IN_PACKAGE, suffix + "config.json");
    }

    /** React Native: the environment, the hosts and the native modules of the RN pages. */
    protected void initReactNative() {
        RnHealthBridgeManager.setBridge(new RNHealthBridgeImpl());
        ReactHealthModule.registerModules();
        ReactModulesPackage.registerViewManagerClasses(ReactGradientViewManager.class, PickerViewManager.class);
        ReactModulesPackage.registerNativeModules(ReactVideoModule.getNativeModules());
        ReactModulesPackage.registerViewManagers(ReactVideoModule.getViewManagers());
        RNMedicalManager.init(this);
        // after the modules are registered: init builds the common host, whose modules are those
        // registered by then
        ReactEnvManager.getInstance().init(this);
    }

    /** The consultation IM client and the old IM core's link to the app. */
    protected void initConsultIm() {
        ConsultImManager.init(this);
        ImCore.init(this, new PapdGlobalProcessListener());
    }

    /** The plugin framework and the plugins' host services. */
    protected void initPlugins() {
        VideoPluginManger.init(this);
        // the plugin folder (as the home screen's init sets it), for a page that opens a plugin
        // first: the plugins the app holds (plugin.profile) are then read when one is asked for
        File pluginDir = getExternalFilesDir("plugin");
        if (pluginDir != null) {
            DLPluginManagement.getInstance().initPluginPath(this, pluginDir.getAbsolutePath(),
                    EnvWrapper.getConfigContent("PacketUpdateServer") + "1");
        }
        // the host's carrier of the plugin pages' requests to the gateway
        DLPluginManager.getInstance(this).setDelegate(new PluginDelegate());
        // the floating live video closes when the app goes to the background
        FloatVideoViewUtilsBridge.setCallBack(new FloatVideoViewUtilsBridge.FloatVideoViewCallBack() {
            @Override
            public boolean isVisibility() {
                return FloatVideoView.isVisibility();
            }

            @Override
            public void hide() {
                FloatViewSchemeUtil.hideFloatVideo(PriDocApplication.this);
            }
        });
    }

    /** Step counting. */
    protected void initPedometer() {
        NewPedometer.getInstance().loadConfig(this);
        NewPedometer.getInstance().start(this);
    }

    /** The period tracker. */
    protected void initPeriodTracker() {
        com.ixrovo.mensesrecord.utils.MensesTools.setDatabase(this, com.pingan.db.DBManager.getOrCreateDb(this).getDatabase());
    }

    /**
     * The scheme modules: the pulse-diagnosis module's pajk://global_medical_diagnosis/*, the web
     * view's pajk://webview/* and the device's pajk://hardware/*.
     */
    protected void initPulseTaking() {
        TaiYiUtil.RegistePulseScheme();
        SchemeRegister.getInstance().listeners.add(new SchemeModule_HardWare());
        SchemeRegister.getInstance().listeners.add(new SchemeModule_BaseWebView());
    }

    /** The AnyDoor SDK: the host's answers to its location and login requests. */
    protected void initAnyDoor() {
        PAJKAnydoor.setupListeners(this);
    }

    /**
     * Called by the launcher once every runtime permission it asks for is granted: step counting is
     * started again, as its sensors could not be used before.
     */
    public void onPermissionsGranted() {
        initPedometer();
    }

    /** A showcase item opens as the home's showcases do (JigSawController). */
    @Override
    public void openShowcase(Context context, RCShowcase item) {
        JigSawController.open(context, item);
    }

    /** The app's message dialog: the positive text on its ok button, the negative on its cancel button. */
    @Override
    public Dialog createDialog(Context context, String title, String msg, String positiveStr, String negativeStr,
                               View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        return DialogUtil.createDialog(context, title, msg, positiveStr, negativeStr, positiveListener, negativeListener);
    }

    /**
     * A payment address a page hands on (OutDoctorPraiseActivity: the reward's pay URL and its
     * request code): the app's payment page pays it and answers the page for the request code.
     */
    @Override
    public void initUserWithActivity(Activity activity, String payUrl, int requestCode) {
        activity.startActivityForResult(new Intent(activity, com.pingan.shopmall.ui.PayActivity.class)
                .putExtra("pay_url", payUrl), requestCode);
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static PriDocApplication getInstance() {
        return instance;
    }

    /**
     * A system message of the old IM that arrives while no screen of the app is started is shown
     * in the notification bar.
     */
    public void handleBackgroundMessage(MessageIm message) {
        PushNotification entity = new PushNotification();
        entity.id = message.msgId;
        entity.notificationId = (int) message.msgId;
        entity.title = getString(getApplicationInfo().labelRes);
        entity.content = message.msgText;
        entity.ticker = message.msgText;
        entity.time = message.msgSendDate;
        NotificationNew.send(this, entity);
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The environment the app runs against, from the app's settings: 0 online (the default).
     */
    public int getEnvironment() {
        SharedPreferences settings = getSharedPreferences(ENV_SETTINGS, Context.MODE_PRIVATE);
        return settings.getInt(KEY_ENVIRONMENT, 0);
    }

    /**
     * Whether the activity added last (to the user center's stack) is of the given class.
     */
    public boolean isActivityOnTop(Class<?> activityClass) {
        return !activityStack.isEmpty() && activityStack.get(0).getClass().equals(activityClass);
    }

    public boolean isAppActive() {
        return appActive;
    }

    public void setAppActive(boolean appActive) {
        this.appActive = appActive;
    }

    public boolean isForeground() {
        return appActive;
    }

    public void setForeground(boolean foreground) {
        this.appActive = foreground;
    }

    /**
     * Whether a screen of the app is started.
     */
    public boolean isShowing() {
        return startedActivityCount > 0;
    }

    public boolean isSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    public void setChatDoctorId(long chatDoctorId) {
        this.chatDoctorId = chatDoctorId;
    }

    private Activity chatListener;
    private MessageIm pendingMessage;

    /** The doctor chat in front (null when it leaves). */
    public void setChatListener(Activity chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * A system message of the chat in front that came while its window had no focus; it is
     * handed over once and then cleared.
     */
    public MessageIm getPendingMessage() {
        MessageIm message = pendingMessage;
        pendingMessage = null;
        return message;
    }

    /**
     * Opens a scheme URL (pajk://... or a web address) through the activity that the system
     * resolves for it.
     */
    public void openScheme(Activity activity, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setPackage(null);
        }
        activity.startActivity(intent);
    }

    /**
     * Push registration runs only in the app's main process.
     */
    public boolean shouldInitMiPush() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am == null ? null : am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the app-active flag: set while a screen of the app is started. The app's switches to
     * the front (the first one at start) and to the background go to JKLifecycleCallbacksManager.
     */
    private class ForegroundTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            appActive = true;
            if (startedActivityCount == 1) {
                if (switchedFrontOnce) {
                    JKLifecycleCallbacksManager.onSwitchFront(activity);
                } else {
                    switchedFrontOnce = true;
                    JKLifecycleCallbacksManager.onSwitchFrontOnStartup(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivityCount > 0) {
                startedActivityCount--;
            }
            if (startedActivityCount == 0) {
                appActive = false;
                JKLifecycleCallbacksManager.onSwitchBackground(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
