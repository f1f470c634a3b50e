/*
 * Unpacks a bridge message map into its message type, its parameters, a string copy of those
 * parameters and a status code. Callers use create(map).parse(), which fills the public fields and
 * returns the same object, and then may check hasMessageType.
 */
package com.pingan.papd.health.reactnative.bridgeImpl.base.model;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.HashMap;

public class ParamParser {
    // 消息类型
    public String messageType = null;
    // 参数
    public ReadableMap params = null;
    // 解析后的参数
    public HashMap<String, String> parsedParams = null;
    public int status = 0;

    public ReadableMap source;

    /**
     * This constructor is package-private, so code outside this package builds instances through
     * create.
     */
    ParamParser(ReadableMap source) {
        this.source = source;
    }

    public static ParamParser create(final ReadableMap readableMap) {
        return new ParamParser(readableMap);
    }

    /**
     * Each key is read in its own try block. A missing or mistyped key leaves only that field at
     * its default (null or 0), and the remaining keys are still read.
     */
    public ParamParser parse() {
        try {
            this.messageType = source.getString("_mt");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.params = source.getMap("_params");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This step depends on params from the step above, so a failed _params read also shapes
        // what parsedParams gets.
        try {
            this.parsedParams = ReactUtils.readableMapToStringMap(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.status = source.getInt("_st");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean hasMessageType() {
        return !TextUtils.isEmpty(messageType);
    }

}
