/*
 * Parses and writes an operation body. After the base fields it reads an OperationType (nothing,
 * an API request or a URL request), a params string and a url. toJson starts from the base fields
 * written by ContentBody.toJson and adds these three, so base and subclass keys end up in one
 * object.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作跳转类
 */
@SuppressWarnings("unused")
public class OperationBody extends ContentBody<OperationBody> {

    /**
     * Read from the "operateType" key in parse and written as "operateType" in toJson.
     */
    public OperationType operateType;
    public String params;
    public String url;

    public enum OperationType {
        NONE(0, "什么都不做"), API(1, "API请求"), UrlDirect(2, "URL请求");

        private int mId;
        private String mType;

        private OperationType(int id, String type) {
            this.mId = id;
            this.mType = type;
        }

        public int getId() {
            return mId;
        }

        public String getType() {
            return mType;
        }

        /**
         * Ids other than 1 and 2, including the 0 that optInt returns for a missing key, resolve
         * to NONE.
         */
        public static OperationType of(int id) {
            for (OperationType type : OperationType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return NONE;
        }
    }

    @Override
    public OperationBody parse(final String contentJson) {
        super.parse(contentJson);
        // For empty input only the base parse runs, so operateType stays null rather than NONE,
        // and toJson then leaves that key out.
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.operateType = OperationType.of(json.optInt("operateType"));
                    this.params = json.optString("params");
                    this.url = json.optString("url");
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

    /**
     * Returns an empty body with every field unset.
     */
    public static OperationBody create() {
        return new OperationBody();
    }

    @Override
    public String toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject(super.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The description text is written, not the numeric id; a null operateType leaves the
            // key out.
            json.putOpt("operateType", this.operateType != null ? this.operateType.getType() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // putOpt skips null values, so an unset params or url leaves its key out instead of
            // writing null.
            json.putOpt("params", this.params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.putOpt("url", this.url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
