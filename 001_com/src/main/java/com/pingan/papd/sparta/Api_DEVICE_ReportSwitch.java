/*
 * Holds the server's report switch; Sparta uploads a fingerprint only when isOpen is true.
 */
package com.pingan.papd.sparta;

/**
 * Sparta上报开关状态请求返回
 */
public class Api_DEVICE_ReportSwitch {

    public boolean isOpen;
}
