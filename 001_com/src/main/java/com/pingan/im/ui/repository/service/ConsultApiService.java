package com.pingan.im.ui.repository.service;

import com.alibaba.fastjson.JSON;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultResultInfo;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.ixrovo.hm.sdk.android.entity.ServiceCheck;
import com.pingan.api.request.Request;
import com.pingan.api.response.ApiResponse;
import com.pingan.repository.JKSyncRequest;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gateway calls of the consultation: which service a doctor's consultation opens
 * (consult.checkConsultService, as CheckConsultServiceModel asks it) and the events of a video
 * consultation (consult.registerVideoEvent, a videoAction as the RN video consult view sends it).
 */
public class ConsultApiService {

    public Observable<ApiResponse<ServiceCheck>> checkService(PollingQuery pollingQuery, ConsultFeatures consultFeatures) {
        Request request = new Request.Builder()
                .setApiName("consult.checkConsultService")
                .addParam("queryParam", JSON.toJSONString(pollingQuery))
                .addParam("consultFeatures", JSON.toJSONString(consultFeatures == null ? new ConsultFeatures() : consultFeatures))
                .build();
        return JKSyncRequest.requestApiObservable(request, ServiceCheck.class);
    }

    public Observable<ApiResponse<ConsultResultInfo>> registerVideoEvent(int eventId, long msgId, long consultId, int businessType) throws JSONException {
        JSONObject videoAction = new JSONObject();
        videoAction.put("action", eventId);
        videoAction.put("timeDuration", msgId);
        videoAction.put("consultOrderId", consultId);
        videoAction.put("endStatus", businessType);
        Request request = new Request.Builder()
                .setApiName("consult.registerVideoEvent")
                .addParam("videoAction", videoAction.toString())
                .build();
        return JKSyncRequest.requestApiObservable(request, ConsultResultInfo.class);
    }
}
