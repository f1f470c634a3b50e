/*
 * Holds a status and type read from JSON. parseClosePageItem decodes URL-encoded JSON text into an
 * instance through deserialize(String), and serialize turns an instance back into an org.json
 * object.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回关闭
 */
public class ClosePageItem implements Serializable {

    private static final long serialVersionUID = 7789204342757631767L;

    public String status;//	是否成功 0成功，其它描述失败原因
    public String type;//-- support(认同)
    public static ClosePageItem deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return ClosePageItem.deserialize(new JSONObject(json));
    }

    public static ClosePageItem deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ClosePageItem obj = new ClosePageItem();

        if (!json.isNull("status")) {
            obj.status = json.optString("status", null);
        }

        if (!json.isNull("type")) {
            obj.type = json.optString("type", null);
        }

        return obj;
    }

    /**
     * Uses TextUtils.isEmpty, so empty strings are dropped here even though deserialize keeps ""
     * values.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        if (!TextUtils.isEmpty(this.status)) {
            json.put("status", this.status);
        }

        if (!TextUtils.isEmpty(this.type)) {
            json.put("type", this.type);
        }


        return json;
    }

    public static ClosePageItem parseClosePageItem(String url) {
        try {
            // Decoding as ISO-8859-1 turns each %XX escape into one char holding that byte, and
            // getBytes recovers the raw bytes. Decoding those bytes as UTF-8 then rebuilds
            // multibyte characters, so three escapes forming one UTF-8 sequence become one
            // character. A '+' becomes a space.
            String str = new String(URLDecoder.decode(url, "iso8859-1").getBytes("iso8859-1"), "utf-8");
            try {
                if (!TextUtils.isEmpty(str)) {
                    return ClosePageItem.deserialize(str);
                }
            } catch (JSONException e1) {
                // Malformed JSON is logged here, and control falls through to return null.
                ThrowableExtension.printStackTrace(e1);
            }
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
