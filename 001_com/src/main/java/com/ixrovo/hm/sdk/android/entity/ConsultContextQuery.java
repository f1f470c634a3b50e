package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class ConsultContextQuery {

    public long doctorId;
    public int serviceType;
    public long serviceOrderItemId;
    public boolean needRateRecord;
    public int rateFlag;
    public int sourceFrom;

    public static ConsultContextQuery deserialize(String jsonStr) throws b_2 {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            return deserialize(new c_2(jsonStr));
        } else {
            return null;
        }
    }

    public static ConsultContextQuery deserialize(c_2 jsonObj) throws b_2 {
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0) {
            ConsultContextQuery entity = new ConsultContextQuery();
            entity.doctorId = jsonObj.optLong("doctorId");
            entity.serviceType = jsonObj.optInt("serviceType");
            entity.serviceOrderItemId = jsonObj.optLong("serviceOrderItemId");
            entity.needRateRecord = jsonObj.optBoolean("needRateRecord");
            entity.rateFlag = jsonObj.optInt("rateFlag");
            entity.sourceFrom = jsonObj.optInt("sourceFrom");
            return entity;
        } else {
            return null;
        }
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObj = new c_2();
        jsonObj.b("doctorId", doctorId);
        jsonObj.b("serviceType", serviceType);
        jsonObj.b("serviceOrderItemId", serviceOrderItemId);
        jsonObj.b("needRateRecord", needRateRecord);
        jsonObj.b("rateFlag", rateFlag);
        jsonObj.b("sourceFrom", sourceFrom);
        return jsonObj;
    }
}
