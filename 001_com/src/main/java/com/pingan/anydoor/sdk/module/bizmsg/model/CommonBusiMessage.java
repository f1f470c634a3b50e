package com.pingan.anydoor.sdk.module.bizmsg.model;

import java.util.List;

/**
 * Answer of the business message request.
 */
public class CommonBusiMessage {
    private String code;
    private String msg;
    private List<CommonBussinsessInfo> body;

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

    public List<CommonBussinsessInfo> getBody() {
        return body;
    }

    public void setBody(List<CommonBussinsessInfo> body) {
        this.body = body;
    }
}
