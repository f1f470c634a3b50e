/*
 * Handles the positive button of the rationale dialog and requests the stored permission again
 * with request code 0x7b.
 */
package com.tendcloud.tenddata.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String permission;

	PermissionRequestListener(Activity activity, final String permission) {
		this.activity = activity;
		this.permission = permission;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 0x17 is API level 23, where Activity.requestPermissions first exists.
		if (Build.VERSION.SDK_INT >= 0x17) {
			activity.requestPermissions(new String[] { permission }, 0x7b);
		}
	}
}
