/*
 * Checks runtime permissions for storage, camera and microphone and runs caller callbacks
 * accordingly. The check-and-run methods share one pattern. If the permission is already held, the
 * granted Runnable runs synchronously and true is returned. Otherwise a PermissionHelper request
 * starts, false is returned at once, and the granted or noPermission Runnable runs later from the
 * result listener. The runWith variants supply a toast as the denial callback and pick its message
 * resource by SDK level.
 */
package com.valrato.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.framework.bricks.R;
import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.android.base.utility.permission.PermissionValidator;

/**
 *	permission工具类
 */
public class PermissionWrapper {
	
	/**
	 * Order matters here: hasStoragePermissions reads elements 0 and 1 directly, so the array must
	 * hold at least two entries.
	 */
	public static String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, 
		Manifest.permission.READ_PHONE_STATE    
	};
	
	public static String[] cameraPermissions = { Manifest.permission.CAMERA }; 
	
	public static boolean hasStoragePermissions(Context context){
		// Both checks must pass: PermissionChecker for the whole array, then PermissionValidator
		// for each entry. If either fails, the result is false.
		if(PermissionChecker.hasPermissions(context, storagePermissions)){
			if(PermissionValidator.isPermissionGranted(context, storagePermissions[0])&& PermissionValidator.isPermissionGranted(context, storagePermissions[1]))
				return true;
		}
		return false;
	}
	
	
	public static boolean hasCameraPermission(Context context){
		if(PermissionChecker.hasPermissions(context, cameraPermissions)){
			if(PermissionValidator.isPermissionGranted(context, cameraPermissions[0]))
				return true;
		}
		return false;
	}
	
	static final void showNoPermissionToast(Context context){
		// API 23 and below get the "2" variant of the message; later releases get the other one.
		if (Build.VERSION.SDK_INT <= 23) {
			Toast.makeText(context, R.string.login_send_sms_no_permission2, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.login_send_sms_no_permission, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 是否拥有访问麦克风的权限
	 */
	public static boolean hasRecordAudioPermission(Context context){
		return hasPermission(context, Manifest.permission.RECORD_AUDIO);
	}
	
	public static void requestRecordAudioPermission(final Context context) {
		// There is no granted callback, so if access is already held nothing runs. If it is
		// denied, only the voice toast follows.
		runWithRecordAudio(context, null);
	}
	
	/**
	 * 检查并申请麦克风权限
	 */
	public static boolean checkRecordAudio(final Context context, final Runnable granted, final Runnable noPermission){
		return checkPermissions(context, granted, noPermission, Manifest.permission.RECORD_AUDIO);
	}
	
    /**
	 * 运行runnable,如果有录音权限
	 */
    public static boolean runWithRecordAudio(final Context context, final Runnable granted){
    	// The denial callback is fixed to the voice no-permission toast. The caller chooses only
    	// what runs on success, and may pass null.
    	return checkPermissions(context, granted, new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, R.string.login_voice_no_permission, Toast.LENGTH_SHORT).show();
			}
		},Manifest.permission.RECORD_AUDIO);
    }
    
    /**
	 * 运行runnable,如果有camera权限
	 */
    public static boolean runWithCamera(final Context context, final Runnable granted){
    	// Delegates to checkCamera with a denial toast whose message depends on whether the SDK is
    	// at most 23.
    	return checkCamera(context, granted, new Runnable() {
			
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT <= 23) {
					Toast.makeText(context, R.string.login_camera_no_permission2, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, R.string.login_camera_no_permission, Toast.LENGTH_SHORT).show();
				}
			}
		});
    }
    
	private static boolean hasPermission(Context context, String permission){
		return PermissionChecker.hasPermission(context,permission);
	}
	
	private static boolean checkPermissions(final Context context, final Runnable granted, final Runnable noPermission,String... permissions){
		// The pre-check is hasRecordAudioPermission whatever permissions are passed. Every caller
		// in this class passes RECORD_AUDIO, so the check and the request agree.
		if(!hasRecordAudioPermission(context)){
			new PermissionHelper.Builder().permissions(permissions).start(context, new OnPermissionResultListener() {
				@Override
				public void onAllGranted(String[] permissions) {
					if(granted != null)
						granted.run();
				}

				@Override
				public void onDeined(String[] permissions) {
					if(noPermission != null)
						noPermission.run();
				}
			});
			// False here means the outcome is still pending in the listener, not that access was
			// refused.
			return false;
		}else{
			if(granted != null)
				granted.run();
			return true;
		}
	}
	
	/**
	 * 检查并申请camera权限
	 */
	public static boolean checkCamera(final Context context, final Runnable granted, final Runnable noPermission){
		// Follows the same flow as checkPermissions, but pre-checks with hasCameraPermission
		// (checker and validator must both agree) and requests cameraPermissions.
		if(!hasCameraPermission(context)){

			new PermissionHelper.Builder().permissions(cameraPermissions).start(context, new OnPermissionResultListener() {
				@Override
				public void onAllGranted(String[] permissions) {
					if(granted != null)
						granted.run();
					
				}

				@Override
				public void onDeined(String[] permissions) {
					if(noPermission != null)
						noPermission.run();
					
				}
			});
			return false;
		}else{
			if(granted != null)
				granted.run();
			return true;
		}
	}
}
