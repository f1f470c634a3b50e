/*
 * Describes a request to use services from an order: the order id, an array of service ids, the
 * examinee and address ids and an optional shipping method. deserialize copies the JSON serviceIds
 * array into a long[] of the same length, and serialize writes it back in the same order.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseGeneServiceParam implements Serializable {
    private static final long serialVersionUID = -4018443154022460643L;

    /**
     * 参与使用预约服务的订单
     */
    public long serviceOrderId;

    /**
     * 使用预约服务
     */
    public long[] serviceIds;

    /**
     * 体检人ID
     */
    public long examineId;

    /**
     * 地址ID
     */
    public long addressId;

    /**
     * 邮寄方式
     */
    public String shippingMethod;

    public static UseGeneServiceParam deserialize(String str) throws JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static UseGeneServiceParam deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        UseGeneServiceParam obj = new UseGeneServiceParam();
        obj.serviceOrderId = json.getLong("serviceOrderId");
        // serviceIds is required; getJSONArray throws JSONException when the key is missing or
        // holds another type.
        JSONArray jaserviceIds = json.getJSONArray("serviceIds");
        if (jaserviceIds != null) {
            int array_serviceIds_Length = jaserviceIds.length();
            // A primitive array has no slot for nulls, so getLong throws on a null or non-numeric
            // element; on success the array matches the JSON element by element, e.g. [3, 5] gives
            // {3, 5}.
            obj.serviceIds = new long[array_serviceIds_Length];
            for (int i = 0; i < array_serviceIds_Length; i++) {
                long objArrayElement_serviceIds = jaserviceIds.getLong(i);
                obj.serviceIds[i] = objArrayElement_serviceIds;
            }
        }
        // examineId and addressId are required longs; a missing key throws rather than defaulting
        // to 0.
        obj.examineId = json.getLong("examineId");
        obj.addressId = json.getLong("addressId");
        if (!json.isNull("shippingMethod")) {
            obj.shippingMethod = json.optString("shippingMethod", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serviceOrderId", serviceOrderId);
        // A null array omits the key, while an empty array is still written as [], which
        // deserialize reads back as a zero-length array.
        if (null != serviceIds) {
            JSONArray jaserviceIds = new JSONArray();
            for (long objArrayElement_serviceIds : serviceIds) {
                jaserviceIds.put(objArrayElement_serviceIds);
            }
            json.put("serviceIds", jaserviceIds);
        }
        json.put("examineId", examineId);
        json.put("addressId", addressId);
        if (null != shippingMethod)
            json.put("shippingMethod", shippingMethod);

        return json;
    }
}
