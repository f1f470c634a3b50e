package com.ixrovo.bricksandroid.basicsupport.monitor;

/**
 * Receives the measures of each network call (set through JkConfigManager.setApmMonitor).
 */
public interface IApmMonitor {
    void reportNetwork(String host, String mobileType, boolean isHighGrade, long currentTime, long clock,
                       long duration, long sentBytes, long recvBytes, int status, String message);
}
