/*
 * Start-up job: it initialises the config and preference stores through Bootstrap, then reports
 * statistics with tryConnecting true, so both stores are ready before StatisManager reads them.
 */
package com.fenrenix.adpush.a;

import android.content.Context;

import com.fenrenix.adpush.b.Bootstrap;
import com.fenrenix.adpush.b.StatisManager;

final class AppStartTask implements Runnable {

	final Context appContext;

	AppStartTask(Context context) {
		this.appContext = context;
	}

	@Override
	public void run() {
		Bootstrap.initModules(this.appContext);
		StatisManager.reportStatistics(this.appContext, true);
	}
}
