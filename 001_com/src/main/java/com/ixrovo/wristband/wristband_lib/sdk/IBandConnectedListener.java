/*
 * Callback interface for band connection outcomes: failure with an error code, status text, and
 * success.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

public interface IBandConnectedListener {
    /**
     * 当手环连接错误后调用
     */
    void onConnectFailed(ConnectedStatus.ConnectErrorCode errcode);

    /**
     * 当手环连接状态改变时调用
     */
    void onConnectResult(String statusTip);

    /**
     * 当手环连接成功时调用
     */
    void onConnected();

}
