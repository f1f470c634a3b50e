package com.pingan.consultation.model.card;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorOnlyId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Holds the first doctor card plus the id list; null on null, empty or field-less input.
 */
public class FamousDoctorCardInfo implements Serializable {
    //第一个名医卡片的信息
    public FamousDoctorCard firstFamousDoctorCard;
    //名医id列表
    public List<FamousDoctorOnlyId> famousDoctorOnlyIdList;

    public static FamousDoctorCardInfo deserialize(String json) throws org.json.JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new c_2(json));
    }

    public static FamousDoctorCardInfo deserialize(c_2 jjson) throws org.json.JSONException {
        if ((jjson == null) || (jjson == c_2.a) || (jjson.length() <= 0)) {
            return null;
        }

        FamousDoctorCardInfo famousDoctorCardInfo = new FamousDoctorCardInfo();
        // firstFamousDoctorCard is null when that key is missing, since
        // FamousDoctorCard.deserialize returns null for a null object.
        famousDoctorCardInfo.firstFamousDoctorCard = FamousDoctorCard.deserialize(jjson.p("firstFamousDoctorCard"));

        // Left null when the array is absent; null entries are dropped, so the list may be shorter
        // than the array.
        a_2 array = jjson.o("famousDoctorOnlyIdList");
        if (array != null) {
            int count = array.length();
            famousDoctorCardInfo.famousDoctorOnlyIdList = new ArrayList<FamousDoctorOnlyId>();
            for (int i = 0; i < count; i++) {
                c_2 item = array.o(i);
                if (item != null && item != c_2.a) {
                    famousDoctorCardInfo.famousDoctorOnlyIdList.add(FamousDoctorOnlyId.deserialize(item));
                }
            }
        }
        return famousDoctorCardInfo;
    }

}
