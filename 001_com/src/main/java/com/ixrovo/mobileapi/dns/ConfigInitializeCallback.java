/*
 * Singleton listener for config-manager lifecycle events. Start, success and failure are only
 * logged at debug level, status messages are ignored, and a user switch is turned into a local
 * broadcast carrying the old and new uid. The context passed on the first getInstance call is kept
 * and used for that broadcast.
 */
package com.ixrovo.mobileapi.dns;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.support.logger.PajkLogger;

/**
 * 配置初始化回调类（单例）
 */
public class ConfigInitializeCallback implements JkConfigManager.IConfigStat {

    private Context context;
    private static ConfigInitializeCallback instance;

    /**
     * The first caller's context is stored. Contexts passed on later calls are ignored because the
     * instance already exists.
     */
    public static ConfigInitializeCallback getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigInitializeCallback.class) {
                if (instance == null) {
                    instance = new ConfigInitializeCallback(context);
                }
            }
        }

        return instance;
    }

    private ConfigInitializeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigInitStart() {
        PajkLogger.debug("配置初始化开始...");
    }

    @Override
    public void onConfigInitSuccess() {
        PajkLogger.debug("配置初始化完成");
    }

    @Override
    public void onConfigInitFailed() {
        PajkLogger.debug("配置初始化失败");
    }

    /**
     * 切换账号后，发送用户变更的本地广播
     *
     * @param uidOld       旧uid
     * @param uidNew       新uid
     */
    @Override
    public void onUserChanged(long uidOld, long uidNew) {
        if(context == null) {
            return;
        }

        // Receivers must register with LocalBroadcastManager for this action. The uids arrive as
        // long extras under uid_old and uid_new.
        Intent intent = new Intent("com.ixrovo.mobileapi.ACTION_USER_CHANGED");
        intent.putExtra("uid_old", uidOld);
        intent.putExtra("uid_new", uidNew);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onStatusMessage(String message, int code) {

    }
}
