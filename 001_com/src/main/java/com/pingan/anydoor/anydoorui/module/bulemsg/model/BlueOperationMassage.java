package com.pingan.anydoor.anydoorui.module.bulemsg.model;

/**
 * Answer of the blue-bar operation message request.
 */
public class BlueOperationMassage {
    private String code;
    private String msg;
    private BlueOperationMsgBody body;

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

    public BlueOperationMsgBody getBody() {
        return body;
    }

    public void setBody(BlueOperationMsgBody body) {
        this.body = body;
    }
}
