/*
 * Builds a doctor card from JSON with org.json. The String overload parses the text and passes the
 * object to the JSONObject overload. That overload reads the four numeric fields with optLong,
 * copies each string field only when its key holds a non-null value, and turns the selectedSku
 * array into a list through DMItemSkuInfo.deserialize. Empty input gives null instead of a blank
 * card.
 */
package com.pingan.consultation.model.card;

import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorCard implements Serializable {
    // 商品id
    public long itemId;
    //医生id
    public long doctorId;
    //医生姓名
    public String doctorName;
    //医生头像
    public String imgUrl;
    //职位
    public String position;
    //医院
    public String hospital;
    //擅长领域
    public String goodField;
    //价格
    public long price;
    //serviceOrder订单号
    public long serviceOrderItemId;
    //已选择sku
    public List<DMItemSkuInfo> selectedSku;

    /**
     * Null or empty text gives null; other text is parsed first, so malformed JSON throws
     * JSONException from the JSONObject constructor.
     */
    public static FamousDoctorCard deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    /**
     * An object with no keys, such as {}, also counts as empty.
     */
    public static FamousDoctorCard deserialize(JSONObject jjson) throws JSONException {
        if ((jjson == null) || (jjson == JSONObject.NULL) || (jjson.length() <= 0)) {
            return null;
        }

        FamousDoctorCard famousDoctorCard = new FamousDoctorCard();
        // optLong yields 0 for a missing or non-numeric key, so absent ids and price read as 0.
        famousDoctorCard.doctorId = jjson.optLong("doctorId");
        famousDoctorCard.price= jjson.optLong("price");
        famousDoctorCard.serviceOrderItemId= jjson.optLong("serviceOrderItemId");
        famousDoctorCard.itemId= jjson.optLong("itemId");

        // isNull is true for a missing key and for JSON null, so either case leaves the field
        // null.
        if (!jjson.isNull("doctorName")) {
            famousDoctorCard.doctorName = jjson.optString("doctorName", null);
        }
        if (!jjson.isNull("hospital")) {
            famousDoctorCard.hospital = jjson.optString("hospital", null);
        }
        if (!jjson.isNull("imgUrl")) {
            famousDoctorCard.imgUrl = jjson.optString("imgUrl", null);
        }
        if (!jjson.isNull("position")) {
            famousDoctorCard.position = jjson.optString("position", null);
        }
        if (!jjson.isNull("goodField")) {
            famousDoctorCard.goodField = jjson.optString("goodField", null);
        }
        // A missing key or a non-array value leaves selectedSku null, while an empty array gives
        // an empty list.
        JSONArray array = jjson.optJSONArray("selectedSku");
        if (array != null) {
            int count = array.length();
            famousDoctorCard.selectedSku = new ArrayList<DMItemSkuInfo>();
            for (int i = 0; i < count; i++) {
                JSONObject item = array.optJSONObject(i);
                // Null and JSONObject.NULL entries are skipped, so list indices need not match array
                // indices.
                if (item != null && item != JSONObject.NULL) {
                    famousDoctorCard.selectedSku.add(DMItemSkuInfo.deserialize(item));
                }
            }
        }
        return famousDoctorCard;
    }

}
