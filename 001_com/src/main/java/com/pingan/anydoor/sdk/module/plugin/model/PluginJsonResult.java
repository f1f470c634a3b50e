/*
 * Wraps a PluginParseResult in a single public field named body.
 */
package com.pingan.anydoor.sdk.module.plugin.model;

public class PluginJsonResult {

	public PluginParseResult body;
}
