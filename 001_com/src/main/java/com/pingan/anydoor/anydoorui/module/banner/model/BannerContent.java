package com.pingan.anydoor.anydoorui.module.banner.model;

import java.io.Serializable;

/**
 * Answer of the banner request; kept in a file between starts.
 */
public class BannerContent implements Serializable {
    private String code;
    private String msg;
    private BannerBody body;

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

    public BannerBody getBody() {
        return body;
    }

    public void setBody(BannerBody body) {
        this.body = body;
    }
}
