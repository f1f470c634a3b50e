/*
 * Defines a callback a host implements to carry out a share from an Activity, given the parsed
 * ShareEntity.
 */
package com.pingan.anydoor.sdk.extramodule.share.listener;

import android.app.Activity;

import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareEntity;

public interface IShareActByHostListener {

	public void shareData(Activity activity , ShareEntity entity);
	
}
