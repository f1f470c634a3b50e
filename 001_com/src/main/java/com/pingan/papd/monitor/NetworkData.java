/*
 * Holds one network request measurement and serialises it to JSON with short keys. Fields are
 * filled through chained setters that each return this, as reportNetwork does, and then toJson is
 * called.
 */
package com.pingan.papd.monitor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

final class NetworkData {
    /**
     * Defaults used by toJson when a setter is not called: strings are null and so left out,
     * numbers are zero, and highGrade is true.
     */
    private String host = null;
    private String mobileType = null;
    private long currentTime = 0;
    private long clock;
    private long duration = 0;
    private long sentBytes = 0;
    private long recvBytes = 0;
    private int networkType = 0;
    private int mobileNetworkType;
    private String ip = null;
    private String carrier = null;
    private boolean highGrade = true;
    private int status = 0;
    private String message = null;

    public NetworkData setHost(String host) {
        this.host = host;
        return this;
    }

    public NetworkData setMobileType(String mobileType) {
        this.mobileType = mobileType;
        return this;
    }

    public NetworkData setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    public NetworkData setClock(long clock) {
        this.clock = clock;
        return this;
    }

    public NetworkData setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public NetworkData setSentBytes(long sentBytes) {
        this.sentBytes = sentBytes;
        return this;
    }

    public NetworkData setRecvBytes(long recvBytes) {
        this.recvBytes = recvBytes;
        return this;
    }

    public NetworkData setNetworkType(int networkType) {
        this.networkType = networkType;
        return this;
    }

    public NetworkData setMobileNetworkType(int mobileNetworkType) {
        this.mobileNetworkType = mobileNetworkType;
        return this;
    }

    public NetworkData setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public NetworkData setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public NetworkData setHighGrade(boolean highGrade) {
        this.highGrade = highGrade;
        return this;
    }

    public NetworkData setStatus(int status) {
        this.status = status;
        return this;
    }

    public NetworkData setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Strings are written only when non-empty, while every number and the highGrade flag are
     * always written, so a record always carries clk, ct, dur, sent, recv, nt, mb, hg and st. For
     * example, with only host set, the output has host plus those nine keys at their defaults.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            // mt holds the caller's mobileType string, distinct from mb, which holds the numeric
            // mobileNetworkType.
            if (!TextUtils.isEmpty(host)) jo.put("host", host);
            if (!TextUtils.isEmpty(mobileType)) jo.put("mt", mobileType);
            jo.put("clk", clock);
            jo.put("ct", currentTime);
            jo.put("dur", duration);
            jo.put("sent", sentBytes);
            jo.put("recv", recvBytes);
            jo.put("nt", networkType);
            jo.put("mb", mobileNetworkType);
            if (!TextUtils.isEmpty(ip)) jo.put("ip", ip);
            if (!TextUtils.isEmpty(carrier)) jo.put("cr", carrier);
            jo.put("hg", highGrade);
            jo.put("st", status);
            if (!TextUtils.isEmpty(message)) jo.put("msg", message);
            return jo.toJSONString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
