/*
 * Tracks app sessions, page views, events and exceptions, and several entry points run a one-time
 * setup lazily while initialized is false. Page start and end calls move a persisted quitting
 * state: "0" on page start, "1" on page end, and "2" once a session-end payload is queued. Work
 * goes onto an executor, or to a processing handler as payload maps keyed by apiType. A page end
 * schedules delayed messages on a dedicated pause thread, and a later page start cancels them. A
 * page start seen after state "2" first sends a new session start. Restarts caused by orientation
 * changes go through a one-shot skip flag shared by the start and end paths.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.CommonUtils;

import com.tendcloud.tenddata.sdkcore.SharedPrefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

final class Analytics {

	static String getDeviceInfo(Context context) {
		// Initializes lazily with the ids from SdkConfig, so device info is read after setup; a
		// null context skips init but is still passed on.
		if (context != null && !initialized) {
			String appId = SdkConfig.getAppId(context);
			String channelId = SdkConfig.getChannelId(context);
			initSdk(context, appId, channelId);
		}
		return DeviceInfoProvider.getDeviceInfo(context);
	}

	// Case-insensitive lookup of a manifest meta-data value
	private static String getMetaValue(Bundle bundle, String key) {
		if (null == bundle)
			return null;
		for (String k : bundle.keySet()) {
			// Returns the first key that matches ignoring case; String.valueOf turns a stored null
			// into the text "null" and a number into its decimal text.
			if (k.equalsIgnoreCase(key)) {
				Object result = bundle.get(k);
				return String.valueOf(result);
			}
		}
		return null;
	}

	static void onAppBackground() {
		endSession();
	}

	static void trackPageStart(Activity activity) {
		if (activity == null)
			return;
		String pageName = activity.getLocalClassName();
		// The local class name becomes the page name, and true marks the call as automatic page
		// tracking.
		trackPageStart(activity, pageName, true);
	}

	static void trackPageStart(Activity activity, String appId, String channelId) {
		// State "2" means a session end was already queued, so coming back to a page opens a new
		// session first.
		if (null != PrefsStore.getAppQuitting() && PrefsStore.getAppQuitting().equals("2")) {
			sendSessionStart();
		}
		// Cancels the delayed what=0 messages posted by trackPageEnd, so a quick return stops them
		// from firing.
		pauseHandler.removeMessages(0);
		PrefsStore.setAppQuitting("0");

		if (!initialized) {
			initSdk(activity, appId, channelId);
		}

		String className = activity.getLocalClassName();
		CommonUtils.execute(new ActivityPageStartTask(activity, className));
	}

	static void trackPageStart(Activity originActivity, String pageName, boolean autoPageEventEnabled) {
		// Init runs with null ids, so the appId has to come from manifest meta-data.
		if (!initialized) {
			initSdk(originActivity, null, null);
		}
		if (null != PrefsStore.getAppQuitting() && PrefsStore.getAppQuitting().equals("2")) {
			sendSessionStart();
		}
		pauseHandler.removeMessages(0);
		PrefsStore.setAppQuitting("0");

		// 128 is the orientation bit of the changing configurations
		if ((originActivity != null) && ((originActivity.getChangingConfigurations() & 128) == 128)) {
			Logger.logInfo("Ignore page changing during screen switch");
			// The next sendPageStart call consumes this flag and returns without sending.
			skipNextPage = true;
			return;
		}
		CommonUtils.execute(new PageStartTask(pageName, autoPageEventEnabled, originActivity));
	}

	static void sendPageStart(Context context, String pageName) {
		// One-shot: a flag set during a rotation by trackPageStart or onPageEnd suppresses exactly
		// one page start.
		if (skipNextPage) {
			skipNextPage = false;
			return;
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (pageName == null || pageName.isEmpty()) {
				pageName = activity.getLocalClassName();
			}
		}
		// apiType 6 is used for a page start here; onPageEnd sends 7.
		sendPageEvent(context, pageName, 6);
	}

	private static void sendPageEvent(Context context, String pageName, int apiType) {
		if (context != null && !initialized) {
			initSdk(context, null, null);
		}
		CommonUtils.execute(new PageEventTask(apiType, pageName));
	}

	static void initSdk(Context context, String appId, String channelId) {
		if (context == null) {
			Logger.logInfo("Init failed Context is null");
			return;
		}
		long start = System.currentTimeMillis();
		Logger.logInfo("Init Begin at: " + String.valueOf(start));
		// Keeps the application context rather than the caller's context.
		SdkConfig.appContext = context.getApplicationContext();
		CommonUtils.logTag = "SkyEyeKPLLog";
		PrefsStore.setXorKey("" + ">" + "?" + "\u0012");
		if (!initialized) {
			try {
				// 128 is PackageManager.GET_META_DATA, which is required for metaData to be filled
				// in; metaData can still be null, and getMetaValue handles that.
				Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
				String metaAppId = getMetaValue(metaData, SdkConfig.appIdKey);
				String metaChannelId = getMetaValue(metaData, SdkConfig.channelIdKey);

				// Precedence from lowest to highest is arguments, then manifest meta-data, then
				// for the channel the assets file. For example, argument "X", meta "A" and file
				// "B" give "B", and with none of them the channel becomes "Default".
				if (!CommonUtils.isBlank(metaAppId)) {
					appId = metaAppId;
				}
				if (!CommonUtils.isBlank(metaChannelId)) {
					channelId = metaChannelId;
				}

				metaChannelId = CommonUtils.readChannelIdFromAssets(context, "ChannelConfig.json");
				if (!CommonUtils.isBlank(metaChannelId)) {
					channelId = metaChannelId;
				}
				if (CommonUtils.isBlank(channelId)) {
					channelId = "Default";
				}

				// Without an appId or the INTERNET permission, init stops with initialized still
				// false, so a later entry point tries again.
				if (CommonUtils.isBlank(appId)) {
					Logger.logError("[SDKInit] AppId is null");
					return;
				}
				if (!CommonUtils.hasPermission(context, "android.permission.INTERNET")) {
					Logger.logError("[SDKInit] Permission \"android.permission.INTERNET\" is needed.");
					return;
				}

				SdkConfig.init(appId, channelId);

			} catch (Throwable t) {
				Logger.logException("[SDKInit] Failed to initialize!", t);
				return;
			}

			try {
				Analytics.registerLifecycleCallbacks(context);
				CommonUtils.execute(new InitTask());
				// initialized becomes true only after lifecycle registration and posting InitTask
				// both succeed; an exception here leaves it false.
				initialized = true;

				Logger.logInfo(
						"Analytics SDK Initializing...\n\tSDK_VERSION is: Android+SkyEyeKPL+V1.3.2\n\tApp ID is: "
								+ SdkConfig.appId + "\n\tApp Channel is: " + SdkConfig.channelId);
			} catch (Throwable e) {
				Logger.logException("[SDKInit] Failed to initialize!", e);
			}
		} else {
			// When already initialized, this only makes sure the singletons exist and opens a new
			// session instead of repeating setup.
			SessionController.getInstance();
			EventRecorder.getInstance();
			sendSessionStart();
		}
		long end = System.currentTimeMillis();
		Logger.logInfo("Init End at: " + String.valueOf(end));
		Logger.logInfo("Init duration: " + String.valueOf(end - start));
	}

	static void trackEvent(Context context, String eventName, String label, Map<String, Object> customParams) {
		CommonUtils.execute(new EventTrackTask(eventName, label, customParams, context));
	}

	static void trackException(final Context context, final Throwable ex) {
		CommonUtils.execute(new ExceptionReportTask(ex, context));
	}

	static boolean requestStoragePermission(Activity activity, String permission) {
		// The return value is the grant state before any request; the answer to a request made
		// here arrives later through the activity's permission result callback.
		boolean result = hasPermission(activity, permission);
		if (AgentProxy.runtimePermissionOn && Build.VERSION.SDK_INT >= 23 && !result) {
			// When the platform asks for an explanation, a dialog is shown and its positive button
			// makes the request through PermissionRequestListener.
			if (activity.shouldShowRequestPermissionRationale(permission)) {
				new AlertDialog.Builder(activity).setTitle("友情提示").setMessage("需要获取读写文件权限")
						.setPositiveButton("获取", new PermissionRequestListener(activity, permission))
						.setNegativeButton("取消", null).show();
			} else {
				// Only ask directly the first time; the answer is remembered in preferences
				String value = SharedPrefs.getString3(activity, "permission", permission, null);
				if (value == null) {
					if (Build.VERSION.SDK_INT >= 23) {
						// 0x7b is the request code that identifies this request in the activity's
						// result callback.
						activity.requestPermissions(new String[] { permission }, 0x7b);
					}
					// Storing "first" means later calls without a rationale never request directly
					// again.
					SharedPrefs.putString3(activity, "permission", permission, "first");
				}
			}
		}
		return result;
	}

	static void trackPageEnd(Activity activity) {
		if (activity == null)
			return;
		String pageName = activity.getLocalClassName();
		trackPageEnd(activity, pageName, true);
	}

	static void trackPageEnd(Activity originActivity, String pageName, boolean autoPageEventEnabled) {
		// State "1" is the only state in which endSession sends a session end.
		PrefsStore.setAppQuitting("1");
		CommonUtils.execute(new PageEndTask(pageName, originActivity, autoPageEventEnabled));

		pauseHandler.removeMessages(0);
		// Posts two delayed what=0 messages: one with a non-null obj after one second, and one
		// with a null obj after SdkConfig.intervalMillis. A page start before they fire removes
		// both.
		Message msg = pauseHandler.obtainMessage(0, new Object());
		pauseHandler.sendMessageDelayed(msg, 1000L);

		Message sessionEndmsg = pauseHandler.obtainMessage(0, null);
		pauseHandler.sendMessageDelayed(sessionEndmsg, SdkConfig.intervalMillis);
	}

	/**
	 * Prevents registering the lifecycle callback twice on the API 14+ path.
	 */
	static boolean lifecycleRegistered;
	static ActivityLifecycleListener lifecycleCallback;

	private static void registerLifecycleCallbacks(Context context) {
		if (!CommonUtils.isSdkAtLeast(14)) {
			// Older platforms: hook the activity manager proxy instead of lifecycle callbacks
			ActivityLifecycleHandler listener = new ActivityLifecycleHandler(context);
			try {
				Class<?> clazz = Class.forName("android.app.ActivityManagerNative");
				CommonUtils.proxyStaticField(clazz, listener, "gDefault", "android.app.IActivityManager");
				lifecycleRegistered = true;
			} catch (Throwable e) {
				Logger.logError("registerActivityLifecycleListener " + e.getMessage());
			}
			return;
		}
		Application application = null;
		try {
			// initSdk stores getApplicationContext here, so the Application branch is the usual
			// one; any other Context type leaves application null and nothing is registered.
			if (SdkConfig.appContext instanceof Activity) {
				application = ((Activity) SdkConfig.appContext).getApplication();
			} else if (SdkConfig.appContext instanceof Application) {
				application = (Application) SdkConfig.appContext;
			}
			if ((application == null) || (lifecycleRegistered))
				return;
			// Looked up by reflection. Any failure is swallowed silently and leaves
			// lifecycleRegistered false.
			Class<?> clazz = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
			Method method = application.getClass().getMethod("registerActivityLifecycleCallbacks",
					new Class<?>[] { clazz });
			lifecycleCallback = new ActivityLifecycleListener();
			method.invoke(application, new Object[] { lifecycleCallback });
			lifecycleRegistered = true;
		} catch (Throwable e) {
		}
	}

	private static boolean skipNextPage;

	static void onPageEnd(Context context, String pageName) {
		Activity activity;
		Logger.logInfo("onPageEnd being called! pageName: " + pageName);
		if (context instanceof Activity) {
			activity = (Activity) context;
			if (pageName == null || pageName.isEmpty()) {
				pageName = activity.getLocalClassName();
			}
		} else {
			activity = null;
		}
		// During a rotation this end is skipped, and the flag also skips the paired page start.
		if ((activity != null) && ((activity.getChangingConfigurations() & 128) == 128)) {
			skipNextPage = true;
			return;
		}
		sendPageEvent(context, pageName, 7);
	}

	static void onAppForeground() {
		checkSessionExpiry();
	}

	static boolean hasPermission(Context context, String permission) {
		// 0 is PackageManager.PERMISSION_GRANTED.
		return context.checkCallingOrSelfPermission(permission) == 0;
	}

	static void onAppStart() {
		sendAppStart();
	}

	static void onAppLaunch() {
		sendSessionStart();
	}

	private static void endSession() {
		try {
			Logger.noOpInfo(new String[] { "app is into background, session will over after being waited for "
					+ String.valueOf(SdkConfig.intervalMillis / 1000L) + " sec, now isAppQuiting = "
					+ PrefsStore.getAppQuitting() });
			// Only state "1" ends the session; a null state throws here, is caught, and nothing is
			// sent.
			if (PrefsStore.getAppQuitting().equals("1")) {
				Handler handler = ProcessingHandlerHolder.getProcessingHandler();
				// Drops pending what=103 messages, then queues the session end as a what=102
				// payload with apiType 3 and sessionEnd 1.
				handler.removeMessages(103);
				EventPayload payload = new EventPayload();
				payload.params.put("apiType", Integer.valueOf(3));
				payload.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
				payload.params.put("sessionEnd", Integer.valueOf(1));
				Message msg = Message.obtain(handler, 102, payload);
				msg.sendToTarget();
				// "2" makes the next page start send a new session start first.
				PrefsStore.setAppQuitting("2");
			}
		} catch (Exception e) {
		}
	}

	private static void sendAppStart() {
		// The null activity skips the rotation check, and false marks this as an explicit page
		// named "appStart".
		trackPageStart(null, "appStart", false);
	}

	// Flags the state once more than a day has passed since the stored init time
	private static void checkSessionExpiry() {
		// The first call stores the current time. Later calls set dayElapsed once more than
		// 86,400,000 ms (24 h) have passed: stored T with now at T+86,400,001 sets it, while
		// T+86,400,000 does not, because the comparison is strict. The stored time is not reset
		// here.
		if (PrefsStore.getInitTime() == 0L) {
			PrefsStore.setInitTime(System.currentTimeMillis());
		} else if (System.currentTimeMillis() - PrefsStore.getInitTime() > 86400000L) {
			CommonUtils.dayElapsed = true;
		}
	}

	private static void sendSessionStart() {
		EventPayload payload = new EventPayload();
		payload.params.put("apiType", Integer.valueOf(1));
		// Uses the same what=102 as the session end, with apiType 1 telling the two apart, and is
		// delivered after 100 ms.
		payload.params.put("controller", SessionController.getInstance());
		Message msg = Message.obtain();
		msg.what = 102;
		msg.obj = payload;
		Handler handler = ProcessingHandlerHolder.getProcessingHandler();
		handler.sendMessageDelayed(msg, 100);
	}

	static class ComponentFactory {
		static Component create(int type) {
			// Only type 1 gives a component; any other value returns null, which callers must
			// handle.
			switch (type) {
			case 1:
				return ComponentProvider.getComponent();
			default:
				return null;
			}
		}
	}

	/**
	 * Started in the static initializer, so pauseHandler exists before any method uses it.
	 */
	private static final HandlerThread pauseEventThread = new HandlerThread("SkyEyeKPLPauseEventThread");
	private static Handler pauseHandler;

	static FileChannel openLockFile() {
		FileChannel fileChannel;
		RandomAccessFile raf = null;
		try {
			// Needs SdkConfig.appContext to be set by initSdk first; otherwise the call throws and
			// the method returns null.
			File lockFile = new File(SdkConfig.appContext.getFilesDir(), "KPLskyEye.lock");
			if (!lockFile.exists()) {
				if (!lockFile.createNewFile()) {
					return null;
				}
			}
			raf = new RandomAccessFile(lockFile, "rw");
			// On success the RandomAccessFile stays open behind the returned channel, which the
			// caller then owns.
			fileChannel = raf.getChannel();
			return fileChannel;
		} catch (Throwable e) {
			fileChannel = null;
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e2) {
					if (AgentProxy.logEnabled) {
						ThrowableExtension.printStackTrace(e2);
					}
				}
			}
			if (AgentProxy.logEnabled) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return fileChannel;
	}

	static class EventPayload {
		/**
		 * Carries keys such as apiType, occurTime, sessionEnd and controller to the processing
		 * handler.
		 */
		HashMap<String, Object> params = new HashMap<String, Object>();
	}

	static volatile boolean paused;
	/**
	 * Set in initSdk only after setup succeeds; volatile so that threads calling the entry points
	 * see the change.
	 */
	static volatile boolean initialized;

	static {
		pauseEventThread.start();
		Handler pauseEventThreadHandler = new PauseEventHandler(Analytics.pauseEventThread.getLooper());
		pauseHandler = pauseEventThreadHandler;
	}
}
