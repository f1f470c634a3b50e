/*
 * Checks at runtime whether camera, audio recording, and external storage read and write are
 * granted, and tells the user which are missing. checkPermission calls addPermission for each of
 * the four in a fixed order and collects a display name from string resources for each one that is
 * denied. It then shows a single short toast listing them before the needs-open message. It
 * returns false when any permission is denied and does not request permissions itself.
 */
package com.ixrovo.video.launcher.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.ixrovo.video.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPermissionChecker
{

	// 判断所有权限的标记
	private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
	private Context mContext;

	public VideoPermissionChecker(Context context)
	{
		this.mContext = context;
	}

	/**
	 * 检查授予的权限是否全部通过
	 */
	private boolean verifyPermissions(int[] grantResults)
	{
		// An empty result array counts as not granted; otherwise every entry must be
		// PERMISSION_GRANTED.
		if (grantResults.length < 1)
		{
			return false;
		}
		// Verify that each required permission has been granted, otherwise
		// return false.
		for (int result : grantResults)
		{
			if (result != PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}
		return true;
	}


	public static boolean checkPermission(Context aContext)
	{
		boolean success = true;
		List<String> noPermissions = new ArrayList<String>();// 无权限
		List<String> permissions = new ArrayList<String>();// 允许申请的权限
		// 判断是否需要申请的权限：读写、录音和摄像机
		if (!addPermission(aContext, permissions, Manifest.permission.CAMERA))
			noPermissions.add(aContext.getString(R.string.video_launcher_camera)); // 摄像机权限
		if (!addPermission(aContext, permissions, Manifest.permission.RECORD_AUDIO))
			noPermissions.add(aContext.getString(R.string.video_launcher_record)); // 录音权限
		if (!addPermission(aContext, permissions, Manifest.permission.READ_EXTERNAL_STORAGE))
			noPermissions.add(aContext.getString(R.string.video_launcher_read_external_storage)); // 读文件权限
		if (!addPermission(aContext, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			noPermissions.add(aContext.getString(R.string.video_launcher_write_external_storage)); // 写文件权限

		// 有被拒绝的权限
		if (noPermissions.size() > 0)
		{
			// Joins names with ", " in check order, e.g. denied camera and recording give
			// "<camera>, <record>" followed by the suffix string.
			String message = noPermissions.get(0);
			for (int i = 1; i < noPermissions.size(); i++)
			{
				message = message + ", " + noPermissions.get(i);
			}
			success = false;
			Toast.makeText(aContext, message + aContext.getString(R.string.video_launcher_permission_close_need_open), Toast.LENGTH_SHORT).show();
		}

		return success;
	}

	private static boolean addPermission(Context aContext, List<String> permissionsList, String permission)
	{
		boolean success = true;
		try
		{
			// 获取targetSdkVersion
			int targetSdkVersion = aContext.getPackageManager().getPackageInfo(aContext.getPackageName(), 0).applicationInfo.targetSdkVersion;
			// The app's targetSdkVersion, not the device version, selects the check: M or higher
			// uses the plain ContextCompat check, and lower targets use PermissionChecker, which
			// also consults app-op state.
			if (targetSdkVersion >= Build.VERSION_CODES.M)
			{
				if (ContextCompat.checkSelfPermission(aContext, permission) == PermissionChecker.PERMISSION_GRANTED)
				{
					// 已允许权限
				}
				else
				{
					// 记录未允许的权限
					permissionsList.add(permission);
					success = false;
				}
			}
			else
			{
				if (PermissionChecker.checkSelfPermission(aContext, permission) == PermissionChecker.PERMISSION_GRANTED)
				{
					
				}
				else
				{
					permissionsList.add(permission);
					success = false;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package info lookup fails, no check runs and the permission is reported as
			// granted.
			e.printStackTrace();
		}

		return success;
	}
}
