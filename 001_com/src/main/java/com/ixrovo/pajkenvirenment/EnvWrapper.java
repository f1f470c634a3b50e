/*
 * Reports which server environment the app targets and holds the process-wide config map.
 * Environment checks ask the BridgeManager's environment provider on every call, so a changed
 * provider value is seen at once. ConfigParseUtils fills the map through putConfig, and callers
 * read it by key through getConfig or getConfigContent.
 */
package com.ixrovo.pajkenvirenment;

import android.text.TextUtils;

import com.ixrovo.pajkenvirenment.bridge.BridgeManager;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;

import java.util.HashMap;

public class EnvWrapper {

    /**
     * Shared static map keyed by configKey. Entries are added only through putConfig, which keeps
     * the newest entity per key.
     */
    private static HashMap<String, ConfigEntity> configMap = new HashMap<String, ConfigEntity>();

    public interface EnvIndex {
    }

    /**
     * Codes used below: 0 online, 1 pre, 3 test, 4 dev. For 2 or any other value, every helper
     * returns false.
     */
    private static boolean isEnvType(int type) {
        int envType = getEnvType();
        return envType == type;
    }

    public static int getEnvType() {
        return BridgeManager.getInstance().getEnvProvider().getEnvType();
    }

    public static boolean isOnlineEnv() {
        return isEnvType(0);
    }

    public static boolean isPreEnv() {
        return isEnvType(1);
    }

    public static boolean isTestEnv() {
        return isEnvType(3);
    }

    public static boolean isDevEnv() {
        return isEnvType(4);
    }

    public static boolean isTestOrDevEnv() {
        return isTestEnv() || isDevEnv();
    }

    public static String getConfigContent(String configkey) {
        if (configMap == null || configMap.size() == 0) {
            return null;
        }

        if (TextUtils.isEmpty(configkey)) {
            return null;
        }

        if (configMap.get(configkey) == null) {
            return null;
        }

        return configMap.get(configkey).content;
    }

    /**
     * Entities lacking a key or content are dropped. A later entity with the same key replaces the
     * earlier one.
     */
    public static void putConfig(ConfigEntity configEntity) {
        if (configEntity == null) {
            return;
        }

        if (TextUtils.isEmpty(configEntity.configKey)
                || TextUtils.isEmpty(configEntity.content)) {
            return;
        }

        if (configMap == null) {
            configMap = new HashMap<String, ConfigEntity>();
        }

        if (configMap.containsKey(configEntity.configKey)) {
            configMap.remove(configEntity.configKey);
        }

        configMap.put(configEntity.configKey, configEntity);
    }

    public static ConfigEntity getConfig(String configKey) {
        if (configMap == null || configMap.size() == 0) {
            return null;
        }

        if (TextUtils.isEmpty(configKey)) {
            return null;
        }

        if (configMap.get(configKey) == null) {
            return null;
        }

        return configMap.get(configKey);
    }
}
