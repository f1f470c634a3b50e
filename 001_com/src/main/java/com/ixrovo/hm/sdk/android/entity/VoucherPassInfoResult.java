/*
 * Converts a JSON object holding a skuVouchersMap array to and from a list of VoucherPassInfo
 * entries. The string deserialize parses the text and hands the object to the JSONObject overload,
 * which walks the array and passes each non-empty element object to VoucherPassInfo.deserialize.
 * serialize works the other way, calling serialize on each non-null entry. The list field is the
 * only state, and it stays null when the key is absent.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherPassInfoResult {

    /**
     * Null when the input had no skuVouchersMap array; otherwise the list is sized to the array
     * but may hold fewer entries.
     */
    public List<VoucherPassInfo> skuVouchersMap; // 商品到优惠券规则Map

    /**
     * Returns null for a null or empty string, so callers must null-check the result; malformed
     * text makes the JSONObject constructor throw JSONException.
     */
    public static VoucherPassInfoResult deserialize(String string) throws org.json.JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static VoucherPassInfoResult deserialize(JSONObject json) throws org.json.JSONException {

        VoucherPassInfoResult voucherPassInfoResult = null;

        // A missing object, the JSONObject.NULL sentinel or an object with no keys yields null rather than
        // an empty result.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            voucherPassInfoResult = new VoucherPassInfoResult();

            // optJSONArray gives null both for a missing key and for a value that is not an array,
            // so either case leaves the field null.
            JSONArray skuVouchersMapJsonArray = json.optJSONArray("skuVouchersMap");

            if (skuVouchersMapJsonArray != null) {

                int skuVouchersMapSize = skuVouchersMapJsonArray.length();

                voucherPassInfoResult.skuVouchersMap = new ArrayList<VoucherPassInfo>(skuVouchersMapSize);

                for (int skuVouchersMapIndex = 0; skuVouchersMapIndex < skuVouchersMapSize; skuVouchersMapIndex++) {

                    // Elements that are not objects, that are JSON null or that are {} are
                    // skipped, so [{...}, {}, 5] produces a one-entry list.
                    JSONObject skuVouchersMapJson = skuVouchersMapJsonArray.optJSONObject(skuVouchersMapIndex);

                    if (skuVouchersMapJson != null && skuVouchersMapJson != JSONObject.NULL && skuVouchersMapJson.length() > 0) {
                        voucherPassInfoResult.skuVouchersMap.add(VoucherPassInfo.deserialize(skuVouchersMapJson));
                    }
                }
            }
        }

        return voucherPassInfoResult;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject voucherPassInfoResultJson = new JSONObject();

        // A null list writes no key at all, so a fresh instance serializes to {}, and deserialize
        // turns that back into null rather than an empty result.
        if (this.skuVouchersMap != null) {

            JSONArray skuVouchersMapJsonArray = new JSONArray();

            for (VoucherPassInfo skuVouchersMap : this.skuVouchersMap) {

                if (skuVouchersMap != null) {
                    skuVouchersMapJsonArray.put(skuVouchersMap.serialize());
                }
            }

            voucherPassInfoResultJson.put("skuVouchersMap", skuVouchersMapJsonArray);
        }

        return voucherPassInfoResultJson;
    }
}
