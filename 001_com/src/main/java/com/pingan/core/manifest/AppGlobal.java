package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.core.manifest.log.AppLog;
import com.pingan.core.manifest.utils.FileUtils;
import com.pingan.core.manifest.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the process-wide settings for the manifest cache. getInstance creates the single instance
 * lazily, and initApp stores the application Context and runs init. init picks a writable storage
 * directory and builds one WebAppConfig for each entry of PAConfig's "apps" list. getAppConfig
 * then finds the config whose host webroot prefixes a URL, re-running init when no configs exist.
 * setWebAppConfig and addWebAppConfig update or append configs at runtime. Locking is used only in
 * initApp and getInstance.
 */
@SuppressLint("NewApi")
public class AppGlobal {
	/**
	 * 日志标签
	 */
	private static final String TAG = AppGlobal.class.getSimpleName();

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile AppGlobal sInstance = null;

	/**
	 * APP的包名
	 */
	private String mAppPackageName = "";

	/**
	 * 缓存文件名
	 */
	private String mCacheFile = "_manifest_cache";

	/**
	 * 默认设置Sdcard存储的文件夹名
	 */
	private String mSdcardRoot = "manifest_root";

	/**
	 * Sdcard存储的文件夹路径
	 */
	private String mStorageDirectory = "";

	/**
	 * 是否存储可用
	 */
	private boolean mIsStorageEnable = false;

	/**
	 * 开发者的配置列表
	 */
	private List<WebAppConfig> mAppConfigs = null;

	/**
	 * Static and never reset: each pass of init overwrites it with the last non-empty host webroot
	 * it reads, ending in "/".
	 */
	private static String HOST_WEBROOT = "";

	/**
	 * manifest 列表文件名集合
	 */
	private Set<String> mManifestList = null;

	public Set<String> getManifestList() {
		return mManifestList;
	}

	public void setManifestList(Set<String> manifestList) {
		this.mManifestList = manifestList;
	}

	public static AppGlobal getInstance() {
		if (null == sInstance) {
			synchronized (AppGlobal.class) {
				if (null == sInstance) {
					sInstance = new AppGlobal();
				}
			}
		}
		return sInstance;
	}

	private Context mApplicationContext;

	/**
	 * 初始化属性的一些值
	 */
	public void initApp(Context appContext) {
		synchronized (AppGlobal.class) {
			mApplicationContext = appContext;
			// 初始化属性的一些值
			init();
		}
	}

	public Context getApplicationContext() {
		return mApplicationContext;
	}

	private AppGlobal() {
	}

	private void init() {

		// init replaces the manifest set on every call, and it also replaces the config list once
		// a storage directory is found, so entries added earlier are dropped.
		mManifestList = new HashSet<String>();
		if (null != mApplicationContext) {
			mAppPackageName = mApplicationContext.getPackageName();

			File file = mApplicationContext.getExternalFilesDir(null);
			mIsStorageEnable = true;
			// Directories are tried in this order: the app's external files directory, then the
			// external storage root if it is writable, then the writable sibling of that root with
			// the most free space.
			if (null == file) {
				mStorageDirectory = Environment.getExternalStorageDirectory()
						.toString();
				File sdDir = new File(mStorageDirectory);
				if (!sdDir.canWrite()) {
					mStorageDirectory = AppGlobal.getSDCardDir();
					if (mStorageDirectory == null) {
						mIsStorageEnable = false;
						AppLog.e(TAG, "没有可写入的sdcard控件，关闭离线缓存");
						// Returning here skips loading configs, so mAppConfigs keeps its earlier
						// value, which is null on the first call.
						return;
					} else {
						AppLog.w(TAG, "通过非正常渠道获取sdcard存储路径： "
								+ mStorageDirectory);
					}
				}
			} else {
				mStorageDirectory = file.getAbsolutePath();
			}

			// 加载所有的AppConfig
			mAppConfigs = new ArrayList<WebAppConfig>();
			PAConfig paConfig = new PAConfig();
			paConfig.init(mApplicationContext);
			ArrayList<HashMap<String, String>> infoList = paConfig
					.getList("apps");
			if (null != infoList) {

				AppLog.e(TAG, "获取应用配置信息列表：" + infoList.size());

				for (HashMap<String, String> mapItem : infoList) {

					WebAppConfig wapConfig = new WebAppConfig();

					wapConfig.setAppId(mapItem.get("APP_ID"));
					// Only the exact string "true" turns a flag on; a missing key or "TRUE" leaves
					// it false.
					wapConfig.setOpenCache("true".equals(mapItem
							.get("IS_OPEN_CACHE")));
					wapConfig
							.setHostWebroot(mapItem.get("HOST_WEBROOT"));
					wapConfig.setVersion(mapItem.get("VERSION"));
					wapConfig.setManifest(mapItem.get("MANIFEST"));
					wapConfig
							.setInterceptRequestFiles(mapItem.get("INTERCEPT_REQUEST_FILES"));
					wapConfig.setReplaceLocalpath("true".equals(mapItem
							.get("IS_REPLACE_LOCALPATH")));
					wapConfig.setJavascriptInterfaceName(mapItem
							.get("JAVASCRIPT_INTERFACE_NAME"));
					wapConfig.setOfflineEnable("true".equals(mapItem
							.get("IS_OFFLINE_ENABLE")));
					wapConfig.setSupportUnder30Api("true".equals(mapItem
							.get("IS_SUPPORT_UNDER_30API")));
					// These three settings come from PAConfig's top-level config, so every app
					// gets the same values.
					wapConfig.setSdcardRoot(paConfig.getConfig("SDCARD_ROOT"));
					wapConfig.setAssetsCacheFolder(paConfig
							.getConfig("ASSETS_CACHE_FOLDER"));
					String loadTimeoutStr = paConfig.getConfig("LOAD_TIMEOUT");

					// A missing or non-numeric LOAD_TIMEOUT makes parseInt throw; the exception is
					// swallowed and setLoadTimeout is not called.
					try {
						wapConfig.setLoadTimeout(Integer
								.parseInt(loadTimeoutStr));
					} catch (Exception exc) {

					}

					mAppConfigs.add(wapConfig);

					if (!TextUtils.isEmpty(wapConfig.getHostWebroot())) {

						HOST_WEBROOT = wapConfig.getHostWebroot();

						if (!HOST_WEBROOT.endsWith("/")) {

							HOST_WEBROOT = HOST_WEBROOT + "/";
						}
					}

					AppLog.e(TAG, "设置当前app访问主机名：" + HOST_WEBROOT);
				}
			}
		}

	}

	/**
	 * 在外部存储的上级目录中选取可用空间最大的可写目录
	 */
	private static String getSDCardDir() {

		File sdParent = Environment.getExternalStorageDirectory().getParentFile();

		long size = 0;
		String path = null;
		File[] dirs = sdParent.listFiles();
		// listFiles may return null if the parent cannot be listed; no directory is found then.
		if (null == dirs) {
			return null;
		}
		for (int i = 0; i < dirs.length; i++) {
			if (dirs[i].canWrite()) {
				// 得到存储空间信息
				String dirPath = dirs[i].getAbsolutePath();
				long dirSize = FileUtils.getSDFreeSize(dirPath);
				AppLog.w(TAG, "目录：" + dirPath + "可用大小：" + dirSize);
				// Only a strictly larger free size wins, so ties keep the first directory listed.
				// If every writable directory reports 0 free, the method returns null.
				if (dirSize > size) {
					size = dirSize;
					path = dirPath;
				}
			}
		}

		return path;
	}

	public String getAppPackageName() {
		return mAppPackageName;
	}

	public void setAppPackageName(String packageName) {
		mAppPackageName = packageName;
	}

	public String getCacheFile() {
		return mCacheFile;
	}

	public void setCacheFile(String cacheFile) {
		mCacheFile = cacheFile;
	}

	public String getSdcardRoot() {
		return mSdcardRoot;
	}

	public void setSdcardRoot(String sdcardRoot) {
		mSdcardRoot = sdcardRoot;
	}

	public String getStorageDirectory() {
		return mStorageDirectory;
	}

	public void setStorageDirectory(String storageDirectory) {
		mStorageDirectory = storageDirectory;
	}

	public boolean isStorageEnable() {
		return mIsStorageEnable;
	}

	public void setStorageEnable(boolean isStorageEnable) {
		mIsStorageEnable = isStorageEnable;
	}

	public void setApplicationContext(Context context) {
		mApplicationContext = context;
	}

	public List<WebAppConfig> getAppConfigs() {
		return mAppConfigs;
	}

	public WebAppConfig getAppConfig(String url) {
		// Configs are loaded lazily here when the list is empty. If init finds no storage, the
		// list can stay null and the method returns null.
		if (null == mAppConfigs || mAppConfigs.size() <= 0) {
			init();
		}
		if (null != mAppConfigs && mAppConfigs.size() > 0) {
			for (WebAppConfig item : mAppConfigs) {

				if (null == item) {
					continue;
				}

				String hostUrl = item.getHostWebroot();
				if (TextUtils.isEmpty(hostUrl)) {
					continue;
				}

				// The first config whose host matches wins, so list order decides between
				// overlapping hosts such as "//h.com/" and "//h.com/app/".
				boolean is = isConfigHostURL(url, hostUrl);

				if (is) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Both URLs have their scheme dropped, so http and https match alike. A URL with neither
	 * scheme becomes "" and so matches no host URL; a host URL with neither scheme is kept whole.
	 */
	public boolean isConfigHostURL(String url, String hostUrl) {

		String temp = "";
		if (url.startsWith("https:")) {
			temp = url.replace("https:", "");
		} else if (url.startsWith("http:")) {
			temp = url.replace("http:", "");
		}

		String itemHostUrl = hostUrl;
		if (hostUrl.startsWith("https:")) {
			itemHostUrl = hostUrl.replace("https:", "");
		} else if (hostUrl.startsWith("http:")) {
			itemHostUrl = hostUrl.replace("http:", "");
		}

		return temp.startsWith(itemHostUrl);
	}

	public void addWebAppConfig(WebAppConfig item) {
		// The app is marked as copied before the list is checked, so the mark is set even when the
		// config ends up not being added.
		Tools.setAppCopyFileDone(mApplicationContext, item.getAppId(), true);

		// If init finds no storage on the first call, the list stays null and the item is not
		// added.
		if (null == mAppConfigs) {
			init();
		}

		if (null != mAppConfigs) {
			mAppConfigs.add(item);
		}
	}

	public void setWebAppConfig(String appId, boolean isOpenCache,
			String hostUrl) {

		boolean hasConfig = false;
		if (null != mAppConfigs && mAppConfigs.size() > 0) {

			for (WebAppConfig item : mAppConfigs) {
				// Every config with a matching id has its cache flag updated; a new config is
				// created only when none matches.
				if (item.getAppId().equals(appId)) {
					hasConfig = true;
					item.setOpenCache(isOpenCache);
				}
			}
		}

		if (!hasConfig) {
			WebAppConfig wapConfig = new WebAppConfig();

			wapConfig.setAppId(appId);
			wapConfig.setHostWebroot(hostUrl);
			wapConfig.setOpenCache(isOpenCache);
			// A new runtime config gets fixed file names and a fixed interface name, takes its
			// cache flag from the caller, and has every other flag set to false.
			wapConfig.setVersion("webVersion.json");
			wapConfig.setManifest("manifest.json");
			wapConfig.setInterceptRequestFiles("");
			wapConfig.setReplaceLocalpath(false);
			wapConfig.setJavascriptInterfaceName("manifestAndroid");
			wapConfig.setOfflineEnable(false);
			wapConfig.setSupportUnder30Api(false);

			wapConfig.setSdcardRoot(PAConfig.getConfig("SDCARD_ROOT"));
			wapConfig
					.setAssetsCacheFolder(PAConfig.getConfig("ASSETS_CACHE_FOLDER"));
			String loadTimeoutStr = PAConfig.getConfig("LOAD_TIMEOUT");

			try {
				wapConfig.setLoadTimeout(Integer.parseInt(loadTimeoutStr));
			} catch (Exception exc) {

			}

			// Going through addWebAppConfig also marks the app as copied. HOST_WEBROOT is not
			// updated for this host.
			addWebAppConfig(wapConfig);
		}

	}
}
