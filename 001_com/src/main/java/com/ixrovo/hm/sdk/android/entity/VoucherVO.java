/*
 * Holds one voucher record and converts it to and from a flat JSON object. deserialize reads
 * numeric fields with optLong, which falls back to 0 when a key is missing, and reads string
 * fields only when the key holds a non-null value. serialize writes every numeric field and skips
 * null strings. Because id is always written, a serialized record always reads back as a non-null
 * instance with the same field values.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherVO implements Serializable {

    /**
     * Fixed so that Java-serialized instances stay readable across builds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 4842516737582637298L;

    public long id; // ID
    public String name; // 名称
    public String voucherType; // 类型
    public long gmtCreated; // 创建时间
    public long gmtModified; // 最后修改时间
    public String imageUrl; // 万能券图片
    public String voucherEffectType; // 类型 优惠券生效类型 Absolute（绝对时间）、Relative（相对时间）
    public long gmtEffectBegin; // 生效开始时间
    public long gmtEffectEnd; // 生效结束时间

    public static VoucherVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static VoucherVO deserialize(JSONObject json) throws JSONException {

        VoucherVO voucherVO = null;

        // An object with no keys returns null rather than a zeroed instance.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            voucherVO = new VoucherVO();

            // optLong also accepts numbers sent as strings, so "42" becomes 42; missing or
            // unparseable values give 0.
            voucherVO.id = json.optLong("id");
            // The isNull guard is needed because optString on a JSON null returns the text "null";
            // with the guard, a null or missing key leaves the field null.
            if (!json.isNull("name")) voucherVO.name = json.optString("name", null);
            if (!json.isNull("voucherType")) voucherVO.voucherType = json.optString("voucherType", null);
            voucherVO.gmtCreated = json.optLong("gmtCreated");
            voucherVO.gmtModified = json.optLong("gmtModified");
            if (!json.isNull("imageUrl")) voucherVO.imageUrl = json.optString("imageUrl", null);
            if (!json.isNull("voucherEffectType")) voucherVO.voucherEffectType = json.optString("voucherEffectType", null);
            // Both effect bounds default to 0 when absent, and the result cannot be told apart
            // from a real 0 sent by the server.
            voucherVO.gmtEffectBegin = json.optLong("gmtEffectBegin");
            voucherVO.gmtEffectEnd = json.optLong("gmtEffectEnd");
        }

        return voucherVO;
    }

    /**
     * Writes id, name, voucherType, the two gmt stamps, imageUrl, voucherEffectType,
     * gmtEffectBegin and gmtEffectEnd, matching the fields that deserialize reads.
     */
    public JSONObject serialize() throws JSONException {

        JSONObject voucherVOJson = new JSONObject();

        voucherVOJson.put("id", this.id);
        if (this.name != null) voucherVOJson.put("name", (Object) this.name);
        if (this.voucherType != null) voucherVOJson.put("voucherType", (Object) this.voucherType);
        voucherVOJson.put("gmtCreated", this.gmtCreated);
        voucherVOJson.put("gmtModified", this.gmtModified);
        if (this.imageUrl != null) voucherVOJson.put("imageUrl", (Object) this.imageUrl);
        if (this.voucherEffectType != null) voucherVOJson.put("voucherEffectType", (Object) this.voucherEffectType);
        voucherVOJson.put("gmtEffectBegin", this.gmtEffectBegin);
        voucherVOJson.put("gmtEffectEnd", this.gmtEffectEnd);

        return voucherVOJson;
    }
}
