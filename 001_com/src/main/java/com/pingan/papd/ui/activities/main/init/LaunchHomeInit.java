/*
 * Runs the startup work for the home screen when the app launches. init logs the request and runs
 * the shared launch tasks first. Then, if this instance was built for a normal home page, it runs
 * the home-page requests. The launch tasks run in a fixed order: cookie setup, the plugin log
 * switch, message and profile sync, analytics, pedometer, ad image sync, message service, update
 * check, directory creation and log cleanup. A few steps are handed to JKThreadPool. The home-page
 * step chooses between a location-based splash ad request and the top-banner startup task,
 * depending on the current home type.
 */
package com.pingan.papd.ui.activities.main.init;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.DMLogTool;
import com.ixrovo.advertmodule.util.startup.StartupAdsManager;
import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.autoevent.AutoEventManager;
import com.ixrovo.hm.sdk.android.entity.LocationInfo;
import com.ixrovo.hm.sdk.android.logger.CrashLogUtil;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.modulebasic.user.UserDataRepository;
import com.ixrovo.modulebasic.util.DirConstants;
import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.ClearOverdueLogTask;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.consultation.justalk.juslogin.LoginDelegate;
import com.pingan.gif.GifImageLoaderUtils;
import com.pingan.papd.envgrey.GreyDnsApiService;
import com.pingan.papd.health.homepage.widget.healthstartup.HealthStartupManage;
import com.pingan.papd.health.homepage.widget.healthstartup.biztask.ADTopBannerTask;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;
import com.pingan.papd.msgcenter.controller.ServeMesgController;
import com.pingan.papd.ui.activities.main.FootBarIconManager;
import com.pingan.utils.LocationUtil;

import java.io.File;

public class LaunchHomeInit implements IHomeInit {

    /**
     * 页面为 首页或医疗首页
     */
    private boolean normalHome;

    /**
     * Defaults to the normal home page, so init also runs launchNormalHome.
     */
    public LaunchHomeInit() {
        this.normalHome = true;
    }

    /**
     * Passing false makes init run only the shared launch tasks and skip launchNormalHome.
     */
    public LaunchHomeInit(boolean isHomePage) {
        this.normalHome = isHomePage;
    }

    @Override
    public void init(@NonNull Context context, @NonNull HomeInitInfo requestInfo) {
        PajkLogger.info("HomeInit_Launch", "LaunchHomeInit: " + requestInfo.toString());
        initLaunchTasks(context, requestInfo);

        if (normalHome) {
            launchNormalHome(context, requestInfo.shouldRequestPrompt);
        }
    }

    /**
     * app首次启动时初始化任务
     */
    private void initLaunchTasks(@NonNull Context context, @NonNull HomeInitInfo requestInfo) {
        PajkLogger.info("HomeInit_Launch", "LaunchHomeInit");

        HomeInitManager.initCookies(context);
        LoginDelegate.setAutoLogin(false);

        // The PluginSwitch config sets DMLogTool. The exact text "TRUE" enables it. Any other
        // non-empty text, such as "true" or "1", disables it, because equals is case-sensitive. A
        // null or empty value leaves it enabled.
        String bConfig = EnvWrapper.getConfigContent("PluginSwitch");

        if (!TextUtils.isEmpty(bConfig)) {
            DMLogTool.setEnabled((bConfig.equals("TRUE") ? true : false));
        } else {
            DMLogTool.setEnabled(true);
        }

        //上传用户配置信息--RN推送
        MessageSettingManager.uploadUserConfig(context);

        /**
         * 更新灰度的dns
         */
        GreyDnsApiService.refreshGreyEnv(context);

        HomeInitManager.loginIm(context);

        HomeInitManager.syncDoctorProfiles(context);

        HomeInitManager.syncUserProfile(context);

        UserDataRepository.getInstance().loadUserInfo(context, null);

        HomeInitManager.initApkRn(context);

        //启动数据统计的打点上传
        AutoEventManager.startEventAnalysis(context);

        HomeInitManager.initPedometer(context);

        // A failure while syncing startup ad images is caught here, so the remaining launch steps
        // still run.
        try {
            StartupAdsManager.getInstance().startSyncImage(context);
        } catch (Exception e) {

        }

        HomeInitManager.startMsgService(context);

        HomeInitManager.prepareMsgServiceData(context);

        //预热gif解码器
        JKThreadPool.getInstance().execute(() -> GifImageLoaderUtils.getInstance(context).warmUpGifDecoder());

        //查询push地址库-广告投放频率限制阈值
        MessageSettingManager.queryPushConfigLimit(context);

        //校验Apk获取安装包的版本号
        HomeInitManager.checkUpdateApp(context);

        //创建扫码图片存储目录
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Ascan";
        // Any Throwable from creating the directory is printed and swallowed, so the later
        // directory, log-level and cleanup steps still run.
        try {
            FileUtil.createDirectory(path, true);
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }

        //创建语音录音文件存储目录
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "asrtest";
        try {
            FileUtil.createDirectory(path, true);
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }

        PajkLogger.setLogLevel(5);
        // Both log directories get their own ClearOverdueLogTask with the same second argument of
        // 5, and both are handed to JKThreadPool rather than run inline here.
        JKThreadPool.getInstance().execute(new ClearOverdueLogTask(DirConstants.LOG_DIR, 5));
        JKThreadPool.getInstance().execute(new ClearOverdueLogTask(DirConstants.OTHER_LOG_DIR, 5));
        // CrashLogUtil is given the application context rather than the context passed in.
        CrashLogUtil.processLogFiles(context.getApplicationContext());
    }

    /**
     * 首页或医疗首页启动时初始化任务
     */
    private void launchNormalHome(Context context, boolean shouldRequestPrompt) {
        PajkLogger.info("HomeInit_Launch", "normalHomeLaunch");

        //首页请求启动页开屏大图（获取定位-异步）
        if (MainPageManager.getInstance().getHomeType() == 16) {
            // The location lookup and the splash request are posted through runOnMainThread. The
            // request uses the latitude and longitude returned by LocationUtil.getLocation.
            JKThreadPool.getInstance().runOnMainThread(() -> {
                LocationUtil locationInitializer = new LocationUtil(context);
                LocationInfo mLocation = locationInitializer.getLocation(context);

                //获取定位-异步
                HomeInitManager.querySplashTopAd(context, mLocation.latitude, mLocation.longitude);
            });
        } else {
            //请求启动页开屏大图
            PajkLogger.log(" normalHomeLaunch sp001");
            // The pending-request flag is set on the banner task before the task is added to
            // HealthStartupManage and the manager is started.
            ADTopBannerTask adTopBannerTask = ADTopBannerTask.getInstance(context);
            adTopBannerTask.setPendingRequest(true);
            ADTopBannerTask topBannerTask = ADTopBannerTask.getInstance(context);
            HealthStartupManage.getInstance().addTask(topBannerTask);
            HealthStartupManage.getInstance().start();
        }

        //推送消息的加载-本地
        MsgModuleControll.loadCachePushMessage(context);

        // 服务信息请求
        new ServeMesgController(context).requestServeMessages(true, 1002);

        FootBarIconManager.requestTabBarIcon(context);

        MessageManager.refreshLatestMsg(context);
    }
}
