package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * AccessGw返回结果中的stat字段中的stateList字段中的子项
 */
public class ServiceStatus {
    public long length;  //AS服务返回的字节长度
    public int code;   //AS服务返回的错误码
    /**
     * JSON key "msg" maps to message.
     */
    @SerializedName("msg")
    public String message;
}
