package com.ixrovo.plugin.ui;

/**
 * <br>设计说明：监听接口类回调。
 * <ul>
 * <li> 该类主要返回
 * 1. 成功成功后，更新插件信息。
 * 2. 失败返回失败原因。
 * 3. 更新进度条。
 * </ul>
 */
public interface PluginShowProgressListener {
	
	/**
	 * 	插件下载成功
	 */
	public void onSuccess(String pluginId);

	public void onFail(String reason);
	
	/**
	 * done and total are byte counts. portion is a fraction from 0 to 1.
	 */
	public void onDownloading(String pluginId, int done, int total, float portion);
}
