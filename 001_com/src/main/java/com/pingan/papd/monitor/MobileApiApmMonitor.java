/*
 * Turns network request measurements into APM records. A single lazily created instance owns one
 * NetworkInfoHelper. reportNetwork uses it to add connection details to each record, and other
 * monitor classes borrow it through getNetworkInfoHelper.
 */
package com.pingan.papd.monitor;

import android.content.Context;

import com.ixrovo.android.base.monitor.ApmLog;
import com.ixrovo.android.base.utility.NetworkInfoHelper;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;
import com.ixrovo.support.logger.PajkLogger;

public class MobileApiApmMonitor implements IApmMonitor {

    private NetworkInfoHelper networkHelper;

    /**
     * Synchronized so that concurrent first calls create one instance; the context matters only on
     * the first call and is ignored afterwards.
     */
    public synchronized static MobileApiApmMonitor getInstance(Context context) {
        if (null == instance)
            instance = new MobileApiApmMonitor(context);

        return instance;
    }

    MobileApiApmMonitor(Context context) {
        networkHelper = new NetworkInfoHelper(context);
    }

    private static MobileApiApmMonitor instance = null;

    @Override
    public void reportNetwork(String host, String mobileType, boolean isHighGrade, long currentTime, long clock, long duration, long sentBytes, long recvBytes, int status, String message) {
        PajkLogger.debug("host:" + host + ", mt:" + mobileType + ", " + currentTime + ", elapse: " + duration + ", recv " + recvBytes + ", " + status);
        NetworkData data = new NetworkData().setHost(host)
                .setMobileType(mobileType)
                .setClock(clock)
                .setCurrentTime(currentTime)
                .setDuration(duration)
                .setSentBytes(sentBytes)
                .setRecvBytes(recvBytes)
                .setStatus(status)
                .setMessage(message)
                .setNetworkType(networkHelper.getNetworkType())
                .setMobileNetworkType(networkHelper.getMobileNetworkType())
                .setCarrier(networkHelper.getCarrier())
                .setIp(NetworkInfoHelper.getLocalIpAddress())
                .setHighGrade(isHighGrade);

        ApmLog.send("net", data.toJson());
    }

    public NetworkInfoHelper getNetworkInfoHelper() {
        return networkHelper;
    }
}
