/*
 * Holds one doctor card read from JSON. The string overload parses the text into a JSONObject and
 * passes it to the object overload, which fills the scalar fields and builds the selected SKU
 * list. Both overloads return null, not an empty card, when the input is null, empty or has no
 * keys. A string that JSONObject cannot parse surfaces as the rethrown JSONException.
 */
package com.pingan.consultation.model.famous.card;

import com.ixrovo.hm.sdk.android.entity.DMItemSkuInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名医卡
 */
public class FamousDoctorCard implements Serializable {

    public long doctorId;                 //名医id
    public String doctorName;             //名医name
    public String hospital;               //名医医院
    public String imgUrl;                 //名医头像url
    public String position;               //名医职称
    public String goodField;              //名医所擅长领域

    public long price;                    //名医卡价格
    public long itemId;                   //服务id
    public long serviceOrderItemId;       // 名医服务包Id

    public List<DMItemSkuInfo> selectedSku; //已选择的预订类型

    public FamousDoctorCard() {

    }

    public static FamousDoctorCard deserialize(String str) throws JSONException {
        FamousDoctorCard famousDoctorCard = null;
        // A null or empty string skips parsing entirely, so the method returns null without
        // throwing.
        if (str != null && !str.isEmpty()) {
            try {
                JSONObject json = new JSONObject(str);
                famousDoctorCard = deserialize(json);
            } catch (JSONException e) {
                throw e;
            }
        }
        return famousDoctorCard;
    }

    public static FamousDoctorCard deserialize(JSONObject json) throws JSONException {
        FamousDoctorCard famousDoctorCard = null;
        // The length check means an object with no keys yields null rather than a card with every
        // field at its default.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            famousDoctorCard = new FamousDoctorCard();

            // optLong gives 0 for a missing or unparseable key, so ids and price read as 0 instead
            // of failing the parse.
            famousDoctorCard.doctorId = json.optLong("doctorId");
            famousDoctorCard.price = json.optLong("price");
            famousDoctorCard.serviceOrderItemId = json.optLong("serviceOrderItemId");
            famousDoctorCard.itemId = json.optLong("itemId");

            // isNull is true for a missing key as well as an explicit JSON null, so each text
            // field stays null in both cases.
            if (!json.isNull("doctorName")) {
                famousDoctorCard.doctorName = json.optString("doctorName", null);
            }

            if (!json.isNull("hospital")) {
                famousDoctorCard.hospital = json.optString("hospital", null);
            }

            if (!json.isNull("imgUrl")) {
                famousDoctorCard.imgUrl = json.optString("imgUrl", null);
            }

            if (!json.isNull("position")) {
                famousDoctorCard.position = json.optString("position", null);
            }

            if (!json.isNull("goodField")) {
                famousDoctorCard.goodField = json.optString("goodField", null);
            }

            // The SKU list stays null when the key is absent or not an array, but an empty array
            // gives an empty list, so callers can tell the two apart.
            JSONArray dmItemSkuInfoJsonArray = json.optJSONArray("selectedSku");
            if (dmItemSkuInfoJsonArray != null) {
                int length = dmItemSkuInfoJsonArray.length();
                famousDoctorCard.selectedSku = new ArrayList<DMItemSkuInfo>();
                for (int i = 0; i < length; i++) {
                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the array. Each kept element is turned back into text and parsed through
                    // DMItemSkuInfo's string deserializer.
                    JSONObject jsonObject = dmItemSkuInfoJsonArray.optJSONObject(i);
                    if (jsonObject != null && jsonObject != JSONObject.NULL) {
                        famousDoctorCard.selectedSku.add(DMItemSkuInfo.deserialize(jsonObject.toString()));
                    }
                }
            }

        }
        return famousDoctorCard;
    }

}
