/*
 * Single entry point for plugin records: getInstance builds one instance with a
 * LocalBroadcastManager and a ModulesCache, and the public methods delegate to that cache. Saving
 * through set compares against the cached record and, when a previous record differs, broadcasts
 * ACTION_CURRENT_MODULES_CHANGED carrying the old and new Modules so ModulesTracker subclasses
 * hear of it. isE compares version numbers to decide whether a plugin should replace the cached
 * one, and clear also deletes the installed plugin file.
 */
package com.quanora.kepler.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Utility;
import com.quanora.kepler.internal.Validate;
import com.quanora.kepler.plugin.APPluginUtils;

import java.io.File;

/**
 * 插件管理类
 *
 */
public class ModulesManager {

    static final String ACTION_CURRENT_MODULES_CHANGED =
            "com.quanora.kepler.ACTION_CURRENT_MODULES_CHANGED";

    static final String EXTRA_OLD_MODULES = "com.quanora.kepler.EXTRA_OLD_MODULES";

    static final String EXTRA_NEW_MODULES = "com.quanora.kepler.EXTRA_NEW_MODULES";

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ModulesManager instance;

    private static LocalBroadcastManager localBroadcastManager;

    /**
     * Static but assigned in the constructor, so it is only set once getInstance has run.
     */
    private static ModulesCache modulesCache;

    private ModulesManager(LocalBroadcastManager localBroadcastManager,
            ModulesCache modulesCache) {
        Validate.notNull(localBroadcastManager, "localBroadcastManager");
        Validate.notNull(modulesCache, "modulesCache");

        ModulesManager.localBroadcastManager = localBroadcastManager;
        ModulesManager.modulesCache = modulesCache;
    }

    /**
     * 获取ModulesManager实例对象。
     * @return ModulesManager实例
     */
    public static ModulesManager getInstance() {
        if (instance == null) {
            synchronized (ModulesManager.class) {
                if (instance == null) {
                    LocalBroadcastManager localBroadcastManager =
                            LocalBroadcastManager.getInstance(KeplerSdk
                                    .getApplicationContext());

                    instance = new ModulesManager(localBroadcastManager,
                            new ModulesCache());
                }
            }
        }

        return instance;
    }

    /**
     * 根据插件名称获取插件详细信息。
     * @param modulesName 插件名称
     * @return 插件对象
     */
    public Modules load(String modulesName) {
        return modulesCache.load(modulesName);
    }

    /**
     * 判断插件是否已经缓存
     * @param modulesName 插件名称
     * @return 如果已缓存，则为true，否则为false
     */
    public boolean contains(String modulesName) {
        return modulesCache.contains(modulesName);
    }

    /**
     * 缓存插件
     * @param modulesName 插件名称
     * @param modules 插件对象
     */
    public void set(String modulesName, Modules modules) {
        set(modulesName, modules, true);
    }

    /**
     * 判断是否为最新的版本
     * @param modules 插件对象
     * @return 如果为最新版本，则返回true，否则为false
     */
    public boolean isE(Modules modules) {
        String modulesName = modules.getModulesName();
        // Returns true when nothing is cached under the name; otherwise both versions are parsed
        // as integers and the new one must be strictly greater, e.g. new 12 against cached 9 gives
        // true, 9 against 9 gives false. A version that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        boolean isNeedReplace = true;
        if (modulesCache.contains(modulesName)) {
            Modules _modules = modulesCache.load(modulesName);
            isNeedReplace = Integer.valueOf(modules.getLastVersion()) > Integer
                    .valueOf(_modules.getLastVersion());
        }

        return isNeedReplace;
    }

    /**
     * 清除某个插件缓存及插件文件
     * @param context 上下文对象
     * @param modulesName 插件名称
     * @return 删除插件文件结果
     *          true:如果插件文件删除成功，
     */
    public boolean clear(Context context, String modulesName) {
        if (modulesCache.contains(modulesName)) {
            modulesCache.clear(modulesName);
        }

        // Returns true only when the install file exists and delete succeeds; the cache entry is
        // removed either way.
        File file = APPluginUtils.getInstallPath(context, modulesName);
        if (file != null && file.exists()) {
            return file.delete();
        }

        return false;
    }

    /**
     * 清空所有插件缓存
     */
    public void clearSPCache() {
        modulesCache.clearAll();
    }

    private void set(String modulesName, Modules modules,
            boolean checkModulesDifference) {
        if (checkModulesDifference) {
            // A broadcast goes out only when a record already existed and differs, so the first
            // save for a name sends none; it is sent before the new record is saved.
            if (modulesCache.contains(modulesName)) {

                Modules previousModules = modulesCache.load(modulesName);
                boolean modulesHaveChanged = !Utility.areObjectsEqual(
                        previousModules, modules);
                if (modulesHaveChanged) {
                    sendModulesChangedBroadcast(previousModules, modules);
                }
            }

            modulesCache.save(modulesName, modules);
        }
    }

    private static void sendModulesChangedBroadcast(Modules oldAccessToken,
            Modules newAccessToken) {
        // Modules is Parcelable, which lets both records go into the Intent as extras.
        Intent intent = new Intent(ACTION_CURRENT_MODULES_CHANGED);
        intent.putExtra(EXTRA_OLD_MODULES, oldAccessToken);
        intent.putExtra(EXTRA_NEW_MODULES, newAccessToken);

        localBroadcastManager.sendBroadcast(intent);
    }
}
