/*
 * Gathers device, SIM, network, screen, root and location details into one map and returns it as a
 * JSON string. getDataCollectionInfo calls the private helpers in turn, with PAUDIDUtil supplying
 * a persisted identifier and PAGPSLocationUtil the last known location. Failures are caught in two
 * separate blocks, so entries added before an exception stay in the output and the rest of that
 * block is left out.
 */
package com.jallelia.sdk.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public final class PADeviceInfoUtil {

	/**
	 * The first five entries are added outside any try, so a failure there reaches the caller.
	 * Inside the first try, one failing lookup, such as a missing permission, skips every later
	 * lookup in that block, but the location block still runs.
	 */
	public static String getDataCollectionInfo(Context context) {
		final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("os_name", "Android");
		paramsMap.put("os_version", Build.VERSION.RELEASE);
		paramsMap.put("brand", Build.MANUFACTURER);
		paramsMap.put("phone_model", Build.MODEL);
		paramsMap.put("language", context
				.getResources().getConfiguration().locale.getLanguage());
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			paramsMap.put("token_no", getRandomString(context));
			paramsMap.put("gmt_time", getTime());
			paramsMap.put("size", getWeithAndHeith(context));
			paramsMap.put("imsi", tm.getSubscriberId());
			paramsMap.put("mac", wm.getConnectionInfo().getMacAddress());
			paramsMap.put("imei", tm.getDeviceId());
			paramsMap.put("isRoot", isRoot());
			paramsMap.put("iccid", tm.getSimSerialNumber());
			paramsMap.put("ip", getLocalIpAddress1());
			paramsMap.put("cellinfo", getCellInfo(tm));
			paramsMap.put("wifi", wm.getConnectionInfo().getSSID());
			paramsMap.put("wifi_mac", wm.getConnectionInfo().getBSSID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// When no provider has a location, all three slots are null and go into the map as
			// such.
			String[] gpsLocation = PAGPSLocationUtil.getGPSLocation(context, null);
			paramsMap.put("Lat", gpsLocation[0]);
			paramsMap.put("Lng", gpsLocation[1]);
			paramsMap.put("location_type", gpsLocation[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 将集合转成json串
		JSONObject dataCollectionInfoStr = new JSONObject(paramsMap);
		return dataCollectionInfoStr.toString();
	}

	/**
	 * Uses the device's default time zone and locale, giving text like 2000-01-31 13:05:09.
	 */
	private static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(new Date(new Date().getTime()));
	}

	/**
	 * Reads the Wi-Fi address as an int and formats it with intToIp.
	 */
	private static String getLocalIpAddress(WifiManager wm) {
		int ip = wm.getConnectionInfo().getIpAddress();
		return intToIp(ip);
	}

	/**
	 * Takes the lowest byte as the first octet. For example, 0x0100A8C0 gives 192, then 168, then
	 * 0, then 1, so 192.168.0.1.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * Walks every interface and returns the first non-loopback address whose text is IPv4. It
	 * returns null when none is found or the interfaces cannot be listed.
	 */
	private static String getLocalIpAddress1() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String temp = inetAddress.getHostAddress().toUpperCase(Locale.getDefault());
						if (InetAddressUtils.isIPv4Address(temp)) {
							return temp;
						}
					}
				}
			}
		} catch (SocketException e) {
			PAUtils.e("WifiPreference IpAddress:" + e.toString());
		}
		return null;
	}

	/**
	 * Only the five listed network types yield a cell string. All three branches return
	 * toString(), and a null location gives an empty string, as does any other type.
	 */
	private static String getCellInfo(TelephonyManager tm) {
		int type = tm.getNetworkType();
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			CellLocation location = tm.getCellLocation();
			if (location instanceof CdmaCellLocation) {
				return ((CdmaCellLocation) location).toString();
			} else if (location instanceof GsmCellLocation) {
				return ((GsmCellLocation) location).toString();
			} else {
				return location != null ? location.toString() : "";
			}
		default:
			return "";
		}
	}

	/**
	 * Returns the screen size as width*height in pixels, for example 1080*1920. It uses getSize
	 * from API 13 on and the older getWidth/getHeight below that.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private static String getWeithAndHeith(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point size = new Point();
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB_MR2){
			display.getSize(size);
		}else{
			size.x=display.getWidth();
			size.y=display.getHeight();
		}
		return size.x + "*" + size.y;
	}

	/**
	 * Reports root when an su binary exists at either of two system paths. Any exception counts as
	 * not rooted.
	 */
	private static boolean isRoot() {
		try {
			return new File("/system/bin/su").exists()
					|| new File("/system/xbin/su").exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Delegates to PAUDIDUtil, so the token is the persisted device identifier, not a fresh random
	 * value.
	 */
	private static String getRandomString(Context ctx) {
		return PAUDIDUtil.uuid(ctx);
	}

}
