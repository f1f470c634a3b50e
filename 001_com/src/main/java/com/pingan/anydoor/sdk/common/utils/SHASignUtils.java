/*
 * Builds signatures through SHACoder.encodeHmacSHA1toString and returns each one in a HashMap
 * together with the values it covers. getSSOSHA1 signs a ticket followed by a millisecond
 * timestamp and records that timestamp in the static mTime, which all calls share. getAccessSign
 * signs an app name and code without any timestamp. Null arguments become "", and an empty key
 * skips signing and returns an empty signature.
 */
package com.pingan.anydoor.sdk.common.utils;

import android.text.TextUtils;

import com.pingan.anydoor.library.hfendecrypt.SHACoder;

import java.util.HashMap;

public class SHASignUtils {

    /**
     * 上次生成的时间戳，保证连续调用时不重复
     */
    private static long mTime;

    /**
     * 生成ssoTicket的HMAC-SHA1签名
     *
     * @param ssoTicket  操作id，客户号，等唯一性信息
     * @param ssoSignKey key
     * @return hashmap ssoTicket, SHA1Value, timestamp
     */
    public static HashMap<String, String> getSSOSHA1(String ssoTicket, String ssoSignKey) {
        long cuurTime;
        if (ssoSignKey == null) {
            ssoSignKey = "";
        }
        if (ssoTicket == null) {
            ssoTicket = "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        cuurTime = System.currentTimeMillis();
        // The time is bumped by 1 only when it equals the previous call's value: a previous 1000
        // and a current 1000 give 1001. A third call still within millisecond 1000 compares 1000
        // with 1001 and keeps 1000.
        if (cuurTime == mTime) {
            cuurTime += 1;
        }
        mTime = cuurTime;
        // An empty key skips signing but still uses and stores the new timestamp.
        if (TextUtils.isEmpty(ssoSignKey)) {
            hashMap.put("SHA1Value", "");
            hashMap.put("timestamp", mTime + "");
            hashMap.put("ssoTicket", ssoTicket);
        } else {
            String timestamp = String.valueOf(mTime);
            String concatResult;
            String SHA1Value;
            // The signed message is the ticket directly followed by the decimal timestamp; for
            // example, "abc" and 1001 give "abc1001".
            concatResult = ssoTicket + timestamp;
            //HMAC-SHA1转码过程
            SHA1Value = SHACoder.encodeHmacSHA1toString(concatResult, ssoSignKey);
            hashMap.put("SHA1Value", SHA1Value);
            hashMap.put("timestamp", timestamp);
            hashMap.put("ssoTicket", ssoTicket);
        }
        return hashMap;
    }


    /**
     * 获取AccessSign值
     *
     * @param appname   调用方应用标识
     * @param onlyCode  约定的唯一标识
     * @param accessKey 约定的密钥
     * @return hashmap accessSign,appname
     */
    public static HashMap<String, String> getAccessSign(String appname, String onlyCode, String accessKey) {
        // Starts as "", serves as the replacement for any null argument, and is reused to hold the
        // signature.
        String accessSignKey = "";
        HashMap<String, String> hashMap = new HashMap<>();
        if (appname == null) {
            appname = accessSignKey;
        }
        if (accessKey == null) {
            accessKey = accessSignKey;
        }
        if (onlyCode == null) {
            onlyCode = accessSignKey;
        }
        if (TextUtils.isEmpty(accessKey)) {
            hashMap.put("accessSign", "");
            hashMap.put("appName", appname);
        } else {
            // The message joins the app name and code with a comma, so "app" and "42" sign
            // "app,42". The map key is appName.
            accessSignKey = SHACoder.encodeHmacSHA1toString(appname + "," + onlyCode, accessKey);
            hashMap.put("accessSign", accessSignKey);
            hashMap.put("appName", appname);
        }
        return hashMap;
    }
}
