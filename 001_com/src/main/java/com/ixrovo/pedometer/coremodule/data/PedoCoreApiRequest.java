/*
 * Sends four health-center server calls through the ServiceManager network service and adapts each
 * reply to an OnApiResultListener. Each method builds a map of string parameters, names the remote
 * method and the response class to parse into, and passes an anonymous OnResponseListener. A
 * successful reply goes to onSuccess. A failed one is routed through that listener's onInernError,
 * which turns the status code and message into one error string for onError. The listener may be
 * null, in which case results are only logged.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;
import android.os.Build;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.pedometer.coremodule.data.model.Api_BoolResp;
import com.ixrovo.pedometer.coremodule.data.model.StepAlgorithmParam;
import com.ixrovo.pedometer.coremodule.data.model.TimestampInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfos;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Instrumented
public class PedoCoreApiRequest {

    /**
     * Held for the object's whole life and passed to every request; the constructor guarantees it
     * is not null.
     */
    private Context context;

    public PedoCoreApiRequest(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("PedoCoreApiRequest context must not be null");
        }
        this.context = context;
    }

    /**
     * Both bounds are sent as decimal strings, so PedoCoreDataRequest's call with 0 and 0 sends
     * "0" for startDate and for endDate.
     */
    public void getPersonalWalkData2(long startTime, long endTime,
                                     final OnApiResultListener listener) {
        Logger.info((Object) "getPersonalWalkData() begin");

        Map<String, String> params = new HashMap<>();
        params.put("startDate", String.valueOf(startTime));
        params.put("endDate", String.valueOf(endTime));

        // The 8192 argument is passed to the network service unchanged. This call and the batch
        // upload use sendRequestReturnInIO, while getTimestamp2 and getStepAlgorithmParamV22 use
        // sendRequest.
        ServiceManager
                .get()
                .getNetworkService()
                .sendRequestReturnInIO(context, "healthcenter.getPersonalPhoneWalkData", params, 8192,
                        WalkDataInfos.class, new NetworkService.OnResponseListener<WalkDataInfos> () {
                            @Override
                            public void onComplete(boolean success, WalkDataInfos walkDataInfos, int httpStatus, String errorMsg) {
                                Logger.info((Object) "getPersonalWalkData() onComplete");
                                if (success) {
                                    if (listener != null) {
                                        listener.onSuccess(walkDataInfos);
                                    }
                                } else {
                                    // The failure is sent through onInernError so that both
                                    // failure paths produce the same message, with the HTTP status
                                    // as the error code.
                                    onInernError(httpStatus, errorMsg);
                                }
                            }

                            @Override
                            public void onInernError(int errCode, String errMsg) {
                                Logger.info((Object) ("getPersonalWalkData() onInernError errorMsg-" + errMsg));
                                if (listener != null) {
                                    // For code 404 the message reads "PedoCoreApiRequest
                                    // getPersonalWalkData request: errorCode: 404 ,errorMsg: "
                                    // followed by the server text.
                                    listener.onError("PedoCoreApiRequest getPersonalWalkData request: errorCode: " + errCode + " ,errorMsg: " + errMsg);
                                }
                            }
                        });

    }

    /**
     * walkInfoList must not be null, because the loop below dereferences it; PedoCoreDataRequest
     * rejects null and empty lists before calling.
     */
    public void saveOrUpdateBatchPersonalWalkData2(List<WalkDataInfo> walkInfoList,
                                                   final OnApiResultListener listener) {
        Logger.info((Object) "saveOrUpdateBatchPersonalWalkData() begin");

        Map<String, String> params = new HashMap<>();
        List<WalkDataInfo> walkDataInfoList = new ArrayList<>();
        try {
            // Each entry is copied through a serialize and deserialize round trip, so the request
            // is built from new objects rather than the caller's list.
            for (WalkDataInfo infoMessage : walkInfoList) {
                walkDataInfoList.add(WalkDataInfo.deserialize(infoMessage.serialize()));
            }

            // Each copy is serialized again into one JSON array, and the array's text becomes the
            // single "walkDataInfos" parameter.
            JSONArray jsonArray = new JSONArray();
            if (walkDataInfoList != null) {
                for (WalkDataInfo walkDataInfo : walkDataInfoList) {
                    if (walkDataInfo != null) {
                        jsonArray.put(walkDataInfo.serialize());
                    }
                }
            }
            params.put("walkDataInfos", JSONArrayInstrumentation.toString(jsonArray));

            ServiceManager
                    .get()
                    .getNetworkService()
                    .sendRequestReturnInIO(context, "healthcenter.saveOrUpdateBatchPersonalWalkData", params, 8192,
                            Api_BoolResp.class, new NetworkService.OnResponseListener<Api_BoolResp> () {
                                @Override
                                public void onComplete(boolean success, Api_BoolResp boolResp, int httpStatus, String errorMsg) {
                                    Logger.info((Object) "saveOrUpdateBatchPersonalWalkData() onComplete");
                                    if (success) {
                                        if (listener != null) {
                                            listener.onSuccess(boolResp);
                                        }
                                    } else {
                                        onInernError(httpStatus, errorMsg);
                                    }
                                }

                                @Override
                                public void onInernError(int errCode, String errMsg) {
                                    Logger.info((Object) ("saveOrUpdateBatchPersonalWalkData() onInernError errorMsg-" + errMsg));
                                    if (listener != null) {
                                        listener.onError("PedoCoreApiRequest saveOrUpdateBatchPersonalWalkData request: errorCode: " + errCode + " ,errorMsg: " + errMsg);
                                    }
                                }
                            });
        } catch (JSONException err) {
            // A JSONException from any serialize or deserialize step ends the method before the
            // request is sent, and the listener is not called.
            ThrowableExtension.printStackTrace(err);
        }

    }

    /**
     * Asks the server for its timestamp with an empty parameter map, using sendRequest and 0 where
     * the other calls pass 8192.
     */
    public void getTimestamp2(final OnApiResultListener listener) {
        Map<String, String> params = new HashMap<>();

        ServiceManager
                .get()
                .getNetworkService()
                .sendRequest(context, "healthcenter.getTimestamp", params, 0,
                        TimestampInfo.class, new NetworkService.OnResponseListener<TimestampInfo> () {
                            @Override
                            public void onComplete(boolean success, TimestampInfo timeStamp, int httpStatus, String errorMsg) {
                                Logger.info((Object) "getTimestamp() onComplete");
                                if (success) {
                                    if (listener != null) {
                                        listener.onSuccess(timeStamp);
                                    }
                                } else {
                                    onInernError(httpStatus, errorMsg);
                                }
                            }

                            @Override
                            public void onInernError(int errCode, String errMsg) {
                                Logger.info((Object) ("getTimestamp() onInernError errorMsg-" + errMsg));
                                if (listener != null) {
                                    listener.onError("PedoCoreApiRequest getTimestamp request: errorCode: " + errCode + " ,errorMsg: " + errMsg);
                                }
                            }
                        });
    }

    /**
     * Describes the device to the server so it can return step algorithm parameters: model, brand,
     * Android release, a brand-specific OS version from EnvironmentDetector, and whether a step
     * chip is present.
     */
    public void getStepAlgorithmParamV22(boolean hasSC, final OnApiResultListener listener) {
        Logger.info((Object) "getStepAlgorithmParamV2() begin");

        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("osVersion", EnvironmentDetector.getOsVersion(Build.BRAND));
        // String.valueOf sends this as "true" or "false".
        params.put("hasStepChip", String.valueOf(hasSC));
        ServiceManager
                .get()
                .getNetworkService()
                .sendRequest(context, "healthcenter.getStepAlgorithmParamV2", params, 8192,
                        StepAlgorithmParam.class, new NetworkService.OnResponseListener<StepAlgorithmParam> () {
                            @Override
                            public void onComplete(boolean success, StepAlgorithmParam stepParam, int httpStatus, String errorMsg) {
                                Logger.info((Object) "getStepAlgorithmParamV2() onComplete");
                                if (success) {
                                    if (listener != null) {
                                        listener.onSuccess(stepParam);
                                    }
                                } else {
                                    onInernError(httpStatus, errorMsg);
                                }
                            }

                            @Override
                            public void onInernError(int errCode, String errMsg) {
                                Logger.info((Object) ("getStepAlgorithmParamV2() onInernError errorMsg-" + errMsg));
                                if (listener != null) {
                                    listener.onError("PedoCoreApiRequest getStepAlgorithmParamV2 request: errorCode: " + errCode + " ,errorMsg: " + errMsg);
                                }
                            }
                        });
    }

}
