/*
 * Entry point of the startup ad flow, shared as a lazily created singleton. requestFirstAd starts
 * a fresh background looper thread per call and runs StartupAdFirstBiz there; its
 * ReqFirstAdInfoListener logs elapsed time, passes the result through notifyCallback and then
 * quits that thread. createView builds the on-screen StartupAdsRlView for a result, and
 * startSyncImage asks StartupAdsService to sync ad images.
 */
package com.ixrovo.advertmodule.util.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.newData.model.ADNewModel;
import com.ixrovo.advertmodule.startup.first.StartupAdFirstBiz;
import com.ixrovo.advertmodule.startup.first.StartupAdFirstBizListener;
import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.advertmodule.startup.utils.StartupAdUtil;

public class StartupAdsManager implements IStartupAdsManager{

    private static StartupAdsManager instance;

    public synchronized static StartupAdsManager getInstance() {
        if (instance == null) {
            instance = new StartupAdsManager();
        }
        return instance;
    }

    StartupAdsManager(){

    }

    /**
     * A null context returns early without calling callback. The application context, not the
     * caller's, is handed to StartupAdFirstBiz.
     */
    public void requestFirstAd(final Context context, final double latitude, final double longitude, final IADModelCallback callback){

        StartupAdLogUtil.logAdMessage( "zzh", "接口 [StartupAdsManager] run ");

        if(context == null){
            StartupAdLogUtil.logAdWarning( "zzh", "接口 [StartupAdsManager] context is null !!!");
            return;
        }

        final HandlerThread thread = new HandlerThread("handler_startup_ads_request_thread");
        thread.start();

        Handler handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                StartupAdFirstBiz firstBiz = new StartupAdFirstBiz(context.getApplicationContext(), latitude, longitude);
                firstBiz.getFirstAdInfo(new ReqFirstAdInfoListener(thread, callback));
            }
        });
    }


    /**
     * Holds the thread it must stop; startTime is taken when the listener is built, so the logged
     * run time covers the whole first-ad lookup.
     */
    class ReqFirstAdInfoListener implements StartupAdFirstBizListener {
        HandlerThread thread;
        IADModelCallback callback;
        long startTime;

        public ReqFirstAdInfoListener(HandlerThread thread, IADModelCallback callback){
            this.thread = thread;
            this.callback = callback;
            startTime = System.currentTimeMillis();
            StartupAdLogUtil.logAdMessage( "zzh", "接口 [StartupAdsManager] --> start ");
        }

        @Override
        public void onAdMatched(@Nullable ADNewModel.Api_ADROUTER_AdMatched adModel) {
            StartupAdLogUtil.logAdMessage( "zzh", "接口 [StartupAdsManager] --> end RunTime(" + (System.currentTimeMillis() - startTime) + "ms)");
            notifyCallback(callback, adModel);
            // Quitting after the callback ends the per-request looper thread; without it each
            // request would leave a thread running.
            thread.quit();
        }
    }

    /**
     * Maps the style type of the result: 0 yields a null ad with isCache false, 1 passes the ad as
     * cached, any other value passes it as not cached. A null callback makes this a no-op.
     */
    private static void notifyCallback(@Nullable IADModelCallback callback, @Nullable ADNewModel.Api_ADROUTER_AdMatched result){
        if(callback == null){
            return;
        }
        int type = StartupAdUtil.getFirstStyleType(result);
        if(type == 0){
            callback.onResult(null, false);
        } else {
            callback.onResult(result, type == 1);
        }
    }


    public StartupAdsRlView createView(Activity activity, ADNewModel.Api_ADROUTER_AdMatched data, boolean isSplashADValid){
        return new StartupAdsRlView(activity, data, isSplashADValid);
    }

    public void startSyncImage(Context context){

        StartupAdLogUtil.logAdMessage( "zzh", "接口 [syncADImage] run ");

        Intent intent = new Intent(context, StartupAdsService.class);
        // StartupAdsService ignores any intent whose action does not match this string ignoring
        // case, so both sides must use the same value.
        intent.setAction("action_sync_adimage");
        context.startService(intent);
    }

}
