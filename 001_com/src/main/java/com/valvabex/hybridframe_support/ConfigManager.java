/*
 * Reads two classpath properties files to configure the app. config.properties names a model,
 * defaulting to STG2, and hybridframe.properties supplies the URL base, the app-list URL and the
 * app-id list under keys suffixed with that model. The constructor must build ModelConfig before
 * HybridframeConfig, since the latter reads the model from it. Every new ConfigManager reloads
 * both files.
 */
package com.valvabex.hybridframe_support;

import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigManager {
	public static final String CONFIG_MODELFILE = "config.properties";
	public static final String CONFIG_INFOFILE = "hybridframe.properties";

	private static final boolean IS_DEBUG = false;
	public static final String MODELDEF = "STG2";
	public static final String KEY_MODEL = "hybridframemodel";

	ModelConfig model;
	HybridframeConfig hybridframeConfig;

	public ConfigManager() {
		model = new ModelConfig();
		hybridframeConfig = new HybridframeConfig(model.model);
	}

	private static Properties loadProperties(String fileName) {
		Properties properties = new Properties();
		try {
			// Files are read as classpath resources; an IO error is printed and an empty
			// Properties is returned, so lookups fall back to defaults or null.
			properties.load(OverController.class.getClassLoader()
					.getResourceAsStream(fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}

	class ModelConfig {
		String model;

		ModelConfig() {
			Properties properties = loadProperties(CONFIG_MODELFILE);
			// When the key is absent the model is MODELDEF.
			model = properties.getProperty(KEY_MODEL, MODELDEF);
		}
	}

	public String getAppModel() {
		return model.model;
	}

	public String getAppListUrl() {
		return hybridframeConfig.appList;
	}

	public String getUrlBase() {
		return hybridframeConfig.urlBase;
	}

	public Map<String, String> getAppIds() {
		return hybridframeConfig.appIds;
	}

	class HybridframeConfig {
		public static final String KEY_APPIDLIST = "appidlist";
		public static final String KEY_APPLISTURL = "applisturl";
		public static final String KEY_URLBASE = "urlbase";

		String urlBase;
		String appList;
		Map<String, String> appIds;

		HybridframeConfig(String model) {
			appIds = new HashMap<String, String>();
			Properties properties = loadProperties(CONFIG_INFOFILE);
			String idList;
			// With model "STG2" the keys read are "urlbaseSTG2", "applisturlSTG2" and
			// "appidlistSTG2"; the unsuffixed keys are used only when the model property is
			// present but empty.
			if (TextUtils.isEmpty(model)) {
				urlBase = properties.getProperty(KEY_URLBASE);
				appList = properties.getProperty(KEY_APPLISTURL);
				idList = properties.getProperty(KEY_APPIDLIST);
			} else {
				urlBase = properties.getProperty(KEY_URLBASE + model);
				appList = properties.getProperty(KEY_APPLISTURL + model);
				idList = properties.getProperty(KEY_APPIDLIST + model);
			}
			initAppIds(idList);
		}

		private void initAppIds(String list) {
			// Expects "id:value" pairs separated by commas, e.g. "a:1,b:2" gives {a=1, b=2}; a
			// repeated id keeps its last value and text after a second colon is dropped.
			String[] ids = list.split(",");
			for (String id : ids) {
				appIds.put(id.split(":")[0], id.split(":")[1]);
			}
		}
	}
}
