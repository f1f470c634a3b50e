package com.ixrovo.usercenter.sdk.android.doctor.config;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;

/**
 * Where the doctor models' gateway calls go.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The gateway's address, from the app's settings. */
    public String getBaseUrl() {
        return JkConfigManager.getInstance().getApiUrl();
    }
}
