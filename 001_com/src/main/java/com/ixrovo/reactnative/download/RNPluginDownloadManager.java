/*
 * Binds to DLPluginDownloadService and routes plugin download progress listeners to it. connect2
 * either registers a listener on the bound service or queues it until serviceConnection reports
 * the binding. On connect, startUpdate is called first and then the queue is flushed. Every
 * connect2 call both binds and starts the service.
 */
package com.ixrovo.reactnative.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.ArrayList;

/**
 * 插件管理器 单例模式
 */

public class RNPluginDownloadManager {

    /**
     * Set only inside serviceConnection; null until the first binding completes and again after
     * the service disconnects.
     */
    private DLPluginDownloadService service;
    private static RNPluginDownloadManager instance;
    /**
     * Listeners added before the service is bound; flushed and cleared in onServiceConnected,
     * discarded on disconnect.
     */
    private ArrayList<RNPluginDownProgressListener> pendingListeners = new ArrayList<RNPluginDownProgressListener>();

    public static synchronized RNPluginDownloadManager getInstance() {
        if (instance == null) {
            instance = new RNPluginDownloadManager();
        }
        return instance;
    }

    private void log(String text) {
        ReactUtils.logError(text);
    }

    /**
     * 连接 并提供远程监听器
     * @param context context
     * @param pluginId 提供查询的的包id
     * @param listener RNPluginDownProgressListener 监听器
     * */
    public void connect2(Context context, String pluginId, RNPluginDownProgressListener listener) {

        if (context == null) return;

        // Any exception from binding or starting is logged with the plugin id and not rethrown; a
        // listener queued just before stays in pendingListeners.
        try {
            if(service != null){
                service.addProgressListener(listener);
            }else{
                pendingListeners.add(listener);
            }

            Intent i = new Intent(context, DLPluginDownloadService.class);
            if (!TextUtils.isEmpty(pluginId)) {
                i.putExtra("pluginId", pluginId);
            }
            context.bindService(i, serviceConnection, Context.BIND_NOT_FOREGROUND);
            context.startService(i);


        } catch (Exception e) {
            log(" connect() exception=" + e.toString() + ",pluginId=" + pluginId);
        }

    }

    /**
     * Clears listeners only when a service is bound; otherwise the pending queue is left as it is.
     */
    public void  disconnect(){
        if(service != null){
            service.clearProgressListeners();
            pendingListeners.clear();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            log("onServiceConnected");

            if (binder == null) return;

            try {
                // Casting a binder of another type throws; that is caught and logged below, and
                // service keeps its previous value.
                service = ((DLPluginDownloadService.Binder) binder).getService();
                if (service != null) {
                    service.startUpdate();
                    for(int i=0;i<pendingListeners.size();i++){
                        service.addProgressListener(pendingListeners.get(i));
                    }
                    pendingListeners.clear();
                    log("onServiceConnected startSnatchApiThread");
                } else {
                    log("onServiceConnected service = null");
                }

            } catch (Exception e) {

                log("onServiceConnected exception=" + e.toString());
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("onServiceDisconnected");
            // The pending queue is also cleared, so listeners queued while the connection is lost
            // never reach a later service.
            if(service != null){
                service.clearProgressListeners();

            }
            service = null;
            pendingListeners.clear();

        }
    };
}
