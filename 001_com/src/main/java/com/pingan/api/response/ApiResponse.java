package com.pingan.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * AccessGW返回数据对象
 */
public class ApiResponse<T> {
    /**
     * JSON key "stat" maps to this field.
     */
    @SerializedName("stat")
    public ApiStatus status;  //系统错误码
    /**
     * Generic business payload; null when absent from the response.
     */
    public T content;  //业务数据

    /**
     * A response without error (status code 0) and without content.
     */
    public static <T> ApiResponse<T> newOne() {
        ApiResponse<T> response = new ApiResponse<T>();
        response.status = new ApiStatus();
        return response;
    }

    public static <T> ApiResponse<T> newOne(T content) {
        return ApiResponse.<T>newOne().withContent(content);
    }

    /**
     * This response, now holding the given content.
     */
    @SuppressWarnings("unchecked")
    public <R> ApiResponse<R> withContent(R content) {
        ApiResponse<R> response = (ApiResponse<R>) this;
        response.content = content;
        return response;
    }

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
