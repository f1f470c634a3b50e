package com.pingan.anydoor.anydoorui.module.rightscreencfg.model;

/**
 * Answer of the right-screen configuration request.
 */
public class RightTitleMsg {
    private String code;
    private String msg;
    private RightScreenDTO body;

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

    public RightScreenDTO getBody() {
        return body;
    }

    public void setBody(RightScreenDTO body) {
        this.body = body;
    }
}
