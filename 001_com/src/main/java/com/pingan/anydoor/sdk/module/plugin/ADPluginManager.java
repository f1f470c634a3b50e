/*
 * Acts as a static facade over the plugin cache and update managers. init fills the local cache
 * first and then starts an update, and the getters read lists from ADPluginCacheManager and filter
 * them. getHostPlugin alone goes straight to the database through ADPluginDBManager instead of the
 * cache.
 */
package com.pingan.anydoor.sdk.module.plugin;

import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <功能描述> : 统一定制插件管理类
 *
 */
public class ADPluginManager {

    /**
     * 300000 ms, passed to updatePlugins for refreshes after start-up, while init passes 0; how
     * the value is applied is decided in ADPluginUpdateManager.
     */
    private static final long FIVE_MINUTE = 5 * 60 * 1000l;

    /**
     * 初始化插件信息，先初始化本地缓存，然后进行接口加载
     */
    public static void init() {
        ADPluginCacheManager.getInstance().initPluginCache();
        ADPluginUpdateManager.getInstance().updatePlugins(0L);
    }

    public static void updatePlugins() {
        ADPluginUpdateManager.getInstance().updatePlugins(FIVE_MINUTE);
    }


    /**
     * 获取标准插件列表
     *
     * @return
     */
    public static List<PluginInfo> getStandandPlugins() {
        return ADPluginCacheManager.getInstance().getStandandPluginList();
    }

    /**
     * 获取个人中心列表
     *
     * @return
     */
    public static List<PluginInfo> getPersonalPlugins() {
        return ADPluginCacheManager.getInstance().getPersonalPluginList();
    }

    public static List<PluginInfo> getAllPlugins() {
        return ADPluginCacheManager.getInstance().getAllPluginList();
    }

    /**
     * 个人中心有插件显示icon
     *
     * @return
     */
    public static boolean isPersonalShow() {
        List<PluginInfo> personalPlugins = getPersonalPlugins();
        if (null != personalPlugins) {
            for (PluginInfo pluginInfo : personalPlugins) {
                String pluginUid = pluginInfo.getPluginUid();
                // Returns true as soon as any personal-centre plugin carries one of these three
                // uids; a null list or no match gives false.
                if ("PA01100000000_02_RYMGRZX".equals(pluginUid) ||
                        "PA01100000000_02_GRZX_F".equals(pluginUid) ||
                        "PA01100000000_02_GRZX".equals(pluginUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过id查找到插件对象
     *
     * @return
     */
    public static PluginInfo getPluginById(String pluginUid) {
        List<PluginInfo> allPluginList = ADPluginCacheManager.getInstance().getAllPluginList();
        // A null cache list returns null; otherwise the first plugin whose uid matches ignoring
        // case is returned. pluginUid must be non-null because equalsIgnoreCase is called on it.
        if (allPluginList == null)
            return null;
        PluginInfo pluginInfoResp = null;
        int size = allPluginList.size();
        for (int i = 0; i < size; i++) {
            PluginInfo pluginInfo = allPluginList.get(i);
            if (pluginUid.equalsIgnoreCase(pluginInfo.pluginUid)) {
                pluginInfoResp = pluginInfo;
                break;
            }
        }
        return pluginInfoResp;
    }


    /**
     * 获取订阅标签列表
     *
     * @return List<String>
     */
    public static List<String> getSubPluginUidList() {
        List<PluginInfo> uuidList = getAllPlugins();
        return makePlugins(uuidList);
    }

    public static List<String> makePlugins(List<PluginInfo> uuidList) {
        List<String> uuids = new ArrayList<>();
        if (uuidList != null) {
            int size = uuidList.size();
            for (int i = 0; i < size; i++) {
                PluginInfo pluginInfo = uuidList.get(i);
                // Keeps the uids of plugins whose hasMessage is Y in either case and skips null
                // entries and other values; for example, [A:Y, B:n, null, C:y] gives [A, C].
                if (pluginInfo != null && "Y".equalsIgnoreCase(pluginInfo.hasMessage)) {
                    uuids.add(pluginInfo.pluginUid);
                }
            }
        }
        return uuids;
    }


    public static ArrayList<PluginInfo> getHostPlugin() {
        // Reads the database on every call rather than using the cache, so it reflects the last
        // addPlugins write.
        return ADPluginDBManager.getHostPlugins();
    }
}
