/*
 * Combines two independent collections, balance transactions and voucher-with-items groups, into
 * one Serializable result and converts it to and from JSON. Each collection is read from its own
 * optional array key and handed element by element to UserVoucherBalTransVO or VoucherItemsVO.
 * Neither key is required, so an object that holds only one of them leaves the other field null.
 * serialize writes each array only when its list is non-null, so the difference between null and
 * empty is kept.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherAndTransVOResult implements Serializable {
    private static final long serialVersionUID = -7111869749456582636L;
    public List<UserVoucherBalTransVO> userVoucherBalTransVOs;
    public List<VoucherItemsVO> voucherItemsVOs;

    public static VoucherAndTransVOResult deserialize(String json) throws org.json.JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static VoucherAndTransVOResult deserialize(JSONObject json) throws org.json.JSONException {
        // Returns null for null, JSON null or {}. An object with only unrelated keys returns an
        // instance whose two lists are both null.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VoucherAndTransVOResult voucherAndTransVOResult = new VoucherAndTransVOResult();
        // The two arrays are parsed one after the other. An exception from an element of the first
        // array stops the parse before the second array is read.
        JSONArray userVoucherBalTransVOsJSONArray1 = json.optJSONArray("userVoucherBalTransVOs");
        if (userVoucherBalTransVOsJSONArray1 != null) {
            int userVoucherBalTransVOsSize = userVoucherBalTransVOsJSONArray1.length();
            voucherAndTransVOResult.userVoucherBalTransVOs = new ArrayList<UserVoucherBalTransVO>(userVoucherBalTransVOsSize);
            for (int userVoucherBalTransVOsIndex = 0; userVoucherBalTransVOsIndex < userVoucherBalTransVOsSize; userVoucherBalTransVOsIndex++) {
                JSONObject userVoucherBalTransVOsJSONObject = userVoucherBalTransVOsJSONArray1.optJSONObject(userVoucherBalTransVOsIndex);
                // The non-empty-object check keeps null entries out of the list;
                // UserVoucherBalTransVO.deserialize would return null for {} if it were passed
                // through.
                if (userVoucherBalTransVOsJSONObject != null && userVoucherBalTransVOsJSONObject != JSONObject.NULL && userVoucherBalTransVOsJSONObject.length() > 0) {
                    voucherAndTransVOResult.userVoucherBalTransVOs.add(UserVoucherBalTransVO.deserialize(userVoucherBalTransVOsJSONObject));
                }
            }
        }
        // Same filtering as above; for example [{"voucherVO":{}}, 5] yields one VoucherItemsVO,
        // because optJSONObject returns null for the number 5.
        JSONArray voucherItemsVOsJSONArray1 = json.optJSONArray("voucherItemsVOs");
        if (voucherItemsVOsJSONArray1 != null) {
            int voucherItemsVOsSize = voucherItemsVOsJSONArray1.length();
            voucherAndTransVOResult.voucherItemsVOs = new ArrayList<VoucherItemsVO>(voucherItemsVOsSize);
            for (int voucherItemsVOsIndex = 0; voucherItemsVOsIndex < voucherItemsVOsSize; voucherItemsVOsIndex++) {
                JSONObject voucherItemsVOsJSONObject = voucherItemsVOsJSONArray1.optJSONObject(voucherItemsVOsIndex);
                if (voucherItemsVOsJSONObject != null && voucherItemsVOsJSONObject != JSONObject.NULL && voucherItemsVOsJSONObject.length() > 0) {
                    voucherAndTransVOResult.voucherItemsVOs.add(VoucherItemsVO.deserialize(voucherItemsVOsJSONObject));
                }
            }
        }
        return voucherAndTransVOResult;
    }

    /**
     * Null elements of either list are skipped, so each written array can be shorter than its
     * list.
     */
    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (userVoucherBalTransVOs != null) {
            JSONArray userVoucherBalTransVOsJSONArray2 = new JSONArray();
            for (UserVoucherBalTransVO userVoucherBalTransVO : userVoucherBalTransVOs) {
                if (userVoucherBalTransVO != null) {
                    userVoucherBalTransVOsJSONArray2.put(userVoucherBalTransVO.serialize());
                }
            }
            json.put("userVoucherBalTransVOs", userVoucherBalTransVOsJSONArray2);
        }
        if (voucherItemsVOs != null) {
            JSONArray voucherItemsVOsJSONArray2 = new JSONArray();
            for (VoucherItemsVO voucherItemsVO : voucherItemsVOs) {
                if (voucherItemsVO != null) {
                    voucherItemsVOsJSONArray2.put(voucherItemsVO.serialize());
                }
            }
            json.put("voucherItemsVOs", voucherItemsVOsJSONArray2);
        }
        return json;
    }

}
