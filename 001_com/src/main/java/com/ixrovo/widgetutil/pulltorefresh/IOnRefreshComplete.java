package com.ixrovo.widgetutil.pulltorefresh;

/**
 * Result of a load that a pull-to-refresh screen started: the screen binds the data and ends the
 * refresh in either call.
 */
public interface IOnRefreshComplete {

    void onComplete(Object data);

    void onError(Object callbackData);
}
