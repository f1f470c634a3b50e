/*
 * Reads settings from an XML resource, found by the name in configName, into two static maps, and
 * reads it only once unless reSetConfigTAG forces a new pass. A CONFIG_TAG element picks which TAG
 * section counts. Elements outside every TAG section, or inside the TAG whose name matches, are
 * read. Values of plain elements go to configMap. An element with type="list" opens a list in
 * listMap, and each ITEM child of it adds a map of its child elements' values. The getters only
 * read these maps, so init must run first.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.pingan.core.manifest.log.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PAConfig {

	protected static final String TAG = PAConfig.class.getSimpleName();
	public static String configName = "pa_config_manifest";
	private static boolean IS_INIT = false;
	private static HashMap<String, String> configMap = new HashMap<String, String>();
	private static HashMap<String, ArrayList<HashMap<String, String>>> listMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
	/**
	 * When non-null, this replaces the value of the XML's CONFIG_TAG element; only reSetConfigTAG
	 * sets it.
	 */
	private static String configTAG = null;

	@SuppressLint("NewApi")
	public static void init(Context context) {
		if (context == null || IS_INIT) {
			return;
		}
		// Set before the resource lookup, so a missing resource is not looked up again until
		// reSetConfigTAG clears the flag.
		IS_INIT = true;
		int resourceId = context.getResources().getIdentifier(configName, "xml", context.getPackageName());
		if (resourceId == 0) {
			return;
		}
		XmlResourceParser xrp = context.getResources().getXml(resourceId); // 解析


		String tagValue = "";
		boolean inItem = false;
		boolean inTagItem = false;
		boolean inListItem = false;
		// Starting at -1 makes the first pass handle no event and only advance the parser to its
		// first event.
		int eventType = -1;
		ArrayList<HashMap<String, String>> list = null;
		HashMap<String, String> map = null;
		String listName = "";
		boolean inList = false;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String xmlTag = xrp.getName();
				if (xmlTag.equalsIgnoreCase("CONFIG_TAG")) {
					String value = xrp.getAttributeValue(null, "value");
					if (configTAG == null) {
						if (value != null && !"".equals(value.trim())) {
							tagValue = value;
							configMap.put(xmlTag, value);
						}
					} else {
						tagValue = configTAG;
						configMap.put(xmlTag, configTAG);
					}
				} else if (xmlTag.equalsIgnoreCase("TAG")) {
					inTagItem = true;
					String valueName = xrp.getAttributeValue(null, "name");
					// A section is read only if its trimmed name equals tagValue, so CONFIG_TAG
					// has to come before the TAG sections in the XML.
					if (valueName != null && tagValue.equals(valueName.trim())) {
						inItem = true;
					}
				} else {
					// With tagValue "prd", an element inside <TAG name="prd"> or outside any TAG
					// is read, while one inside <TAG name="dev"> is skipped.
					if (inItem || !inTagItem) {
						String value = xrp.getAttributeValue(null, "value");
						String type = xrp.getAttributeValue(null, "type");
						if (type != null && "list".equalsIgnoreCase(type.trim())) {
							list = new ArrayList<HashMap<String, String>>();
							// A second list element with the same name replaces the earlier list
							// in listMap.
							listMap.put(xmlTag, list);
							inList = true;
							listName = xmlTag;
						}
						if (inList) {
							if (xmlTag.equalsIgnoreCase("ITEM")) {
								map = new HashMap<String, String>();
								list.add(map);
								inListItem = true;
							} else if (inListItem) {
								if (value != null && !"".equals(value.trim())) {
									map.put(xmlTag, value);
								}
							}
						} else {
							if (value != null && !"".equals(value.trim())) {
								configMap.put(xmlTag, value);
							}
						}
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				String xmlTagName = xrp.getName();
				if (xmlTagName.equalsIgnoreCase("TAG")) {
					inTagItem = false;
					inItem = false;
				} else if (xmlTagName.equalsIgnoreCase(listName)) {
					inList = false;
				} else if (inList && xmlTagName.equalsIgnoreCase("ITEM")) {
					inListItem = false;
				}
			}
			try {
				eventType = xrp.next();
			} catch (XmlPullParserException e) {
				AppLog.e(TAG, e.toString());
			} catch (IOException e) {
				AppLog.e(TAG, e.toString());
			}
		}
	}

	public static HashMap<String, String> getConfigMap() {
		return configMap;
	}

	public static String getConfig(String key) {
		return configMap.get(key);
	}

	public static ArrayList<HashMap<String, String>> getList(String name) {
		return listMap.get(name);
	}

	public static String getConfigTAG() {
		return configTAG;
	}

	/**
	 * The maps are not cleared, so keys from the earlier pass remain unless the new pass sets them
	 * again.
	 */
	public static void reSetConfigTAG(Context context, String configTAG) {
		PAConfig.configTAG = configTAG;
		IS_INIT = false;
		init(context);
	}
}
