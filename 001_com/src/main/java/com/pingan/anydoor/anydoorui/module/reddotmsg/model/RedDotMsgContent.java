package com.pingan.anydoor.anydoorui.module.reddotmsg.model;

/**
 * Answer of the plugin red-dot request.
 */
public class RedDotMsgContent {
    private String code;
    private String msg;
    private RedDotBody body;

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

    public RedDotBody getBody() {
        return body;
    }

    public void setBody(RedDotBody body) {
        this.body = body;
    }
}
