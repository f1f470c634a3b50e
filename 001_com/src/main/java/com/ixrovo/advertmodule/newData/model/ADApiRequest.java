/*
 * Builds an ad-router request for a list of booth codes and sends it through the shared network
 * service, reporting the outcome to an OnADResultListener. Every public overload fills in defaults
 * and ends in the seven-argument request. That method serializes one app request object with
 * fastjson and posts it as a single string parameter. The listener gets onSuccess with the typed
 * response or onError with a message that names the requested codes.
 */
package com.ixrovo.advertmodule.newData.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovo.advertmodule.newData.OnADResultListener;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdAppRequest;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdAppResponse;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdRequestBooth;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_AdRequestExt;
import com.ixrovo.advertmodule.newData.model.ADNewModel.Api_ADROUTER_Device;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告展位请求
 */

public class ADApiRequest {

    /**
     * Held for the object's lifetime and used both to describe the device and to send the request.
     */
    private Context mADContext;

    public ADApiRequest(Context context) {
        // Fails fast here so request never has to check for a null context.
        if (context == null) {
            throw new IllegalArgumentException("ADApiRequest context must not be null");
        }
        mADContext = context;
    }


    /**
     * 请求展位
     *
     * @param boothCodes    code
     * @param lat           纬度
     * @param lon           经度
     * @param requestExt    扩展字段
     * @param onADHttpGetListener 回调监听
     */
    public void request(List<String> boothCodes, double lat, double lon,Api_ADROUTER_AdRequestExt requestExt, OnADResultListener onADHttpGetListener) {
        // Defaults to no tags and an empty request id.
        request(boothCodes, null,"", lat, lon, requestExt, onADHttpGetListener);
    }

    public void request(List<String> boothCodes, double lat, double lon, String reqId, Api_ADROUTER_AdRequestExt requestExt, OnADResultListener onADHttpGetListener) {
        request(boothCodes, null, reqId, lat, lon, requestExt, onADHttpGetListener);
    }

    public void request(List<String> boothCodes, List<String> tags, OnADResultListener listener) {
        // In the tag-only forms, location is sent as 0, 0 and no extension object is attached.
        request(boothCodes, tags, "", 0, 0, null, listener);
    }

    public void request(List<String> boothCodes, List<String> tags, String reqId, OnADResultListener listener) {
        request(boothCodes, tags, reqId, 0, 0, null, listener);
    }

    public void request(List<String> boothCodes, OnADResultListener listener) {
        request(boothCodes, null, "", 0, 0, null, listener);
    }

    public void request(List<String> boothCodes, String reqId, OnADResultListener listener) {
        request(boothCodes, null, reqId, 0, 0, null, listener);
    }

    /**
     * 请求各个展位
     *
     * @param boothCodes            code列表
     * @param reqId                 自定义requestId
     * @param lat                   纬度
     * @param lon                   经度
     * @param onADHttpGetListener   回调监听
     */
    public void request(final List<String> boothCodes, List<String> tags, String reqId, double lat, double lon, Api_ADROUTER_AdRequestExt requestExt, final OnADResultListener onADHttpGetListener) {
        // A null or empty list returns silently: no request is sent and the listener is never
        // called.
        if (boothCodes == null || boothCodes.isEmpty()) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        Api_ADROUTER_AdAppRequest aoApp = new Api_ADROUTER_AdAppRequest();
        aoApp.booths = new ArrayList<>();
        for (int i = 0; i < boothCodes.size(); i++) {
            // Each booth entry gets the same tags and requestExt references, so two codes produce
            // two entries sharing those values.
            Api_ADROUTER_AdRequestBooth requestBooth = new Api_ADROUTER_AdRequestBooth(boothCodes.get(i), tags, requestExt);
            aoApp.booths.add(requestBooth);
        }
        aoApp.device = new Api_ADROUTER_Device(mADContext, lat, lon);
        // Source id and environment are fixed for every request, and callers cannot override them.
        aoApp.srcId = 0;
        aoApp.env = 1;
        aoApp.reqId = reqId;
        // The whole request travels as one JSON string under the adAppRequest key, not as separate
        // form fields.
        paramsMap.put("adAppRequest", JSON.toJSONString(aoApp));
        ServiceManager.get().getNetworkService().sendRequest(mADContext, "adRouter.queryBoothContent", paramsMap, 0, Api_ADROUTER_AdAppResponse.class, new NetworkService.OnResponseListener(){

            @Override
            public void onComplete(boolean success, Object data, int errorCode, String message) {
                // The cast assumes the service delivers an object of the response class passed to
                // sendRequest.
                dispatchResponse(success, (Api_ADROUTER_AdAppResponse)data, errorCode, message);
            }

            public void dispatchResponse(boolean success, Api_ADROUTER_AdAppResponse data, int errorCode, String message) {
                if (success) {
                    if (null != onADHttpGetListener) {
                        onADHttpGetListener.onSuccess(data);
                    }
                } else {
                    // Failures are routed through onInernError so both paths produce the same
                    // message format.
                    onInernError(errorCode, message);
                }
            }

            @Override
            public void onInernError(int errorCode, String errorMsg) {
                if (null != onADHttpGetListener) {
                    // For codes [MP013, MP020], errorCode 500 and message timeout, the listener
                    // receives: ADApiRequest request codes: [MP013, MP020] ,errorCode: 500
                    // ,errorMsg: timeout.
                    onADHttpGetListener.onError("ADApiRequest request codes: " + boothCodes.toString() + " ,errorCode: " + errorCode + " ,errorMsg: " + errorMsg);
                }
            }
        });
    }
}
