/*
 * Plain holder filled by parsePluginBody, which never leaves data empty.
 */
package com.pingan.anydoor.sdk.module.plugin.model;

import java.util.List;

public class PluginParseResult {

	public String dataVersion;
	public List<PluginInfo> data;
	public String appId;
	public String dataSign;

}
