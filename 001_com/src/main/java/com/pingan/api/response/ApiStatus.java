package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AccessGW返回数据格式中的stat字段
 */
public class ApiStatus {
    public int code;
    public String sig;
    public String sm;
    public String cid;
    public long systime;

    /**
     * JSON key "stateList" holds one entry per backend service.
     */
    @SerializedName("stateList")
    public List<ServiceStatus> serviceStatusList;
}
