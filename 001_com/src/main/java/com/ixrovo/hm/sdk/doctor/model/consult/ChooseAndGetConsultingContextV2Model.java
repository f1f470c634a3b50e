/*
 * Builds the consult-context request from a choose-doctor query and consult features, both sent as
 * JSON strings, and declares the query and response types; the factory maps the bare name
 * "chooseAndGetConsultingContext" to the response type.
 */
package com.ixrovo.hm.sdk.doctor.model.consult;

import com.alibaba.fastjson.JSON;
import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ConsultingInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.doctor.model.JKModel;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;

public class ChooseAndGetConsultingContextV2Model {
    /**
     * Uses the same null handling as checkConsultService, where missing features become an empty
     * ConsultFeatures; localQuery is serialized as given, so a null query is sent as the JSON text
     * null.
     */
    public static ApiRequest.Params chooseAndGetConsultingContext(Api_CONSULT_ChooseDoctorQuery localQuery, ConsultFeatures features) {
        ConfigManager configManager = ConfigManager.getInstance();

        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "consult.chooseAndGetConsultingContext")
                .param("chooseDoctorQuery", JSON.toJSONString(localQuery))
                .param("consultFeatures", JSON.toJSONString(features == null ? new ConsultFeatures() : features))
                .flags(8192)
                .params;
    }

    public static class Api_CONSULT_ChooseDoctorQuery extends JKModel{
        public String chooseKey;
        public int chooseFeature;
    }

    /**
     * The response can carry both a new and an existing consulting info and doctor, so callers
     * must check which ones are filled; extProperties stays a raw string here.
     */
    public static class Api_CONSULT_ConsultingContextV2 extends JKModel{
        public BaseResult baseResult;
        public ConsultingInfo consultingInfo; //生成的consultingInfo
        public ConsultingInfo existConsultingInfo;  //已经存在的consultingInfo
        public DoctorInfo doctorInfo;
        public DoctorInfo existingDoctorInfo;
        public String extProperties;
        public boolean serviceOn;
    }
}
