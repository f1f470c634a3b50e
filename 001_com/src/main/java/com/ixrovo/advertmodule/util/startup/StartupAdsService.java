/*
 * Background service that syncs startup ad images. onStartCommand rejects a request while a sync
 * is running, without network, or without the sync action, and otherwise runs StartupAdSecondBiz
 * on a new looper thread. Each ending path goes through stopAndReset, which clears the running
 * flag and stops the service, and every return is START_NOT_STICKY.
 */
package com.ixrovo.advertmodule.util.startup;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.startup.second.StartupAdSecondBiz;
import com.ixrovo.advertmodule.startup.second.StartupAdSecondBizListener;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.util.NetworkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: Service that syncs startup ad images in the background.
 */
public class StartupAdsService extends Service {

    private AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public void onCreate() {

        StartupAdLogUtil.logAdMessage( "zzh", "服务 onCreate");

        super.onCreate();
        // Starts each service instance with no sync in progress.
        running = new AtomicBoolean(false);
        StartupAdLogUtil.logAdMessage( "zzh", "Start the StartupAdsManager services");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        StartupAdLogUtil.logAdMessage( "zzh", "服务 onStartCommand");

        try {
            // onStartCommand runs on the main thread one call at a time, so this check and the set
            // below are not interleaved; a duplicate start while busy is dropped.
            if (running.get()) {
                // Running now ...
                StartupAdLogUtil.logAdWarning( "zzh", "服务 Current is in process!");

                return START_NOT_STICKY;
            }
            // Set before the checks, so each early exit must call stopAndReset to clear it again.
            running.set(true);

            // Check Network
            if (!NetworkUtil.isNetworkAvailable(StartupAdsService.this)) {
                StartupAdLogUtil.logAdWarning( "zzh", "服务 Network is Unavailable!");
                stopAndReset();
                return START_NOT_STICKY;
            }

            // Check intent
            if (intent == null || intent.getAction() == null || !intent.getAction()
                    .equalsIgnoreCase("action_sync_adimage")) {
                StartupAdLogUtil.logAdWarning( "zzh", "服务 Intent is error:" + intent);

                stopAndReset();
                return START_NOT_STICKY;
            }

            // The sync runs on its own looper thread, kept alive until onComplete quits it, so
            // onStartCommand returns at once.
            final HandlerThread thread = new HandlerThread("handler_startup_ads_file_thread");
            thread.start();

            Handler handler = new Handler(thread.getLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StartupAdSecondBiz secondBiz = new StartupAdSecondBiz(getApplicationContext(), 50);
                    secondBiz.start(new StartupAdSecondBizListener() {
                        @Override
                        public void onComplete() {

                            // Clears running for the normal path; until onComplete fires, further
                            // start requests to this instance are dropped.
                            stopAndReset();
                            thread.quit();
                        }
                    });
                }
            });

        } catch (Exception e) {

            StartupAdLogUtil.logAdWarning( "zzh", "服务 Exception in Service onStartCommand!");

            e.printStackTrace();
            stopAndReset();
            return START_NOT_STICKY;
        }

        // Not restarted by the system if killed
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        StartupAdLogUtil.logAdWarning( "zzh", "服务 onDestroy");

        super.onDestroy();
    }

    /**
     * Stop the service and reset the running flag
     */
    private void stopAndReset() {
        StartupAdLogUtil.logAdWarning( "zzh", "服务 Stop the StartupAdsManager Service");

        // Clears the flag before stopSelf so a start that arrives before destruction is not
        // rejected.
        running.set(false);
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
