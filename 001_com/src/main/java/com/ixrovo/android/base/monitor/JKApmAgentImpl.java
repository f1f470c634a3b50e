/*
 * Singleton agent that turns app log calls into work for a worker thread, a local Logan log and
 * HTTP uploads. init must run first: it checks the config, turns Logan off when storage is
 * invalid, starts the WorkerThread, and sets up either the tracer or the lifecycle observer, whose
 * onBackground callback later flushes. write and flush take pooled ApmLogTask objects and queue
 * them on the worker, and they return early unless the agent is both enabled and initialized.
 * reloadFailedLogs hands each saved log file to the thread pool as a JKAppLogRunnable. The info
 * getters fall back to fixed defaults when no ApmInfoInterface is set.
 */
package com.ixrovo.android.base.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.logan.Logan;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.android.apm.ApmTracerManager;
import com.ixrovo.android.apm.config.TraceConfig;
import com.ixrovo.android.apm.core.ApplicationLifeObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class JKApmAgentImpl extends ApmAgent implements ApplicationLifeObserver.IObserver {
	/**
	 * Created eagerly; JKAppLogRunnable reads the debug flag through getInstance, so this instance
	 * is the one init must be called on.
	 */
	static final JKApmAgentImpl mApmAgent = new JKApmAgentImpl();
	/**
	 * Subfolder of the external folder read by reloadFailedOfflineLogs.
	 */
	static final String APM_FAIL_FOLDERV4 = "apmlog_v4";
	/**
	 * Subfolder where JKAppLogRunnable.saveOnlineLog keeps each report until it uploads;
	 * reloadFailedOnlineLogs retries whatever is left there.
	 */
	static final String APM_FOLDERV3 = "apmlog_v3";
	public static final String APMLOG = "apmlog";

	/**
	 * Action codes stored on an ApmLogTask: write(tag, log) always uses ACTION_SEND, and flush and
	 * flushAll queue ACTION_FLUSH with a null tag and log.
	 */
	public static final int ACTION_SEND = 1;
	public static final int ACTION_FLUSH = 3;

	/**
	 * Both flags must be true for write, logan, pickup, flush and onBackground to act; initialized
	 * is set once by init and never cleared here.
	 */
	private boolean mEnabled = true;
	private boolean initialized = false;

	private JKApmMonitor mJkApmMonitor = null;
	private JKLogan mJklogan = null;
	private WorkerThread mWorkerThread;

	/**
	 * Volatile so a callback set on one thread is seen by the threads that read it;
	 * doSendFileByAction copies it into a local before checking it.
	 */
	private volatile IStatusCallback mStatusCallback = null;
	private volatile IOfflineFileCallback mOfflineFileCallback;

	private Context mContext = null;
	private ApmConfig mConfig = null;
	private ApmInfoInterface mApmInfoInterface;
	/**
	 * Starts with no threads, grows to at most 64 and drops idle threads after 30 seconds. A
	 * SynchronousQueue holds no tasks, so once all 64 threads are busy execute throws
	 * RejectedExecutionException and reloadFailedLogs stops on it.
	 */
	private final ExecutorService executorService = new ThreadPoolExecutor(0, 64, 30,
			TimeUnit.SECONDS,
			new SynchronousQueue());
	private ApmTracerManager mApmTracerManager;

	public JKApmAgentImpl() {
	}

	public final static JKApmAgentImpl getInstance() {
		return mApmAgent;
	}

	@Override
	public void init(@NonNull Application context, ApmConfig config) {
		// A rejected config leaves initialized false, so a later call with a valid config can
		// still initialize.
		if (config == null || !config.isValid()) {
			Log.w(APMLOG, "Apm initialize failed due to error configuration.");
			return;
		}

		// Any second init is ignored, even one with a different config.
		if (initialized) {
			if (config.isEnableDebug()) {
				Log.i(APMLOG, "initialized, skipped.");
			}

			return;
		}

		this.initialized = true;
		this.mContext = context;
		// Logan is switched off in the config itself, so later isEnableLogan checks in enableDebug
		// and flushAll skip Logan too.
		if (config.isEnableLogan()){
			if (!config.isStorageValid()){
				// External storage is invalid, disable Logan.
				config.setEnableLogan(false);
			}
		}

		mConfig = config;

		mWorkerThread = new WorkerThread(this);
		mWorkerThread.start();

		if (config.isEnableDebug()) {
			Log.i(APMLOG, "initialized success.");
		}

		// mJklogan stays null when Logan is disabled, which turns pickup and pickupFile into
		// no-ops.
		if (mConfig.isEnableLogan()) {
			// Init Logan.
			if (mJklogan == null) {
				mJklogan = new JKLogan();
			}
			mJklogan.init(context, mConfig.getExternalFolder());
			Logan.setDebug(mConfig.isEnableDebug());
		}

		// The splash screen name becomes the tracer's scene set. In both branches the agent
		// registers below with ApplicationLifeObserver to receive onBackground.
		if (mConfig.isEnableTracer()) {
			String splashName = mConfig.getSplashScreenName();

			TraceConfig tracerConfig = new TraceConfig.Builder()
					.setSceneSet(splashName)
					.build();

			this.mApmTracerManager = new ApmTracerManager(tracerConfig);
			mApmTracerManager.init(context);
			mApmTracerManager.start();
		} else {
			ApplicationLifeObserver.init(context);
		}

		ApplicationLifeObserver.getInstance().register(this);
	}

	public final Context getContext() {
		return mContext;
	}

	public final ApmConfig getConfig() {
		return mConfig;
	}

	void reloadFailedOnlineLogs() {
		reloadFailedLogs(APM_FOLDERV3);
	}

	void reloadFailedOfflineLogs() {
		reloadFailedLogs(APM_FAIL_FOLDERV4);
	}

	/**
	 * Joins the external folder and subfolder, e.g. "/sdcard/app" and "apmlog_v3" give
	 * "/sdcard/app/apmlog_v3", and creates it when missing. It then reads each file and queues its
	 * content for upload. mConfig must be set, so this runs only after init.
	 */
	private void reloadFailedLogs(String childFolder) {
		String externalFolder = mConfig.getExternalFolder();
		if (TextUtils.isEmpty(externalFolder) || TextUtils.isEmpty(childFolder)) {
			return;
		}

		File failDirectory = null;
		String failLoaganFolder = externalFolder + File.separatorChar + childFolder;
		try {
			failDirectory = new File(failLoaganFolder);
			if(!failDirectory.exists()) {
				// mkdir creates only the last path level; if it fails, listFiles returns null and
				// the check below returns.
				failDirectory.mkdir();
			}
		} catch (Exception e) {
			return;
		}

		File[] failFileArray = null;
		try {
			failFileArray = failDirectory.listFiles();
		} catch (Exception e) {
			return;
		}

		if (failFileArray == null || failFileArray.length == 0) {
			return;
		}

		boolean whileStop = false;
		for (File failLoganFile : failFileArray) {
			if(whileStop) break;

			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(new FileReader(failLoganFile.getAbsoluteFile()));
				StringBuilder fileBuilder = new StringBuilder();
				String str = bufferedReader.readLine();
				// readLine drops line breaks, so a file's lines are joined together; content
				// written by saveOnlineLog is a single line, so nothing is lost for it.
				while (str != null) {
					fileBuilder.append(str);
					str = bufferedReader.readLine();
				}

				String zipBaseLog = fileBuilder.toString();
				if(zipBaseLog != null && zipBaseLog.length() > 0) {

					try {
						// The runnable deletes the file only after a 200 response. If the pool is
						// full, the loop stops and the remaining files wait for the next reload.
						executorService.execute(new JKAppLogRunnable(this, zipBaseLog, failLoganFile.getAbsolutePath()));
					} catch (Throwable throwable) {
						ThrowableExtension.printStackTrace(throwable);
						whileStop = true;
					}
				} else { // Broken logs, remove it.
					try {
						failLoganFile.delete();
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			} finally {
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Execute runnable in thread pool.
	 * @param command Runnable.
     */
	public void execute(Runnable command) {
		executorService.execute(command);
	}

	public void write(String tag, String log) {
		if (!mEnabled || !initialized) {
			return;
		}

		// The task comes from ApmLogTaskCache rather than a new allocation, and the worker thread
		// processes it in queue order.
		ApmLogTask task = ApmLogTaskCache.getInstance().pop();
		task.setValue(tag, log, ACTION_SEND);

		this.mWorkerThread.enqueue(task);
	}

	/**
	 * isSend is stored as the task action, so passing ACTION_FLUSH here queues a flush carrying a
	 * tag and log.
	 */
	public void write(String tag, String log, int isSend) {
		if (!mEnabled || !initialized) {
			return;
		}

		ApmLogTask task = ApmLogTaskCache.getInstance().pop();
		task.setValue(tag, log, isSend);

		this.mWorkerThread.enqueue(task);
	}

	public void logan(int tag, String topic, String log) {
		if (!mEnabled || !initialized) {
			return;
		}

		// Null or empty logs are dropped before reaching Logan.
		if (TextUtils.isEmpty(log)) {
			return;
		}

		if (mConfig.isEnableLogan() && mConfig.isStorageValid()) {
			// Tabs, line feeds and carriage returns are removed so each entry stays on one line,
			// e.g. "a\tb\r\nc" becomes "abc"; tag is passed to Logan.w as its type argument.
			String loganFilterLog = log.replace("\t", "");
			loganFilterLog = loganFilterLog.replace("\n", "");
			loganFilterLog = loganFilterLog.replace("\r", "");

			Logan.w(topic, loganFilterLog, tag);
		}
	}

	@Override
	public ApmAgent setStatusCallback(IStatusCallback callback) {
		this.mStatusCallback = callback;

		return this;
	}

	@Override
	public ApmAgent setOfflineFileback(IOfflineFileCallback fileCallback) {
		this.mOfflineFileCallback = fileCallback;

		return this;
	}

	@Override
	public ApmAgent setApmInfoInterface(ApmInfoInterface apmInfoInterface) {
		this.mApmInfoInterface = apmInfoInterface;

		return this;
	}

	@Override
	public void enable(boolean enabled) {
		this.mEnabled = enabled;
	}

	@Override
	public void pickup(String[] data, int action) {
		if (!mEnabled || !initialized) {
			Log.i(APMLOG, "peekup action, skipped.");
			return;
		}

		if (mJklogan != null) {
			mJklogan.pickup(data, action);
		}
	}

	@Override
	public void pickupFile(String[] filePaths, int action) {
		if (!mEnabled || !initialized) {
			Log.i(APMLOG, "peekup action, skipped.");
			return;
		}

		if (mJklogan != null) {
			mJklogan.pickupFile(filePaths, action);
		}
	}

	@Override
	public ApmAgent enableDebug(boolean enableDebug) {
		// Before init mConfig is null, so this call changes nothing; it only reaches Logan when
		// Logan was initialized.
		if (mConfig != null) {
			mConfig.setEnableDebug(enableDebug);

			if (mConfig.isEnableLogan()) {

				if (mJklogan != null) {
					Logan.setDebug(enableDebug);
				}
			}
		}

		return this;
	}

	public boolean isEnableDebug() {
		if (mConfig == null) {
			return false;
		}

		return mConfig.isEnableDebug();
	}

	@Override
	public void flush() {
		if (!mEnabled || !initialized) {
			Log.i(APMLOG, "flush action, skipped.");
			return;
		}

		// Queues a flush behind any pending writes, so the worker sees them first.
		ApmLogTask logTask = ApmLogTaskCache.getInstance().pop();
		logTask.setValue(null, null, ACTION_FLUSH);
		this.mWorkerThread.enqueue(logTask);
	}

	@Override
	public void flushAll() {
		if (!mEnabled || !initialized) {
			Log.i(APMLOG, "flush action, skipped.");
			return;
		}

		// Unlike flush, this first flushes Logan's buffer to its file with Logan.f, then queues
		// the worker flush.
		if (mConfig.isEnableLogan()) {
			if (mJklogan != null) {
				Logan.f();
			}
		}

		ApmLogTask logTask = ApmLogTaskCache.getInstance().pop();
		logTask.setValue(null, null, ACTION_FLUSH);
		this.mWorkerThread.enqueue(logTask);
	}

	public ApmTracerManager getApmTracerManager() {
		return this.mApmTracerManager;
	}

	public final String getUrl() {
		if (mConfig == null) {

			return null;
		}

		return mConfig.getUrl();
	}

	public final String getExternalFolder() {
		if (mConfig == null) {

			return null;
		}

		return mConfig.getExternalFolder();
	}

	/**
	 * These defaults ("0", 10000, "" and 0) end up in upload headers and in the JSON report header
	 * when no ApmInfoInterface is set.
	 */
	public final String getAppId() {
		if (mApmInfoInterface != null) {
			return mApmInfoInterface.getAppId();
		}

		return "0";
	}

	public final long getVersionCode() {
		if (mApmInfoInterface != null) {
			return mApmInfoInterface.getVersionCode();
		}

		return 10000;
	}

	/**
	 * Gets Dtk(device token).
	 * @return String dtk.
     */
	public final String getDtk() {
		if (mApmInfoInterface != null) {
			return mApmInfoInterface.getDtk();
		}

		return "";
	}

	/**
	 * Returns user id.
	 * @return Long user id.
     */
	public final long getUserId() {
		if (mApmInfoInterface != null) {
			return mApmInfoInterface.getUserId();
		}

		return 0L;
	}

	/**
	 * Hands a log file to the offline file callback, or to a logging default when none is set.
	 *
	 * @param file Log to upload
	 * @return True - success
	 */
	boolean doSendFileByAction(File file, int fromAction) {
		// Without a registered callback, a default logs the path and action and reports success.
		IOfflineFileCallback callback = mOfflineFileCallback;
		if (callback == null) {
			callback = new IOfflineFileCallback() {
				@Override
				public boolean doSendFileByAction(File file, int action) {
					Log.i(APMLOG, "Send File " + file.getPath() + ", filter is " + action);
					return true;
				}
			};
		}

		return callback.doSendFileByAction(file, fromAction);
	}

	/**
	 * Only onBackground acts among the lifecycle callbacks.
	 */
	@Override
	public void onChange(Activity activity, Fragment fragment) {

	}

	@Override
	public void onActivityCreated(Activity activity) {

	}

	@Override
	public void onActivityResume(Activity activity) {

	}

	@Override
	public void onActivityPause(Activity activity) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onFront(Activity activity) {

	}

	@Override
	public void onBackground(Activity activity) {
		// On going to the background, Logan's buffer is flushed to file when storage is valid, and
		// a worker flush is queued so pending logs are sent.
		if (!mEnabled || !initialized) {
			return;
		}

		if (mConfig.isEnableLogan() && mConfig.isStorageValid()) {
			Logan.f();
		}

		flush();
	}
}
