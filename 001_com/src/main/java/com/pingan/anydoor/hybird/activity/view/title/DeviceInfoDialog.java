/*
 * Shows an alert dialog that lists device, app, network and login details as name: value lines. A
 * button copies the same pairs to the clipboard as one JSON object. showDeviceInfoDialog collects
 * DeviceInfoItem pairs into a list through addInfo. The message text and the copy handler both
 * read that one list in the same order. getNetType turns the connectivity and telephony state into
 * a small integer code, which the dialog maps to a label.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoDialog {

	public static void showDeviceInfoDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("设备信息：");
		final List<DeviceInfoItem> deviceInfos = new ArrayList<DeviceInfoItem>();
		// One try wraps the whole collection: if any lookup throws, the entries gathered so far
		// are still shown and the later ones are skipped.
		try {
			addInfo(deviceInfos, "DeviceId", TDManager.getDeviceId(context));
			addInfo(deviceInfos, "DeviceName", HFDeviceUtils.getModel());
			addInfo(deviceInfos, "Brand", HFDeviceUtils.getBrand());
			addInfo(deviceInfos, "OS", "Android_" + HFDeviceUtils.getSystemVersion(context));
			addInfo(deviceInfos, "SDK version", AnydoorInfoInternal.SDK_VERSION);
			addInfo(deviceInfos, "APP version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			// This has its own try, so a failure in the carrier or network lookup drops only those
			// two entries and collection goes on with the login data.
			try {
				// 移动运营商
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				addInfo(deviceInfos, "TelecomCarrier", tm.getSimOperatorName());
				// 网络类型
				int type = getNetType(context);
				// Maps the codes from getNetType to labels; for example 3 becomes 3G, and 5 or any
				// other value becomes 其他.
				addInfo(deviceInfos, "NetType", type == 4 ? "4G" :
					type == 3 ? "3G" :
						type == 2 ? "2G" :
							type == 1 ? "wifi" :
								type == 0 ? "无网" : "其他");
			} catch (Exception e) {
				Logger.e(e);
			}
			addInfo(deviceInfos, "SsoTicket", ADLoginManager.getInstance().getLoginInfo().mamcSsoTicket);
			addInfo(deviceInfos, "AccessTicket", ADLoginManager.getInstance().getLoginInfo().accessTicket);
			addInfo(deviceInfos, "SecurityKey", Tools.getSpart());
		} catch (Exception e) {
			Logger.e(e);
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < deviceInfos.size(); ++i) {
			DeviceInfoItem info = deviceInfos.get(i);
			// String concatenation prints a null value as null. Lines are joined by a newline,
			// with none after the last line.
			sb.append(info.name + ": " + info.value);
			
			if (i < deviceInfos.size() - 1) {
				sb.append("\n");
			}
		}
		builder.setMessage(sb.toString());
		builder.setPositiveButton("复制内容", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//noinspection deprecation
				ClipboardManager cbm = (ClipboardManager) context.getSystemService(
						Context.CLIPBOARD_SERVICE);
				JSONObject json = new JSONObject();
				for (int i = 0; i < deviceInfos.size(); ++i) {
					DeviceInfoItem info = deviceInfos.get(i);
					try {
						// JSONObject.put with a null value removes the key, so such entries appear
						// in the message but not in the copied JSON.
						json.put(info.name, info.value);
					} catch (JSONException e) {
						Logger.e(e);
					}
				}
				//noinspection deprecation
				cbm.setText(json.toString());
			}
		});

		builder.show();
	}

	/**
	 * A plain name/value pair; the list order is both the display order and the copy order.
	 */
	public static class DeviceInfoItem {
		public String name;
		public String value;
	}

	/**
	 * Appends in call order, with no check for duplicate names or null values.
	 */
	private static void addInfo(List<DeviceInfoItem> deviceInfos,
			String name, String value) {
		DeviceInfoItem info = new DeviceInfoItem();
		info.name = name;
		info.value = value;
		deviceInfos.add(info);
	}

	/**
	 * 网络类型 0 无网 1 wifi 2 2G 3 3G 4 4G 5 其他
	 */
	public static int getNetType(Context context) {
		// Returns code 0 when there is no connectivity service, or no active network that is
		// available, before any type check.
		int type = 0;
		int netType = -1;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return type;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			return type;
		}

		// Wi-Fi wins when it is connected or still connecting, even if the active network is a
		// different one; only otherwise is the cellular type read.
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


		if (wifiInfo != null) {
			NetworkInfo.State state = wifiInfo.getState();
			if (state != null) {
				if (state == NetworkInfo.State.CONNECTED
						|| state == NetworkInfo.State.CONNECTING) {
					return 1;
				}
			}
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		netType = tm.getNetworkType();

		// Cellular types map to 2 for the 2G-era list, 3 for the 3G-era list and 4 for LTE.
		// NETWORK_TYPE_UNKNOWN and any type not listed both give 5.
		switch (netType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				type = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
				type = 3;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				type = 4;
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				type = 5;
				break;
			default:
				type = 5;
		}

		return type;
	}
}
