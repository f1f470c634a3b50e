/*
 * Generic gateway response envelope: Gson fills status from the JSON "stat" object and content
 * with the business payload of type T. toString prints both through their own toString.
 */
package com.pingan.views.compat.doctor.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * AccessGW返回数据对象
 */
public class ApiResponse<T> {
    @SerializedName("stat")
    public ApiStatus status;  //系统错误码
    public T content;  //业务数据

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ApiResponse{")
                .append("status='")
                .append(status)
                .append('\'')
                .append(", content='")
                .append(content)
                .append('\'')
                .append('}');
        return sb.toString();
    }
}
