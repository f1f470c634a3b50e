package com.pingan.anydoor.hybird.model.pluginad;

/**
 * Answer of the buoy request.
 */
public class TuchaoInfoJsonContent {
    private String code;
    private String msg;
    private TuchaoInfoBody body;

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

    public TuchaoInfoBody getBody() {
        return body;
    }

    public void setBody(TuchaoInfoBody body) {
        this.body = body;
    }
}
