/*
 * Holds the static steps of home-page start-up and the entry point that runs them.
 * dispatchHomeInit maps HomeInitInfo.action to a new IHomeInit strategy and calls its init; it
 * logs unknown actions and catches any exception, so a failing step does not reach the caller. The
 * package-private helpers are steps that strategies in this package can call: config fetch, cookie
 * sync, message service start, plugin downloads, pedometer set-up, and profile and IM data sync.
 * Several steps share the "log_status" preference store; for example, initPedometer reads the flag
 * that fetchUserHealthParams sets once health data has arrived.
 */
package com.pingan.papd.ui.activities.main.init;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADApiRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.androidtools.BirthDayTime;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_SIMS_UserProfile;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;
import com.ixrovo.greymanager.db.GreyEnviromentTools;
import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.im.core.xmpp.conn.LoginWarpper;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.modulebasic.user.common.UserInfoUtil;
import com.ixrovo.modulemessage.im.consult.interceptor.IMMessageInterceptor;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.pedometer.core.StepSharedUtil;
import com.ixrovo.pedometer.coremodule.NewPedometerUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.plugin.ui.PluginManagerUntil;
import com.ixrovo.reactnative.download.DLPluginManagement;
import com.ixrovo.reactnative.download.RNPluginDownloadManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.valrato.webviewsetting.CookieUtil;
import com.pingan.common.EventHelper;
import com.pingan.config.ConfigSync;
import com.pingan.db.DBManager;
import com.pingan.devlog.DLog;
import com.pingan.papd.health.advertisement.ADBusinessUtils;
import com.pingan.papd.health.repository.HealthCenterApiService;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.service.AppUpdateHelper;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;
import com.pingan.papd.ui.activities.main.medical.manager.EnterpriseCacheManager;
import com.pingan.papd.ui.activities.main.medical.manager.PersonalSwitchManager;
import com.pingan.papd.ui.activities.main.medical.repository.EnterpriseSyncTask;
import com.pingan.papd.ui.activities.main.medical.repository.QueryParams;
import com.pingan.plugin.DoctorProfileListSync;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CheckVersionUtil;
import org.json.JSONObject;

public class HomeInitManager {

    public static void dispatchHomeInit(@NonNull Context context, @NonNull HomeInitInfo homeInitInfo) {
        try {
            // A null action makes the string switch throw NullPointerException, which the catch
            // below prints and swallows, as it does any error from init.
            IHomeInit homeInit = getHomeInit(homeInitInfo.action);
            if (null != homeInit) {
                homeInit.init(context, homeInitInfo);
            } else {
                PajkLogger.error("HomeInitManager", "homeInit is null!!!!");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    private static IHomeInit getHomeInit(String action) {
        IHomeInit homeInit = null;
        // Every call builds a new strategy; an unmatched action falls to default and returns null.
        switch (action) {
            case "action_main_launch":
                homeInit = new LaunchHomeInit();
                break;
            case "action_main_ab_switch":
                homeInit = new SwitchNormalHomeInit();
                break;
            case "action_main_launch_without":
                // Same strategy type as the launch action, but built with its constructor flag set
                // to false.
                homeInit = new LaunchHomeInit(false);
                break;
            default:
                break;
        }
        return homeInit;
    }

    public static void querySplashTopAd(final Context context, double latitude, double longitude) {
        if (context == null) {
            return;
        }
        // Only home type 16 requests this ad; for any other type the method does nothing.
        if (MainPageManager.getInstance().getHomeType() == 16) {
            List<String> typeList = null;
            // The keyword list depends on whether the user has a private doctor; either way it is
            // a single-item list sent with booth code SP005.
            if (UserInfoUtil.hasPrivateDoctor(context)) {
                typeList = Arrays.asList(new String[]{"\u79c1\u5bb6\u533b\u751f"});
            } else {
                typeList = Arrays.asList(new String[]{"\u533b\u7597"});
            }
            final String[] booThCodes = new String[]{"SP005"};
            List<String> boothCode = Arrays.asList(booThCodes);

            ADApiRequest mADRequest = new ADApiRequest(context);

            DLog.withTag("querySplashTopAD").setMessage("boothCode:" + "SP005" + ",keyWords:").appendList(typeList).log();
            mADRequest.request(boothCode, typeList, new OnADResultListener() {
                @Override
                public void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse result) {
                    // A null result is ignored; errors are only logged, and no banner is shown.
                    if (result == null) {
                        return;
                    }
                    ADBusinessUtils.showTopBanner(context, result);
                }

                @Override
                public void onError(String error) {
                    PajkLogger.error("HomeInitManager", "Failed to query the splash top ad.");
                }
            });
        }
    }

    static void checkUpdateApp(Context mContext) {
        PajkLogger.info("HomeInitManager", "checkUpdateApp");
        AppUpdateHelper.checkAppUpdate(mContext, true);
    }

    public static void updateConfigInfoFromServer(Context mContext) {
        PajkLogger.info("HomeInitManager", "updateConfigInfoFromServer");
        // The environment type is derived in steps: the bridge's env index is normalised, then
        // offset by the grey-release type looked up for the current user id, passed as a string.
        int envOptIndex = BridgeManager.getInstance().getEnvBridge().getEnvOptIndex();
        int tempEnvIndex = ConfigSync.newInstance().normalizeStatus(envOptIndex);
        String updateType = GreyEnviromentTools.getInstance().getCurrent(mContext, "" + MobileApiConfig.GetInstant().getUserId());
        int envType = ConfigSync.newInstance().applyGreyOffset(tempEnvIndex, updateType);

        ConfigSync.newInstance().fetchConfig(mContext, envType, updateType, "", false);
    }

    static void initCookies(Context mContext) {
        PajkLogger.info("HomeInitManager", "initCookies");
        // Cookies are synced only when both the web token and the user token are non-empty.
        if (!TextUtils.isEmpty(MobileApiConfig.GetInstant().getWebUserToken())
                && !TextUtils.isEmpty(MobileApiConfig.GetInstant().getUserToken())
                ) {
            CookieUtil papdCookieUtil = new CookieUtil(mContext, null);
            // Uses the configured StoreNew address when one is present, otherwise a hard-coded
            // default.
            if (EnvWrapper.getConfigContent("StoreNew") != null) {

                papdCookieUtil.syncCookies(EnvWrapper.getConfigContent("StoreNew"));
            } else {
                //默认兜底值
                papdCookieUtil.syncCookies("https://drugstore.dev.example/index.html");
            }
        }
    }

    static void startMsgService(Context mContext) {
        try {
            Intent intent = new Intent(mContext, MsgCenterService.class);
            intent.setAction("action_start_msg_service_every_time");
            // startService can throw; the error is printed so the rest of start-up continues.
            mContext.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    static void prepareMsgServiceData(Context mContext) {
        try {
            // 上次退出APP时间为0，时间戳相关的信息初始化为0
            SharedPreferenceUtil.putInt(mContext, "log_status", "exit_app_time", 0);

            Intent intent = new Intent(mContext, MsgCenterService.class);
            intent.setAction("action_start_msg_service_prepare_load_data");
            mContext.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    static void initRnPlugins(Context mContext) {
        if (mContext == null) {
            PajkLogger.error("HomeInitManager", "copyDynamicApk2SDCard: context maybe not null!");
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and in that case
        // the step is skipped.
        File file = mContext.getExternalFilesDir("plugin");
        if (file == null) {
            PajkLogger.error("HomeInitManager", "copyDynamicApk2SDCard: file maybe not null!");
            return;
        }

        String savePath = file.getAbsolutePath();
        DLPluginManagement.getInstance().initLocalData(mContext, savePath, EnvWrapper.getConfigContent("RNPacketUpdateServer"));
        // Online environments always connect; other environments connect only when both download
        // preferences, each defaulting to true, are on.
        if (EnvWrapper.isOnlineEnv()) {
            RNPluginDownloadManager.getInstance().connect2(mContext.getApplicationContext(), "", null);
        } else {
            // 两个下载开关都打开时才下载RN插件
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            boolean isRNPluginDownload = sharedPreferences.getBoolean("rn_plugin_download", true);
            boolean isRNPluginDownloadHome = sharedPreferences.getBoolean("rn_download_home_setting", true);

            if (isRNPluginDownload && isRNPluginDownloadHome) {
                RNPluginDownloadManager.getInstance().connect2(mContext.getApplicationContext(), "", null);
            }
        }
    }

    static void initPluginPackets(Context mContext) {
        if (mContext == null) {
            PajkLogger.error("HomeInitManager", "copyDynamicApk2SDCard: context maybe not null!");
            return;
        }
        File file = mContext.getExternalFilesDir("plugin");
        if (file == null) {
            PajkLogger.error("HomeInitManager", "copyDynamicApk2SDCard: file maybe not null!");
            return;
        }

        // The update server address comes from config with "1" appended.
        PluginManagerUntil.getInstance().initDynamicApkPlugin(mContext, EnvWrapper.getConfigContent("PacketUpdateServer") + "1");
        // 下载直播插件
        ArrayList<String> down = new ArrayList<>();
        down.add("Android_PAPD_Live_videolive");
        down.add("Android_PAPD_Live_videoshort");
        down.add("Android_PAPD_Live_videorecord");
        // Queues the three listed plugins for download through the application context.
        PluginManagerUntil.getInstance().startDownloadPlugins(mContext.getApplicationContext(), down, null);
    }

    static void initPedometer(final Context context) {
        NewPrefUtil.setPedometerEnabled(context, true);

        // Health parameters are fetched until fetchUserHealthParams stores a non-null reply and
        // sets this flag; a failed or null reply leaves the flag false, so the fetch repeats on a
        // later run.
        if (!SharedPreferenceUtil.getBoolean(context.getApplicationContext(), "log_status", "key_is_get_hc_user_health_para", false)) {
            fetchUserHealthParams(context);
        }

        NewPedometer.getInstance().loadConfig(context);

        NewPedometer.getInstance().start(context);
        // On the first run of a new day, the blacklist flag is applied, the step count is reset to
        // 0 and synced, and the day is stored as a Julian day number.
        if (StepSharedUtil.isNewDay(context)) {
            boolean needStepBlackList = SharedPreferenceUtil.getBoolean(context, "log_status", "enable-pedometer-stepblacklist", false);
            NewPedometerUtil.setStepBlacklistEnabled(context, needStepBlackList);
            NewStepDataLoadUtil.resetSteps(context, 0);
            NewStepDataLoadUtil.syncSteps(context);
            // getRawOffset returns milliseconds and is converted to seconds here, so a UTC+8 zone
            // gives 28800; the raw offset leaves out daylight saving.
            SharedPreferenceUtil.putInt(context, "log_status", "check_day_int", Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000));
        }
        NewStepDataLoadUtil.loadStepData(context, 17, null, true);

        reportPedometerGreyConfig(context);

        // Web-view cache set-up runs once on a Timer thread 5 seconds later, off the caller's
        // thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CheckVersionUtil.newInstance().initWebViewCache(context.getApplicationContext(), false);
            }
        }, 5000L);
    }

    static void reportPedometerGreyConfig(Context context) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> greyConfig = new HashMap<>();
        // Values are stored as strings, except PedoStepBlacklist, which goes in as a Boolean.
        greyConfig.put("PedoUseSDK", String.valueOf(true));
        greyConfig.put("PedoMultiProcess", String.valueOf(true));
        // The chip compensation entry is added only when the device supports it.
        if (NewPedometer.getInstance().isChipCompensationSupported(context)) {
            greyConfig.put("PedoChipCompensation", String.valueOf(NewPedometer.getInstance().getChipCompensation(context)));
        }
        greyConfig.put("PedoDisableTransparentActivity", String.valueOf(NewPedometer.getInstance().isDisableTransparentActivity(context)));
        boolean isStepBlackListApk = SharedPreferenceUtil.getBoolean(context, "log_status", "enable-pedometer-stepblacklist", false);
        greyConfig.put("PedoStepBlacklist", isStepBlackListApk);
        EventHelper.onEvent(context, "step_service_grey", greyConfig);
    }

    static void fetchUserHealthParams(final Context context) {
        PajkLogger.info("HomeInitManager", "Get User Health Para from user");
        // The request runs on an I/O thread and results arrive on the main thread; each response
        // passes through the shared API response handler first.
        HealthCenterApiService.getUserInfo().compose(RxApiResponseHelper.handleResponse(context.getApplicationContext())).compose(RxSchedulersHelper.ioMain()).subscribe(
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onHealthInfo((HealthCenterUserInfo) o);
                    }

                    public void onHealthInfo(HealthCenterUserInfo hInfo) throws Exception {
                        if (hInfo != null) {
                            // All three values must be positive to be accepted; otherwise the
                            // stored settings are reset to 0 and marked as not ok.
                            if ((hInfo.height > 0) && (hInfo.weight > 0) && (hInfo.birth > 0)) {
                                SharedPreferenceUtil.putBoolean(context, "log_status", "pedometer_setting_ok", true);
                                SharedPreferenceUtil.putInt(context, "log_status", "pedometer_setting_height", hInfo.height);
                                SharedPreferenceUtil.putInt(context, "log_status", "pedometer_setting_weight", hInfo.weight);
                                SharedPreferenceUtil.putLong(context, "log_status", "pedometer_setting_birthday", hInfo.birth);
                                // Height is stored as an int but passed to the pedometer as a
                                // float; age is derived from the birth value.
                                NewPedometerUtil.setHeight(context, (float) hInfo.height);
                                NewPedometerUtil.setWeight(context, hInfo.weight);
                                NewPedometerUtil.setAge(context, BirthDayTime.getAge(hInfo.birth));
                            } else {
                                SharedPreferenceUtil.putBoolean(context, "log_status", "pedometer_setting_ok", false);
                                SharedPreferenceUtil.putInt(context, "log_status", "pedometer_setting_height", 0);
                                SharedPreferenceUtil.putInt(context, "log_status", "pedometer_setting_weight", 0);
                                SharedPreferenceUtil.putLong(context, "log_status", "pedometer_setting_birthday", 0L);
                            }
                            // Set for any non-null reply, valid or not, so a reply with missing
                            // data is not fetched again.
                            SharedPreferenceUtil.putBoolean(context.getApplicationContext(), "log_status", "key_is_get_hc_user_health_para", true);
                        }
                    }
                }
                ,
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // Errors are dropped without setting the fetched flag.
                    public void onError(Throwable arg0) throws Exception {
                    }
                }

        );
    }

    public static void syncEnterpriseData(Context context) {

        QueryParams params = new QueryParams.Builder()
                .setContext(context)
                .build();
        // Runs the enterprise sync task with query params that carry only the context.
        new EnterpriseSyncTask().execute(params);
    }

    public static void clearCaches() {
        // Empties the enterprise cache and resets the personal switch state.
        EnterpriseCacheManager.getInstance().clear();
        PersonalSwitchManager.getInstance().reset();
    }

    public static void syncUserProfile(final Context context) {
        JkRequest request = new JkRequest.Builder()
                .apiName("sims.getUserProfile")
                .build();
        ASyncApiRequest.send(request, new JkCallback() {
            @Override
            public void onComplete(int code, Object result) {
                handleProfileResponse(code, (JSONObject) result);
            }

            public void handleProfileResponse(int stateCode, JSONObject result) {
                // A non-zero status or a null body ends handling with nothing saved.
                if (stateCode != 0 || result == null) {
                    return;
                }
                Api_SIMS_UserProfile profile = GsonUtil.fromJsonObject(result, Api_SIMS_UserProfile.class);
                if (profile != null) {
                    // Only the avatar URL is saved to the last-user record.
                    LastUserInfoManager.saveHeader(context, profile.imgUrl);
                }
                try {
                    // The model is serialised back to JSON and parsed as a UserProfile before it
                    // is saved or updated in the database; a null profile passes an empty string,
                    // and any failure is printed.
                    UserProfile userProfile = UserProfile.deserialize(profile == null ? "" : GsonUtil.toJson2(profile));
                    DBManager.getOrCreateDb(context).saveOrUpdate(userProfile);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }
        });
    }

    static void initApkRn(final Context context) {
        PajkLogger.info("HomeInitManager", "initAPKRN");
        // Plugin packets are set up before RN plugins; each step returns early when the context or
        // the external directory is missing.
        initPluginPackets(context);
        initRnPlugins(context);
    }

    public static void loginIm(Context context) {
        // IM login runs only when the stored user id is positive.
        if (MobileApiConfig.GetInstant().getUserId() > 0) {
            LoginWarpper.login();
        }
    }

    static void syncDoctorProfiles(Context context) {
        // Starts the doctor profile sync with a null argument, then registers the IM callback.
        new DoctorProfileListSync().sync(null);
        // 初始化IM用户信息的本地逻辑：将IM信息中的doctorInfo数据写入IM用户信息的DB
        syncImUserInfo();
    }

    private static void syncImUserInfo() {
        // Registers a callback that copies the doctor id, name and avatar from each info the
        // interceptor passes into the local IM user table.
        IMMessageInterceptor.getInstance().setCallback(info -> {
            if (info == null) {
                return;
            }
            String userId = info.getDoctorId();
            long parseLong;
            try {
                // A null or non-numeric doctor id throws NumberFormatException and becomes 0,
                // which, like a literal 0 id, skips the update.
                parseLong = Long.parseLong(userId);
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
                parseLong = 0;
            }
            if (parseLong == 0) {
                return;
            }
            // An existing row is loaded so that fields not set here keep their values; if there is
            // none, a new record is created.
            UserBasicInfo userBasicInfoLocal = RoomDatabase.getImUserDaoFact().getLocalImUser(parseLong);
            if (userBasicInfoLocal == null) {
                userBasicInfoLocal = new UserBasicInfo();
            }
            userBasicInfoLocal.uId = parseLong;
            userBasicInfoLocal.nickName = info.getDoctorName();
            userBasicInfoLocal.userIconUrl = info.getAvatar();
            Log.d("HomeInitManager", "IMMessageModel_DEBUG--reparationImUser-->saveDB: userBasicInfo=" + GsonUtil.toJson2(userBasicInfoLocal));
            RoomDatabase.getImUserDaoFact().updateOrInsertLocalImUser(userBasicInfoLocal);
        });
    }

}
