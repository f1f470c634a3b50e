/*
 * Wraps a list of VoucherItemsVO groups under the JSON key "value" and converts each group through
 * VoucherItemsVO's deserialize and serialize. The key is optional, and a null list is written by
 * leaving the key out.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherItemsVOList {
    public List<VoucherItemsVO> value;

    public static VoucherItemsVOList deserialize(String json) throws org.json.JSONException {
        // Null or empty text returns null; any other text must parse as a JSON object, or
        // JSONException is thrown.
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static VoucherItemsVOList deserialize(JSONObject json) throws org.json.JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VoucherItemsVOList voucherItemsVOList = new VoucherItemsVOList();
        JSONArray valueJSONArray1 = json.optJSONArray("value");
        // A missing or non-array "value" keeps the list null rather than empty.
        if (valueJSONArray1 != null) {
            int valueSize = valueJSONArray1.length();
            voucherItemsVOList.value = new ArrayList<VoucherItemsVO>(valueSize);
            for (int valueIndex = 0; valueIndex < valueSize; valueIndex++) {
                JSONObject valueJSONObject = valueJSONArray1.optJSONObject(valueIndex);
                // Because of this filter, every element passed to VoucherItemsVO.deserialize is a
                // non-empty object and the list never holds null; for example [{}, {"itemVOs":[]}]
                // yields one element.
                if (valueJSONObject != null && valueJSONObject != JSONObject.NULL && valueJSONObject.length() > 0) {
                    voucherItemsVOList.value.add(VoucherItemsVO.deserialize(valueJSONObject));
                }
            }
        }
        return voucherItemsVOList;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (value != null) {
            JSONArray valueJSONArray2 = new JSONArray();
            // Null groups are skipped on output, so the written array can be shorter than the
            // list.
            for (VoucherItemsVO voucherItemsVO : value) {
                if (voucherItemsVO != null) {
                    valueJSONArray2.put(voucherItemsVO.serialize());
                }
            }
            json.put("value", valueJSONArray2);
        }
        return json;
    }

}
