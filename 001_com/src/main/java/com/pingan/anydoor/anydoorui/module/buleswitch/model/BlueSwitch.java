package com.pingan.anydoor.anydoorui.module.buleswitch.model;

/**
 * Answer of the blue-bar switch request.
 */
public class BlueSwitch {
    private String code;
    private String msg;
    private BlueSwitchBody body;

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

    public BlueSwitchBody getBody() {
        return body;
    }

    public void setBody(BlueSwitchBody body) {
        this.body = body;
    }
}
