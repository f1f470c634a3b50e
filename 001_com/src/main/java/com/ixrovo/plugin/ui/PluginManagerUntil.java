/*
 * Wraps the plugin workflow behind one shared instance: initDynamicApkPlugin sets up the plugin
 * directory and local data and starts the download service, while startDownloadPlugins and
 * bindPlugin both bind to and start PluginManagerService with extras that select list mode or
 * single-plugin mode. Every bind goes through the one serviceConnection, which on connect stores
 * the service, hands it the remembered progress listener and calls startUpdate. The pluginService
 * and progressListener fields are shared state; disconnect clears both, while clearListener only
 * detaches the listener from the service.
 */
package com.ixrovo.plugin.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.plugin.NotProInfo;
import com.ixrovo.plugin.eventdata.PluginEventData;
import com.ixrovo.plugin.update.DLPluginManagement;
import com.ixrovo.providers.downloads.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <br>设计说明：业务封装工具类。
 * <ul>
 * <li> 该类主要服务于
 * 1. 插件配置段初始化
 * 2. 插件捆绑以及捆绑业务
 * 3. 插件批量下载
 * 4. 销毁服务的回调引用。
 * </ul>
 */
public class PluginManagerUntil {

	/**
	 * Set only in onServiceConnected and cleared in onServiceDisconnected; it stays null until the
	 * first bind completes, so every use checks it first.
	 */
	private PluginManagerService pluginService;
	private static PluginManagerUntil instance;

	private PluginManagerUntil() {
	}

	/**
	 * 获取实例
	 */
	public static synchronized PluginManagerUntil getInstance() {
		// The instance is created lazily on the first call, and because the method is synchronized
		// only one thread at a time reaches this check.
		if (instance == null) {
			synchronized (PluginManagerUntil.class) {
				instance = new PluginManagerUntil();
			}
		}
		return instance;
	}

	/**
	 * 本地化配置数据，inti在application中推荐初始化。
	 * @param preloadPluginIds : 本地化配置插件
	 */
	public void initDynamicApkPlugin(Context applicationContext, String preloadPluginIds) {

		// A null context ends init after logging and reporting a "context is null" event, so no
		// plugin path is set and no download service is started.
		if (applicationContext == null) {
			NotProInfo.log("initDynamicApkPlugin: context maybe not null!");
			Map<String, Object> params = new HashMap<>();
			params.put("status", "context is null");
			PluginEventData.report(applicationContext, "Pajk_1_Develop_Plugin_Context", params);
			return;
		}

		// getExternalFilesDir returns null when shared storage is unavailable, and in that case
		// the whole plugin setup is skipped.
		File file = applicationContext.getExternalFilesDir("plugin");
		if (file == null) {
			NotProInfo.log("initDynamicApkPlugin: file maybe not null!");
			Map<String, Object> params = new HashMap<>();
			params.put("status", "file is null");
			PluginEventData.report(applicationContext, "Pajk_1_Develop_Plugin_Path", params);
			return;
		}

		String mPluginPath = file.getAbsolutePath();
		// The path and preload ids are registered before initLocalData is called, and both calls
		// go to the same DLPluginManagement instance.
		DLPluginManagement.getInstance().initPluginPath(applicationContext, mPluginPath,
				preloadPluginIds);
		DLPluginManagement.getInstance().initLocalData(applicationContext);

		// 启动下载系统下载器
		try {
			// setPackage pins the intent to this app's own package; if the service fails to start,
			// the exception is swallowed and init simply returns.
			Intent downService = new Intent(applicationContext, DownloadService.class);
			downService.setPackage(applicationContext.getPackageName());
			applicationContext.startService(downService);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 下载插件更新，该方法没有UI交互，静默下载
	 * @param context 环境变量
	 * @param pluginIdArray 下载的插件id（数组），同一级别
	 */
	public void startDownloadPlugins(Context context, ArrayList<String> pluginIdArray, 
			PluginShowProgressListener listener) {

		// A null or empty id list returns at once, so no service is bound or started.
		if (pluginIdArray == null || pluginIdArray.size() == 0) {
			return;
		}

		NotProInfo.log("connect"); // 连接服务
		try {
			if (context == null) {
				NotProInfo.log("context is null");
				return;
			}

			Intent intent = new Intent(context.getApplicationContext(), PluginManagerService.class);
			intent.setPackage(context.getPackageName());
			// customdownload=true marks the request as the id-list mode, whereas bindPlugin sends
			// false together with a single pluginId.
			intent.putExtra("customdownload",true); // 定义下载模式，定向下载或者捆绑形式下载
			intent.putStringArrayListExtra("pluginIdArray", pluginIdArray);
			// Both the bind and the start use the application context, so the binding is not tied
			// to the calling component, and the binder arrives later in serviceConnection.
			context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_NOT_FOREGROUND);
			context.getApplicationContext().startService(intent);

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Holds the last non-null listener passed to bindPlugin and hands it to the service on each
	 * connect; it is cleared on disconnect.
	 */
	private PluginShowProgressListener progressListener;

	/**
	 * 处理插件捆绑和下载，推荐使用
	 * @param context 环境变量
	 * @param pluginId 捆绑插件id（单个）
	 * @param listener 处理跳转和下载监听
	 */
	public void bindPlugin(Context context, String pluginId, PluginShowProgressListener listener) {

		NotProInfo.log("connect"); // 连接服务
		try {
			if (context == null) {
				NotProInfo.log("context is null");
				return;
			}

			// A null listener keeps the previous one, so a later call without a listener still
			// reports to the earlier listener.
			if (listener != null) {
				progressListener = listener;
			}

			if (TextUtils.isEmpty(pluginId)) {
				NotProInfo.log("pluginId is null");
				return;
			}

			// An already connected service gets the listener right away, since onServiceConnected
			// may not fire again for an existing binding.
			if (pluginService != null && progressListener != null) {
				pluginService.setProgressListener(progressListener);
			}

			Intent intent = new Intent(context.getApplicationContext(), PluginManagerService.class);
			if (!TextUtils.isEmpty(pluginId)) {
				intent.putExtra("customdownload",false); // 定义下载模式，定向下载或者捆绑形式下载
				intent.putExtra("pluginId", pluginId);
			}
			intent.setPackage(context.getPackageName());
			context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_NOT_FOREGROUND);
			context.getApplicationContext().startService(intent);

		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * This connection is shared by both bind methods and expects the local PluginBinder; any other
	 * binder type throws ClassCastException, which is caught and printed.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			if (service == null) {
				NotProInfo.log("PluginService IBinder is empty");
				return;
			}
			try {
				PluginManagerService.PluginBinder binder = (PluginManagerService.PluginBinder) service;
				pluginService = binder.getService();
				if (progressListener != null) {
					pluginService.setProgressListener(progressListener);
				}
				// startUpdate runs only after the listener is attached, so the service already has
				// the listener when the update begins.
				pluginService.startUpdate();	//check Update and start download
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		}

		// Dropping both the service and the listener means the next bindPlugin call must pass a
		// listener again for progress to be reported.
		public void onServiceDisconnected(ComponentName className) {
			if (pluginService != null) {
				pluginService.setProgressListener(null);
			}
			pluginService = null;
			progressListener = null;
		}
	};

	/**
	 * Detaches the listener from the service but keeps progressListener in this class, so a later
	 * reconnect hands the same listener back.
	 */
	public void clearListener(){
		if(pluginService != null){
			pluginService.setProgressListener(null);
		}
	}
}
