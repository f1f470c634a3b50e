/*
 * Builds the consult service-check request, with the polling query and the consult features sent
 * as two JSON strings. Also declares the check result, which holds the base result, features, item
 * info and balance check.
 */
package com.ixrovo.hm.sdk.doctor.model.consult;

import com.alibaba.fastjson.JSON;
import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.hm.sdk.android.entity.CheckUserBalanceResult;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.ixrovo.hm.sdk.android.entity.ItemInfo;
import com.ixrovo.hm.sdk.doctor.model.JKModel;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;

public class CheckConsultServiceModel {
    /**
     * A null features argument is replaced by a new ConsultFeatures, so the server gets an object
     * rather than the JSON text null; pollingQuery is serialized as given.
     */
    public static ApiRequest.Params checkConsultService(Api_CONSULT_PollingQuery pollingQuery, ConsultFeatures features) {
        ConfigManager configManager = ConfigManager.getInstance();

        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "consult.checkConsultService")
                .param("queryParam", JSON.toJSONString(pollingQuery))
                .param("consultFeatures", JSON.toJSONString(features == null ? new ConsultFeatures() : features))
                .flags(8192)
                .params;
    }

    public static class Api_CONSULT_ServiceCheck extends JKModel {
        {
            // The instance initializer sets the inherited needHandleBaseResult flag on every
            // instance, including those the factory creates; the other consult result types shown
            // do not set it.
            needHandleBaseResult = true;
        }

        public BaseResult baseResult; //基本结果
        public ConsultFeatures consultFeatures;
        public ItemInfo itemInfo;
        public CheckUserBalanceResult checkUserBalanceResult; //检查余额结果
    }

    public static class Api_CONSULT_PollingQuery extends JKModel{
        public long serviceOrderItemId;
        public long doctorId;
        public int rateFlag;
    }

}
