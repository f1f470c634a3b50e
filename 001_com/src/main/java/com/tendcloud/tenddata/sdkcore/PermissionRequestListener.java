/*
 * Dialog click handler that asks the held Activity for one permission with request code 123; below
 * API level 23 the click does nothing, because requestPermissions exists only from 23.
 */
package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

final class PermissionRequestListener implements DialogInterface.OnClickListener
{
    final Activity activity;
    final String permission;
	PermissionRequestListener(Activity activity, String permission)
	{
        this.activity = activity;
        this.permission = permission;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (Build.VERSION.SDK_INT >= 23) 
        {
			activity.requestPermissions(new String[]{permission}, 123);
        }
	}
	
}
