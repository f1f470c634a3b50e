/*
 * Exposes Android runtime permission checks and requests to JavaScript as a React Native native
 * module. Checks go through PermissionChecker and PermissionValidator on the application's base
 * context. Requests go to PermissionHelper, whose listener resolves the JS promise with "granted"
 * or "denied", or for several permissions with a map from name to result. On denial a toast lists
 * the readable permission groups from getPermissionString, followed by a closing tip read from
 * resources. Promises are resolved, never rejected, except when the rationale query finds no
 * suitable activity.
 */
package com.pingan.plugin.rn.premission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.im.core.xmpp.util.ToastUtil;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionsAndroidModule extends ReactContextBaseJavaModule {

  /**
   * GRANTED and DENIED are the result strings sent back to JavaScript.
   */
  private final String GRANTED = "granted";
  private final String DENIED = "denied";
  private final String NEVER_ASK_AGAIN = "never_ask_again";

  private int mRequestCode = 0;
  private final SparseArray<Callback> mCallbacks;

  private static final String ERROR_INVALID_ACTIVITY = "E_INVALID_ACTIVITY";

  public PermissionsAndroidModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mCallbacks = new SparseArray<>();
  }

    @Override
    public String getName() {
        // Name under which JavaScript finds this module among the native modules.
        return "JKPermissionsAndroid";
    }

  @ReactMethod
  public void checkPermission(String permission, Promise promise) {
    Context context = getReactApplicationContext().getBaseContext();
    // Resolves true only when both hasPermission and isPermissionGranted hold; any other case
    // resolves false, and nothing is requested.
    if(PermissionChecker.hasPermission(context, permission)){
      if(PermissionValidator.isPermissionGranted(context, permission)){
        promise.resolve(true);
      }else {
        promise.resolve(false);
      }
    }else {
      promise.resolve(false);
    }
  }

  @ReactMethod
  public void shouldShowRequestPermissionRationale(String permission, Promise promise) {
    // Runtime permissions arrive with API 23 (M); on older releases the answer is false without
    // touching the activity.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      promise.resolve(false);
      return;
    }
    try {
      PermissionAwareActivity activity = getPermissionAwareActivity();
      promise.resolve(activity.shouldShowRequestPermissionRationale(permission));
    } catch (IllegalStateException e) {
      // getPermissionAwareActivity throws IllegalStateException when no activity is attached or it
      // does not implement PermissionAwareActivity; that becomes a rejection with code
      // E_INVALID_ACTIVITY.
      promise.reject(ERROR_INVALID_ACTIVITY, e);
    }
  }

  @ReactMethod
  public void requestPermission(String permission, final Promise promise) {
    final Context context = getReactApplicationContext().getBaseContext();
    // If already granted, resolves "granted" at once without a prompt; otherwise, whether
    // hasPermission or the grant check failed, the single permission goes to PermissionHelper.
    if(PermissionChecker.hasPermission(context, permission)){
      if(PermissionValidator.isPermissionGranted(context, permission)){
        promise.resolve(GRANTED);
        return;
      }
    }
    final String[] permissions = new String[]{
            permission
    };
    new PermissionHelper.Builder()
            .permissions(permissions)
            .start(context, new OnPermissionResultListener() {
              @Override
              public void onAllGranted(String[] permissions) {
                promise.resolve(GRANTED);
              }

              @Override
              public void onDeined(String[] permissions) {
                // The message is built before resolving: CAMERA gives the permission_camera label
                // followed by the permission_close_tips text. The toast uses ApplicationWrapper's
                // context rather than the current activity.
                String permissionsStr = getPermissionString(permissions) + getResString(R.string.permission_close_tips);
                promise.resolve(DENIED);
                ToastUtil.showShortToast(ApplicationWrapper.getContext(), permissionsStr);
              }
            });
  }

  @ReactMethod
  public void requestMultiplePermissions(ReadableArray permissions, final Promise promise) {
    // grantedPermissions collects results from both the pre-check and the listener, so the
    // resolved map covers every name handled.
    final WritableMap grantedPermissions = Arguments.createMap();
    List<String> needRequestPermissions = new ArrayList<>();
    final Context context = getReactApplicationContext().getBaseContext();
    // state counts the names already granted; when it equals the input size, nothing is requested.
    // An empty array gives 0 == 0 and resolves an empty map; a repeated granted name counts twice
    // but lands under one key.
    int state = 0;
    for (int i = 0; i < permissions.size(); i++) {
      String permission = permissions.getString(i);
      if(PermissionChecker.hasPermission(context, permission)){
        if(PermissionValidator.isPermissionGranted(context, permission)){
          grantedPermissions.putString(permission, GRANTED);
          state++;
        }else {
          needRequestPermissions.add(permission);
        }
      }else {
        needRequestPermissions.add(permission);
      }
    }
    if(permissions.size() == state){
      promise.resolve(grantedPermissions);
      return;
    }
    // Only the names not yet granted are requested: for [CAMERA, RECORD_AUDIO] with CAMERA
    // granted, the map already holds CAMERA=granted, and RECORD_AUDIO is requested and ends as
    // granted or denied according to the listener.
    String[] permissionsArr = needRequestPermissions.toArray(new String[needRequestPermissions.size()]);
    new PermissionHelper.Builder()
            .permissions(permissionsArr)
            .start(context, new OnPermissionResultListener() {
              @Override
              public void onAllGranted(String[] permissions) {
                for(int i = 0; i < permissions.length; i++){
                  grantedPermissions.putString(permissions[i], GRANTED);
                }
                promise.resolve(grantedPermissions);
              }

              @Override
              public void onDeined(String[] permissions) {
                // Every name the listener passes to onDeined is written as denied; the promise is
                // resolved before the toast, whose context is the current activity.
                for(int i = 0; i < permissions.length; i++){
                  grantedPermissions.putString(permissions[i], DENIED);
                }
                promise.resolve(grantedPermissions);
                String permissionsStr = getPermissionString(permissions) + getResString(R.string.permission_close_tips);
                ToastUtil.showShortToast(getCurrentActivity(), permissionsStr);
              }
            });
  }

  /**
   * helper to retrieve the current {@link PermissionAwareActivity}.
   *
   * @return activity as {@link PermissionAwareActivity}
   */
  private PermissionAwareActivity getPermissionAwareActivity() {
    // Throws instead of returning null; shouldShowRequestPermissionRationale turns both failure
    // cases into one rejection.
    Activity activity = getCurrentActivity();
    if (activity == null) {
      throw new IllegalStateException(
              "Tried to use permissions API while not attached to an " + "Activity.");
    } else if (!(activity instanceof PermissionAwareActivity)) {
      throw new IllegalStateException(
              "Tried to use permissions API but the host Activity doesn't"
                      + " implement PermissionAwareActivity.");
    }
    return (PermissionAwareActivity)activity;
  }

  private String getPermissionString(String... permission){
    // Maps each permission to its group label from resources and joins the labels with commas,
    // adding a comma only when text already exists. Labels are not deduplicated: READ_CALENDAR and
    // WRITE_CALENDAR give the calendar label twice. Unlisted permissions add nothing, and an input
    // with none of the listed names gives an empty string.
    StringBuffer str = new StringBuffer();
    for(String permissionStr : permission){
      switch (permissionStr){
        case Manifest.permission.READ_CALENDAR:
        case Manifest.permission.WRITE_CALENDAR:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_calendar));
          break;
        case Manifest.permission.CAMERA:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_camera));
          break;
        case Manifest.permission.READ_CONTACTS:
        case Manifest.permission.WRITE_CONTACTS:
        case Manifest.permission.GET_ACCOUNTS:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_contacts));
          break;
        case Manifest.permission.ACCESS_FINE_LOCATION:
        case Manifest.permission.ACCESS_COARSE_LOCATION:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_location));
          break;
        case Manifest.permission.RECORD_AUDIO:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_audio));
          break;
        case Manifest.permission.READ_PHONE_STATE:
        case Manifest.permission.CALL_PHONE:
        case Manifest.permission.READ_CALL_LOG:
        case Manifest.permission.WRITE_CALL_LOG:
        case Manifest.permission.ADD_VOICEMAIL:
        case Manifest.permission.USE_SIP:
        case Manifest.permission.PROCESS_OUTGOING_CALLS:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_phone_status));
          break;
        case Manifest.permission.BODY_SENSORS:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_sensors));
          break;
        case Manifest.permission.READ_SMS:
        case Manifest.permission.SEND_SMS:
        case Manifest.permission.RECEIVE_SMS:
        case Manifest.permission.RECEIVE_WAP_PUSH:
        case Manifest.permission.RECEIVE_MMS:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_read_sms));
          break;
        case Manifest.permission.READ_EXTERNAL_STORAGE:
        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
          str.append(str.length() > 0 ? "," :"").append(getResString(R.string.permission_external_storage));
          break;
      }
    }
    return str.toString();
  }

  private String getResString(int id){
    // Resolves strings through the application context's base context, the same context used for
    // the permission checks.
    return getReactApplicationContext().getBaseContext().getResources().getString(id);
  }
}
