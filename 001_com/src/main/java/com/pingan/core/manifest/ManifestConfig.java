package com.pingan.core.manifest;

import android.content.Context;

/**
 * 做资源配置的类
 */
public class ManifestConfig {

	
	/**
	 * 初始化Context 
	 */
	public static void init(Context context){
		
		// This must run before any asset unzipping that needs a Context.
		UnzipAssets.init(context);
	}
	
	/**
	 * 设置该应用的访问主机名
	 * @param appID 应用的ID
	 * @param isCache 是否缓存资源 (true缓存, false不缓存)
	 * @param hostUrl 该ID的应用主域名
	 */
	public static void setWebAppConfig(String appID,boolean isCache,String hostUrl){
		
		// This sets the cache flag on an existing app id, or creates a config with defaults for a
		// new id.
		AppGlobal.getInstance().setWebAppConfig(appID, isCache, hostUrl);
	}
	
	
}
