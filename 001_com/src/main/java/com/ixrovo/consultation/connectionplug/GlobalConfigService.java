/*
 * Declares lookup of configuration content by key, permission checks and four environment-level
 * queries.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

/**
 * desc ：全局配置服务
 */
public interface GlobalConfigService {

    /**
     * Returns null for every key and false for the permission check and for every level check.
     * With NULL, no environment level ever reports true, and callers must handle a null config.
     */
    GlobalConfigService NULL = new GlobalConfigService() {
        @Override
        public String getConfigContentByKey(String configKey) {
            return null;
        }

        @Override
        public boolean checkPermission(Context context, String key) {
            return false;
        }

        @Override
        public boolean prodLevel() {
            return false;
        }

        @Override
        public boolean preLevel() {
            return false;
        }

        @Override
        public boolean initLevel() {
            return false;
        }

        @Override
        public boolean testLevel() {
            return false;
        }
    };

    String getConfigContentByKey(String configKey);

    boolean checkPermission(Context context, String key);

    boolean prodLevel();

    boolean preLevel();

    boolean initLevel();

    boolean testLevel();
}
