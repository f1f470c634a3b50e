/*
 * Maps the single-letter JSON keys of a plugin jump request onto named fields with Gson. parse
 * returns null instead of throwing when the JSON is malformed or has the wrong shape.
 */
package com.pingan.papd.ui.plug;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PlugJumpParams {
    // JSON keys are the short field names used by the sender
    @SerializedName("a")
    public String pluginId;
    @SerializedName("c")
    public String pluginClassName;
    @SerializedName("d")
    public Map<String, String> extras;
    @SerializedName("b")
    public int pluginType;
    @SerializedName("e")
    public int flags;

    /**
     * A null string also yields null from Gson, which callers must check.
     */
    public static PlugJumpParams parse(String params) {
        try {
            return new Gson().fromJson(params, PlugJumpParams.class);
        } catch (Exception e) {
            // ignore
            return null;
        }
    }
}
