/*
 * Groups one VoucherVO with a list of ItemVO entries and converts the group to and from JSON. The
 * nested voucher is handed to VoucherVO and each list element to ItemVO. Both keys are optional on
 * read and are written only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherItemsVO implements Serializable {
    private static final long serialVersionUID = 8736303352145906252L;
    public VoucherVO voucherVO;
    public List<ItemVO> itemVOs;

    public static VoucherItemsVO deserialize(String json) throws org.json.JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static VoucherItemsVO deserialize(JSONObject json) throws org.json.JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VoucherItemsVO voucherItemsVO = new VoucherItemsVO();
        // optJSONObject returns null when "voucherVO" is missing or not an object, and that null
        // is passed straight to VoucherVO.deserialize; what comes back then depends on that
        // method.
        voucherItemsVO.voucherVO = VoucherVO.deserialize(json.optJSONObject("voucherVO"));
        JSONArray itemVOsJSONArray1 = json.optJSONArray("itemVOs");
        // A missing or non-array "itemVOs" leaves the list null.
        if (itemVOsJSONArray1 != null) {
            int itemVOsSize = itemVOsJSONArray1.length();
            voucherItemsVO.itemVOs = new ArrayList<ItemVO>(itemVOsSize);
            for (int itemVOsIndex = 0; itemVOsIndex < itemVOsSize; itemVOsIndex++) {
                JSONObject itemVOsJSONObject = itemVOsJSONArray1.optJSONObject(itemVOsIndex);
                // Null, non-object and empty entries are skipped before ItemVO.deserialize is
                // called, so it only ever receives non-empty objects.
                if (itemVOsJSONObject != null && itemVOsJSONObject != JSONObject.NULL && itemVOsJSONObject.length() > 0) {
                    voucherItemsVO.itemVOs.add(ItemVO.deserialize(itemVOsJSONObject));
                }
            }
        }
        return voucherItemsVO;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        // The nested voucher is written as its own object, and only when present.
        if (voucherVO != null) {
            json.put("voucherVO", voucherVO.serialize());
        }
        if (itemVOs != null) {
            JSONArray itemVOsJSONArray2 = new JSONArray();
            for (ItemVO itemVO : itemVOs) {
                // Null list elements are dropped from the output array.
                if (itemVO != null) {
                    itemVOsJSONArray2.put(itemVO.serialize());
                }
            }
            json.put("itemVOs", itemVOsJSONArray2);
        }
        return json;
    }

}
