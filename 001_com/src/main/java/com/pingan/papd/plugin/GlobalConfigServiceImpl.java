/*
 * Serves configuration lookups for the plugin, preferring values from EnvWrapper and falling back
 * to an in-memory GlobalConfigManger filled through putConfig; the other methods delegate
 * environment and permission checks.
 */
package com.pingan.papd.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.consultation.connectionplug.GlobalConfigService;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.config.GlobalConfigManger;
import com.pingan.utils.EnvConfig;

public class GlobalConfigServiceImpl implements GlobalConfigService{

    public static GlobalConfigServiceImpl instance;

    private GlobalConfigManger<String,String> configManager;

    private GlobalConfigServiceImpl(){
        configManager = GlobalConfigManger.newInstance();
    }

    /**
     * Takes the class lock on every call, so concurrent first calls still create a single
     * instance.
     */
    public static GlobalConfigServiceImpl getInstance(){
        synchronized (GlobalConfigServiceImpl.class){
            if(instance == null){
                instance = new GlobalConfigServiceImpl();
            }
        }
        return instance;
    }

    @Override
    public String getConfigContentByKey(String key) {
        String configContent = EnvWrapper.getConfigContent(key);
        // An empty or null EnvWrapper value falls back to configManager, so a value stored with
        // putConfig is hidden whenever EnvWrapper has content for the same key.
        return TextUtils.isEmpty(configContent)? configManager.get(key):configContent;
    }

    @Override
    public boolean initLevel() {
        return EnvWrapper.isOnlineEnv();
    }

    @Override
    public boolean testLevel() {
        return EnvWrapper.isPreEnv();
    }

    @Override
    public boolean preLevel() {
        return EnvWrapper.isTestEnv();
    }

    @Override
    public boolean prodLevel() {
        return EnvWrapper.isDevEnv();
    }

    @Override
    public boolean checkPermission(Context context, String permission) {
        return EnvConfig.hasPermission(context,permission);
    }

    public void putConfig(String key, String config) {
        configManager.put(key, config);
    }

}
