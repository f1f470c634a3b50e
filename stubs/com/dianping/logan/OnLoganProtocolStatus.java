// Stand-in for the Logan logger library (com.dianping.logan), which no registry here serves.
package com.dianping.logan;

/**
 * Told of each step of the log writer (init, write, flush, send) and its status code.
 */
public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
