/*
 * Holds the settings of one offline web app and answers questions about a URL against them. One
 * check asks whether a URL ends with one of the intercepted suffixes. Another asks whether the URL
 * lies under the app's web root, with http and https treated alike. It also builds the app's cache
 * path on external storage from AppGlobal's storage directory, sdcardRoot, the package name and
 * appId, and its relative path under "webcache". The suffix list is split once, when
 * setInterceptRequestFiles is called, and kept in intercept_Request_Files for the checks.
 */
package com.pingan.core.manifest;

import android.text.TextUtils;

import java.io.File;

/**
 * App配置实体类
 */
public class WebAppConfig {

	private String appId;			//对应app名称
	private boolean isOpenCache;
	private String hostWebroot;		//app的web根地址
	private String version;			//离线包最新版文件
	private String manifest;		//清单
	private String interceptRequestFiles;	//拦截的文件后缀，以|分隔
	private boolean isReplaceLocalpath;		//是否替换本地路径
	private String sdcardRoot;				//缓存根目录
	private String assetsCacheFolder;		//app资源路径
	private boolean isSupportUnder30Api;	//是否对30一下版本生效

	/**
	 * The split form of interceptRequestFiles; it stays null until a non-empty value is set.
	 */
	private String[] intercept_Request_Files = null;
	private int loadTimeout;				//超时时间
	private String javascriptInterfaceName;	//调用客户端方法
	private boolean isOfflineEnable;//是否启用离线包

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public boolean isOpenCache() {
		return isOpenCache;
	}

	public void setOpenCache(boolean isOpenCache) {
		this.isOpenCache = isOpenCache;
	}

	public String getHostWebroot() {
		return hostWebroot;
	}

	public void setHostWebroot(String hostWebroot) {
		this.hostWebroot = hostWebroot;
	}

	public String getVersion() {
		return version; 				//线上最新离线包版本号
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getManifest() {
		return manifest;
	}

	public void setManifest(String manifest) {
		this.manifest = manifest;
	}

	public String getInterceptRequestFiles() {
		return interceptRequestFiles;
	}

	public void setInterceptRequestFiles(String interceptRequestFiles) {
		this.interceptRequestFiles = interceptRequestFiles;
		if (!TextUtils.isEmpty(interceptRequestFiles)) {
			// The bar is escaped because split takes a regex; "js|css|png" gives the three
			// suffixes "js", "css" and "png".
			this.intercept_Request_Files = interceptRequestFiles.split("\\|");
		}
	}

	public boolean isReplaceLocalpath() {
		return isReplaceLocalpath;
	}

	public void setReplaceLocalpath(boolean isReplaceLocalpath) {
		this.isReplaceLocalpath = isReplaceLocalpath;
	}

	public String getSdcardRoot() {
		return sdcardRoot;
	}

	public void setSdcardRoot(String sdcardRoot) {
		this.sdcardRoot = sdcardRoot;
	}

	public String getAssetsCacheFolder() {
		return assetsCacheFolder;
	}

	public void setAssetsCacheFolder(String assetsCacheFolder) {
		this.assetsCacheFolder = assetsCacheFolder;
	}
	public int getLoadTimeout() {
		return loadTimeout;
	}

	public void setLoadTimeout(int loadTimeout) {
		this.loadTimeout = loadTimeout;
	}

	public String getJavascriptInterfaceName() {
		return javascriptInterfaceName;
	}

	public void setJavascriptInterfaceName(String javascriptInterfaceName) {
		this.javascriptInterfaceName = javascriptInterfaceName;
	}

	public boolean isOfflineEnable() {
		return isOfflineEnable;
	}

	public void setOfflineEnable(boolean isOfflineEnable) {
		this.isOfflineEnable = isOfflineEnable;
	}

	/**
	 * 返回SDCARD上的App缓存文件夹
	 */
	public String getAppCachePath() {
		// With storage directory "/s", sdcardRoot "manifest_root", package "pkg" and appId "demo",
		// the result is "/s/manifest_root/pkg/demo", taking "/" as the separator.
		return AppGlobal.getInstance().getStorageDirectory() + File.separator + sdcardRoot + File.separator + AppGlobal.getInstance().getAppPackageName() + File.separator + appId;
	}

	public String getAssetsAppPath() {
		// A relative path; appId "demo" gives "webcache/demo".
		return "webcache" + File.separator + appId;
	}

	/**
	 * 是否拦截URL请求
	 */
	public boolean isInterceptUrlFiles(String loadUrl) {
		if (loadUrl != null) {
			// With no suffix list, every non-null URL is intercepted. Otherwise the whole URL must
			// end with a suffix, so "js" matches "app.js" but not "app.js?v=2".
			if (intercept_Request_Files != null) {
				for (String file : intercept_Request_Files) {
					if (file != null && loadUrl.endsWith(file)) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 是否是配置文件中的URL请求
	 */
	public boolean isConfigHostURL(String loadUrl) {
		if (loadUrl != null) {
			// Removing the scheme lets http and https URLs match the same web root. A URL with any
			// other scheme becomes "", which matches only an empty root; a root with neither scheme
			// is kept whole.
			String loadPath = "";
			if (loadUrl.startsWith("https:")) {
				loadPath = loadUrl.replace("https:", "");
			} else if (loadUrl.startsWith("http:")) {
				loadPath = loadUrl.replace("http:", "");
			}
			String webRoot = this.hostWebroot;
			// hostWebroot must be set before this is called, since startsWith is called on it.
			String hostRoot = this.hostWebroot;
			if (hostRoot.startsWith("https:")) {
				webRoot = hostRoot.replace("https:", "");
			} else if (hostRoot.startsWith("http:")) {
				webRoot = hostRoot.replace("http:", "");
			}
			return loadPath.startsWith(webRoot);
		}
		return false;
	}

	@Override
	public String toString() {
		return "AppConfig [appId=" + appId + ", isOpenCache=" + isOpenCache + ", hostWebroot=" + hostWebroot + ", version=" + version + ", manifest=" + manifest + ", interceptRequestFiles=" + interceptRequestFiles + ", isReplaceLocalpath=" + isReplaceLocalpath + ", sdcardRoot=" + sdcardRoot + ", assetsCacheFolder=" + assetsCacheFolder + ", loadTimeout=" + loadTimeout + ", javascriptInterfaceName=" + javascriptInterfaceName + ", isOfflineEnable=" + isOfflineEnable + "]";
	}

	public boolean isSupportUnder30Api() {
		return isSupportUnder30Api;
	}

	public void setSupportUnder30Api(boolean isSupportUnder30Api) {
		this.isSupportUnder30Api = isSupportUnder30Api;
	}

}
