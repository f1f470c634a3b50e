/*
 * Reports plugin exposure, sending each plugin at most once per 30 minutes through
 * TDManager.setTalkingData. The last exposure times are kept as JSON under the preference key
 * "plugin_talkingdata". setTalkingData loads that map, and compareTime, using isNeedExport, drops
 * plugins seen too recently. It sends one event per remaining plugin, with the page name as event
 * id and EXPORT_PLUGIN as label, then stamps each sent plugin with the current time and saves the
 * map. The map key is the plugin uid, or uid + "main" for the plugin whose loc equals the last
 * ViewConfig index on 主页面; compareTime and setTalkingData build this key the same way so the check
 * and the stamp line up.
 */
package com.pingan.anydoor.sdk.common.talkingdata;

import android.net.Uri;
import android.text.TextUtils;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.ParamInfoInternal;
import com.pingan.anydoor.sdk.common.configure.AnydoorConfigConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.JsonUtils;
import com.pingan.anydoor.sdk.module.plugin.ADPluginCacheManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkingDataLogic {
	public static final String EXPORT_PLUGIN = "插件曝光";
	public static final String EXPORT_BULEMSG = "蓝条曝光";
	public static final String SHOW_BANNER = "运营位展示";
	public static final String BANNER_SHOW_TIME = "运营位停留时长";
	public static final String BANNER = "首屏运营位";
	public static final String CLICK_PLUGIN = "插件点击";
	public static final String CHANGE_MODLE = "模式切换";
	public static final String CLICK_BULEMSG = "蓝条点击";
	public static final String CLICK_RED_MSG = "消息提醒点击";
	public static final String CLICK_BANNER = "运营位点击";
	public static final String CLICK_TOTAL_PLUGIN = "归集插件点击";
	public static final String CLICK_SECOND_PLUGIN = "二级插件点击";
	public static final String LEFT_PAGE = "左屏";
	public static final String MIAM_PAGE = "主页面";
	public static final String RIGHT_PAGE = "右屏";
	public static final String LOC = "Loc";
	public static final String LINE = "line";
	public static final String SQUARE = "square";

	public static final String MODEL = "Model";
	public static final String PLUGINID = "PluginId";
	public static final String PLUGINTITLE = "PluginTitle";
	/**
	 * Throttle window: 30 × 60 × 1000 = 1,800,000 ms.
	 */
	public static final long TIME = 30 * 60 * 1000;

	public static final int TYPE_SCROLLER = 1;
	public static final int TYPE_FLING = 2;
	private static final String IMAGEID = "ImgId";
	private static final String PLUGIN_QDPT = "PA01100000000_02_QDPT";

	/**
	 * 插件曝光
	 * 
	 * @param infos
	 *            插件信息
	 * @param pageName
	 *            页面
	 */
	public static void setPluginInfoTD(List<PluginInfo> infos,
			String pageName) {

		// The whole exposure report is skipped when memoryCacheSource is 3 or more.
		if (ADPluginCacheManager.getInstance().memoryCacheSource >= 3) {
			return;
		}
		setTalkingData(infos, pageName);
	}

	/**
	 * 添加talkingdata
	 */
	public static void setTalkingData(List<PluginInfo> infos, String pageName) {
		if (infos == null || infos.size() == 0) {
			return;
		}

		// An empty value means no history, so the filter is skipped and every given plugin is
		// reported.
		String jsonInfo = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "plugin_talkingdata", "");
		HashMap<String, Long> map = new HashMap<String, Long>();

		if (!TextUtils.isEmpty(jsonInfo)) {
			if (jsonInfo.length() > 0) {
				// The stored map is updated in place and saved back, so timestamps of plugins
				// missing from this list are kept.
				map = (HashMap) JsonUtils.fromJson(jsonInfo);
				infos = compareTime(pageName, infos, map);
			}
		}
		if (infos == null || infos.size() == 0) {
			return;
		}

		long tempLong = System.currentTimeMillis();
		String model = SQUARE;
		if (ViewConfig.getInstance().getSingleLine()) {
			model = LINE;
		}

		for (PluginInfo pluginInfo : infos) {
			HashMap<String, String> pluginMap = new HashMap<String, String>();

			pluginMap.put(PLUGINID, pluginInfo.pluginUid);
			pluginMap.put("IdeaId", pluginInfo.getIdeaId());
			pluginMap.put("Category", AnydoorConfigConstants.getClassTypeStr());
			
			pluginMap.put(PLUGINTITLE, pluginInfo.title);
			// A switched plugin reports the location for the current layout, single-line or
			// multi-line, instead of loc.
			if(!pluginInfo.isSwitch){
				pluginMap.put(LOC, pluginInfo.loc);
			}else{
				if(ViewConfig.getInstance().getSingleLine()){
					pluginMap.put(LOC,pluginInfo.switchSingleLoc+"");
				}else{
					pluginMap.put(LOC,pluginInfo.switchMutLoc+"");
				}
			}
			// The Model field is left out for plugins whose screenLoc is 1.
			if(pluginInfo.screenLoc != 1){
				pluginMap.put(MODEL, model);
			}
			pluginMap.put("DataFrom", pluginInfo.dataFrom);
			// Only for this uid, ImgId is taken from the imgId query parameter of the plugin URL.
			if (pluginInfo.getPluginUid().equals(PLUGIN_QDPT)) {
				pluginMap.put(IMAGEID, getMagId(pluginInfo.url));
			}

			// 页面名一旦改为右屏，后续插件沿用
			try {
				// Once this matches, pageName stays "右屏" for the rest of the loop, so later
				// plugins are sent under that page and never get the "main" key below.
				if (isFourthOfCenterData(pageName, pluginInfo)) {

					pageName = "右屏";
					pluginMap.put("CategoryType", pluginInfo.getCategoryType());
				}
			} catch (Exception e) {
				Logger.e(e);
			}
			
			if(!TextUtils.isEmpty(ParamInfoInternal.getInstance().currentPageTitle)){
				pluginMap.put("AppView", ParamInfoInternal.getInstance().currentPageTitle);
			}
			
			Logger.d("hh-tag", "p = " + pluginInfo.title + ", " + pluginInfo);

			TDManager.setTalkingData(pageName, EXPORT_PLUGIN, pluginMap);

			// A loc that is not a number stays 0, the same rule compareTime uses.
			int loc = 0;

			try {
				loc = Integer.parseInt(pluginInfo.loc);
			} catch (Exception e) {

			}

			// E.g. with 5 plugins in ViewConfig, the one with loc "4" on 主页面 is stamped as uid +
			// "main", so its throttle is kept apart from the same plugin elsewhere.
			if (pageName.equals("主页面")
					&& loc == (ViewConfig.getInstance().getPluginInfos().size() - 1)) {
				map.put(pluginInfo.pluginUid + "main", tempLong);
			} else {
				map.put(pluginInfo.pluginUid, tempLong);
			}
		}

		saveTalkingDataTime(map);

	}

	/**
	 * 是否第四个数据，并且是主页面的
	 */
	private static boolean isFourthOfCenterData(String pageName,
			PluginInfo pluginInfo) {
		// True only on 主页面 when loc is at least the ViewConfig plugin count, e.g. count 4 needs
		// loc 4 or more; a loc that is not a number gives false.
		int loc = 0;
		try {
			loc = Integer.parseInt(pluginInfo.loc);
		} catch (Exception e) {

			return false;
		}
		if ("主页面".equals(pageName) && (loc > ViewConfig.getInstance().getPluginInfos().size() - 1)) {
			if (loc >= ViewConfig.getInstance().getPluginInfos().size() - 1) {
				return true;
			}
		}
		return false;
	}

	private static String getMagId(String url) {
		Uri uri = Uri.parse(url);
		String magId = uri.getQueryParameter("imgId");
		// An absent imgId parameter is sent as "" rather than null.
		if (magId == null) {
			return "";
		}

		return magId;
	}

	/**
	 * 对比时间
	 */
	private static List compareTime(String pageName,
			List<PluginInfo> infos, Map<String, Long> map) {
		// Returns null for no plugins and the original list when there are no stored times;
		// otherwise it returns a new, filtered list.
		if (infos == null || infos.size() == 0) {
			return null;
		}

		if (map == null || map.size() == 0) {
			return infos;
		}

		ArrayList<PluginInfo> list = new ArrayList<PluginInfo>();
		for (PluginInfo info : infos) {
			String id = info.getPluginUid();
			// A plugin with an empty loc is always looked up by its plain uid.
			if (!TextUtils.isEmpty(info.loc)) {
				// A non-numeric loc is treated as 0, as when the time is stored.
				int loc = 0;
				try {
					loc = Integer.parseInt(info.loc);
				} catch (Exception e) {

				}
				if (pageName.equals("主页面")
						&& (loc == ViewConfig.getInstance().getPluginInfos().size() - 1)) {
					id = info.getPluginUid() + "main";
				}
			}
			if (isNeedExport(id, map)) {
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * 是否需要曝光 1，没有记录过时间 2，看时间是否异常（超时30分钟） 1两种需要曝光
	 */
	private static boolean isNeedExport(String pulginId,
			Map<String, Long> map) {
		long tempLong = System.currentTimeMillis();
		if (pulginId == null) {
			return false;
		}
		// A null id is never exported; a missing key or an empty map means the plugin is exported.
		if (map == null || map.size() == 0) {
			return true;
		}

		if (map.containsKey(pulginId)) {
			try {
				long longTime = map.get(pulginId);

				// A stored -1 suppresses the export permanently.
				if (longTime == -1) {
					return false;
				}

				// The absolute difference means a stored time up to 30 minutes in the future also
				// suppresses the export.
				long compareTime = Math.abs(tempLong
						- longTime);
				if (compareTime < TIME) {
					return false;
				}
			} catch (Exception e) {
				return true;

			}

			return true;
		} else {
			return true;
		}
	}

	/**
	 * 保存时间
	 */
	private static void saveTalkingDataTime(HashMap<String, Long> map) {
		if (map == null) {
			return;
		}

		// Replaces the whole stored JSON with the serialized map.
		JsonUtils jsonUtils = new JsonUtils();
		String json = jsonUtils.fromHashMap((HashMap) map);
		PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(),
				"plugin_talkingdata", json);
	}
}
