/*
 * Reads the status block of a parsed API response: whether the call succeeded, its raw code, and a
 * code/message pair for showing an error. All three methods throw IllegalArgumentException when
 * the response or its status is null. Callers must therefore pass a response whose status was
 * parsed. A status code of zero means success.
 */
package com.pingan.views.compat.doctor.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.pingan.views.compat.doctor.api.response.ApiResponse;
import com.pingan.views.compat.doctor.api.response.ApiStatus;
import com.pingan.views.compat.doctor.api.response.ServiceStatus;
import com.pingan.views.compat.doctor.utils.StringUtil;

import java.util.List;

/**
 * API返回的Code处理器
 */

public class APICodeHandler {

    /**
     * 判断API返回是否成功
     *
     * @param apiResponse 过滤后的Json对象
     * @return 是否成功,true表示成功
     */
    public static <T> boolean requestSuccessed(ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        }
        ApiStatus apiStatus = apiResponse.status;
        if (apiStatus == null) {
            throw new IllegalArgumentException("apiStatus maybe not null!");
        }
        // Only an exact code of 0 counts as success; any other value, negative or positive, is a
        // failure.
        return apiStatus.code == 0;
    }

    /**
     * 获取API返回的结果code
     *
     * @return API返回的结果代码
     */
    public static <T> int getResponseCode(ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        }
        ApiStatus apiStatus = apiResponse.status;
        if (apiStatus == null) {
            throw new IllegalArgumentException("apiStatus maybe not null!");
        }
        return apiStatus.code;
    }

    /**
     * 获取服务端错误信息与错误码
     *
     * @param context     需要国际化的Context
     * @param apiResponse 过滤后的Json对象
     * @return 异常码与异常信息的Pair, Key为code,Value为message
     */
    public static <T> Pair<Integer, String> getErrorPair(Context context,
                                                         ApiResponse<T> apiResponse) {
        if (apiResponse == null) {
            throw new IllegalArgumentException("apiResponse maybe not null!");
        }
        ApiStatus apiStatus = apiResponse.status;
        if (apiStatus == null) {
            throw new IllegalArgumentException("apiStatus maybe not null!");
        }
        // The top-level code is returned only when there is no usable first service status;
        // otherwise the pair carries the service status code instead.
        int code = apiStatus.code;
        List<ServiceStatus> serviceStatusList = apiStatus.serviceStatusList;
        int length = serviceStatusList == null ? 0 : serviceStatusList.size();
        // An absent or empty list yields the status code with an empty message. For example, code
        // 5 with no service statuses gives (5, "").
        if (length < 1) {
            return new Pair<>(code, "");
        }
        // Only the first service status is consulted, and later entries are ignored. A null first
        // entry also yields an empty message.
        ServiceStatus serviceStatus = serviceStatusList.get(0);
        if (serviceStatus == null) {
            return new Pair<>(code, "");
        }

        // Uses the application context when a context is given and passes null otherwise. The
        // service status code is then looked up for a localized message.
        String localizedStringCode = StringUtil.handlerErrorCode(context == null ? context : context.getApplicationContext(), serviceStatus.code);
        // A non-empty localized string wins. A null or empty lookup falls back to the server's own
        // message, which may itself be null.
        String errorMsg = TextUtils.isEmpty(localizedStringCode)
                ? serviceStatus.message : localizedStringCode;
        return new Pair<>(serviceStatus.code, errorMsg);
    }
}
