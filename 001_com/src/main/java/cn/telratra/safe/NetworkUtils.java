/*
 * Static helpers that report whether a Wi-Fi network is available and, only then, read the
 * connected SSID and the SSIDs from the last Wi-Fi scan. intToIp formats a packed IPv4 integer.
 * isWifiAvailable chooses between the pre-Lollipop NetworkInfo list and the per-Network API
 * according to the SDK level.
 */
package cn.telratra.safe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import org.json.JSONArray;

public class NetworkUtils {
	private static final String TAG = "y";

	public static ConnectivityManager getConnectivityManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@SuppressLint("NewApi")
	public static boolean isWifiAvailable(Context context) {

		ConnectivityManager cm = getConnectivityManager(context);

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			NetworkInfo[] netInfoList = cm.getAllNetworkInfo();
			if (netInfoList != null) {
				for (NetworkInfo info : netInfoList) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						// Returns the availability of the first Wi-Fi entry and does not check any
						// later entries.
						return info.isAvailable();
					}
				}
			}
		} else {
			Network[] networks = cm.getAllNetworks();
			for (Network network : networks) {
				NetworkInfo info = cm.getNetworkInfo(network);
				if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable()) {
					return true;
				}
			}
		}
		return false;
	}

	public static String intToIp(int i) {

		return (i >> 24 & 0xFF) + "." +

				(i >> 16 & 0xFF) + "." +

				(i >> 8 & 0xFF) + "." +

				(i & 0xFF);
	}

	/**
	 * Empty when Wi-Fi is unavailable or the lookup throws; it can be null if the platform reports
	 * no SSID.
	 */
	public static String getWifiSsid(Context context) {
		if(!isWifiAvailable(context)) {
			return "";
		}

		String ssid = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifiManager.getConnectionInfo();
			ssid = info.getSSID();
		}
		catch(Exception e) {

		}
		try {
			// The platform can report the SSID wrapped in double quotes, and these are stripped
			// here.
			if (ssid != null)
				ssid = ssid.replaceAll("\"", "");
		}
		catch(Exception e) {

		}

		return ssid;
	}

	public  static JSONArray getWifiScanResults(Context context) {

		JSONArray results = new JSONArray();

		if (!isWifiAvailable(context))
			return results;

		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			List<ScanResult> scanResults = wifiManager.getScanResults();
			int len = scanResults.size();
			if (scanResults == null || len <= 0)
				return results;

			for (int i = 0; i < len; i++) {

				// Skips null or blank SSIDs. The same SSID seen from several access points is kept
				// once for each.
				if (scanResults.get(i).SSID == null || scanResults.get(i).SSID.trim().equals(""))
					continue;

				results.put(scanResults.get(i).SSID);
			}
		} catch (Exception e) {

		}

		return results;
	}
}
