/*
 * Base class for listening to plugin changes: construction registers a receiver for
 * ModulesManager's change broadcast on the local broadcast manager, and each such broadcast is
 * unpacked into old and new Modules and handed to the subclass's onCurrentModulesChanged.
 * startTracking and stopTracking register and unregister the receiver, guarded by a flag so
 * repeated calls do nothing.
 */
package com.quanora.kepler.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Validate;

/**
 * 插件下载完成的状态跟踪。
 *
 */
public abstract class ModulesTracker {
    private final BroadcastReceiver receiver;

    private final LocalBroadcastManager broadcastManager;

    private boolean isTracking = false;

    /**
     * 创建ModulesTracker实例
     */
    public ModulesTracker() {
        // Runs first, before KeplerSdk.getApplicationContext is used below.
        Validate.sdkInitialized();

        receiver = new ModulesBroadcastReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(KeplerSdk
                .getApplicationContext());
        // Tracking starts at once; a subclass must call stopTracking to unregister the receiver.
        startTracking();
    }

    /**
     * 停止插件下载监听
     */
    public void stopTracking() {
        if (!isTracking) {
            return;
        }

        broadcastManager.unregisterReceiver(receiver);
        isTracking = false;
    }

    /**
     * 判断是否正在监听插件下载
     * @return 正在监听返回true，否则为false
     */
    public boolean isTracking() {
        return isTracking;
    }

    /**
     * 下载插件完成后，回调该方法通知
     * @param oldModules 下载前的插件对象
     * @param newModules 下载后的插件对象
     */
    protected abstract void onCurrentModulesChanged(Modules oldModules,
            Modules newModules);

    /**
     * 开始插件下载监听
     */
    public void startTracking() {
        if (isTracking) {
            return;
        }

        addBroadcastReceiver();
        isTracking = true;
    }

    private void addBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ModulesManager.ACTION_CURRENT_MODULES_CHANGED);
        broadcastManager.registerReceiver(receiver, filter);
    }

    private class ModulesBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ModulesManager.ACTION_CURRENT_MODULES_CHANGED.equals(action)) {
                Modules oldModules = (Modules) intent
                        .getParcelableExtra(ModulesManager.EXTRA_OLD_MODULES);
                Modules newModules = (Modules) intent
                        .getParcelableExtra(ModulesManager.EXTRA_NEW_MODULES);

                // LocalBroadcastManager delivers on the main thread, so this callback runs there.
                onCurrentModulesChanged(oldModules, newModules);
            }
        }
    }

}
