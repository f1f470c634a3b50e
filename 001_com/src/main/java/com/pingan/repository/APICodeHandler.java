/*
 * Reads status data from an ApiResponse: either the business code alone, or a code and user-facing
 * message pair taken from the first service status. Both methods throw IllegalArgumentException
 * when the response or its status is null.
 */
package com.pingan.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.api.response.ApiResponse;
import com.pingan.api.response.ApiStatus;
import com.pingan.api.response.ServiceStatus;

import java.util.List;

public class APICodeHandler {

    /**
     * 返回业务状态码
     */
    public static <T> int getResponseCode(ApiResponse<T> apiResponse) {
        if(apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        }
        ApiStatus apiStatus = apiResponse.status;
        if(apiStatus == null) {
            throw new IllegalArgumentException("apiStatus maybe not null!");
        }
        return apiStatus.code;
    }

    /**
     * 返回错误代码和对应的提示语
     * @return [code,message]
     */
    public static <T> Pair<Integer, String> getErrorInfo(Context context, ApiResponse<T> apiResponse) {
        if(apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        }
        ApiStatus apiStatus = apiResponse.status;
        if(apiStatus == null) {
            throw new IllegalArgumentException("apiStatus maybe not null!");
        }

        int bizCode = apiStatus.code;
        List<ServiceStatus> statusList = apiStatus.serviceStatusList;
        // A null or empty service status list, or a null first entry, yields the business code
        // with an empty message. Otherwise the pair carries the first service status code, not the
        // business code.
        int count = statusList == null ? 0 : statusList.size();
        if(count < 1) {
            return new Pair<>(bizCode, "");
        }
        ServiceStatus serviceStatus = statusList.get(0);
        if(serviceStatus == null) {
            return new Pair<>(bizCode, "");
        }
        // The lookup receives the application context when a context is given; a null context is
        // passed on as null.
        Context ctxt = context;
        if(ctxt != null) {
            ctxt = ctxt.getApplicationContext();
        }
        String message = ApiErrorMessage.getErrorMessage(ctxt, serviceStatus.code);
        // When the lookup returns null or empty, the server's own message for that service status
        // is used instead.
        if(TextUtils.isEmpty(message)) {
            message = serviceStatus.message;
        }
        return new Pair<>(serviceStatus.code, message);
    }
}
