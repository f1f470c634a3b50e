/*
 * Checks whether the system downloads provider package is enabled. It can also open that package's
 * app-details settings screen, falling back to the general application list when that screen
 * cannot be started.
 */
package com.pingan.papd.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class DownloadManagerUtil {

	public static boolean isDownloadManagerEnabled(Context context) {
		final String downloadsPkgName = "com.android.providers.downloads";
		// PackageManager throws IllegalArgumentException here if the package is not installed, and
		// this method does not catch it.
		int state = context.getPackageManager().getApplicationEnabledSetting(downloadsPkgName);
		// On API 19 and above, DISABLED_UNTIL_USED also counts as disabled. DEFAULT and ENABLED
		// count as enabled on every version.
		if (android.os.Build.VERSION.SDK_INT > 18) {
			return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
		}
		return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
	}

	public static void openDownloadManagerSettings(Context context) {
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:com.android.providers.downloads");
			intent.setData(uri);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			context.startActivity(intent);
		}
	}

}
