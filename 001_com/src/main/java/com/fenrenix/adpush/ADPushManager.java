/*
 * Starts the push SDK from a caller's Context. It rejects a null context, records the
 * extra-process flag, and returns early if AppUtils.canStart refuses. Otherwise it keeps the
 * application context, initialises AppUtils, starts the service through PushAppHelper and launches
 * a daemon QueueWorker. Tasks in taskQueue later run against the stored appContext, so start must
 * have run first.
 */
package com.fenrenix.adpush;

import android.content.Context;

import com.fenrenix.adpush.a.PushAppHelper;
import com.fenrenix.adpush.util.AppUtils;
import com.fenrenix.adpush.util.PushLog;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

public class ADPushManager {
	
	/**
	 * FIFO of pending tasks shared with QueueWorker, which polls it until empty.
	 */
	static final Queue<Runnable> taskQueue = new LinkedList<Runnable>();
	static String logTag = "PAPush." + ADPushManager.class.getSimpleName();
	static Context appContext;

	public static void start(Context context, boolean extProcess) {
		PushLog.logDebug(logTag, "ADPushManager startPushService...");
		if (context==null) {
			throw new IllegalArgumentException("[mpush] start service error, context is required");
		}
		AppUtils.setExtProcess(extProcess);
		// setExtProcess has already run before this check. On refusal appContext stays unset and
		// no service or worker starts.
		if (!AppUtils.canStart(context)) {
			return;
		}
		appContext = context.getApplicationContext();
		AppUtils.init(appContext);
		PushAppHelper.startService(appContext);
		startWorker();
	}
	
	public static void setLogEnabled(boolean enabled) {
		PushAppHelper.setLogEnabled(appContext, enabled);
	}
	
	public static boolean handlePushMessage(Context context, JSONObject json) {
		return AppUtils.handlePushMessage(context, json);
	}
	
	private static void startWorker() {
		QueueWorker worker = new QueueWorker();
		Thread t = new Thread(worker);
		// Daemon, so this thread alone never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
	}
}
