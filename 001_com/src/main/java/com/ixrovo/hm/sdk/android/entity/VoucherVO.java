package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class VoucherVO implements Serializable {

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

    public static VoucherVO deserialize(String string) throws b_2 {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    /**
     * Returns null for a missing, sentinel or empty object; otherwise absent numeric keys come
     * back as whatever q returns for them.
     */
    public static VoucherVO deserialize(c_2 json) throws b_2 {

        VoucherVO voucherVO = null;

        if (json != null && json != c_2.a && json.length() > 0) {

            voucherVO = new VoucherVO();

            voucherVO.id = json.optLong("id");
            // String fields are read only when j reports the key as usable; otherwise they stay
            // null.
            if (!json.isNull("name")) voucherVO.name = json.optString("name", null);
            if (!json.isNull("voucherType")) voucherVO.voucherType = json.optString("voucherType", null);
            voucherVO.gmtCreated = json.optLong("gmtCreated");
            voucherVO.gmtModified = json.optLong("gmtModified");
            if (!json.isNull("imageUrl")) voucherVO.imageUrl = json.optString("imageUrl", null);
            if (!json.isNull("voucherEffectType")) voucherVO.voucherEffectType = json.optString("voucherEffectType", null);
            voucherVO.gmtEffectBegin = json.optLong("gmtEffectBegin");
            voucherVO.gmtEffectEnd = json.optLong("gmtEffectEnd");
        }

        return voucherVO;
    }

    /**
     * Writes id, name, voucherType, the two gmt stamps, imageUrl, voucherEffectType,
     * gmtEffectBegin and gmtEffectEnd, matching the fields that deserialize reads.
     */
    public c_2 serialize() throws b_2 {

        c_2 voucherVOJson = new c_2();

        voucherVOJson.b("id", this.id);
        // Null strings are left out instead of written as JSON null.
        if (this.name != null) voucherVOJson.a("name", (Object) this.name);
        if (this.voucherType != null) voucherVOJson.a("voucherType", (Object) this.voucherType);
        voucherVOJson.b("gmtCreated", this.gmtCreated);
        voucherVOJson.b("gmtModified", this.gmtModified);
        if (this.imageUrl != null) voucherVOJson.a("imageUrl", (Object) this.imageUrl);
        if (this.voucherEffectType != null) voucherVOJson.a("voucherEffectType", (Object) this.voucherEffectType);
        voucherVOJson.b("gmtEffectBegin", this.gmtEffectBegin);
        voucherVOJson.b("gmtEffectEnd", this.gmtEffectEnd);

        return voucherVOJson;
    }
}
