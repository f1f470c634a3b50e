/*
 * Public entry points that forward to PortalsInternal. One opens the spile board on the main
 * thread after a fixed two-second delay. The other starts an app but drops calls that come too
 * soon after the last accepted one. Results return through the two callback interfaces as strings.
 */
package com.valvabex.pluginboard.portals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startSpileBoard 请求打开特殊扩展项
 * startApp 请求启动特殊的本地应用
 */
public class Portals {

    public static final boolean DEBUG = false;

    public interface PAFSpileBoardCallback{
        public void onSpileBoardCallback(String callback);
    }

    public interface PAFPluginCallback{
        public void onPluginCallback(String pa);
    }

    static long lastTime = 0;
    /**
     * Example: a call accepted at time t sets lastTime to t. A call at t+2500 is dropped without
     * any callback and leaves lastTime alone, while a call at t+3000 is accepted.
     */
    static int hardStraightTime = 3000;


    public static void startSpileBoard(final Context context, final String headStyleID, final String accountRelationData, final DataMaker.SignatureCreate signatureCreate, final PAFSpileBoardCallback pafBoardCallback){
        // A main-looper Handler makes PortalsInternal run on the UI thread 2000 ms after this
        // call, from whatever thread it was called.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PortalsInternal.startSpileBoard(context, headStyleID, accountRelationData, signatureCreate, pafBoardCallback);
            }
        }, 2000);
    }

    public static void startApp(final Context context,final String application,final String headStyleId,final String accountRelationInfo, final String data, final String extraInfo,final PAFPluginCallback callback){
        long currentTIme = System.currentTimeMillis();

        // ignore launches that follow the previous one within hardStraightTime ms
        if (currentTIme - lastTime >= hardStraightTime){
            lastTime = currentTIme;
            PortalsInternal.startApp(context,application,headStyleId,accountRelationInfo,data,extraInfo,callback);
        }

    }
}
