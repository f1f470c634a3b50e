package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class VoucherPassInfoResult {

    public List<VoucherPassInfo> skuVouchersMap; // 商品到优惠券规则Map

    /**
     * Returns null for a null or empty string, so callers must null-check the result; malformed
     * text makes the c_2 constructor throw b_2.
     */
    public static VoucherPassInfoResult deserialize(String string) throws org.json.JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    public static VoucherPassInfoResult deserialize(c_2 json) throws org.json.JSONException {

        VoucherPassInfoResult voucherPassInfoResult = null;

        // A missing object, the c_2.a sentinel or an object with no keys yields null rather than
        // an empty result.
        if (json != null && json != c_2.a && json.length() > 0) {

            voucherPassInfoResult = new VoucherPassInfoResult();

            a_2 skuVouchersMapJsonArray = json.o("skuVouchersMap");

            // With no array under the key, skuVouchersMap stays null, which serialize treats as
            // "omit the key".
            if (skuVouchersMapJsonArray != null) {

                int skuVouchersMapSize = skuVouchersMapJsonArray.length();

                voucherPassInfoResult.skuVouchersMap = new ArrayList<VoucherPassInfo>(skuVouchersMapSize);

                for (int skuVouchersMapIndex = 0; skuVouchersMapIndex < skuVouchersMapSize; skuVouchersMapIndex++) {

                    c_2 skuVouchersMapJson = skuVouchersMapJsonArray.o(skuVouchersMapIndex);

                    // Null, sentinel and empty elements are dropped, so the list can be shorter
                    // than the source array.
                    if (skuVouchersMapJson != null && skuVouchersMapJson != c_2.a && skuVouchersMapJson.length() > 0) {
                        voucherPassInfoResult.skuVouchersMap.add(VoucherPassInfo.deserialize(skuVouchersMapJson));
                    }
                }
            }
        }

        return voucherPassInfoResult;
    }

    public c_2 serialize() throws org.json.JSONException {

        c_2 voucherPassInfoResultJson = new c_2();

        // A null list writes no key at all; an empty list writes an empty array, so the two cases
        // survive a round trip.
        if (this.skuVouchersMap != null) {

            a_2 skuVouchersMapJsonArray = new a_2();

            for (VoucherPassInfo skuVouchersMap : this.skuVouchersMap) {

                // Null entries are skipped rather than written as JSON null.
                if (skuVouchersMap != null) {
                    skuVouchersMapJsonArray.a(skuVouchersMap.serialize());
                }
            }

            voucherPassInfoResultJson.a("skuVouchersMap", skuVouchersMapJsonArray);
        }

        return voucherPassInfoResultJson;
    }
}
