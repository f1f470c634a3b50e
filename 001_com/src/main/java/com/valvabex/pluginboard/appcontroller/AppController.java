/*
 * Drives plugin installation and updates from manifest callbacks. setOverController must supply
 * mOC and mOCS first, because every download and manifest path goes through them. appsInfoReady
 * and setPluginList both run checkAndUpdatePlugin, so installs begin once both the manifest list
 * and the plugin list are present. A plugin without app info is installed on a background thread
 * through ManifestController.getAppInfoFirst. The callbacks downloadManifestFirstSuccess,
 * nativeAppInfoUpdated and downloadManifestError then choose between a package download, a silent
 * update or a reinstall. The Context always comes from the ContextHolder cached under
 * CACHENAME_APPCONTROLLER_CONTEXTHOLDER, and progress is reported with numeric sendMsg codes.
 */
package com.valvabex.pluginboard.appcontroller;

import static com.valvabex.hybridframe_support.OverController.sendMsg;

import android.content.Context;
import android.os.Handler;

import com.valvabex.hybridframe.base.Cache;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController;
import com.valvabex.hybridframe_support.FileController.LevelTwoEnum;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;
import com.valvabex.hybridframe_support.ManifestController.ManifestInfo;
import com.valvabex.hybridframe_support.OverController;
import com.valvabex.hybridframe_support.OverController.OverControllerShadow;
import com.valvabex.hybridframe_support.OverController.UpdateManager;
import com.valvabex.hybridframe_support.download.DownLoadManager;
import com.valvabex.hybridframe_support.tools.NetCheckTools;
import com.valvabex.pluginboard.define.Plugin;
import com.jallelia.sdk.common.utils.PAResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that drives plugin install and update from manifest callbacks. allManifestInfo stays
 * null until appsInfoReady runs; installApp(String) does nothing until then, while the reinstall
 * lookups iterate it directly.
 */
public class AppController extends UpdateManager {
	/**
	 * The only way to obtain an instance is getAppController, which creates it on the first call.
	 */
	private AppController() {
	}

	static AppController mAppController;
	public static AppController getAppController() {
		if (mAppController == null) {
			mAppController = new AppController();
		}
		return mAppController;
	}

	OverController mOC;
	OverControllerShadow mOCS;
	@Override
	public void appsInfoReady(ArrayList<ManifestController.ManifestInfo> allManifestInfo) {
		// Keeps the caller's list reference itself. checkAndUpdatePlugin does nothing if that list
		// is empty.
		this.allManifestInfo = allManifestInfo;
		checkAndUpdatePlugin();
	}

	@Override
	public void allAppsInfoReady(ArrayList<ManifestController.HybridAppInfo> allAppsInfo) {

	}

	ArrayList<ManifestInfo> allManifestInfo;
	@Override
	public void downloadManifestFirstSuccess(HybridAppInfo manifest, Handler mHandler) {
		installAppAction(manifest, mHandler);
	}

	HybridAppInfo obviousUpdateApp;
	@Override
	public void downloadManifestError(HybridAppInfo manifest) {
		// Clears obviousUpdateApp and sends 106 and 123 only when the failing appId matches it. A
		// reinstall is attempted in both cases.
		if (obviousUpdateApp != null
				&& obviousUpdateApp.getAppId().equals(manifest.getAppId())) {
			obviousUpdateApp = null;
			sendMsg(106, manifest);
			sendMsg(123, manifest);
		}
		reInstallApp(manifest);
	}

	@Override
	public void nativeAppInfoUpdated(HybridAppInfo manifest) {
		// Message 1 is sent after dispatch, so it can arrive while the update thread is still
		// deciding.
		disposeAppManifest(manifest);
		sendMsg(1, manifest);
	}

	/**
	 * The checks run in order: a pending obviousUpdateApp match wins, then a missing or offline
	 * NetAppInfo goes to offLineApp, and otherwise a thread decides. For example, with
	 * isNeedUpdate true, upgradeInAnytime false and no Wi-Fi, no update runs.
	 */
	private void disposeAppManifest(final HybridAppInfo manifest) {
		if (obviousUpdateApp != null && obviousUpdateApp.getAppId().equals(manifest.getAppId())) {
			this.updateAppSilent(manifest);
			obviousUpdateApp = null;
		} else if (manifest.NetAppInfo == null) {
			offLineApp(manifest);
		} else if (!manifest.NetAppInfo.isOnLine()) {
			offLineApp(manifest);
		} else {
			// update
			new Thread() {
				public void run() {
					if (manifest.isNeedUpdate()) {
						LOG.d("OC", "upgradeInAnytime" + String.valueOf(manifest.NetAppInfo.upgradeInAnytime()).toString());
						LOG.d("OC", "WIFI" + String.valueOf(NetCheckTools
								.isWifiActive(((ContextHolder) Cache
										.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER)).getContext_ACCH())).toString());
						if (manifest.NetAppInfo.upgradeInAnytime()) {
							updateAppSilent(manifest);
						} else if (NetCheckTools
								.isWifiActive(((ContextHolder) Cache
										.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER)).getContext_ACCH())) {
							updateAppSilent(manifest);
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 更新APP版本。
	 */
	final void updateAppSilent(final HybridAppInfo manifest) {
		// The update file goes to the DOWNLOAD level-two directory plus "/" plus the update file
		// name. A failed updateFiles leads to updateFail_ReInstall.
		if (manifest.NetAppInfo.isCanUpdate()) {
			manifest.isFileDowning = true;
			sendMsg(104, manifest);
			mOCS.getDownLoadManager().startDownload(manifest.getUpdateUrl(),
					FileController.getLevelTowDir(
							((ContextHolder) Cache.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER)).getContext_ACCH(),
							LevelTwoEnum.DOWNLOAD)
							+ "/"
							+ manifest.NetAppInfo.getUpdateFileName(),
					new DownLoadManager.DownLoadListener() {
						@Override
						public void downloadSuccess() {
							if (mOCS.checkUpdateFileMD5(manifest)) {
								manifest.isFileDowning = false;
								sendMsg(105, manifest);
								if (!mOCS.updateFiles(manifest)) {
									updateFail_ReInstall(manifest);
								}
							} else {
								// Passing this listener makes retries reuse the same callbacks, so
								// each MD5 mismatch counts toward downloadFailTimes.
								reUpdateAppSilent(manifest, manifest.getUpdateUrl(),
										FileController.getLevelTowDir(
												((ContextHolder) Cache.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER)).getContext_ACCH(),
												LevelTwoEnum.DOWNLOAD)
												+ "/"
												+ manifest.NetAppInfo.getUpdateFileName(),
										this);
							}
						}

						@Override
						public void downloadFaile() {
							sendMsg(106, manifest);
							sendMsg(123, manifest);
						}
					});
		} else {
			// Only the first ManifestInfo with the same appId is used. If lastVersion is null, the
			// loop still stops and nothing is installed.
			sendMsg(123, manifest);
			Iterator<ManifestInfo> it = allManifestInfo.iterator();
			while (it.hasNext()) {
				ManifestInfo mif = it.next();
				if (manifest.getAppId().equals(mif.getAppId())) {
					if (manifest.getLastVersion() != null) {
						installApp(mif, manifest.getLastVersion());
					}
					break;
				}
			}
		}
	}

	/**
	 * For a counter starting at 0, the first MD5 miss makes it 1 and retries. The second miss
	 * makes it 2 and stops retrying.
	 */
	public final static int UPDATETIMES = 2;
	final void reUpdateAppSilent(final HybridAppInfo manifest, final String url, final String filePath, final DownLoadManager.DownLoadListener dll) {
		manifest.downloadFailTimes++;
		LOG.d("TAG", "reUpdateAppSilent" + manifest.downloadFailTimes + ", max : "
				+ UPDATETIMES
				+ "," + manifest.isCompulsivelyUpgrade());
		if (manifest.downloadFailTimes >= UPDATETIMES) {
			// Past the limit, only a compulsory upgrade reinstalls; otherwise the update simply
			// ends.
			if (manifest.NetAppInfo.isCompulsivelyUpgrade()) {
				reInstallApp(manifest.NetAppInfo);
			}
		} else {
			mOCS.getDownLoadManager().startDownload(url, filePath, dll);
		}
	}

	final void updateFail_ReInstall(final HybridAppInfo manifest) {
		sendMsg(129, manifest);
		// This branch checks the compulsory flag on the manifest itself but reinstalls from its
		// NetAppInfo.
		if (manifest.isCompulsivelyUpgrade()) {
			reInstallApp(manifest.NetAppInfo);
		}
	}

	@Override
	protected void checkAppsUpdate() {
		mOCS.getManifestController().ckeckNativeApps(
				((ContextHolder) Cache
						.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER))
						.getContext_ACCH(),
				mOCS.getDownLoadManager());
	}

	/**
	 * Installs only the first ManifestInfo whose appId matches; an unmatched appId does nothing.
	 */
	protected void reInstallApp(HybridAppInfo manifest) {
		Iterator<ManifestInfo> it = allManifestInfo.iterator();
		while (it.hasNext()) {
			ManifestInfo mif = it.next();
			if (manifest.getAppId().equals(mif.getAppId())) {
				installApp(mif);
				break;
			}
		}
	}

	/**
	 * appId must be non-null because equals is called on it. An unknown id returns silently.
	 */
	public void installApp(String appId) {
		if (allManifestInfo == null) {
			return;
		}
		Iterator<ManifestInfo> it = allManifestInfo.iterator();
		while (it.hasNext()) {
			ManifestInfo mif = it.next();
			if (appId.equals(mif.getAppId())) {
				installApp(mif);
				break;
			}
		}
	}

	private void installApp(final ManifestInfo info, String version) {
		// The version is appended straight to the base URL with no separator, so base B and
		// version 2 give B2.
		final String fileUrl = mOC.getConfigManager().getUrlBase() + version;
		new Thread() {
			public void run() {
				sendMsg(101, info.getAppId());
				mOCS.getManifestController().getAppInfoFirst(
						((ContextHolder) Cache
								.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER))
								.getContext_ACCH(),
						info, mOCS.getDownLoadManager(), mOCS.getAppInfoUpdateHandler(), fileUrl);
			}
		}.start();
	}

	/**
	 * A missing .config asset only prints a stack trace; the install thread starts either way.
	 * Unlike the versioned overload, this passes a null URL to getAppInfoFirst.
	 */
	@Override
	public void installApp(final ManifestInfo info) {
		Context contenx = ((ContextHolder) Cache
				.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER))
				.getContext_ACCH();
		// 查找预置的插件配置和raw资源
        try {
            contenx.getAssets().open(info.getAppId() + ".config");
            PAResource.getIdByName(contenx, "raw", info.getAppId().toLowerCase());
        } catch (IOException e) {
            e.printStackTrace();
        }

		new Thread() {
			public void run() {
				sendMsg(101, info.getAppId());
				mOCS.getManifestController().getAppInfoFirst(
						((ContextHolder) Cache
								.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER))
								.getContext_ACCH(),
						info, mOCS.getDownLoadManager(), mOCS.getAppInfoUpdateHandler(), null);
			}
		}.start();
	}

	private void installAppAction(final HybridAppInfo manifest, final Handler mHandler) {
		// This tests the manifest's own isCanUpdate rather than NetAppInfo's. The download runs
		// off the calling thread.
		if (manifest.isCanUpdate()) {
			new Thread() {
				public void run() {
					downloadAppSilentFirst(manifest, mHandler);
				}
			}.start();
		} else {
			Iterator<ManifestInfo> it = allManifestInfo.iterator();
			while (it.hasNext()) {
				ManifestInfo mif = it.next();
				if (manifest.getAppId().equals(mif.getAppId())) {
					if (manifest.getLastVersion() != null) {
						installApp(mif, manifest.getLastVersion());
					}
					break;
				}
			}
		}
	}

	/**
	 * Downloads the full installation package rather than an update file, and does not retry. An
	 * MD5 mismatch sends 106 and calls appError on the app info update handler, while a failed
	 * installFiles reports to the caller's handler.
	 */
	final void downloadAppSilentFirst(final HybridAppInfo manifest, final Handler mHandler) {
		manifest.isFileDowning = true;
		sendMsg(104, manifest);
		mOCS.getDownLoadManager().startDownload(
				manifest.getInstallationPackageURL(),
				FileController.getLevelTowDir(
						((ContextHolder) Cache.getCache_object(CACHENAME_APPCONTROLLER_CONTEXTHOLDER)).getContext_ACCH(),
						LevelTwoEnum.DOWNLOAD)
						+ "/" + manifest.getInstallFileName(),
				new DownLoadManager.DownLoadListener() {
					@Override
					public void downloadSuccess() {
						if (mOCS.checkInstallFileMD5(manifest)) {
							sendMsg(105, manifest);
							manifest.isFileDowning = false;
							if (!mOCS.installFiles(manifest,
									mOCS.getAppInfoUpdateHandler())) {
								mOCS.appError(manifest, mHandler);
							}
						} else {
							sendMsg(mOCS.getAppInfoUpdateHandler(),
									106,
									manifest);
							mOCS.appError(manifest, mOCS.getAppInfoUpdateHandler());
						}
					}

					@Override
					public void downloadFaile() {
						sendMsg(106, manifest);
					}
				});
	}

	private void offLineApp(HybridAppInfo manifest) {

	}

	@Override
	public ArrayList<ManifestInfo> getAppinfos() {
		return allManifestInfo;
	}

	public final static String CACHENAME_APPCONTROLLER_CONTEXTHOLDER = "CACHENAME_APPCONTROLLER_CONTEXTHOLDER";

	public interface ContextHolder {
		public Context getContext_ACCH();
	}

	@Override
	public void setOverController(OverController mOC, OverControllerShadow mOCS) {
		this.mOCS = mOCS;
		this.mOC = mOC;
	}

	ArrayList<Plugin> mPlugins = new ArrayList<Plugin>();

	/**
	 * Expects an object with a "plugin" array; {"plugin":["a","b"]} yields two Plugin objects
	 * built from "a" and "b". The list is cleared first, so bad JSON or a missing key leaves it
	 * empty.
	 */
	public void setPluginList(String plugInList) {
		LOG.d(this.getClass().getName(), "setPluginList " + plugInList);
		mPlugins.clear();
		try {
			JSONObject jo = new JSONObject(plugInList);
			JSONArray ar = jo.optJSONArray("plugin");
			if (ar != null) {
				int s=ar.length();
				for (int i = 0; i <s; i++) {
					mPlugins.add(new Plugin(mOC, ar.optString(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		checkAndUpdatePlugin();

	}

	/**
	 * Plugins without app info are installed by id, and the rest are passed to mOC.checkAndUpdate.
	 */
	private void checkAndUpdatePlugin() {
		if (allManifestInfo != null && allManifestInfo.size() != 0) {
			for (Plugin plugin : mPlugins) {
				if (plugin.getAppInfo() == null) {
					installApp(plugin.id);
				} else {
					mOC.checkAndUpdate(plugin.getAppInfo());
				}
			}
		}
	}

	/**
	 * Linear search that returns the first plugin whose id equals the argument, or null if none
	 * does; the argument must be non-null.
	 */
	public Plugin getPlugin(String mPluginId) {
		for (Plugin plugin : mPlugins) {
			if (mPluginId.equals(plugin.id)) {
				return plugin;
			}
		}
		return null;
	}
}
