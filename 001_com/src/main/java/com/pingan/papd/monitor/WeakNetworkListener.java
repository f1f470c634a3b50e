/*
 * Reports network state changes to the APM log under the weaknet tag, for the first 16 callbacks
 * of each listener instance. Connection details come from the NetworkInfoHelper held by the
 * MobileApiApmMonitor singleton.
 */
package com.pingan.papd.monitor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.android.base.utility.NetworkInfoHelper;
import com.ixrovo.bricksandroid.basicsupport.monitor.INetworkStateListener;
import com.ixrovo.support.logger.PajkLogger;

public class WeakNetworkListener implements INetworkStateListener {

    private final Context context;
    private boolean active;
    private int changeCount;

    public WeakNetworkListener(Context context) {
        this.context = context;
        active = true;
        changeCount = 0;
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        // The counter is bumped before the check, so calls 1 through 16 report and the 17th, at
        // count 17, is dropped.
        changeCount++;

        // report at most 16 state changes
        if (changeCount > 16) return;

        // The connected flag only picks the msg label: isWeakNet when true and NonWeakNet when
        // false.
        if (connected) {
            PajkLogger.info("Network state change detected: " + connected);
            String msg = buildReport("isWeakNet");
            ApmLog.send("weaknet", msg);
        } else {
            PajkLogger.info("Network state change detected: " + connected);
            String msg = buildReport("NonWeakNet");
            ApmLog.send("weaknet", msg);
        }
    }

    private String buildReport(String message){
        // Creates the monitor singleton with this listener's context if it does not exist yet.
        NetworkInfoHelper helper = MobileApiApmMonitor.getInstance(context).getNetworkInfoHelper();

        String msg = null;
        JSONObject jo = new JSONObject();
        try {
            // clk is uptime since boot and ct is wall-clock time, matching the keys NetworkData
            // uses.
            jo.put("clk", SystemClock.uptimeMillis());
            jo.put("ct", System.currentTimeMillis());
            jo.put("nt", helper.getNetworkType());
            jo.put("mb", helper.getMobileNetworkType());
            String ipAddress = NetworkInfoHelper.getLocalIpAddress();
            if (!TextUtils.isEmpty(ipAddress)) jo.put("ip", ipAddress);
            String carrier = helper.getCarrier();
            if (!TextUtils.isEmpty(carrier)) jo.put("cr", carrier);
            if (!TextUtils.isEmpty(message)) jo.put("msg", message);
            msg = jo.toJSONString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the bare label is sent instead of null.
            msg = message;
        }
        return msg;
    }


}
