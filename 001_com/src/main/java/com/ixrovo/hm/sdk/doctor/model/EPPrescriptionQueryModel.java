/*
 * Builds the paged electronic-prescription query request and declares the JKModel types for the
 * query and its response. The query filter is an Api_EP_EPrescriptionQuery that fastjson
 * serializes into a single string parameter. The response nests page info, a list of prescriptions
 * and, inside each prescription, its prescribed items.
 */
package com.ixrovo.hm.sdk.doctor.model;

import com.alibaba.fastjson.JSON;
import com.framework.bricks.net.http.api.ApiRequest;
import com.ixrovo.hm.sdk.android.entity.BaseResult;
import com.ixrovo.usercenter.sdk.android.doctor.config.ConfigManager;
import com.ixrovo.usercenter.sdk.android.doctor.network.RequestBuilder;
import com.ixrovo.usercenter.sdk.android.doctor.network.SessionManager;

import java.util.List;

public class EPPrescriptionQueryModel {

    /**
     * Static, so no instance is needed; the base URL and user id are read from the shared
     * singletons at call time, so the query carries whatever userId the session holds then.
     */
    public static ApiRequest.Params queryEPrescriptionWithPage(int pageIndex, int pageSize) {
        ConfigManager configManager = ConfigManager.getInstance();

        Api_EP_EPrescriptionQuery query = new Api_EP_EPrescriptionQuery();
        query.userId = SessionManager.getInstance().userId;
        // Only userId and sourceType are set; the other filter fields keep their Java defaults,
        // null for bizId and 0 for the ids.
        query.sourceType = 10;

        // Page numbers go out as decimal strings, so pageIndex 2 is sent as "2".
        return new RequestBuilder()
                .baseUrl(configManager.getBaseUrl())
                .param("_mt", "ep.queryEPrescriptionWithPage")
                .param("pageIndex", pageIndex+"")
                .param("pageSize", pageSize+"")
                .param("ePrescriptionQuery", JSON.toJSONString(query))
                .flags(8192)
                .params;
    }

    /**
     * Top-level response type that the factory returns for the bare name
     * "queryEPrescriptionWithPage".
     */
    public static class Api_EP_EPrescriptionPageResult extends JKModel {
        public BaseResult baseResult;
        public Api_EP_EPrescriptionPageInfo ePrescriptionPageInfo;
    }

    public static class Api_EP_EPrescriptionPageInfo extends JKModel {
        public long count;
        public List<Api_EP_EPrescriptionInfo> ePrescriptionList;
    }

    public static class Api_EP_EPrescriptionInfo extends JKModel{
        public long id;
        public long prescribeTime;
        public String title;
        public String bizId;
        public int sourceType;
        public long mainDoctorId;
        public long doctorId; //实际开处方医生的id
        public long patientId;
        public long userId;
        public String desc;
        public String HPI; //现病史
        public String PH; //既往史
        public String HDA; //过敏史
        public String diagnosis; //诊断
        public String advice; //处方服用建议
        public List<Api_EP_PrescribeItemInfo> prescribeItems;
        /**
         * Stays a raw JSON string; Api_EP_ExtData gives its shape, but nothing here parses it.
         */
        public String extData; //扩展字段({Api_EP_ExtData})
        public boolean isInvalid;
    }

    public static class Api_EP_PrescribeItemInfo extends JKModel{
        public String dosage;
        public int amount;
        public String remark;
        public String medicineName;
        public String imgSrc; //药品图片
        public long itemId; //item ID
        public String sku; //项目代码
    }

    public static class Api_EP_ExtData extends JKModel{
        public String patientName;
        public String doctorName;
        public String deptName;
        public String mainSuit;
        public long sessionId;
        public long gmtStartTime;
        public String jobTitle;
        public boolean isConsumeRight;
    }

    /**
     * Serialized whole into the ePrescriptionQuery parameter; fastjson leaves out null strings by
     * default, while unset numbers are sent as 0.
     */
    public static class Api_EP_EPrescriptionQuery extends JKModel {
        public String bizId;
        public long doctorId;
        public long mainDoctorId;
        public long patientId;
        public String userId;
        public int sourceType;
    }
}
