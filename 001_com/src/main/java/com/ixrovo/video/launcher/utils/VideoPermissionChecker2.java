/*
 * Stores the Context passed to its constructor and has no methods.
 */
package com.ixrovo.video.launcher.utils;

import android.content.Context;

public class VideoPermissionChecker2
{
	private Context mContext;
	
	public VideoPermissionChecker2(Context context)
	{
		this.mContext = context;
	}
}
