package com.pingan.anydoor.anydoorui.module.app.model;

/**
 * Answer of the app list request.
 */
public class AppContent {
    private String code;
    private String msg;
    private AppContentBody body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AppContentBody getBody() {
        return body;
    }

    public void setBody(AppContentBody body) {
        this.body = body;
    }
}
