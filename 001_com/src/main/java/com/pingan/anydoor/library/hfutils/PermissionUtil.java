/*
 * Wraps Android runtime permission checks for activities. checkPermission reports success at once
 * in four cases: a device before Android 6.0, a null activity, a target SDK below 23, or a failed
 * package lookup. Otherwise it splits the missing permissions into those requested from the system
 * and those handed to the rationale listener. The system's answer goes to handlePermissions, which
 * forwards it once to a listener that the six-argument checkPermission stored in a static field.
 * dispatchPermissionResult turns raw grant results into success or failure callbacks.
 */
package com.pingan.anydoor.library.hfutils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.pingan.anydoor.library.hflog.Logger;

import java.util.ArrayList;

/**
 * @note 动态权限适配
 */
public class PermissionUtil {

    /**
     * These request codes travel with a request and come back with its result, so callers can tell
     * which feature asked. All six values are distinct.
     */
    public static final int READ_PHONE_STATE = 0x69;
    // CacheWebView
    public static final int CACHEWEBVIEW_GET_CONTACTS_REQUEST_CODE = 0x66;
    public static final int CACHEWEBVIEW_H5_OPENCAMERA_REQUEST_CODE = 0x6a;
    // capture
    public static final int CAPTUREACTIVITY_CAMERA_REQUEST_CODE = 0x65;
    // ADH5Location
    public static final int ADH5LOCATION_GET_LOCATION_REQUEST_CODE = 0x67;
    // SmartVoice
    public static final int SMARTVOICE_GET_RECORD_AUDIO = 0x68;

    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * Shared by every caller and held between the request and its result. A newer six-argument
     * checkPermission call replaces any listener still waiting.
     */
    private static RequestResultListener requestResultListener;


    public static void checkPermission(Activity activity, String[] permissions, int requestCode, RationaleListener rationaleListener, ResultSuccessListener resultSuccessListener) {
        // A null or empty array ends the call without calling any listener.
        if (permissions == null || permissions.length == 0) {
            Logger.e(TAG, "permissions can not be null");
            return;
        }
        // Before Android 6.0, permissions are granted at install time, so success is reported at
        // once. A null activity takes the same path because nothing can be checked without it.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (resultSuccessListener != null) {
                resultSuccessListener.success(requestCode, permissions);
            }
            return;
        }
        //targetVersion低于23的，默认有权限
        try {
            PackageManager packageManager=activity.getPackageManager();
            String packageName=activity.getPackageName();
            ApplicationInfo applicationInfo=packageManager.getPackageInfo(packageName,0).applicationInfo;
            if(applicationInfo.targetSdkVersion<23){
                if (resultSuccessListener != null) {
                    resultSuccessListener.success(requestCode, permissions);
                }
                return;
            }

        }catch (Exception e){

            // If the package lookup throws, success is reported instead of stopping the caller.
            if (resultSuccessListener != null) {
                resultSuccessListener.success(requestCode, permissions);
            }
            return;
        }

        ArrayList<String> needRequestPermissions = new ArrayList<>();
        ArrayList<String> needRationalePermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A missing permission goes to the rationale list only when a rationale listener
                // exists and the system says an explanation should be shown. Otherwise it is
                // requested directly; with no listener, every missing permission is requested.
                if (rationaleListener != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    needRationalePermissions.add(permission);
                } else {
                    needRequestPermissions.add(permission);
                }
            }
        }
        // Both branches can run in one call, so some permissions may be requested while others go
        // to the rationale listener with the same request code.
        if (needRequestPermissions.size() > 0) {
            requestPermission(activity, needRequestPermissions.toArray(new String[needRequestPermissions.size()]), requestCode);
        }
        if (needRationalePermissions.size() > 0 && rationaleListener != null) {
            rationaleListener.action(activity, needRationalePermissions.toArray(new String[needRationalePermissions.size()]), requestCode);
        }

        // Success is reported only when every permission is already granted. If a success listener
        // is given, the stored result listener is also dropped, because no system result will
        // follow.
        if (needRequestPermissions.size() == 0 && needRationalePermissions.size() == 0) {
            if (resultSuccessListener != null) {
                resultSuccessListener.success(requestCode, permissions);
                clearRequestResultListener();
            }
        }
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void checkPermission(Activity activity, String[] permissions, int requestCode, RationaleListener rationaleListener, ResultSuccessListener resultSuccessListener, RequestResultListener requestResultListener) {
        // The listener is stored before the check, so it is already in place when the system
        // result arrives through handlePermissions.
        PermissionUtil.requestResultListener = requestResultListener;
        checkPermission(activity, permissions, requestCode, rationaleListener, resultSuccessListener);
    }

    public static void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults, ResultListener result) {
        // Before Android 6.0, no result callback fires at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // grantResults[i] belongs to permissions[i]. Success passes the full permissions array,
        // and failure passes only the denied ones. For example, [CAMERA, RECORD_AUDIO] with
        // [granted, denied] reports failed with [RECORD_AUDIO].
        ArrayList<String> failedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                failedPermissions.add(permissions[i]);
            }
        }
        if (failedPermissions.size() == 0) {
            if (result != null) {
                result.success(requestCode, permissions);
            }
        } else {
            if (result != null) {
                result.failed(requestCode, failedPermissions.toArray(new String[failedPermissions.size()]));
            }
        }
    }

    public static void handlePermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The listener receives the result at most once and is then cleared. A later result that
        // has no new checkPermission call behind it reaches no one.
        if (requestResultListener != null) {
            requestResultListener.result(requestCode, permissions, grantResults);
            requestResultListener = null;
        }
    }

    public static void clearRequestResultListener() {
        requestResultListener = null;
    }

    public static void openSettingActivity(Activity activity){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            Logger.i(TAG, "系统版本小于23");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI points the app-details settings screen at this app, where the user can
        // change its permissions.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Receives the permissions that need an explanation. checkPermission does not request these
     * itself, so the implementer must call requestPermission afterwards if they are still wanted.
     */
    public interface RationaleListener {
        void action(Activity activity, String[] needRationalePermissions, int requestCode);
    }

    public interface ResultSuccessListener {
        void success(int requestCode, String[] permissions);
    }

    public interface ResultListener {
        void success(int requestCode, String[] permissions);

        void failed(int requestCode, String[] failedPermissions);
    }

    public interface RequestResultListener {
        void result(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
