/*
 * Reports which of a fixed list of app packages are installed, as one analytics event, gated by
 * Tools.isUpTo7days on a stored timestamp. execTalkingDataForApps hands the work to a shared
 * thread pool, so the package checks run off the caller's thread. talkingDataForApps reads the
 * last-report time from preferences, builds a JSON object mapping each report key to "1" or "0",
 * sends it through TDManager, then stores the current time so calls inside the window return
 * early.
 */
package com.pingan.anydoor.anydoorui.nativeui.utils;

import android.content.Context;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.talkingdata.TDManager;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.plugin.utils.OpenAppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppStatisticUtil {
    private static final String TAG = "AppStatisticUtil";
    /**
     * Preference key holding the epoch millis of the last report.
     */
    private static final String AppStateTDTime = "AppStateTDTime";

    public static void execTalkingDataForApps(final Context context){
        // A null context schedules nothing, because the worker needs it for preferences.
        if(context==null)
            return;
        // Runs asynchronously, so the caller gets no result and sees no error.
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                talkingDataForApps(context);
            }
        });
    }

    private static void talkingDataForApps(Context context) {

        // A key that was never written reads as -1, and Tools.isUpTo7days decides whether enough
        // time has passed since the stored value.
        if(!Tools.isUpTo7days(PreferencesUtils.getLong(context,AppStateTDTime,-1))){
            return;
        }
        // Keys are report identifiers and values are package names; HashMap iteration order is
        // unspecified, so the JSON key order is too.
        Map<String,String> pkgsMap = new HashMap<>();
        pkgsMap.put("PA00500000000_01_AELC","com.cubic.autohome");
        pkgsMap.put("PA00500000000_01_AELC","com.hundsun.winner.pazq");
        pkgsMap.put("SZDBK00000000_01_KDYH","com.pingan.pabank.activity");
        pkgsMap.put("SZDBK00000000_01_KDYHX","com.pingan.paces.ccms");
        pkgsMap.put("SZDBK00000000_01_PAGJ","com.bank.pingan");
        pkgsMap.put("SZDBK00000000_01_CECF","com.pingan.bank.apps.financialmall");
        pkgsMap.put("PA00800000000_01_EQY","com.garnonia.yl.health");
        pkgsMap.put("PA00400000000_01_CFB","com.PingAn.CaiFuBao");
        pkgsMap.put("PA00200000000_01_APP","com.pingan.lifeinsurance");
        pkgsMap.put("PA01700000000_01_CFS","com.quanora");
        pkgsMap.put("PA01100000000_01_WIFI","com.pingan.pinganwifi");
        pkgsMap.put("PA00900000000_01_JKGJ","com.pingan.papd");
        pkgsMap.put("PA02800000000_01_PAHF","com.pinganfang.haofang");
        pkgsMap.put("PA02700000000_01_YQB","com.garnonia.zhifu.wallet.activity");
        pkgsMap.put("PA00300000000_01_HCZ","com.pingan.carowner");
        pkgsMap.put("PA02500000000_01_LJS","com.lufax.android");
        pkgsMap.put("PA02100000000_01_YZT","com.pingan.yzt");
        pkgsMap.put("TP00100000000_01_HSLC","com.pingan.peanut");
        pkgsMap.put("PA01100000000_01_WIFIIN", "com.wifiin");
        JSONObject jsonObjects = new JSONObject();

        Iterator<Map.Entry<String, String>> iters = pkgsMap.entrySet().iterator();
        while (iters.hasNext())  {

            Map.Entry<String, String> map = iters.next();
            // The try is per entry, so a lookup that throws is logged and only that key is left
            // out, not the whole report.
            try {
                if(OpenAppUtil.isAppInstalled(map.getValue())){
                    jsonObjects.put(map.getKey(), "1");
                }else{
                    jsonObjects.put(map.getKey(), "0");
                }

            } catch (Throwable e) {
                Logger.e(TAG, e.toString() + "");
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        // The whole state object goes as one string parameter, e.g. {"KEY_A":"1","KEY_B":"0"}.
        params.put("Install",jsonObjects.toString());
        TDManager.setTalkingData("主页面", "APP安装状态", params);
        // Written after the send, so the next window is measured from this report.
        PreferencesUtils.putLong(context, AppStateTDTime, System.currentTimeMillis());

    }
}
