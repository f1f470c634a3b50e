/*
 * Turns the IBandConnectedListener callbacks into a simpler contract for subclasses. Connection
 * failures are reduced to three integer codes delivered to onConnectError, success is passed on to
 * onConnected, and result strings are ignored. Subclasses implement only the two abstract methods.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

/**
 * 提供更友好的连接/超时/断开连接的方法
 *
 */
public abstract class OnBandConnectedResponseListener implements IBandConnectedListener {
    @Override
    public void onConnectFailed(ConnectedStatus.ConnectErrorCode connectErrorCode) {
        // Bluetooth off or no BLE support gives -1, a bind failure gives -3, and any other error
        // gives -2.
        int code = -1;
        switch (connectErrorCode) {
            case ERROR_BULETOOTH_CLOSE: // 蓝牙关闭
            case ERROR_NOT_SUPPORT_BLE: // 手机不支持BLE
                code = -1;
                break;
            case ERROR_BIND_FAIL:
                code = -3;
                break;
            default:
                code = -2;
                break;
        }
        onConnectError(code);
    }

    /**
     * Left empty on purpose, so result strings from the band are discarded.
     */
    @Override
    public void onConnectResult(String s) {

    }

    public void onConnectSuccess() {
        onConnected();
    }

    public abstract void onConnected();

    /**
     *
     * @param errorcode
     * errorcode = -1 手机未开启蓝牙/不支持BLE
     * errorcode = -2 其它错误
     * errorcode = -3 绑定失败
     */
    public abstract void onConnectError(int errorcode);
}
