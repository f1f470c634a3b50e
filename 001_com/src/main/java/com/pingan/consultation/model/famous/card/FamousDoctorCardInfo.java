/*
 * Reads the card summary from JSON. The string overload builds a JSONObject and delegates to the
 * object overload. That overload parses the first card through FamousDoctorCard's object parser
 * and each entry of the id list through FamousDoctorOnlyId. Null, empty or key-less input gives
 * null, and unparseable text rethrows the JSONException.
 */
package com.pingan.consultation.model.famous.card;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorOnlyId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名医卡信息
 */
public class FamousDoctorCardInfo implements Serializable {

    public List<FamousDoctorOnlyId> famousDoctorOnlyIdList;  //名医卡id列表
    public FamousDoctorCard firstFamousDoctorCard;  //第一个名医卡信息

    public FamousDoctorCardInfo() {

    }

    public static FamousDoctorCardInfo deserialize(String str) throws JSONException {
        FamousDoctorCardInfo famousDoctorCardInfo = null;
        if (str != null && !str.isEmpty()) {
            try {
                JSONObject json = new JSONObject(str);
                famousDoctorCardInfo = deserialize(json);
            } catch (JSONException e) {
                throw e;
            }
        }
        return famousDoctorCardInfo;
    }

    public static FamousDoctorCardInfo deserialize(JSONObject json) throws JSONException {
        FamousDoctorCardInfo famousDoctorCardInfo = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            famousDoctorCardInfo = new FamousDoctorCardInfo();

            // optJSONObject returns null for a missing or non-object value, and
            // FamousDoctorCard.deserialize returns null for null, so the first card is simply null
            // in that case.
            famousDoctorCardInfo.firstFamousDoctorCard = FamousDoctorCard.deserialize(json.optJSONObject("firstFamousDoctorCard"));

            // An absent or non-array value leaves the id list null, while an empty array gives an
            // empty list. Array elements that are not objects are dropped.
            JSONArray dmTeamOnlyInfoJsonArray = json.optJSONArray("famousDoctorOnlyIdList");
            if (dmTeamOnlyInfoJsonArray != null) {
                int length = dmTeamOnlyInfoJsonArray.length();
                famousDoctorCardInfo.famousDoctorOnlyIdList = new ArrayList<FamousDoctorOnlyId>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = dmTeamOnlyInfoJsonArray.optJSONObject(i);
                    if (jsonObject != null && jsonObject != JSONObject.NULL) {
                        famousDoctorCardInfo.famousDoctorOnlyIdList.add(FamousDoctorOnlyId.deserialize(jsonObject));
                    }
                }
            }

        }
        return famousDoctorCardInfo;
    }

}
