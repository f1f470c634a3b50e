/*
 * Parses a control command body. After the base fields, the integer operationType is mapped to a
 * ControlOperationType: id 1 is labelled as refreshing the page to fetch context, and 0 as doing
 * nothing.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlOperationBody extends ContentBody<ControlOperationBody> {

    public ControlOperationType operationType;

    public enum ControlOperationType {
        NONE(0, "DO NOTHING"), REFRESH_CONTEXT(1, "刷新页面获取上下文");

        private int mId;
        private String mType;

        private ControlOperationType(int id, String type) {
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
         * Unknown ids, and the 0 that optInt returns for a missing key, both yield NONE.
         */
        public static ControlOperationType of(int id) {
            for (ControlOperationType type : ControlOperationType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return NONE;
        }
    }

    @Override
    public ControlOperationBody parse(final String contentJson) {
        super.parse(contentJson);
        // An empty string skips the lookup entirely, leaving operationType null rather than NONE.
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.operationType = ControlOperationType.of(json.optInt("operationType"));
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

}
