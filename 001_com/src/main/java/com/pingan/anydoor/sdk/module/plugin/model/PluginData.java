/*
 * Holds one parsed plugin list with its dataVersion and appId, and finds a plugin in that list by
 * uid. clone copies field references only, so a clone and its source share the same PluginInfo
 * list.
 */
package com.pingan.anydoor.sdk.module.plugin.model;

import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;

import java.util.List;

public class PluginData implements Cloneable {

	private static final String TAG = "PluginData";
	private String dataVersion;
	private List<PluginInfo> data;
	private String appId;
	
	public PluginData() {
	}

	public String getDataVersion() {
		return dataVersion;
	}
	public void setDataVersion(String dataVersion) {
		this.dataVersion = dataVersion;
	}
	public List<PluginInfo> getData() {
		return data;
	}
	public void setData(List<PluginInfo> data) {
		this.data = data;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public PluginData clone() {
		PluginData obj = null;
		try{
			// Object.clone gives a shallow copy here; the fallback to an empty PluginData runs
			// only if that call throws.
			obj = (PluginData)super.clone();
		}catch(Exception e){
			Logger.e(e);
		}
		if(obj == null){
			obj = new PluginData();
		}
		return obj;
	}

	public PluginInfo getPluginInfoById(String pluginUid) {
		if(data == null) {
			Logger.d(TAG, "No plugin in the PluginData!");
			return null;
		}
		if(TextUtils.isEmpty(pluginUid)) {
			Logger.d(TAG, "Input param pluginUid is empty!");
			return null;
		}

		// The match ignores case, so a pluginUid of "abc" finds an entry stored as "ABC"; if uids
		// repeat, the first entry in list order wins.
		for (PluginInfo info : data) {
			if(pluginUid.equalsIgnoreCase(info.pluginUid)){
				return info;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "PluginData [dataVersion=" + dataVersion + ", data=" + data
				+ ", appId=" + appId + "]";
	}

}
