/*
 * Holds the status string the server returns for a fingerprint upload, which Sparta reads to
 * decide what to store.
 */
package com.pingan.papd.sparta;

/**
 * Sparta上报服务器响应数据
 */
public class Api_DEVICE_ReportResp {

    public String status;
}
