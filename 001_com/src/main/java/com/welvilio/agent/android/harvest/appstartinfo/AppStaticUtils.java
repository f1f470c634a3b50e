/*
 * Measures app start durations and stores them in AgentConfig. onAppStarted must run first: it
 * marks a cold start, decides whether this is the first launch after install from the
 * "is_first_run" flag in the "AppStartTimeInfo" preferences, stores the context on the shared
 * holder instance and stamps the start time. onAppLoadEnded turns that stamp into three times. The
 * first-launch time covers a first install or a version code higher than the saved "pre_ver"; then
 * come the cold-start time and the hot-start time, measured from the moment onAppRestart recorded.
 * Until a context is stored, onAppLoadEnded and onAppRestart do nothing.
 */
package com.welvilio.agent.android.harvest.appstartinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.welvilio.core.AgentConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * Name: AppStaticUtils
 * Describe: APP 静态工具类
 */
public class AppStaticUtils {

    /**
     * 用于保存context
     */
    private Context appContext;

    /**
     * A null context leaves every flag and the start time untouched, so later load-end calls find
     * no context and skip measuring.
     */
    public static void onAppStarted(final Context context) {
        //第一次启动默认为冷启动=true
        if (context != null) {
            AgentConfig.getInstance().setColdStart(true);
            SharedPreferences preferences = context.getSharedPreferences("AppStartTimeInfo", Context.MODE_PRIVATE);
            //是否是首次启动
            boolean mIsFirstRun = preferences.getBoolean("is_first_run", true);
            // The key is absent on a fresh install, so the default true is read once; the false
            // written below is read on every later launch.
            if (mIsFirstRun) {
                SharedPreferences.Editor sharedPreferencesEditor = preferences.edit();
                sharedPreferencesEditor.putBoolean("is_first_run", false);
                //记录首次  默认false
                sharedPreferencesEditor.apply();
                //第一次启动默认为首次安装启动=true
                AgentConfig.getInstance().setFirstLaunch(true);
            } else {
                /*非首次启动*/
                AgentConfig.getInstance().setFirstLaunch(false);
            }
            // Stored before the start time so that onAppLoadEnded and onAppRestart, which both
            // need a non-null context, can act on this launch.
            setContext(context);
            //如果APP启动，记录App启动时间
            AgentConfig.getInstance().setAppStartTime(System.currentTimeMillis());
        }
    }

    /**
     * 获取APP的context
     */
    public static Context getContext() {
        return AppStaticUtilsHolder.INSTANCE.appContext;
    }

    /**
     * 初始化APP的context
     */
    public static void setContext(Context context) {
        AppStaticUtilsHolder.INSTANCE.appContext = context;
    }

    /**
     * @param flag   启动冷热
     * @param actNam 首个act名称
     */

    public static void onAppLoadEnded(boolean flag, String actNam) {
        if (flag) {
            if (getContext() != null) {
                // Gives -1 when no version was ever saved, which keeps the upgrade test below
                // false unless this is a first launch; saved 5 with current 6 counts as an
                // upgrade, saved 6 with current 6 does not.
                int preVerCode = getPreVer();
                int verCode = getVersionCode(getContext());
                //上个版本是非升级,本次启动可能是升级启动，也可能是非升级启动
                //上个版本是升级，本次启动可能和上次的升级是同一个版本，也可能是新的版本
                if (((preVerCode != -1 && verCode > preVerCode) || AgentConfig.getInstance().isFirstLaunch()) && AgentConfig.getInstance().getAppStartTime() > 0) {
                    //如果软件是升级启动的，需要记录本次的启动app的启动时间（从语句执行到APP加载完成）
                    if (AgentConfig.skipStartTime) {
                        AgentConfig.getInstance().setFirstLaunchTime(0);
                    } else {
                        AgentConfig.getInstance().setFirstLaunchTime(System.currentTimeMillis() - AgentConfig.getInstance().getAppStartTime());
                    }

                    // Clearing the flag here lets the cold-start block below also run in this same
                    // call while coldStart is still set.
                    AgentConfig.getInstance().setFirstLaunch(false);
                    if (!"".equals(verCode)) {
                        // Saving the current code means the next launch with the same version is
                        // not treated as an upgrade.
                        savePreVer(verCode);
                    }
                }
                //如果软件是冷启动的，需要记录本次的启动app的启动时间（从语句执行到APP加载完成）
                if (!AgentConfig.getInstance().isFirstLaunch() && AgentConfig.getInstance().getAppStartTime() > 0 && AgentConfig.getInstance().isColdStart()) {
                    if (AgentConfig.skipStartTime) {
                        AgentConfig.getInstance().setFirstLaunchTime(0);
                    } else {
                        AgentConfig.getInstance().setColdStartTime(System.currentTimeMillis() - AgentConfig.getInstance().getAppStartTime());
                    }
                    // Cleared so a second load-end call in the same process does not measure cold
                    // start again.
                    AgentConfig.getInstance().setColdStart(false);
                }
                //如果软件是热启动的，需要记录本次的启动app的启动时间（从语句执行到APP加载完成）
                if (AgentConfig.hotStart) {
                    long time = System.currentTimeMillis();
                    // Only a 13-digit millisecond stamp earlier than now is accepted; an unset
                    // restartTime of 0 gives a one-character string and yields 0.
                    if (time > AgentConfig.restartTime && String.valueOf(AgentConfig.restartTime).length() == 13) {
                        AgentConfig.getInstance().setHotStartTime(time - AgentConfig.restartTime);
                    } else {
                        AgentConfig.getInstance().setHotStartTime(0);
                    }
                    AgentConfig.hotStart = false;
                    Log.d("lsc", "hot:" + AgentConfig.getInstance().getHotStartTime() + ",act:" + actNam);
                }
                Log.d("lsc", "frist:" + AgentConfig.getInstance().getFirstLaunchTime() + "\ncold:" + AgentConfig.getInstance().getColdStartTime() + "\n");
            }
        }
    }

    public static void onAppRestart(String name) {
        // Records the moment onAppLoadEnded later subtracts from, only while AgentConfig.hotStart
        // is true and a context is stored.
        if (getContext() != null && AgentConfig.hotStart) {
            AgentConfig.restartTime = System.currentTimeMillis();
        }
    }

    public static int getPreVer() {
        // Returns -1 when nothing was saved; with no stored context getContext returns null and
        // this call throws.
        return getContext().getSharedPreferences("AppStartTimeInfo", Context.MODE_PRIVATE).getInt("pre_ver", -1);
    }

    public static void savePreVer(int version) {
        SharedPreferences.Editor sharedPreferencesEditor = getContext().getSharedPreferences("AppStartTimeInfo", Context.MODE_PRIVATE).edit();
        sharedPreferencesEditor.putInt("pre_ver", version);
        sharedPreferencesEditor.apply();
    }

    public static int getVersionCode(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Any lookup failure is printed and reported as version code 0.
        return 0;
    }

    public static String getVerName(Context con) {
        String verName = "";
        try {
            verName = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // An empty string is returned when the package is not found; other exceptions are not
        // caught here.
        return verName;
    }
}
