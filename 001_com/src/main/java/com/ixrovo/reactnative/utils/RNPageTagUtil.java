package com.ixrovo.reactnative.utils;

import android.text.TextUtils;

import java.util.Random;

/**
 * 构建和匹配页面唯一标识的工具类
 */
public final class RNPageTagUtil {
    
    /**
     * Shared by all callers to make the random suffix of each tag.
     */
    private static final Random random = new Random();


    /**
     * 生成一个新页面标识
     * @param pluginId 插件ID
     * @param version 插件版本
     * @param componentKey 入口组件key
     * @return 生成新页面的标识
     */
    public static String generateTag(String pluginId, String version, String componentKey) {
        String prefix = buildPrefix(pluginId, version, componentKey);

        // Adds 0 to 9999. For example, pluginId "p1", version "2" and key "home" give a tag like
        // "p12home4821".
        return prefix + random.nextInt(10000);
    }


    /**
     * 校验一个页面标识是否由指定参数生成
     * @param tag 页面标识
     * @param pluginId 插件ID
     * @param version 插件版本
     * @param componentKey 页面入口组件的key
     * @return true or false
     */
    public static boolean matchesTag(String tag, String pluginId, String version, String componentKey) {
        // Only the prefix is compared, so any random suffix matches. tag must not be null.
        if (tag.startsWith(buildPrefix(pluginId, version, componentKey))) {
            return true;
        }

        return false;
    }

    /**
     * 生成标识前缀
     */
    private static String buildPrefix(String pluginId, String version, String componentKey) {
        // Parts are joined with no separator, and empty parts are skipped.
        String prefix = null;
        if (!TextUtils.isEmpty(pluginId)) {
            prefix = pluginId;
        }

        if (!TextUtils.isEmpty(version)) {
            prefix += version;
        }

        if (!TextUtils.isEmpty(componentKey)) {
            prefix += componentKey;
        }

        return prefix;
    }
}
