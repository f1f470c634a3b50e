/*
 * Hook the pulse module uses to pass on log lines and page events.
 */
package com.ixrovo.modulepulsetaking;

public interface ITaiYiLog {
    public void showLog(String tag,String log);
    public void onEventMap(String pageName, String params);
}
