/*
 * Builds the request that serves a consult for a chosen doctor, item and prescription, sending the
 * three ids as decimal strings and the consult features as JSON.
 */
package com.ixrovo.hm.sdk.doctor.model.consult;

import com.alibaba.fastjson.JSON;
import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;

public class ServeConsultWithPrescribeIdModel {
    /**
     * A null consultFeatures is not replaced here, unlike in the other consult builders, so it is
     * serialized as the JSON text null.
     */
    public static ApiRequest.Params serveConsultWithPrescribeId(long chooseDoctorId, long chooseItemId, long prescribeId, ConsultFeatures consultFeatures) {
        ConfigManager configManager = ConfigManager.getInstance();

        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "consult.serveConsultWithPrescribeId")
                .param("chooseDoctorId", String.valueOf(chooseDoctorId))
                .param("chooseItemId", String.valueOf(chooseItemId))
                .param("prescribeId", String.valueOf(prescribeId))
                .param("consultFeatures", JSON.toJSONString(consultFeatures))
                .flags(8192)
                .params;
    }
}
