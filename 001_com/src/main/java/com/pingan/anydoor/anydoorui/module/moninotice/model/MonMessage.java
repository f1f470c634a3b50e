package com.pingan.anydoor.anydoorui.module.moninotice.model;

import java.util.List;

/**
 * Answer of the monitor-notice request: update times of the SDK's businesses.
 */
public class MonMessage {
    private String code;
    private String msg;
    private List<BusinessUpdate> body;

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

    public List<BusinessUpdate> getBody() {
        return body;
    }

    public void setBody(List<BusinessUpdate> body) {
        this.body = body;
    }
}
