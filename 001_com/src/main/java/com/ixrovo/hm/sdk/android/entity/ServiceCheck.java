/*
 * Groups a balance-check result, item info, consult features and a base result for one service,
 * converting them to and from JSON by delegating each part to the nested type's own deserialize
 * and serialize. The two boolean flags are not part of the JSON: deserialize leaves them false and
 * serialize does not write them, so they can only be set by direct assignment.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该服务账户余额是否足够
 */
public class ServiceCheck implements Serializable {

    private static final long serialVersionUID = -8617204497438084934L;

    public CheckUserBalanceResult checkUserBalanceResult;
    // 该服务的信息
    public ItemInfo itemInfo;
    // 该服务的权益
    public ConsultFeatures consultFeatures;

    //图文、电话是否需要处理服务端baseResult
    public boolean needHandleBaseResult;
    //是否有行医权益
    public boolean hasExpertRights;
    public BaseResult baseResult;

    /**
     * Falls back to 0 when consultFeatures is null, so a 0 result can mean either no features or a
     * service type of 0.
     */
    public int getServiceType() {
        return (consultFeatures == null) ? 0 : consultFeatures.serviceType;
    }

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static ServiceCheck deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonString));
    }

    /**
     * deserialize from json object
     *
     * @param jsonObject json object
     * @return entity
     * @throws JSONException exception
     */
    public static ServiceCheck deserialize(JSONObject jsonObject) throws JSONException {
        // Null, JSON null and empty objects give null rather than a ServiceCheck with every part
        // null.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ServiceCheck serviceCheck = new ServiceCheck();

        // optJSONObject returns null for a missing key or a non-object value, and that null is
        // passed straight to the nested deserialize.
        serviceCheck.checkUserBalanceResult = CheckUserBalanceResult.deserialize(jsonObject.optJSONObject("checkUserBalanceResult"));
        serviceCheck.itemInfo = ItemInfo.deserialize(jsonObject.optJSONObject("itemInfo"));
        serviceCheck.consultFeatures = ConsultFeatures.deserialize(jsonObject.optJSONObject("consultFeatures"));
        serviceCheck.baseResult = BaseResult.deserialize(jsonObject.optJSONObject("baseResult"));

        return serviceCheck;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Null parts are omitted, so a round trip keeps missing keys missing.
        if (checkUserBalanceResult != null) {
            jsonObject.put("checkUserBalanceResult", checkUserBalanceResult.serialize());
        }
        if (itemInfo != null) {
            jsonObject.put("itemInfo", itemInfo.serialize());
        }
        if (consultFeatures != null) {
            jsonObject.put("consultFeatures", consultFeatures.serialize());
        }
        if (baseResult != null) {
            jsonObject.put("baseResult", baseResult.serialize());
        }


        return jsonObject;
    }
}
