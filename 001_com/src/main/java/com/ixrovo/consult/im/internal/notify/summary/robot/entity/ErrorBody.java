/*
 * Parses an error body. After the base fields it reads a numeric code, a message and a descriptive
 * message. It also maps errorType to a presentation kind: toast, alert dialog, normal or forced
 * app update, or error message. toString lists these four fields.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorBody extends ContentBody<ErrorBody> {

    public ErrorType errorType;
    public int code;
    public String message;
    public String descMessage;

    public enum ErrorType {
        TOAST(0, "浮层提示"),
        ALERT_DIALOG(1, "弹框"),
        APP_UPDATE(2, "普通升级"),
        FORCE_UPDATE(3, "强制升级"),
        ERROR_MESSAGE(4, "错误消息");

        private int mId;
        private String mType;

        private ErrorType(int id, String type) {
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
         * Unknown ids fall back to TOAST. Since optInt gives 0 for a missing errorType, that case
         * also maps to TOAST.
         */
        public static ErrorType of(int id) {
            for (ErrorType type : ErrorType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return TOAST;
        }
    }

    @Override
    public ErrorBody parse(final String contentJson) {
        super.parse(contentJson);
        // For empty input only ContentBody.parse runs, so errorType stays null rather than TOAST;
        // a check on errorType must allow null.
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                JSONObject json = new JSONObject(contentJson);
                if (json != null) {
                    this.errorType = ErrorType.of(json.optInt("errorType"));
                    this.code = json.optInt("code");
                    this.message = json.optString("message");
                    this.descMessage = json.optString("descMessage");
                }
            } catch (JSONException e) {
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "ErrorBody{" +
                "errorType=" + errorType +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", descMessage='" + descMessage + '\'' +
                '}';
    }
}
