/*
 * Opens the scanner screen and keeps the latest scanned text in the shared Cache, where
 * getQrString reads it later.
 */
package com.valvabex.pluginboard.vehicle.baseplugin;

import android.content.Context;
import android.content.Intent;

import com.valvabex.hybridframe.base.Cache;
import com.valvabex.pluginboard.tools.zxing.client.android.PafCaptureActivity;

public class QrcodeVehicle {

	/** 打开扫码界面，扫描得到的字符串存入缓存 */
	public static void getQrcode(final Context context) {
		// The callback is registered statically before the activity starts. Each scan it receives
		// overwrites the previously stored string.
		PafCaptureActivity.setPafCaptureCallBack(new PafCaptureActivity.PafCaptureCallBack() {
			@Override
			public void onStringHasGot(String qrCodeString) {
				QrcodeVehicle.saveQrString(qrCodeString);
			}
		});
		Intent i = new Intent(context, PafCaptureActivity.class);
		context.startActivity(i);
	}

	private final static String FLAG_QRSTRING = "FLAG_QRSTRING";
	final static void saveQrString(String qrCodeString){
		Cache.setCache_object(FLAG_QRSTRING, qrCodeString);
	}

	public static final String getQrString(){
		return (String) Cache.getCache_object(FLAG_QRSTRING);
	}
}
