/*
 * Parses a wrapper that holds the first doctor card and a list of doctor ids. The String overload
 * parses the text and delegates to the JSONObject overload. That overload hands the nested object
 * to FamousDoctorCard.deserialize and each array entry to FamousDoctorOnlyId.deserialize.
 */
package com.pingan.consultation.model.card;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorOnlyId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorCardInfo implements Serializable {
    //第一个名医卡片的信息
    public FamousDoctorCard firstFamousDoctorCard;
    //名医id列表
    public List<FamousDoctorOnlyId> famousDoctorOnlyIdList;

    public static FamousDoctorCardInfo deserialize(String json) throws org.json.JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    /**
     * Null, JSONObject.NULL or an object with no keys all give null.
     */
    public static FamousDoctorCardInfo deserialize(JSONObject jjson) throws org.json.JSONException {
        if ((jjson == null) || (jjson == JSONObject.NULL) || (jjson.length() <= 0)) {
            return null;
        }

        FamousDoctorCardInfo famousDoctorCardInfo = new FamousDoctorCardInfo();
        // optJSONObject gives null for a missing or non-object value, and
        // FamousDoctorCard.deserialize returns null for that, so the card field is null.
        famousDoctorCardInfo.firstFamousDoctorCard = FamousDoctorCard.deserialize(jjson.optJSONObject("firstFamousDoctorCard"));

        // A missing array leaves the list null. Non-object entries are skipped, so list positions
        // can differ from array positions.
        JSONArray array = jjson.optJSONArray("famousDoctorOnlyIdList");
        if (array != null) {
            int count = array.length();
            famousDoctorCardInfo.famousDoctorOnlyIdList = new ArrayList<FamousDoctorOnlyId>();
            for (int i = 0; i < count; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item != JSONObject.NULL) {
                    famousDoctorCardInfo.famousDoctorOnlyIdList.add(FamousDoctorOnlyId.deserialize(item));
                }
            }
        }
        return famousDoctorCardInfo;
    }

}
