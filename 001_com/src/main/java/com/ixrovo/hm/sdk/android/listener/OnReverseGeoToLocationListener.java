package com.ixrovo.hm.sdk.android.listener;

/**
 * Callback delivering a success flag, the country code, province, city, district and street
 * strings, then a code and a message.
 */
public interface OnReverseGeoToLocationListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, String countryCode, String province, String city, String district, String street, int code, String msg);
}
