/*
 * Builds the request that sends a consult card, serialized into a single JSON string, and declares
 * the card, its result and the prescription extension parameters.
 */
package com.ixrovo.hm.sdk.doctor.model.consult;

import com.alibaba.fastjson.JSON;
import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.doctor.model.JKModel;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;

public class SendUserConsultCardModel {

    /**
     * Every card field goes into the one baseConsultCard parameter; fastjson leaves out null
     * strings by default, while unset numbers such as cardType are sent as 0.
     */
    public static ApiRequest.Params sendUserConsultCard(Api_CONSULT_BaseConsultCard consultCard) {
        ConfigManager configManager = ConfigManager.getInstance();

        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "consult.sendUserConsultCard")
                .param("baseConsultCard", JSON.toJSONString(consultCard))
                .flags(8192)
                .params;
    }

    public static class Api_CONSULT_BaseConsultCard extends JKModel {
        public long consultId;
        public int cardType;
        public String title;
        public String desc;
        public String picUrl;
        public String extParams;
    }

    /**
     * Carries only the base result, so success or failure is all the caller learns.
     */
    public static class Api_CONSULT_ConsultResultInfo extends JKModel{
        public BaseResult baseResult;
    }

    //处方的扩展参数
    public static class Api_CONSULT_ExtParams extends JKModel{
        public long prescribeId; //处方ID
    }
}
