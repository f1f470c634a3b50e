/*
 * Runs Android runtime permission requests and maps each permission to a named group. Two entry
 * points share this class. tryRequestMultiplePermissions checks permissions directly against an
 * Activity, records in SharedPreferences which groups have been asked, and then either requests at
 * once or first shows a rationale dialog. The Builder path packs the permissions into
 * PermissionOptions and hands them, with a result listener, to PermissionActivity. Dialogs go
 * through the static mInterface delegate, which falls back to DefaultPermissionInterface when none
 * is set, and analytics go through the static gEventHelper.
 */
package com.ixrovo.android.base.utility.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ixrovo.android.base.R;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * A Helper For Android 6.0 Runtime Permission
 */
public class PermissionHelper {

    /**
     * Group tags returned by getPermissionType, where 0 means an unmapped permission, and used as
     * the suffix of the "perm-group-N" preference keys.
     */
    public static final int PERM_TAG_CALENDAR = 1;
    public static final int PERM_TAG_CONTACTS = 2;
    public static final int PERM_TAG_LOCATION = 3;
    public static final int PERM_TAG_MIC = 4;
    public static final int PERM_TAG_PHONE = 5;
    public static final int PERM_TAG_SENSORS = 6;
    public static final int PERM_TAG_SMS = 7;
    public static final int PERM_TAG_STORAGE = 8;
    public static final int PERM_TAG_CAMERA = 9;



    /**
     * Volatile so that a helper registered on one thread is seen by callers on other threads; null
     * means events are dropped.
     */
    private static volatile IEventHelp gEventHelper;

    public static void registerEventHelper(IEventHelp eventHelp) {
        gEventHelper = eventHelp;
    }

    public static void onEvent(Context context, String str, String str2) {
        try {
            // Copies the field to a local so the null check and the call use the same reference,
            // even if registerEventHelper runs in between.
            IEventHelp iEventHelp = gEventHelper;
            if (iEventHelp != null) {
                iEventHelp.onEvent(context, str, str2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置授权提示框代理
     */
    public static void setPermissionDialogInterface(PermissionDialogInterface dialogInterface) {
        mInterface = dialogInterface;
    }

    /**
     * Opens this app's system details screen. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start it, and any failure, such as no activity handling the intent, is printed and
     * swallowed.
     */
    public static void openCurrentAppSetting(Context context) {
        try {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", pkg, null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param activity 当前调用方法的activity
     * @param permissions 需要申请的多个权限
     * @param permissionCode 请求码
     * @param onCancelClickListener 拒绝权限的事件监听，无法再次请求情况下
     */
    public static boolean tryRequestMultiplePermissions(final Activity activity, final String[] permissions, final int permissionCode, final DialogInterface.OnClickListener onCancelClickListener) {
        // Returns true only when nothing needs requesting, either because the array is null or
        // empty or because every permission is granted. Otherwise it starts a dialog or a request
        // and returns false, and the outcome arrives later through the activity's permission
        // result for permissionCode, or through onCancelClickListener.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        int[] granted = new int[permissions.length];
        // 已获得的权限个数
        int approved = 0;
        // 多少个权限需要重新询问原因
        int needAsk = 0;
        for (int i = 0; i < granted.length; i++) {
            granted[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            if (granted[i] == PackageManager.PERMISSION_GRANTED) {
                approved++;
            } else {
                // Decides whether to explain first. Example for CAMERA: on the first request
                // shouldShow is false but the group flag is unset, so needAsk becomes 1 and the
                // dialog shows. After a plain denial shouldShow is true, so the dialog shows
                // again. After "don't ask again" both are false, so the request goes straight to
                // the system.
                boolean shouldshow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                int type = getPermissionType(permissions[i]);
                boolean isFirstApply = !getPermissionRequestStatue(activity, type);
                if (shouldshow || isFirstApply) {
                    needAsk++;
                }
                // Marks the group as asked for every denied permission before any request is made.
                // Unmapped permissions all share key "perm-group-0".
                setPermissionRequestStatue(activity, type, true);
            }
        }
        if (approved == permissions.length) {
            return true;
        }
        // 获得那些权限未被获得
        final String[] shouldRequestPermission = new String[permissions.length - approved];
        for (int i = 0, j = 0; i < granted.length; i++) {
            if (granted[i] != PackageManager.PERMISSION_GRANTED) {
                shouldRequestPermission[j++] = permissions[i];
            }
        }
        if (needAsk > 0) {
            // Only the negative button goes to onCancelClickListener. Any other button value
            // triggers the system request for the still-missing permissions.
            showRequestRationaleDialog(activity, shouldRequestPermission, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == Dialog.BUTTON_NEGATIVE) {
                        onCancelClickListener.onClick(dialog, which);
                    } else {
                        ActivityCompat.requestPermissions(activity, shouldRequestPermission, permissionCode);
                    }
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, shouldRequestPermission, permissionCode);
        }
        return false;
    }

    public static void showPermissionFailDialog(
            Context context,
            String[] deniedPermissions,
            DialogInterface.OnClickListener listener) {
        // Uses the default app-name string resource as the application name.
        String appName = context.getString(R.string.support_perm_default_app_name);
        showPermissionFailDialog(context, appName, deniedPermissions, listener);
    }

    public static void showPermissionFailDialog(
            Context context,
            String applicationName,
            String[] deniedPermissions,
            DialogInterface.OnClickListener listener) {
        // Lazily installs the default delegate. A delegate passed to setPermissionDialogInterface
        // beforehand is used instead.
        if (mInterface == null) {
            mInterface = new DefaultPermissionInterface();
        }
        // A null or empty name falls back to the default app-name resource.
        String appName = TextUtils.isEmpty(applicationName) ? context.getString(R.string.support_perm_default_app_name)
                : applicationName;
        mInterface.showPermissionDenyDialog(context, appName, deniedPermissions, listener);
    }


    public static void showRequestRationaleDialog(Context context, String[] deniedPermission, DialogInterface.OnClickListener clickListener) {
        // Same lazy fallback as showPermissionFailDialog, so either dialog may create the shared
        // default delegate.
        if (mInterface == null) {
            mInterface = new DefaultPermissionInterface();
        }
        mInterface.showPermissionTipDialog(context, deniedPermission, clickListener);
    }

    /**
     * Shared by every caller in the process and package-visible, so the last setter wins for all
     * later dialogs.
     */
    static PermissionDialogInterface mInterface;

    private PermissionOptions mOptions;

    /**
     * Only the Builder creates instances, each wrapping the Builder's current options.
     */
    private PermissionHelper(PermissionOptions options) {
        super();
        this.mOptions = options;
    }

    /**
     * The listener must be handed to PermissionActivity before it starts, because the listener is
     * set through a static method rather than passed with the start call. This overload passes
     * false for show.
     */
    private void start(final Context context, OnPermissionResultListener onGrandResultListener) {
        PermissionActivity.setOnGrandResultListener(onGrandResultListener);
        PermissionActivity.start(context, mOptions, false);
    }

    private void start(final Context context, OnPermissionResultListener onGrandResultListener,
                       boolean show) {
        PermissionActivity.setOnGrandResultListener(onGrandResultListener);
        PermissionActivity.start(context, mOptions, show);
    }

    /**
     * Each start call builds a new helper around the same options object. Calling permissions()
     * again replaces the whole array rather than appending to it.
     */
    public static class Builder {
        private PermissionOptions mOptions;

        public Builder() {
            super();
            mOptions = new PermissionOptions();
        }


        public Builder permissions(String... permission) {
            mOptions.setPermissions(permission);
            return this;
        }

        public void start(final Context context, OnPermissionResultListener onGrandResultListener) {
            new PermissionHelper(mOptions).start(context, onGrandResultListener);
        }
        public void start(final Context context, OnPermissionResultListener onGrandResultListener,
                          boolean show) {
            new PermissionHelper(mOptions).start(context, onGrandResultListener, show);
        }
    }

    public interface PermissionDialogInterface {
        void showPermissionTipDialog(Context context, String[] deniedPermissions,
                                     DialogInterface.OnClickListener listener);

        void showPermissionDenyDialog(Context context, String appName, String[] deniedPermissions,
                                      DialogInterface.OnClickListener listener);
    }

    /**
     * Returns a PERM_TAG_* constant, or 0 for any permission not listed. A null argument throws
     * NullPointerException, because this is a switch on a String.
     */
    public static int getPermissionType(String permission) {
        int type = 0;
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                type = PERM_TAG_CALENDAR;
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                type = PERM_TAG_CONTACTS;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                type = PERM_TAG_LOCATION;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = PERM_TAG_MIC;
                break;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                type = PERM_TAG_PHONE;
                break;
            case Manifest.permission.BODY_SENSORS:
                type = PERM_TAG_SENSORS;
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                type = PERM_TAG_SMS;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = PERM_TAG_STORAGE;
                break;

            case Manifest.permission.CAMERA:
                type = PERM_TAG_CAMERA;
                break;

            default:
                break;
        }
        return type;
    }

    /**
     * Returns an empty string for tag 0 or any unknown tag.
     */
    public static String getPermissionGroupString(Context context, int type) {
        Resources resources = context.getResources();
        String groupName = "";
        switch (type) {
            case PERM_TAG_CALENDAR:
                groupName = resources.getString(R.string.support_perm_group_calendar);
                break;
            case PERM_TAG_CONTACTS:
                groupName = resources.getString(R.string.support_perm_group_contact);
                break;
            case PERM_TAG_LOCATION:
                groupName = resources.getString(R.string.support_perm_group_gps);
                break;
            case PERM_TAG_MIC:
                groupName = resources.getString(R.string.support_perm_group_mic);
                break;
            case PERM_TAG_PHONE:
                groupName = resources.getString(R.string.support_perm_group_phone);
                break;
            case PERM_TAG_SENSORS:
                groupName = resources.getString(R.string.support_perm_group_sensor);
                break;
            case PERM_TAG_SMS:
                groupName = resources.getString(R.string.support_perm_group_sms);
                break;
            case PERM_TAG_STORAGE:
                groupName = resources.getString(R.string.support_perm_group_storage);
                break;

            case PERM_TAG_CAMERA:
                groupName = resources.getString(R.string.support_perm_group_camera);
                break;
            default:
                break;
        }
        return groupName;
    }

    /**
     * For an unknown tag the item comes back with mTitle and mDescription left unset.
     */
    static PermissionItem getPermissionItem(Context context, int type) {
        Resources resources = context.getResources();
        PermissionItem item = new PermissionItem();
        switch (type) {
            case PERM_TAG_CALENDAR:
                item.mTitle = resources.getString(R.string.support_perm_title_calendar);
                item.mDescription = resources.getString(R.string.support_perm_desc_calendar);
                break;
            case PERM_TAG_CONTACTS:
                item.mTitle = resources.getString(R.string.support_perm_title_contact);
                item.mDescription = resources.getString(R.string.support_perm_desc_contact);
                break;
            case PERM_TAG_LOCATION:
                item.mTitle = resources.getString(R.string.support_perm_title_gps);
                item.mDescription = resources.getString(R.string.support_perm_desc_gps);
                break;
            case PERM_TAG_MIC:
                item.mTitle = resources.getString(R.string.support_perm_title_mic);
                item.mDescription = resources.getString(R.string.support_perm_desc_mic);
                break;
            case PERM_TAG_PHONE:
                item.mTitle = resources.getString(R.string.support_perm_title_phone);
                item.mDescription = resources.getString(R.string.support_perm_desc_phone);
                break;
            case PERM_TAG_SENSORS:
                item.mTitle = resources.getString(R.string.support_perm_title_sensor);
                item.mDescription = resources.getString(R.string.support_perm_desc_sensor);
                break;
            case PERM_TAG_SMS:
                item.mTitle = resources.getString(R.string.support_perm_title_sms);
                item.mDescription = resources.getString(R.string.support_perm_desc_sms);
                break;
            case PERM_TAG_STORAGE:
                item.mTitle = resources.getString(R.string.support_perm_title_storage);
                item.mDescription = resources.getString(R.string.support_perm_desc_storage);
                break;
            case PERM_TAG_CAMERA:
                item.mTitle = resources.getString(R.string.support_perm_title_camera);
                item.mDescription = resources.getString(R.string.support_perm_desc_camera);
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * Stores the flag under "perm-group-" + type in the private "default_settings" file.
     * tryRequestMultiplePermissions always passes true here, meaning the group has been requested
     * at least once.
     */
    public static void setPermissionRequestStatue(Context context, int type, boolean isDenied) {
        String key = "perm-group-" + type;
        String name = "default_settings";
        save(context, name, key, isDenied);
    }

    /**
     * Returns false for a group never written, which tryRequestMultiplePermissions treats as a
     * first request.
     */
    public static boolean getPermissionRequestStatue(Context context, int type) {
        String key = "perm-group-" + type;
        String name = "default_settings";
        return getBoolean(context, name, key, false);
    }

    private static void save(@NonNull Context context, @NonNull String name, @NonNull String key,
                             @NonNull boolean value) {
        try {
            // An empty key or file name is silently ignored.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(name)) {
                return ;
            }
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            // apply() updates the in-memory value at once and writes to disk asynchronously, so a
            // following getBoolean already sees the new value.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static boolean getBoolean(@NonNull Context context, @NonNull String name, @NonNull String key,
                                      @NonNull boolean defValue) {
        // Falls back to defValue on any exception. If no preferences object is returned, the
        // result stays false.
        boolean value = false;
        try {
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (sp != null) {
                value = sp.getBoolean(key, defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
        return value;
    }

}
