/*
 * Static helpers for app updates. They throttle update and install notices with stored timestamps,
 * and decide on auto-download from a user setting plus a cached network type. They manage the
 * downloaded file papd.apk in the app's external files dir and check its MD5, deleting it on
 * mismatch. Check, download, install, query and reset requests go to AppUpdateService as
 * startService intents with distinct actions. Install paths verify the MD5 before launching the
 * system installer, and status and progress go out as local broadcasts. Most methods catch
 * exceptions, log them and return false or nothing.
 */
package com.pingan.papd.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DateUtil;
import com.ixrovo.support.util.JKThreadPool;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;

import java.io.File;
import java.util.Map;

public class AppUpdateHelper {

    /**
     * A notice is due only when DateUtil.getCurrentDate returns a larger value than the one
     * markUpdateNotified stored. How often it becomes due again depends on that value's
     * granularity.
     */
    public static boolean isUpdateNotifyDue(Context context) {
        long lastNotifyTime = SharedPreferenceUtil.getLong(context, "others", "key_last_update_notify");
        long now = DateUtil.getCurrentDate();
        return now > lastNotifyTime;
    }

    public static void markUpdateNotified(Context context) {
        SharedPreferenceUtil.putLong(context, "others", "key_last_update_notify", DateUtil.getCurrentDate());
    }

    /**
     * Uses the same timestamp rule as the update notice, but with its own key, so the two notices
     * are throttled independently.
     */
    public static boolean isInstallNotifyDue(Context context) {
        long lastNotifyTime = SharedPreferenceUtil.getLong(context, "others", "key_last_install_notify");
        long now = DateUtil.getCurrentDate();
        return now > lastNotifyTime;
    }

    public static void markInstallNotified(Context context) {
        SharedPreferenceUtil.putLong(context, "others", "key_last_install_notify", DateUtil.getCurrentDate());
    }

    /**
     * A user setting of 1 blocks auto-download outright. Any other value, including the default 0,
     * still needs isNetworkWifi. Example: setting 0 with cached type 1 gives true; setting 1 gives
     * false on any network.
     */
    public static boolean isAutoDownloadAllowed(Context context) {
        int netType = SharedPreferenceUtil.getInt(context, "others", "KEY_UPDATE_NET_TYPE", 0);
        PajkLogger.debug("AppUpdateHelper", "Current user set network type: " + netType);
        return netType != 1 && isNetworkWifi(context);
    }

    public static boolean isNetworkWifi(Context context) {
        // Reads a cached value from preferences rather than querying the system. The default -1
        // and every value except 1 count as not Wi-Fi.
        int currentType = SharedPreferenceUtil.getInt(context, "others", "key_get_network_type", -1);
        PajkLogger.debug("AppUpdateHelper", "Current network type: " + currentType);
        return currentType == 1;
    }

    public static File getApkFile(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable. The toast is
        // posted to the main thread because callers may run on background threads.
        File apkDir = context.getExternalFilesDir(null);
        if (null == apkDir) {
            JKThreadPool.getInstance().runOnMainThread(() -> Toast.makeText(context, R.string.update_disk_error, Toast.LENGTH_LONG).show());
        }
        return new File(apkDir, "papd.apk");
    }

    public static boolean isApkMd5Valid(Context context, String md5) {
        try {
            File file = getApkFile(context);
            if (!file.exists()) {
                PajkLogger.debug("AppUpdateHelper", "The download file is not exist! ");
                return false;
            }

            // The comparison ignores case, so upper- and lower-case hex digests match. An empty
            // computed digest always counts as invalid.
            String installMd5 = MD5Util.md5OfFile(file);
            if (!TextUtils.isEmpty(installMd5) && installMd5.equalsIgnoreCase(md5)) {
                return true;
            } else {
                PajkLogger.error("AppUpdateHelper", "The file md5 not valid! ");
                // A mismatched file is deleted, so hasApkFile reports false afterwards and a later
                // install attempt cannot use it.
                file.delete();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    public static boolean hasApkFile(Context context) {
        try {
            File file = getApkFile(context);

            return file.exists();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    public static boolean deleteApkFile(Context context) {
        try {
            File apkFile = getApkFile(context);
            if (apkFile.exists()) {
                return apkFile.delete();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }

    /**
     * The query, reset, check, download and install requests differ only in their intent action
     * and extras. Failures to start the service are logged and swallowed.
     */
    public static void queryUpdateStatus(Context context) {
        PajkLogger.debug("AppUpdateHelper", "Ask service to query status");
        try {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.setAction("com.pingan.papd.action.query.update.status");
            context.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

            PajkLogger.error("AppUpdateHelper", "Exception when start app query status");
        }
    }

    public static void resetUpdateStatus(Context context) {
        PajkLogger.debug("AppUpdateHelper", "Ask service to reset status");
        try {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.setAction("com.pingan.papd.action.reset.update.status");
            context.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);

            PajkLogger.error("AppUpdateHelper", "Exception when start app reset status");
        }
    }

    /**
     * 主界面提示不再需要展示时，才自动检查更新
     *
     * @param act 主界面
     */
    public static void checkUpdateAfterTips(Activity act) {
        // The flag defaults to true, so if it was never written, no automatic check is made.
        if (SharedPreferenceUtil.getBoolean(act, "default_settings",
                "key_should_show_main_tips_v4", true)) {
            return;
        }
        checkAppUpdate(act, true);
    }


    public static void checkAppUpdate(Context context, boolean isAuto) {
        PajkLogger.debug("AppUpdateHelper", "Ask service to checkAppUpdate，" + " isAuto: " + isAuto);
        try {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.setAction("com.pingan.papd.action.checkupdate");
            // The service receives isAuto as the boolean extra "extra_auto_type".
            intent.putExtra("extra_auto_type", isAuto);
            context.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            PajkLogger.error("AppUpdateHelper", "Exception when start app update service to check");
        }
    }

    public static void downloadApk(Context context, AppUpdateInfo info, boolean isAuto) {
        PajkLogger.debug("AppUpdateHelper", "Ask service to downloadAPK, " + "isAuto: " + isAuto);
        try {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.setAction("com.pingan.papd.action.downloadapk");
            // Passing info this way requires AppUpdateInfo to be Serializable or Parcelable.
            intent.putExtra("extra_update_info", info);
            intent.putExtra("extra_auto_type", isAuto);
            context.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            PajkLogger.error("AppUpdateHelper", "Exception when start app update service to download");
        }
    }

    /**
     * Returns true as soon as startService does not throw, not when installation actually happens.
     */
    public static boolean requestInstallApk(Context context) {

        PajkLogger.debug("AppUpdateHelper", "Ask service to install apk");
        try {
            Intent intent = new Intent(context, AppUpdateService.class);
            intent.setAction("com.pingan.papd.action.installapk");
            context.startService(intent);

            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            PajkLogger.error("AppUpdateHelper", "Exception when start app update service to download");
        }

        return false;
    }

    /**
     * Checks the local file against the MD5 carried in info and returns the installer-launch
     * result. It returns false when the hash fails or anything throws.
     */
    static boolean installApk(Context context, AppUpdateInfo info) {

        PajkLogger.debug("AppUpdateHelper", "Install the apk! ");

        try {
            if (isApkMd5Valid(context, info.installationPackageMd5)) {
                return launchInstaller(context);
            } else {
                PajkLogger.debug("AppUpdateHelper", "The apk is not exist or not invalid! ");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return false;
    }


    public static void installApkFromNotification(Context context, String md5) {
        PajkLogger.debug("AppUpdateHelper", "Install the apk from notification! ");

        try {
            // An empty md5 means no update package was ever checked for, so the user sees the
            // missing-APK toast. That toast is posted to the main thread.
            if (TextUtils.isEmpty(md5)) {// 用户没有检测更新升级包
                JKThreadPool.getInstance().runOnMainThread(() -> LocalUtils.showToast(context, R.string.update_miss_apk));
                return;
            }
            if (!isApkMd5Valid(context, md5)) {
                PajkLogger.error("AppUpdateHelper", "The download file is not exist or invalid! ");
                JKThreadPool.getInstance().runOnMainThread(() -> LocalUtils.showToast(context, R.string.update_miss_apk));
                return;
            }
            launchInstaller(context);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static boolean launchInstaller(Context context) {
        try {
            File apkFile = getApkFile(context);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri data;
            // This flag is needed because context may not be an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT > 23) {
                data = AppUpdateFileProvider.getUriForFile(context, "com.pingan.papd.apkprovider",
                        apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(apkFile);
            }
            installIntent.setDataAndType(data, "application/vnd.android.package-archive");
            context.startActivity(installIntent);

            PajkLogger.debug("AppUpdateHelper", "Launch system installer");

            // True means only that startActivity did not throw; any exception yields false with
            // nothing logged.
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Local broadcasts reach only receivers registered through LocalBroadcastManager in this app's
     * process.
     */
    public static void broadcastUpdateStatus(Context context, int status) {
        Intent intent = new Intent("action_update_status_change");
        intent.putExtra("extra_update_status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void broadcastDownloadStatus(Context context, int status) {
        Intent intent = new Intent("action_download_status_change");
        intent.putExtra("extra_download_status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the file size and the percent together, so a receiver gets both values in one intent.
     */
    public static void broadcastDownloadProgress(Context context, int fileSze, int percent) {
        Intent intent = new Intent("action_download_process_change");
        intent.putExtra("extra_download_file_size", fileSze);
        intent.putExtra("extra_download_percent", percent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void trackEvent(Context context, String eventId, Map<String, Object> param) {
        EventHelper.trackEventWithMap(context, eventId, param);
        // A null param map is logged as an empty string.
        PajkLogger.debug("AppUpdateHelper", String.format("The event: %s, map: %s", eventId, param == null ? "" : param
                .toString()));
    }
}
