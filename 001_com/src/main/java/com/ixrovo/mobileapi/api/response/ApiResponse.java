/*
 * Generic response wrapper for Gson: the JSON key stat fills status, and content holds the payload
 * typed by T.
 */
package com.ixrovo.mobileapi.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("stat")
    public ApiStatus status;

    public T content;

    @Override
    public String toString() {
        return "ApiResponse{" +
                "status='" + status + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
