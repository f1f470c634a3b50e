/*
 * Loads, downloads and compares app manifests for a hybrid app container. ManifestInfo holds the
 * id, name and description of one entry from the server app list. HybridAppInfo holds a decoded
 * manifest with its version, package links, checksums and upgrade flags, and can point at a server
 * copy of itself through NetAppInfo. ManifestController fetches the app list and single manifests
 * through DownLoadManager into the DOWNLOAD directory, parses them, and reports results to one
 * ManifestObserver. Local manifests are cached by getNativeManifest, and getNativeAppInfo only
 * searches that cache, so getNativeManifest must run first for a lookup to find anything.
 */
package com.valvabex.hybridframe_support;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController.LevelTwoEnum;
import com.valvabex.hybridframe_support.download.DownLoadManager;
import com.valvabex.hybridframe_support.download.DownLoadManager.DownLoadListener;
import com.valvabex.hybridframe_support.tools.RSAEncrypt;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * manifest文件控制器
 * 
 */
public class ManifestController {
	/**
	 * Also the file name the app list is saved under inside the DOWNLOAD directory, where
	 * downloadSuccess reads it back.
	 */
	public static final String APPLISTFILENAME = "appinfo.list"; //应用列表列表文件名称
	/**
	 * Last path segment of every manifest URL built by both info classes.
	 */
	private static final String MANIFESTFILENAME = "manifest.mf"; //manifest文件名称

	/**
	 * App模块的配置清单类，包括AppId、AppDescribe
	 * 
	 */
	public static class ManifestInfo {
		private static String APPID_DEF = "";
		String AppId = APPID_DEF;
		private static String APPDESCRIBE_DEF = "";
		private String AppDescribe = APPDESCRIBE_DEF;
		private static String APPNAME_DEF = "";
		private String AppName = APPNAME_DEF;

		/**
		 * 通过一段JSON，获得ManifestInfo内容
		 * 
		 * @param json
		 */
		public ManifestInfo(JSONObject json) {
			// Missing keys fall back to empty strings, so JSON without appId yields the file name
			// ".config" and the URL path "/manifest.mf".
			AppId = json.optString("appId", APPID_DEF);
			AppDescribe = json.optString("appDescribe", APPDESCRIBE_DEF);
			AppName = json.optString("appName", APPNAME_DEF);
		}

		/** manifestinfo本地文件名 */
		public String getFileName() {
			// The name getAppInfoFirst downloads to and then reads back;
			// HybridAppInfo.getFileNameFirst builds the same name for the same id.
			return AppId + ".config";
		}

		/** 应用id,用于标识此应用主键 */
		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		/** 应用简介 */
		public String getAppDescribe() {
			return AppDescribe;
		}

		public void setAppDescribe(String appDescribe) {
			AppDescribe = appDescribe;
		}

		/** 应用名称 */
		public String getAppName() {
			return AppName;
		}

		public void setAppName(String appName) {
			AppName = appName;
		}

		public String getManifestUrl() {
			// Unlike HybridAppInfo.getManifestUrl this path has no version folder: for AppId
			// "demo" it is "demo/manifest.mf".
			return AppId + "/" + MANIFESTFILENAME;
		}

		/**
		 * 获得一段JSON数据描述当前实例
		 * 
		 * @return
		 */
		public JSONObject getJson() {
			JSONObject json = new JSONObject();
			try {
				// Writes the same three keys the constructor reads, so the result can be passed
				// back to new ManifestInfo.
				json.put("appId", AppId);
				json.put("appDescribe", AppDescribe);
				json.put("appName", AppName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}

	/**
	 * 
	 * 应用信息类，包含应用状态，下载状态等信息
	 */
	public static class HybridAppInfo {
		/**
		 * Public counter that this class never changes itself; callers own its updates.
		 */
		public int downloadFailTimes = 0;

		// 应用是否在线使用
		private static final int FLAG_OFFLINE = 0;
		private static final int FLAG_ONLINE = 1;
		// 应用是否强制升级
		private static final int FLAG_UNCONSTRAINED = 0; // 无约束（检测到新版本后选择升级/ 不升级）
		private static final int FLAG_COMPULSIVELY = 1; // 强制升级

		// 应用是否在初始化阶段升级
		private static final int FLAG_NOTUPGRADEINSTART = 0; // 不在启动时升级
		private static final int FLAG_UPGRADEINSTART = 1; // 在启动时升级

		// 应用是否只在wifi环境下升级
		private static final int FLAG_ONLYUPGRADEINWIFI = 0; // 不仅限于wifi环境升级
		/**
		 * The is... and upgradeInAnytime helpers compare these flags with ==, so any stored value
		 * other than 1 reads as the 0 case.
		 */
		private static final int FLAG_UPGRADEINANYTIME = 1; // 任何环境下都应升级

		/**
		 * plugin and tag are opaque slots; this class only stores them, and tag is also reachable
		 * through getTag and setTag.
		 */
		public Object plugin;
		/**
		 * Filled by initHybirdAppInfo from FW_VER_LIST, mapping each pair's first entry to its
		 * second; it stays null if the JSON text itself fails to parse.
		 */
		private Map<String, String> versionList;
		public Object tag;

		/** 应用是否在线使用 */
		private int IsOnLine = FLAG_ONLINE;
		/** 表示该更新是否是强制的。如果是1, 那么必须强制升级；如果是0，那么可升级亦可不升级 */
		private int IsCompulsivelyUpgrade = FLAG_UNCONSTRAINED;
		private int IsUpgradeInStart = FLAG_NOTUPGRADEINSTART;
		private int OnlyUpgradeInWifi = FLAG_ONLYUPGRADEINWIFI;
		/** 本次更新的时间戳 */
		private long UpdateTime = 0;
		/** 表示当前用户的版本 */
		private static String VERSIONSNOW_DEF = "";
		private String VersionsNow = VERSIONSNOW_DEF;
		/** 表示当前版本号更新部分的MD5校验码，J开发程序以此 校验我们是否获得了正确的补丁包。 */
		private static String VERSIONSMD5_DEF = "";
		private String VersionsMD5 = VERSIONSMD5_DEF;
		/** 应用完整包的MD5校验码，以此校验我们下载到完整包是否正确 */
		private static String INSTALLATIONPACKAGEMD5_DEF = "";
		private String InstallationPackageMD5 = INSTALLATIONPACKAGEMD5_DEF;
		/** 应用完整包的下载路径 */
		private static String INSTALLATIONPACKAGEURL_DEF = "";
		private String InstallationPackageURL = INSTALLATIONPACKAGEURL_DEF;
		/** 增量包的MD5校验码，用于校验下载到的补丁包是否完整和正确 */
		private static String INCREMENTALPACKETMD5_DEF = "";
		private String IncrementalPacketMD5 = INCREMENTALPACKETMD5_DEF;
		/** 增量包更新包的下载路径 */
		private static String INCREMENTALPACKETURL_DEF = "";
		private String IncrementalPacketURL = INCREMENTALPACKETURL_DEF;
		/** 补充信息 */
		private static String MESSAGE_DEF = "";
		private String Message = MESSAGE_DEF;
		private static String APPNAME_DEF = "";
		private String AppName = APPNAME_DEF;
		private static String APPDESCRIBE_DEF = "";
		private String AppDescribe = APPDESCRIBE_DEF;
		private String APPID_DEF = "";
		private String AppId = APPID_DEF;
		/**
		 * Compared against the constant 20150630 by isCanUpdate and getNativeAppInfo; entries
		 * above it are not used.
		 */
		private Long RequiredFrameVersion = 0L;
		public boolean isFileDowning;

		/**
		 * Server manifest linked to this local one, or null; isNeedUpdate, getUpdateUrl and
		 * isUpdateManifest all read it.
		 */
		public HybridAppInfo NetAppInfo;

		/**
		 * Private, so outside callers obtain instances only through the getInstance factories,
		 * which parse before returning.
		 */
		private HybridAppInfo() {
		}

		/**
		 * Holds the decoded manifest JSON; it starts empty, is replaced on a successful parse, and
		 * getJson returns this object itself.
		 */
		private JSONObject json = new JSONObject();

		/**
		 * 根据输入流中的一段JSON生成HybridAppInfo实例
		 * 
		 * @param inputStream
		 * @return
		 */
		public static HybridAppInfo getInstance(InputStream inputStream) {
			String json = FileController.readTxtFile(inputStream);
			HybridAppInfo info = new HybridAppInfo();
			// Returns null when the decoded text is not a JSON object, instead of handing out a
			// default-filled instance.
			if (!info.initHybirdAppInfo(json)) {
					return null;
			}
			return info;
		}

		public static HybridAppInfo getInstance(File file) {
			// A missing file yields null, the same as unparsable content, so getNativeManifest
			// treats both cases alike.
			if (file.exists()) {
				String json = FileController.readTxtFile(file);
				HybridAppInfo info = new HybridAppInfo();
				if (!info.initHybirdAppInfo(json)) {
						return null;
				}
				return info;
			}
			return null;
		}
		
		/**判断当前版本号是否不低于另一个版本号*/
		public boolean isNew(HybridAppInfo otherInfo) {
			LOG.i("isNew Log", "VersionsNow:" + VersionsNow + ",otherVersion:" + otherInfo.VersionsNow);
			boolean isNewFile = true;
			// The first character is dropped before splitting, and three numeric parts are
			// expected on each side. For inputs like "v1.2.3" and "v1.3.0" the majors are both 1,
			// then the minor 2 is below 3, so the result is false; equal versions return true.
			String[] version = VersionsNow.substring(1).split("\\.");
			String[] otherVersion = otherInfo.VersionsNow.substring(1).split("\\.");
			// Each level sets false only when this side's part is smaller; a larger part keeps
			// true without looking further, and the last part also accepts equality.
			if (version.length != 0 && otherVersion.length != 0) {
				if (Integer.valueOf(version[0]) > Integer.valueOf(otherVersion[0])) {
				} else if (Integer.valueOf(version[0]).intValue() == Integer.valueOf(otherVersion[0]).intValue()) {
					if (Integer.valueOf(version[1]) > Integer.valueOf(otherVersion[1])) {
					} else if (Integer.valueOf(version[1]).intValue() == Integer.valueOf(otherVersion[1]).intValue()) {
						if (Integer.valueOf(version[2]) >= Integer.valueOf(otherVersion[2])) {
							
						} else {
							isNewFile = false;
						}
					} else {
						isNewFile = false;
					}
				} else {
					isNewFile = false;
				}
			} else if (version.length == 0 && otherVersion.length != 0) {
				isNewFile = false;
			} else if (version.length != 0 && otherVersion.length == 0) {
				
			} else if (version.length == 0 && otherVersion.length == 0) {
			}
			
			return isNewFile;
		}

		private boolean initHybirdAppInfo(String json) {
			boolean isSuccess = true;
			// The stored text goes through RSAEncrypt.decodeStr before JSON parsing, so the files
			// hold the encoded form.
			String decodeStr = new RSAEncrypt().decodeStr(json);
			try {
				this.json = new JSONObject(decodeStr);
				// Every key is optional and a missing one keeps the class default; for example, a
				// manifest without FLAG_ONLINE counts as online.
				IsOnLine = this.json.optInt("FLAG_ONLINE", FLAG_ONLINE);
				IsCompulsivelyUpgrade = this.json.optInt("FLAG_COMPULSIVELYUPDATE", FLAG_UNCONSTRAINED);
				IsUpgradeInStart = this.json.optInt("FLAG_UPDATEINSTART", FLAG_NOTUPGRADEINSTART);
				OnlyUpgradeInWifi = this.json.optInt("FLAG_ONLYUPDATEINWIFI", FLAG_ONLYUPGRADEINWIFI);
				UpdateTime = this.json.optLong("TIMESTAMP", 0L);
				VersionsNow = this.json.optString("NEWEST_VERSION", VERSIONSNOW_DEF);
				VersionsMD5 = this.json.optString("NEWEST_ADD_MD5", VERSIONSMD5_DEF);
				InstallationPackageMD5 = this.json.optString("NEWEST_FULL_ZIPMD5", INSTALLATIONPACKAGEMD5_DEF);
				InstallationPackageURL = this.json.optString("NEWEST_ZIPURL", INSTALLATIONPACKAGEURL_DEF);
				IncrementalPacketMD5 = this.json.optString("INCREASE_ZIPMD5", INCREMENTALPACKETMD5_DEF);
				IncrementalPacketURL = this.json.optString("INCREASE_ZIPURL", INCREMENTALPACKETURL_DEF);
				Message = this.json.optString("MESSAGE", MESSAGE_DEF);
				AppName = this.json.optString("APPNAME", APPNAME_DEF);
				AppDescribe = this.json.optString("APPDESCRIBE", APPDESCRIBE_DEF);
				AppId = this.json.optString("APPID", APPID_DEF);
				RequiredFrameVersion = this.json.optLong("REQUIREDFRAMEVERSION", 0L);
				
				// FW_VER_LIST is read as an array of two-element arrays; the map is rebuilt on
				// each parse and stays empty when the key is absent.
				JSONArray array = this.json.optJSONArray("FW_VER_LIST");
				versionList = new HashMap<String, String>();
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONArray list = array.optJSONArray(i);
						versionList.put(list.optString(0), list.optString(1));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				isSuccess = false;
			}
			return isSuccess;
		}
		
		public String getLastVersion() {
			if (versionList == null) {
				return null;
			}
			// Looks up the FW_VER_LIST entry whose key is the text "20150630"; returns null when
			// there is no such pair or the map was never built.
			return versionList.get(String.valueOf(20150630L));
		}

		/**
		 * 获取最新一次更新的对应的manifest文件路径
		 * 
		 * @return
		 */
		public String getManifestUrl() {
			// Example: AppId "demo" and VersionsNow "v1.2.3" give "demo/v1.2.3/manifest.mf";
			// getLastManifestUrl drops the version folder.
			return AppId + "/" + VersionsNow + "/" + MANIFESTFILENAME;
		}
		
		public String getLastManifestUrl() {
			return AppId + "/" + MANIFESTFILENAME;
		}

		public String getFileName() {
			// Includes the version, e.g. "demov1.2.3.config"; getNativeManifest and updateAppInfo
			// read the server manifest under this name.
			return AppId + VersionsNow + ".config";
		}

		public Long getRequiredFrameVersion() {
			return RequiredFrameVersion;
		}

		public void setRequiredFrameVersion(Long requiredFrameVersion) {
			RequiredFrameVersion = requiredFrameVersion;
		}

		public void linkUpdateInfo(HybridAppInfo info) {
			this.NetAppInfo = info;
		}

		/** 应用是否在线使用 */
		public int getIsOnLine() {
			return IsOnLine;
		}

		/** 应用是否在线使用 */
		public void setIsOnLine(int isOnLine) {
			this.IsOnLine = isOnLine;
		}

		/** 应用是否在线使用 */
		public boolean isOnLine() {
			return IsOnLine == FLAG_ONLINE;
		}

		/** 表示该更新是否是强制的。如果是1, 那么必须强制升级；如果是0，那么可升级亦可不升级 */
		public int getIsCompulsivelyUpgrade() {
			return this.IsCompulsivelyUpgrade;
		}

		/** 表示该更新是否是强制的。如果是1, 那么必须强制升级；如果是0，那么可升级亦可不升级 */
		public void setIsCompulsivelyUpgrade(int isCompulsivelyUpgrade) {
			this.IsCompulsivelyUpgrade = isCompulsivelyUpgrade;
		}

		/** 表示该更新是否是强制的。如果是1, 那么必须强制升级；如果是0，那么可升级亦可不升级 */
		public boolean isCompulsivelyUpgrade() {
			return IsCompulsivelyUpgrade == FLAG_COMPULSIVELY;
		}

		/** 应该在启动阶段升级 */
		public int getIsUpgradeInStart() {
			return IsUpgradeInStart;
		}

		/** 应该在启动阶段升级 */
		public void setIsUpgradeInStart(int isUpgradeInStart) {
			IsUpgradeInStart = isUpgradeInStart;
		}

		/** 应该在启动阶段升级 */
		public boolean isUpgradeInStart() {
			return IsUpgradeInStart == FLAG_UPGRADEINSTART;
		}

		/** 是否只在wifi环境下升级 */
		public int getOnlyUpgradeInWifi() {
			return OnlyUpgradeInWifi;
		}

		/** 是否只在wifi环境下升级 */
		public void setOnlyUpgradeInWifi(int onlyUpgradeInWifi) {
			OnlyUpgradeInWifi = onlyUpgradeInWifi;
		}

		/**
		 * 任何环境下都应该升级
		 * 
		 * @return
		 */
		public boolean upgradeInAnytime() {
			return OnlyUpgradeInWifi == FLAG_UPGRADEINANYTIME;
		}

		/** 本次更新的时间戳 */
		public long getUpdateTime() {
			return UpdateTime;
		}

		/** 本次更新的时间戳 */
		public void setUpdateTime(long updateTime) {
			this.UpdateTime = updateTime;
		}

		/** 表示当前用户的版本 */
		public String getVersionsNow() {
			return VersionsNow;
		}

		/** 表示当前用户的版本 */
		public void setVersionsNow(String versionsNow) {
			VersionsNow = versionsNow;
		}

		/** 表示当前版本号更新部分的MD5校验码，J开发程序以此 校验我们是否获得了正确的补丁包。 */
		public String getVersionsMD5() {
			return VersionsMD5;
		}

		/** 表示当前版本号更新部分的MD5校验码，J开发程序以此 校验我们是否获得了正确的补丁包。 */
		public void setVersionsMD5(String versionsMD5) {
			VersionsMD5 = versionsMD5;
		}

		/** 应用完整包的MD5校验码，以此校验我们下载到完整包是否正确 */
		public String getInstallationPackageMD5() {
			return InstallationPackageMD5;
		}

		/** 应用完整包的MD5校验码，以此校验我们下载到完整包是否正确 */
		public void setInstallationPackageMD5(String installationPackageMD5) {
			InstallationPackageMD5 = installationPackageMD5;
		}

		/** 应用完整包的下载路径 */
		public String getInstallationPackageURL() {
			return InstallationPackageURL;
		}

		/** 应用完整包的下载路径 */
		public void setInstallationPackageURL(String installationPackageURL) {
			this.InstallationPackageURL = installationPackageURL;
		}

		/** 增量包的MD5校验码，用于校验下载到的补丁包是否完整和正确 */
		public String getIncrementalPacketMD5() {
			return IncrementalPacketMD5;
		}

		/** 增量包的MD5校验码，用于校验下载到的补丁包是否完整和正确 **/
		public void setIncrementalPacketMD5(String incrementalPacketMD5) {
			IncrementalPacketMD5 = incrementalPacketMD5;
		}

		/** 增量包更新包的下载路径 */
		public String getIncrementalPacketURL() {
			return IncrementalPacketURL;
		}

		/** 增量包更新包的下载路径 */
		public void setIncrementalPacketURL(String incrementalPacketURL) {
			this.IncrementalPacketURL = incrementalPacketURL;
		}

		/** 补充信息 */
		public String getMessage() {
			return Message;
		}

		/** 补充信息 */
		public void setMessage(String message) {
			Message = message;
		}

		public String getAppName() {
			return AppName;
		}

		public void setAppName(String appName) {
			AppName = appName;
		}

		public String getAppDescribe() {
			return AppDescribe;
		}

		public void setAppDescribe(String appDescribe) {
			AppDescribe = appDescribe;
		}

		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		/**
		 * 判断对应appId是否为同一app
		 * 
		 * @param info
		 * @return
		 */
		public boolean isSameApp(HybridAppInfo info) {
			return AppId.equals(info.AppId);
		}

		/** 判断该app是否需要更新 */
		public boolean isNeedUpdate() {
			// Any difference between the version strings counts, so an older server version also
			// reports true; isNew is the ordered comparison.
			return NetAppInfo != null && !NetAppInfo.VersionsNow.equals(VersionsNow);
		}

		/** 更新包下载地址 */
		public String getUpdateUrl() {
			return NetAppInfo == null ? null : NetAppInfo.IncrementalPacketURL;
		}

		/** 获得更新包名称 */
		public String getUpdateFileName() {
			// Takes the text after the last '/' of this instance's own IncrementalPacketURL, not
			// NetAppInfo's: "dir/sub/a.zip" gives "a.zip", and an empty URL gives "".
			String[] Url = IncrementalPacketURL.split("/");
			return Url[Url.length - 1];
		}

		/**
		 * 获取更新列表文件url
		 * 
		 * @return
		 */
		public String getUpdateListUrl() {
			return null;
		}

		/**
		 * 获得更新列表文件名称
		 * 
		 * @return
		 */
		public String getUpdateFileListName() {
			return null;
		}

		/**
		 * 获得全量包名
		 * 
		 * @return
		 */
		public String getInstallFileName() {
			LOG.d("manifest", "InstallationPackageURL:" + InstallationPackageURL);
			// Same last-segment rule as getUpdateFileName, applied to the full package URL.
			String[] Url = InstallationPackageURL.split("/");
			return Url[Url.length - 1];
		}

		/**
		 * 获得开发者Md5校验码保存路径
		 * 
		 * @return
		 */
		public String getMd5ListPath() {
			return getAppDirName() + "/md5.list";
		}

		/**
		 * 获得app文件夹放置路径
		 * 
		 * @return
		 */
		public String getAppDirName() {
			// Example: "demo" and "v1.2.3" give "demo_v1.2.3", so getMd5ListPath returns
			// "demo_v1.2.3/md5.list".
			return AppId + "_" + VersionsNow;
		}

		public boolean isUpdateManifest() {
			// True only when a server manifest is linked and carries a non-empty app id.
			return NetAppInfo != null && NetAppInfo.getAppId() != null && !"".equals(NetAppInfo.getAppId());
		}

		public JSONObject getJson() {
			return json;
		}

		public boolean isCanUpdate() {
			// True when RequiredFrameVersion is at most 20150630, the same cutoff getNativeAppInfo
			// uses to skip entries.
			return RequiredFrameVersion > 20150630L ? false : true;
		}

		public String getFileNameFirst() {
			// Name without the version, matching ManifestInfo.getFileName for the same id.
			return AppId + ".config";
		}
		
		public Object getTag() {
			return tag;
		}
		
		/**设置tag*/
		public void setTag(Object obj) {
			tag = obj;
		}
	}

	/**
	 * app更新情况反馈监听
	 */
	public static interface ManifestObserver {
		/**
		 * 首次获得本地应用信息
		 * 
		 * @param infos
		 */
		public abstract void appsInfoReady(ArrayList<ManifestInfo> infos);

		/**
		 * 所有应用数据获得成功
		 * 
		 * @param infos
		 */
		public abstract void allAppsInfoReady(ArrayList<HybridAppInfo> infos);

		/**
		 * 目标应用有更新
		 */
		public abstract void nativeAppInfoUpdated(HybridAppInfo appInfo);
		
		/**
		 * 首次启动，manifest获取成功
		 */
		public abstract void downloadManifestFirstSuccess(HybridAppInfo appInfo, Handler handler);

		/**
		 * 目标应用信息所在manifest更新失败
		 */
		public abstract void downloadManifestError(HybridAppInfo appInfo);

	}

	/**
	 * Receives every result this controller reports; it is set once in the constructor and
	 * dereferenced without a null check by the callbacks.
	 */
	ManifestObserver mManifestObserver;
	/**
	 * Cache of parsed local manifests; null until getNativeManifest runs, and replaced with a new
	 * list on each rebuild.
	 */
	ArrayList<HybridAppInfo> nativeAppsInfo;

	/**
	 * 默认构造方法
	 * 
	 * @param observer
	 */
	public ManifestController(ManifestObserver observer) {
		mManifestObserver = observer;
	}

	/**
	 * 更新服务器app列表
	 */
	public void getAllAppInfo(DownLoadManager downLoadManager, final Context context) {
		LOG.d("MC", "download start");
	    // Saves the server app list to DOWNLOAD/appinfo.list; on success the file is decoded and
	    // parsed, while a failed download reports nothing to the observer.
	    downLoadManager.startDownload(OverController.getInstace(context).getConfigManager().getAppListUrl(), FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/" + APPLISTFILENAME,
				new DownLoadListener() {
					@Override
					public void downloadSuccess() {
						LOG.d("MC", "download over");
						File file = FileController.getFile(context, LevelTwoEnum.DOWNLOAD, APPLISTFILENAME);
						String orginStr = FileController.readTxtFile(file);
                        String str = new RSAEncrypt().decodeStr(orginStr);
						disposeAllManifestInfo(str);
					}

					@Override
					public void downloadFaile() {
					}
				});

	}

	/**
	 * 根据app id获得本地商店版的app信息
	 * 
	 * @param appId
	 *            app id
	 * @return 如果本地未找到相应信息，或者信息错误，返回null。找到，返回appInfo
	 */
	public HybridAppInfo getNativeAppInfo(String appId) {
		// Among entries with the given id, keeps the highest version whose RequiredFrameVersion
		// passes the cutoff. Because isNew returns true on equal versions, a later duplicate
		// replaces an earlier one. Example: "v1.0.0", then "v1.2.0" above the cutoff, then
		// "v1.1.0": the second is skipped and "v1.1.0" wins. Returns null when the cache is empty
		// or nothing matches.
		HybridAppInfo info = null;
		if (nativeAppsInfo != null && nativeAppsInfo.size() != 0) {
			for (HybridAppInfo appInfo : nativeAppsInfo) {
				if (appInfo.getAppId().equals(appId)) {
					if (appInfo.RequiredFrameVersion > 20150630L) {
						continue;
					}
					if (info != null && !appInfo.isNew(info)) {
						continue;
					}
					info = appInfo;
				}
			}
		}
		return info;
	}

	/**
	 * 解析服务器返回的应用列表，并通知观察者
	 * 
	 * @param manifestInfo
	 */
	final void disposeAllManifestInfo(String manifestInfo) {
		LOG.d("MC", "manifestInfo" + manifestInfo);
		ArrayList<ManifestInfo> list = new ArrayList<ManifestInfo>();
		try {
			JSONArray array = new JSONArray(manifestInfo);
			int i = array.length();
			// Walks the array from the end, so the list reaches the observer in reverse server
			// order.
			for (i = i - 1; i >= 0; i--) {
				list.add(new ManifestInfo(array.optJSONObject(i)));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Called even after a parse error, so the observer may get an empty or partial list.
		mManifestObserver.appsInfoReady(list);

	}

	/**
	 * 对比两个应用列表，得到本地应用的更新信息
	 * 
	 * @param local
	 *            本地应用列表
	 * @param net
	 *            对比应用列表
	 * @return 本地应用列表
	 */
	public ArrayList<HybridAppInfo> checkNativeAppUpdateCompareWithAllApp(ArrayList<HybridAppInfo> local,
			ArrayList<HybridAppInfo> net) {
		// Links each local entry to the first server entry with the same id and changes the local
		// list in place; unmatched entries keep whatever NetAppInfo they already had.
		for (HybridAppInfo l : local) {
			for (HybridAppInfo n : net) {
				if (l.isSameApp(n)) {
					l.linkUpdateInfo(n);
					break;
				}
			}
		}
		
		return local;
	}

	/**
	 * 从本地文件中获得app json格式基本信息，对比获取更新信息后储存为json格式，通过参数传出
	 * 
	 * @param context
	 * @param refresh
	 *            是否重新获取，ture,重新获取；false,从内存中获取最后一次的获取结果。
	 * @return app基本信息，储存为json格式
	 */
	public ArrayList<HybridAppInfo> getNativeManifest(Context context, Boolean refresh) {
		// Rebuilds when there is no cached list, when it is empty, or when refresh is true;
		// otherwise the same cached list object is returned.
		if (nativeAppsInfo == null || nativeAppsInfo.size() == 0 || refresh) {
			ArrayList<File> files = (ArrayList<File>) FileController.getLevelThreeFiles(context, LevelTwoEnum.MANIFEST);
			nativeAppsInfo = new ArrayList<HybridAppInfo>();
			for (File file : files) {
				// Files that are missing or fail to parse are skipped and get no entry.
				HybridAppInfo appInfo = HybridAppInfo.getInstance(file);
				if (appInfo == null) {
					continue;
				}
				// Pairs each local manifest with the downloaded copy named by its id and version;
				// NetAppInfo stays null when no such download exists.
				appInfo.NetAppInfo = HybridAppInfo.getInstance(FileController.getFile(context, LevelTwoEnum.DOWNLOAD,
						appInfo.getFileName()));
				LOG.d("ManifestController", "app : " + appInfo.getJson().toString());
				nativeAppsInfo.add(appInfo);
			}
		}
		return nativeAppsInfo;
	}

	public void ckeckNativeApps(final Context context, final DownLoadManager downLoadManager) {
	}

	/**
	 * 更新本地一个app
	 * 
	 * @param context
	 *            上下文
	 * @param info
	 * @param downLoadManager
	 *            下载管理器
	 */
	public void updateAppInfo(final Context context, final HybridAppInfo info, final DownLoadManager downLoadManager) {
		// The download is started from a new thread, so observer callbacks need not arrive on the
		// caller's thread.
		new Thread() {
			@Override
			public void run() {
				// The target path is DOWNLOAD/ plus info.getFileName(), the same file
				// downloadSuccess then reads back.
				downLoadManager.startDownload(getManifestUrl(info), getManifestLocalPath(context, info),
						new DownLoadListener() {
							int number = 0;

							@Override
							public void downloadSuccess() {
								HybridAppInfo netInfo = HybridAppInfo.getInstance(FileController.getFile(context,
										LevelTwoEnum.DOWNLOAD, info.getFileName()));
								// A file that downloaded but fails to parse is reported through
								// the failure path.
								if (netInfo == null) {
									downloadFaile();
									return;
								}
								// A mismatched id leaves the old link in place, yet the observer
								// is still told the app was updated.
								if (info.isSameApp(netInfo)) {
									info.linkUpdateInfo(netInfo);
								}
								mManifestObserver.nativeAppInfoUpdated(info);
							}

							@Override
							public void downloadFaile() {
								mManifestObserver.downloadManifestError(info);
							}
						});
			}
		}.start();
	}
	
	public void getAppInfoFirst(final Context context, final ManifestInfo info, final DownLoadManager downLoadManager, final Handler handler, String url){
		String downloadUrl;
		// An empty or null url falls back to the versionless path base/AppId/manifest.mf.
		if (TextUtils.isEmpty(url)) {
			downloadUrl = getManifestUrl(info);
		} else {
			downloadUrl = url;
		}
		downLoadManager.startDownload(downloadUrl, getManifestLocalPath(context, info),
				new DownLoadListener() {
			@Override
			public void downloadSuccess() {
				HybridAppInfo netInfo = HybridAppInfo.getInstance(FileController.getFile(context,
						LevelTwoEnum.DOWNLOAD, info.getFileName()));
				if (netInfo == null) {
					downloadFaile();
					return;
				}
				// Success goes to the observer together with the caller's handler, not through the
				// handler itself.
				mManifestObserver.downloadManifestFirstSuccess(netInfo, handler);
			}

			@Override
			public void downloadFaile() {
				// Failure goes only to the handler, as message code 103 with the app id, and the
				// observer is not called.
				OverController.sendMsg(handler, 103, info.AppId);
			}
		});
	}

	/** 获得manifest下载存放本地路径 */
	public static String getManifestLocalPath(Context context, HybridAppInfo info) {
		// Same directory and name that getNativeManifest and updateAppInfo read the server
		// manifest from.
		return FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/" + info.getFileName();
	}

	/** 获得manifest下载存放本地路径 */
	private String getManifestLocalPath(Context context, ManifestInfo info) {
		return FileController.getLevelTowDir(context, LevelTwoEnum.DOWNLOAD) + "/" + info.getFileName();
	}

	/** 获得manifest下载路径 */
	public static String getManifestUrl(HybridAppInfo info) {
		// Prefixes the configured base URL: base "B" with AppId "demo" and VersionsNow "v1.2.3"
		// gives "B/demo/v1.2.3/manifest.mf". A null context is passed to
		// OverController.getInstace.
		return OverController.getInstace(null).getConfigManager().getUrlBase() + "/" + info.getManifestUrl();
	}
	
	protected static String getLastManifestUrl(HybridAppInfo info) {
		// Same base URL, joined to the versionless path from getLastManifestUrl.
		return OverController.getInstace(null).getConfigManager().getUrlBase() + "/" + info.getLastManifestUrl();
	}

	/** 获得manifest下载路径 */
	private String getManifestUrl(ManifestInfo info) {
		// Versionless form that getAppInfoFirst uses when no explicit url is given.
		return OverController.getInstace(null).getConfigManager().getUrlBase() + "/" + info.getManifestUrl();
	}

}
