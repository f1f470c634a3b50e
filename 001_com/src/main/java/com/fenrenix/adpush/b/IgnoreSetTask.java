/*
 * Sends the ignore choice to the server. The path /api/dv/<appKey>/<appId>/ignore is prefixed by
 * the host from StatisManager.buildUrl, and IgnoreSetCallback reads this task's callback to report
 * the reply.
 */
package com.fenrenix.adpush.b;

import android.content.Context;

import com.fenrenix.adpush.util.AppUtils;
import com.fenrenix.adpush.net.CustomerPushSetCallback;
import com.fenrenix.adpush.net.HttpRequest;
import com.fenrenix.adpush.net.RequestParam;

import java.util.ArrayList;
import java.util.List;

final class IgnoreSetTask implements Runnable {

	final boolean ignore;
	final Context context;
	final CustomerPushSetCallback callback;

	IgnoreSetTask(boolean ignore, Context context,
			CustomerPushSetCallback callback) {
		this.ignore = ignore;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// For example, ignore=true is sent as "1" and false as "0".
		params.add(new RequestParam("ignore", this.ignore ? "1" : "0"));
		String api = String.format("/api/dv/%s/%s/ignore",
				AppUtils.getAppKey(this.context),
				AppUtils.getAppId(this.context));
		String url = StatisManager.buildUrl(this.context, api);
		HttpRequest request = new HttpRequest(url, new IgnoreSetCallback(
				this));
		request.execute(params);
	}
}
