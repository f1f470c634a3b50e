/*
 * Guides the user to a screen where the record-audio permission can be granted, choosing that
 * screen by the device's system variant. showPermissionGuide tests the is* checks in a fixed
 * order; they read Build.MANUFACTURER or system properties fetched by running getprop. For the
 * first match it shows a failure dialog from PermissionHelper. When the dialog reports button
 * value -1, the matching open* method starts one or more explicit activities in turn. All but
 * openMiuiPermissions fall back to PermissionHelper.openCurrentAppSetting when their starts throw.
 * The class holds no state besides the permission array.
 */
package com.pingan.papd.search.androidutils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.valrato.permission.PermissionWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PermissionCompatibility {

    /**
     * Every dialog in showPermissionGuide lists this same array.
     */
    public static String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * The first check that matches wins, so order decides the screen on a device that passes more
     * than one check. The two property-based checks each launch a getprop process, and a device
     * matching no check runs both. Branches differ only in what button value -1 opens.
     */
    public static void showPermissionGuide(Activity activity) {
        if (isFlyme()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                // Any other value opens nothing from here.
                if (which == -1) {
                    openMeizuSecurity(activity);
                }
            });
        } else if (isHuawei()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openHuaweiSettings(activity);
                }
            });
        } else if (isOnePlus()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openOnePlusSecurity(activity);
                }
            });
        } else if (isMiui()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openMiuiPermissions(activity);
                }
            });
        } else if (isCoolpad()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openYulongSecurity(activity);
                }
            });
        } else if (isQiku()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    // This branch goes straight to the app's own settings page with no vendor
                    // screen.
                    PermissionHelper.openCurrentAppSetting(activity);
                }
            });
        } else if (isSmartisan()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openAppSettings(activity);
                }
            });
        } else if (isNubia()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openNubiaSecurity(activity);
                }
            });
        } else if (isHtc()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openHtcSecurity(activity);
                }
            });
        } else if (isVivo()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openVivoPermissions(activity);
                }
            });
        } else if (isOppo()) {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    openOppoPermissions(activity);
                }
            });
        } else {
            PermissionHelper.showPermissionFailDialog(activity, REQUIRED_PERMISSIONS, (dialog, which) -> {
                if (which == -1) {
                    PermissionHelper.openCurrentAppSetting(activity);
                }
            });
            // Only this fallback branch also requests the permission directly, right after asking
            // for the dialog.
            PermissionWrapper.requestRecordAudioPermission(activity);
        }
    }

    public static boolean isHtc() {
        // Lower-casing first makes this match in any letter case, unlike isHuawei, isOnePlus,
        // isSmartisan and isNubia, which match only the exact case written.
        return Build.MANUFACTURER.toLowerCase().contains("htc");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.toLowerCase().contains("vivo");
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isMiui() {
        // getSystemProperty returns null when getprop cannot run, and readLine returns null when
        // there is no output; isEmpty treats both, and an empty line, as no match.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        String flymeOSFlag = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(flymeOSFlag)) {
            return false;
        }
        // The lower-cased test already covers the exact-case one, so a display id containing the
        // word in any case matches.
        return flymeOSFlag.contains("flyme") || flymeOSFlag.toLowerCase().contains("flyme");
    }

    public static boolean isQiku() {
        // A bare substring test: any manufacturer string containing "360" matches, and this check
        // runs ahead of the later ones in showPermissionGuide.
        return Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360");
    }

    public static boolean isOppo() {
        // Matches only the all-upper or all-lower spelling.
        return Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo");
    }

    public static boolean isOnePlus() {
        return Build.MANUFACTURER.contains("OnePlus");
    }

    public static boolean isSmartisan() {
        return Build.MANUFACTURER.contains("smartisan");
    }

    public static boolean isCoolpad() {
        // Lower-cased once, then tested for either of two substrings.
        String version = Build.MANUFACTURER.toLowerCase();
        return version.contains("yulong") || version.contains("coolpad");
    }

    public static boolean isNubia() {
        return Build.MANUFACTURER.contains("nubia");
    }


    public static boolean isSmartisanOrNubia() {
        return isSmartisan() || isNubia();
    }

    /**
     * Runs getprop with the property name and returns only the first line of its output, or null
     * if starting the process or reading throws IOException. A second close of the BufferedReader
     * in finally does nothing.
     */
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * Starts an explicit component with FLAG_ACTIVITY_NEW_TASK. Any Throwable, such as
     * ActivityNotFoundException when that component is absent, sends the user to the app's
     * settings page instead.
     */
    private static void openHuaweiSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PermissionHelper.openCurrentAppSetting(activity);
        }
    }

    public static void openAppSettings(Activity activity) {
        PermissionHelper.openCurrentAppSetting(activity);
    }

    /**
     * Launches the component as a launcher entry point and falls back to the app's settings page
     * on any failure.
     */
    public static void openNubiaSecurity(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(0);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("cn.nubia.security2", "cn.nubia.security.NubiaSecurity"));
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PermissionHelper.openCurrentAppSetting(activity);
        }
    }

    /**
     * Tries three screens in order. First an action-based intent carrying this app's package name
     * under "packageName", then an explicit component built by unflattenFromString, then the app's
     * settings page. Each later step runs only if the previous start threw.
     */
    public static void openMeizuSecurity(Activity activity) {
        try {
            Intent localIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.putExtra("packageName", activity.getPackageName());
            activity.startActivity(localIntent);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // Reached only when the action-based start throws.
                Intent intent = new Intent();
                intent.setComponent(ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity"));
                activity.startActivity(intent);
            } catch (Throwable e1) {
                e1.printStackTrace();
                PermissionHelper.openCurrentAppSetting(activity);
            }

        }
    }

    /**
     * Same launcher-style start and app-settings fallback as openNubiaSecurity, with a different
     * component.
     */
    public static void openHtcSecurity(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(0);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("com.htc.securitycenter", "com.htc.securitycenter.main.MainActivity"));
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PermissionHelper.openCurrentAppSetting(activity);
        }
    }

    /**
     * Tries two explicit components before the app's settings page. The second intent carries an
     * action string, but its explicit component decides which activity starts.
     */
    public static void openVivoPermissions(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(0);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity"));
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            try {
                Intent intent = new Intent("com.iqoo.secure.PERMISSION_MANAGER");
                intent.setFlags(0);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
                activity.startActivity(intent);
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
                PermissionHelper.openCurrentAppSetting(activity);
            }
        }
    }

    /**
     * Passes this app's package under "extra_pkgname", the key also used by openOppoPermissions,
     * openYulongSecurity and openMiuiPermissions; falls back to app settings on failure.
     */
    public static void openOnePlusSecurity(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(0);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.permission.PermissionAppMainActivity"));
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            PermissionHelper.openCurrentAppSetting(activity);
        }
    }

    public static void openOppoPermissions(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(0);
            // Unlike the other ACTION_MAIN openers, this one adds CATEGORY_DEFAULT rather than
            // CATEGORY_LAUNCHER.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.singlepage.PermissionTabActivity"));
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PermissionHelper.openCurrentAppSetting(activity);
        }
    }

    /**
     * Tries two explicit components, each started in a new task with this app's package as
     * "extra_pkgname", then falls back to the app's settings page.
     */
    public static void openYulongSecurity(Activity activity) {
        try {
            Intent localIntent = new Intent();
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setComponent(new ComponentName("com.yulong.android.security", "com.yulong.android.security.ui.activity.dataprotection.RecordProAppListActivity"));
            localIntent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(localIntent);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                Intent localIntent = new Intent();
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setComponent(new ComponentName("com.yulong.android.seccenter", "com.yulong.android.seccenter.dataprotection.ui.AppListActivity"));
                localIntent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(localIntent);
            } catch (Throwable e1) {
                e1.printStackTrace();
                PermissionHelper.openCurrentAppSetting(activity);
            }

        }
    }

    /**
     * Has two paths. On a device whose fingerprint contains one exact build string, it starts a
     * permission screen and the app details page together; if that throws, it opens app settings
     * and returns. Otherwise it tries four permission-editor components in order and, if all four
     * throw, opens nothing and reports nothing.
     */
    public static void openMiuiPermissions(Activity activity) {
        //特定小米固件:同时打开权限管理和应用详情
        try {
            // A device with any other fingerprint passes this block without effect and continues
            // to the editor chain below.
            if (!TextUtils.isEmpty(Build.FINGERPRINT) && Build.FINGERPRINT.contains("Xiaomi/helium/helium:6.0.1/MMB29M/V7.5.2.0.MBDCNDE:user")) {
                String packageName = activity.getPackageName();
                Intent mi6 = new Intent();
                mi6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mi6.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mi6.setData(Uri.fromParts("package", packageName, null));

                Intent mi6_1 = new Intent("miui.intent.action.LICENSE_MANAGER");
                mi6_1.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                mi6_1.putExtra("extra_pkgname", activity.getPackageName());

                // startActivities stacks the intents in array order, so the app details page ends
                // up on top of the permission screen.
                Intent[] start_intents = {mi6_1, mi6};
                activity.startActivities(start_intents);
                // Returning here keeps the editor chain below from also starting a screen.
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PermissionHelper.openCurrentAppSetting(activity);
            return;
        }
        try {
            // Each nested catch tries the next editor activity. The last attempt reuses the
            // component from the fingerprint branch, without the app details page.
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setFlags(0);
            localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.RealAppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(localIntent);
        } catch (Throwable e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(localIntent);
            } catch (Throwable e1) {
                try {
                    Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    localIntent.putExtra("extra_pkgname", activity.getPackageName());
                    activity.startActivity(localIntent);
                } catch (Throwable e2) {
                    try {
                        Intent localIntent = new Intent("miui.intent.action.LICENSE_MANAGER");
                        localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                        localIntent.putExtra("extra_pkgname", activity.getPackageName());
                        activity.startActivity(localIntent);
                    } catch (Throwable e3) {
                    }
                }
            }
        }
    }
}
