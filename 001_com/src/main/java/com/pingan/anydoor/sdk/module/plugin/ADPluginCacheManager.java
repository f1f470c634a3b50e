/*
 * Holds the in-memory plugin list and the two sublists derived from it, filled from network data,
 * the local DB, or built-in JSON data. memoryCacheSource ranks these sources: DB and built-in
 * loads are ignored once network or DB data is held, while network and H5 loads always replace the
 * list. Each replacement re-splits the lists through sortMemoryCache, and network and DB loads
 * post a refresh event. The getters fall back to the built-in data whenever their list is empty.
 * initPluginCache seeds memory from the DB, but only if it runs before network data arrives.
 */
package com.pingan.anydoor.sdk.module.plugin;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.talkingdata.TalkingDataLogic;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;
import com.pingan.anydoor.sdk.module.plugin.model.PluginJsonConstruct;
import com.pingan.anydoor.sdk.module.plugin.model.PluginParseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ADPluginCacheManager {

	private static final String TAG = "ADPluginCacheManager";
	
	private ADPluginCacheManager() {
		
	}
	
	public static ADPluginCacheManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	private static class SingletonHolder {
		private static final ADPluginCacheManager INSTANCE = new ADPluginCacheManager();
	}
	
	/** 所有插件列表(含左、右节点) **/
	private List<PluginInfo> mAllPluginList;
	/** 个性插件列表（左） **/
	private List<PluginInfo> personalPluginList = new ArrayList<PluginInfo>();
	/** 标准插件列表（右） **/
	private List<PluginInfo> standandPluginList = new ArrayList<PluginInfo>();
	
	/**
	 * 内存缓存的类型
	 * 数值越小优先级越高：网络缓存（1）>本地DB缓存（2）>XML缓存（3）
	 * 只有优先级更高或相同的来源才可将其覆盖
	 *
	 */
	public class MemoryCacheType {
		/**
		 * Lower value means higher priority; 4 in memoryCacheSource stands for an empty cache.
		 */
		public static final int TYPE_NETWORK = 1;
		public static final int TYPE_DB= 2;
		public static final int TYPE_XML= 3;
	}
	
	/** 当前内存缓存来源，4表示尚无缓存 **/
	public int memoryCacheSource = 4;
	
	/**
	 *  初始化缓存
	 */
	public void initPluginCache() {
		
		loadDBCache();
	}
	
	/**
	 * 获取列表
	 * @return
	 */
	public synchronized List<PluginInfo> getAllPluginList() {
		// If memory already holds DB or network data, loadXmlCache changes nothing, so this can
		// still return null or an empty list.
		if (mAllPluginList == null || mAllPluginList.size() == 0) {
			loadXmlCache();
		}
		return mAllPluginList;
	}
	
	/**
	 *  获取个性插件
	 * @return
	 */
	public synchronized List<PluginInfo> getPersonalPluginList() {
		if (personalPluginList == null || personalPluginList.size() == 0) {
			loadXmlCache();
		}
		return personalPluginList;
	}
	/**
	 * 获取标准插件（动态）
	 * @return
	 */
	public synchronized List<PluginInfo> getStandandPluginList() {
		if (standandPluginList == null || standandPluginList.size() == 0 ) {
			loadXmlCache();
		}
		return standandPluginList;
	}
	
	/**
	 * 更新缓存
	 */
	public void cacheNetworkPlugins(final List<PluginInfo> pluginInfos) {
		
		// Memory is updated synchronously, while the DB write runs later on the thread pool, so a
		// read right after this call sees the network data before it is persisted.
		cacheNetworkPluginsToMemory(pluginInfos);
		RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				ADPluginDBManager.addPlugins(pluginInfos);
			}
		});
	}
	
	/**
	 * 通过网络获取插件数据后缓存到内存中
	 * @param allPluginlist
	 */
	private void cacheNetworkPluginsToMemory(List<PluginInfo> allPluginlist){
		synchronized (this) {
				// There is no priority check here: network data always wins.
				mAllPluginList = allPluginlist;
				memoryCacheSource = MemoryCacheType.TYPE_NETWORK;
				sortMemoryCache();

				// 发送刷新事件
				PluginBusEvent pluginEvent = new PluginBusEvent(2,null);
				EventBus.getDefault().post(pluginEvent);
		}
	}
	
	/**
	 *  专门为H5插件服务
	 * @param allPluginlist
	 */
	public void cacheH5PluginsToMemory(List<PluginInfo> allPluginlist) {
		synchronized (this) {
			mAllPluginList = allPluginlist;
			memoryCacheSource = MemoryCacheType.TYPE_NETWORK;
			sortMemoryCache();
		}
	}

	/**
	 *  方法备注:通过DB缓存写到内存中
	 * @param allPluginlist
	 */
	private void cacheDBPluginsToMemory(List<PluginInfo> allPluginlist) {
		synchronized (this) {
			// Skipped when memory already holds network or DB data (source 1 or 2), so only
			// built-in data or an empty cache is replaced.
			if (memoryCacheSource <= MemoryCacheType.TYPE_DB) {
				return;
			}
			mAllPluginList = allPluginlist;
			memoryCacheSource = MemoryCacheType.TYPE_DB;
			sortMemoryCache();
			
			// 发送刷新事件
			PluginBusEvent pluginEvent = new PluginBusEvent(2,null);
			EventBus.getDefault().post(pluginEvent);
		}
	}
	
	/**
	 * 方法备注：通过 XML 缓存写到内存
	 * @param allPluginlist
	 */
	private void cacheXmlPluginsToMemory(List<PluginInfo> allPluginlist) {
		synchronized (this) {
			// Built-in data can replace earlier built-in data (source 3), which lets a later exact
			// appId match overwrite the fallback entry in loadXmlCache.
			if (memoryCacheSource <= MemoryCacheType.TYPE_DB) {
				return;
			}
			mAllPluginList = allPluginlist;
			memoryCacheSource = MemoryCacheType.TYPE_XML;
			sortMemoryCache();
			Logger.d(TAG, "LOAD XML CACHE SUCCESS SIZE=" + allPluginlist.size());
		}
	}
	
	/**
	 *  方法备注：分类
	 */
	private synchronized void sortMemoryCache() {
		// Both sublists are rebuilt from scratch on every call, so they always mirror
		// mAllPluginList.
		personalPluginList.clear(); //左列表
		standandPluginList.clear(); //右列表
		if (mAllPluginList != null) {
			// 个性插件和标准插件的分类
			for (PluginInfo pluginItem : mAllPluginList) {
				// 跳过展示场景为U的插件
				if ("U".equals(pluginItem.getDisplayScenarios())) {
					continue;
				}
				// Plugins marked "P" (any case) go to the left list only when isHide is exactly
				// "N"; every other non-"U" plugin goes to the right list.
				if ("P".equalsIgnoreCase(pluginItem.displayScenarios)) {
					if ("N".equals(pluginItem.getIsHide())) {
						Logger.i(TAG, " -----左屏显示的插件 －－－ " + pluginItem.getName());
						personalPluginList.add(pluginItem);
					}
				} else {
					standandPluginList.add(pluginItem);
				}
			}
		}
	}
	
	/**
	 *  曝光埋点上报前4个
	 * @param pluginInfos
	 */
	private void setInitTd(List<PluginInfo> pluginInfos) {
		if (pluginInfos == null) {
			return;
		}
		Logger.i(TAG, "init pluign 曝光埋点数据－－－－－ " + pluginInfos.size());
		// 曝光埋点上报
		List<PluginInfo> initData = new ArrayList<PluginInfo>();
		// Only the first four entries are reported; for example, 6 plugins send indexes 0 to 3,
		// and 3 plugins send all three.
		if (pluginInfos.size() <= 4) {
			initData.addAll(pluginInfos);
		} else {
			for (int i = 0; i < 4; i++) {
				initData.add(pluginInfos.get(i));
			}
		}
		TalkingDataLogic.setPluginInfoTD(initData, "主页面");
	}
	
	/**
	 * 方法备注:从DB加载缓存
	 * @return
	 */
	private boolean loadDBCache() {
		List<PluginInfo> dbPluginList = ADPluginDBManager.getAllPlugins();
		// A null or empty DB result leaves memory untouched and returns false.
		if (dbPluginList != null && dbPluginList.size() > 0) {
			cacheDBPluginsToMemory(dbPluginList);
			Logger.d(TAG, "loadDBCache success size=" + dbPluginList.size());
			return true;
		}
		return false;
	}
	
	/**
	 *  方法备注: 字符串数据转jsonArray，然后转model
	 * @return
	 */
	private boolean loadXmlCache() {
		
			try {
				// 从内置缓存数据中获取
				String cacheDataStr =  PluginCacheData.cacheData;
				JSONArray resultjaJsonArray = new JSONArray(cacheDataStr);
				if (resultjaJsonArray == null || resultjaJsonArray.length() == 0) {
					return false;
				}
				PluginParseResult parseResult = null;
				
				String localAppId = AnydoorInfoInternal.getInstance().appId;

				for (int i = 0; i < resultjaJsonArray.length(); i++) {
					String cacheBody = resultjaJsonArray.getString(i);
					parseResult = PluginJsonConstruct.parsePluginBody(cacheBody);
					// An entry matching the local appId is cached and stops the loop; an entry
					// with the fixed id "PA01100000000_01_OTHER" is cached but the loop continues,
					// so a later exact match replaces it.
					if (localAppId.equals(parseResult.appId)) {
						cacheXmlPluginsToMemory(parseResult.data);
						break;
					} else if ("PA01100000000_01_OTHER".equals(parseResult.appId)) {
						cacheXmlPluginsToMemory(parseResult.data);
					}
				}
			} catch (Exception e) {
				// A parse failure or null appId is logged and returns false, keeping whatever was
				// already cached.
				Logger.e(TAG, e);
				return false;
			}
			return true;
		
	}

}
