/*
 * Device-detail upload. It first asks syncConnect for an endpoint and stops unless that endpoint
 * has a host and a nonzero port. It then posts the app id, OS version, manufacturer, brand@model,
 * screen, language, country, zone and package name to /api/statis/<appKey>/<appId>. With
 * reschedule set it also requests a basic-info upload, which scheduleUpload still gates on the
 * stored timestamp.
 */
package com.fenrenix.adpush.b;

import android.content.Context;

import com.fenrenix.adpush.util.AppUtils;
import com.fenrenix.adpush.util.DeviceInfo;
import com.fenrenix.adpush.net.HttpRequest;
import com.fenrenix.adpush.net.RequestParam;

import java.util.ArrayList;
import java.util.List;

final class UploadDetailTask implements Runnable {

	final Context context;
	final boolean reschedule;

	UploadDetailTask(Context context, boolean reschedule) {
		this.context = context;
		this.reschedule = reschedule;
	}

	@Override
	public void run() {
		ServerEndpoint endpoint = StatisManager.syncConnect(this.context);

		if (endpoint == null) {
			return;
		}
		if (!endpoint.isAvailable()) {
			return;
		}
		String appName = AppUtils.getAppId(this.context);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("app", appName));
		params.add(new RequestParam("os", "android"));
		params.add(new RequestParam("ver", DeviceInfo.getOsVersion()));
		params.add(new RequestParam("made", DeviceInfo.getManufacturer()));
		// For example, brand "acme" and model "X1" are sent as "acme@X1".
		params.add(new RequestParam("brand", DeviceInfo.getBrand() + "@"
				+ DeviceInfo.getModel()));
		params.add(new RequestParam("screen", DeviceInfo.getScreenResolution(this.context)));

		params.add(new RequestParam("lang", DeviceInfo.getLanguage(this.context)));
		params.add(new RequestParam("country", DeviceInfo
				.getCountry(this.context)));
		params.add(new RequestParam("zone", DeviceInfo.getZone(this.context)));
		params.add(new RequestParam("bundle", this.context.getPackageName()));
		String api = String.format("/api/statis/%s/%s",
				AppUtils.getAppKey(this.context), appName);
		String url = StatisManager.buildUrl(this.context, api);
		HttpRequest request = new HttpRequest(url, new DetailCallback(this));
		request.execute(params);

		// DetailCallback does not trigger this call; it depends only on the reschedule flag.
		if (this.reschedule)
			StatisManager.scheduleUpload(this.context, false);
	}
}
