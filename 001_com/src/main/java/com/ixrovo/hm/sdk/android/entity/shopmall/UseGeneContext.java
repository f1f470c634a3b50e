/*
 * Bundles a default examinee, a default address and a shipping method, and converts them to and
 * from JSON. The examinee and address are nested objects handled by the Examinee and Address
 * deserialize and serialize methods, while shippingMethod is an optional string. Being
 * Serializable, the bundle can also be passed as a Java serialized value.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UseGeneContext implements Serializable {
    private static final long serialVersionUID = -4546945120101757252L;

    /**
     * 默认体检人，若用户没有体检人时，为 null
     */
    public Examinee defaultExaminee;

    /**
     * 默认地址，若用户没有设置地址信息时，为 null
     */
    public Address defaultAddress;

    /**
     * 邮寄方式
     */
    public String shippingMethod;

    public static UseGeneContext deserialize(String str) throws org.json.JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static UseGeneContext deserialize(JSONObject json) throws org.json.JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        UseGeneContext obj = new UseGeneContext();
        // getJSONObject throws JSONException when defaultExaminee or defaultAddress is absent or
        // not an object, so both keys must be present before Examinee or Address parsing runs.
        obj.defaultExaminee = Examinee.deserialize(json.getJSONObject("defaultExaminee"));
        obj.defaultAddress = Address.deserialize(json.getJSONObject("defaultAddress"));
        if (!json.isNull("shippingMethod")) {
            obj.shippingMethod = json.optString("shippingMethod", null);
        }

        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        // Null nested objects are left out rather than written as JSON null.
        if (null != defaultExaminee)
            json.put("defaultExaminee", defaultExaminee.serialize());

        if (null != defaultAddress)
            json.put("defaultAddress", defaultAddress.serialize());

        if (null != shippingMethod)
            json.put("shippingMethod", shippingMethod);

        return json;
    }
}
