/*
 * Bridge from ADPushManager to the internal modules. startService rejects a null context, submits
 * AppStartTask to the shared executor, and then launches the service with the reason
 * "service-start". The start-up task runs on a pool thread, so the launch is not ordered after it.
 */
package com.fenrenix.adpush.a;

import android.content.Context;

import com.fenrenix.adpush.b.StatisManager;
import com.fenrenix.adpush.b.TaskExecutor;
import com.fenrenix.adpush.util.PushLog;
import com.fenrenix.adpush.net.CustomerPushSetCallback;
import com.fenrenix.adpush.service.ServiceLauncher;

public class PushAppHelper {

	private static final String logTag = "com.fenrenix.adpush.a.a";

	public static void initAsync(Context context) {
		TaskExecutor.submit(new AppStartTask(context));
	}
	
	public static void setLogEnabled(Context context, boolean enabled) {
		// Only the global log switch changes; the context is not used.
		PushLog.setEnabled(enabled);
	}

	public static void setIgnore(Context context, boolean enabled, CustomerPushSetCallback callback) {
		StatisManager.ignorePush(context, enabled, callback);
	}

	public static void startService(Context context) {
		if (context==null) {
			throw new RuntimeException("[mpush] start service error, context is required");
		}
		initAsync(context);
		PushLog.logDebug(logTag, "PushAppHelper.start() is executed... ");
		ServiceLauncher.start(context, "service-start");
	}

}
