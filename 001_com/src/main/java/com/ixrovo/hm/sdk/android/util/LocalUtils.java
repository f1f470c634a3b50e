package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

/**
 * Small helpers of the app: toasts, the app's version, the share-append broadcast and device
 * facts for the crash log.
 */
public class LocalUtils {

    private LocalUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    public static void showCenterToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** The app's versionCode; 0 when the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * After a share: tells the page that started it (its saved append action) that the share
     * went out.
     */
    public static void sendAppendAction(Context context) {
        String action = SharedPreferenceUtil.getAppendAction(context);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(Preference.ACTION_SHARE_APPEND);
        intent.putExtra(Preference.EXTRA_SHARE_APPEND_ACTION, action);
        context.sendBroadcast(intent);
    }

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** "1" when an su binary is on the device, else "0". */
    public static String isRooted() {
        String[] places = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su"};
        for (String place : places) {
            if (new File(place).exists()) {
                return "1";
            }
        }
        return "0";
    }

    /** Size of the data partition in MB. */
    public static String getDiskTotal() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024));
    }

    /** Used share of the data partition in percent. */
    public static String getDiskCurrentPercent() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getBlockCountLong();
        if (total == 0) {
            return "0";
        }
        long used = total - stat.getAvailableBlocksLong();
        return String.valueOf(used * 100 / total);
    }
}
